/*
 * Background job that empties the image loader's memory and disk caches and the app cache
 * directory. It then posts code 3 to the activity's handler, so that CacheClearHandler updates the
 * UI on that handler's thread.
 */
package com.pelsatro.volunteer;

import android.os.Message;

class CacheClearRunnable implements Runnable {
    final SettingsActivity activity;

    CacheClearRunnable(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            BaseApplication.getImageLoader().clearMemoryCache();
            BaseApplication.getImageLoader().clearDiskCache();
           SettingsActivity.deleteFilesIn(activity.getCacheDir());
            Message message = activity.handler.obtainMessage();
            message.what = 3;
            activity.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
