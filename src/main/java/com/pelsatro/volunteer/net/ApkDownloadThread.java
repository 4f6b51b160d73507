/*
 * Downloads an update package on a background thread into a fixed file in the external storage
 * download folder. It reports progress to the owning AppUpdater by posting UiUpdateRunnable
 * objects to the UI thread. It shares the updater's downloadDir, cancelled flag and context, and
 * the context must be a BaseActivity because runOnUiThread is called on it. Action 1 is posted for
 * each chunk and action 2 when the stream ends, which leads the updater to install the file.
 */
package com.pelsatro.volunteer.net;

import android.os.Environment;

import com.pelsatro.volunteer.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadThread extends Thread {

    final AppUpdater updater;
    private String url;

    public ApkDownloadThread(AppUpdater updater, String url) {
        this.updater = updater;
        this.url = url;
        // Resetting the flag here lets an updater whose earlier download was cancelled start a new
        // one.
        this.updater.cancelled = false;
    }

    public void run() {
        try {
            // Only mounted external storage is used; otherwise run returns without posting any UI
            // message, so the progress dialog stays as it is.
            if (Environment.getExternalStorageState().equals("mounted")) {
                String storagePath = Environment.getExternalStorageDirectory() + "/";
                // Stored on the updater so that installApk later looks in the same folder.
                this.updater.downloadDir = storagePath + "download";
                HttpURLConnection connection = (HttpURLConnection) new URL(this.url)
                        .openConnection();
                connection.connect();
                int contentLength = connection.getContentLength();
                InputStream inputStream = connection.getInputStream();
                File dir = new File(this.updater.downloadDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                File apkFile = new File(this.updater.downloadDir, "Volunteer.apk");
                FileOutputStream outputStream = new FileOutputStream(apkFile);
                try {
                    byte[] buffer = new byte[1024];
                    int total = 0;
                    while (true) {
                        int read = inputStream.read(buffer);
                        total += read;
                        // Percentage of bytes received so far: 51200 of 102400 bytes gives 50.
                        // Converting to float first keeps integer division from truncating every
                        // partial value to 0.
                        int progress = (int) ((float) total / contentLength * 100.0F);
                        // read returns -1 at the end of the stream, and the action 2 message then
                        // makes the updater install the file on the UI thread.
                        if (read <= 0) {
                            ((BaseActivity) this.updater.context).runOnUiThread(new UiUpdateRunnable(
                                    updater, 2, progress));
                            break;
                        }
                        ((BaseActivity) this.updater.context).runOnUiThread(new UiUpdateRunnable(
                                updater, 1, progress));
                        outputStream.write(buffer, 0, read);
                        // Cancellation is checked after each written chunk; breaking here posts no
                        // action 2, so no install follows.
                        if (updater.cancelled) {
                            break;
                        }
                    }
                } finally {
                    outputStream.close();
                    inputStream.close();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
