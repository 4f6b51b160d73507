/*
 * Loads a whole asset file into memory in 4 KB chunks and decodes it as UTF-8. It returns null
 * when the file cannot be opened or read.
 */
package com.pelsatro.volunteer.city;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 中的文本文件
 */
public class AssetReader {

	public static String readAsset(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// Decoding waits until all bytes are collected, so a multi-byte character split across
			// two reads stays intact.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
