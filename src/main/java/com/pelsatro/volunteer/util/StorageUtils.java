/*
 * Builds app folders under the external storage root, creating them on demand, and reads or writes
 * whole files. Every directory getter goes through getDir, which joins the storage root, the 51E
 * folder and a subfolder. readFile decodes GBK text, and writeFile writes raw bytes with optional
 * appending.
 */
package com.pelsatro.volunteer.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

/**
 * 文件存储工具类
 *
 */
public class StorageUtils {

    public static String getCodeDir() {
        return getDir(codeDir);
    }

    public static String readFile(String fileName) {
        String fileContent = null;
        try {
            File f = new File(fileName);
            // A missing path or a directory returns null without reading.
            if (f.isFile() && f.exists()) {
                // 判断文件是否存在
                InputStreamReader read = new InputStreamReader(
                        new FileInputStream(f), "GBK");
                // 考虑到编码格式
                BufferedReader reader = new BufferedReader(read);
                String line;
                contentBuffer = new StringBuffer();
                try {
                    while ((line = reader.readLine()) != null) {
                        // Line breaks are dropped, so a file with lines a and b reads back as ab.
                        contentBuffer.append(line);
                    }
                } finally {
                    // Closing the reader also closes the underlying FileInputStream.
                    read.close();
                }
                fileContent = contentBuffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileContent;
    }

    // 写文件
    public static boolean writeFile(byte[] bytes, String fileName,
                                    boolean isAppend) {
        boolean isSucess = false;
        RandomAccessFile rf = null;
        File file = new File(fileName);
        try {
            if (file.exists()) {
                // Without append, an existing file is deleted and recreated empty, so the seek
                // below lands at 0 and the bytes replace the old contents.
                if (!isAppend) {
                    // 文件已经存在并且不是追加
                    file.delete();
                    file.createNewFile();
                }
            } else {
                // 文件不存在, 则需要创建新文件
                file.createNewFile();
            }
            // Returns false if the file cannot be written or any step throws; those exceptions are
            // swallowed.
            if (file.canWrite()) {
                rf = new RandomAccessFile(file, "rw");
                // 移动到文件的结尾
                rf.seek(rf.length());
                rf.write(bytes);
                isSucess = true;
            }
        } catch (Exception ex) {
        } finally {
            if (rf != null) {
                try {
                    rf.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return isSucess;
    }

    public static String getCacheDir() {
        return getDir(cacheDir);
    }

    private static String getDir(String subDir) {
        StringBuilder sb = new StringBuilder();
        // When external storage is not mounted, the path stays empty and the method returns an
        // empty string.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            sb.append(Environment.getExternalStorageDirectory().getPath());
            sb.append(File.separator);
            sb.append(rootDir);
            sb.append(File.separator);
            // For example, cache gives <root>/51E/cache with no trailing separator. An empty
            // subDir leaves the trailing separator, which getStoragePath relies on.
            sb.append(subDir);
        }
        String dir = sb.toString();
        File file = new File(dir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return dir;
    }

    public static String getDownloadDir() {
        return getDir(downloadDir);
    }

    // 应用根目录，以分隔符结尾
    public static String getStoragePath() {
        return getDir("");
    }

    // 图片目录，以分隔符结尾
    public static String getImageDir() {
        // getDir adds no separator after a non-empty subfolder, so one is added here.
        return getDir(iconDir) + File.separator;
    }

    private static String iconDir = "icon";
    private static String cacheDir = "cache";
    private static String rootDir = "51E";
    private static String downloadDir = "download";
    private static String codeDir = "code";
    private static StringBuffer contentBuffer;

}
