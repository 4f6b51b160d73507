/*
 * Groups device helpers. They read the status bar height from the platform dimension resource,
 * classify the active network, download and decode a bitmap over HTTP, build sampled decode
 * options and write a bitmap as JPEG. The I/O helpers catch their checked exceptions and return
 * null or false.
 */
package com.pelsatro.volunteer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SystemUtils {
	/**
	 * 获得状态栏高度（手机顶部显示时间、电池状态的bar）
	 */
	public static int getStatusBarHeight() {
		int statusHeight = 0;
		int resourceId = AppUtils.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource does not exist, so the height then stays 0.
		if (resourceId > 0) {
			statusHeight = AppUtils.getResources()
					.getDimensionPixelSize(resourceId);
		}

		return statusHeight;
	}

	/**
	 * 检测网络连接类型
	 * 
	 * @return 0 无网络连接 1 wifi 2 wap 3 net
	 */
	public static int getNetworkType(Context context) {
		int netType = 0;
		// 利用手机连接管理类，检测手机有没有连接到网络
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return netType;
		}
		NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		// the first connected wifi or mobile network decides the result
		for (int i = 0; i < networkInfo.length; i++) {
			if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
				if (networkInfo[i].getType() == ConnectivityManager.TYPE_WIFI) {
					return 1;
				} else if (networkInfo[i].getType() == ConnectivityManager.TYPE_MOBILE) {
					String extraInfo = networkInfo[i].getExtraInfo();
					// For example, with wifi disconnected and a mobile link on cmwap connected,
					// the loop skips the wifi entry and returns 2; any other mobile APN returns 3.
					if ("cmwap".equalsIgnoreCase(extraInfo)
							|| "cmwap:gsm".equalsIgnoreCase(extraInfo)) {
						return 2;
					} else {
						return 3;
					}
				}
			}
		}
		return netType;
	}

	public static Bitmap downloadBitmap(String url) {
		URL myFileUrl = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		Bitmap bmp = null;
		// A malformed URL is caught above and leaves myFileUrl null, so the method returns null
		// without connecting.
		if (myFileUrl == null) {
			return bmp;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			final InputStream is = conn.getInputStream();
			// decodeStream returns null for data it cannot decode, so callers get null both for
			// I/O errors and for data that is not an image.
			bmp = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * 设置位图压缩比
	 */
	public static BitmapFactory.Options createDecodeOptions(int compression) {
		System.gc();
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inPurgeable = true;
		// inSampleSize n decodes at 1/n of each dimension; for example, 4 turns a 2000 by 1600
		// image into 500 by 400.
		o.inSampleSize = compression;
		return o;
	}

	/**
	 * 保存位图到指定位置
	 */
	public static boolean saveBitmap(Bitmap bitmap, String filepath) {
		boolean success = false;
		File f = new File(filepath);

		FileOutputStream outputStream;
		try {
			outputStream = new FileOutputStream(f);
			try {
				// Compresses at JPEG quality 70. The result is true only when compress reports
				// success, and the finally block closes the stream either way.
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 70,
						outputStream)) {
					outputStream.flush();
					success = true;
				}
			} finally {
				outputStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return success;
	}

}
