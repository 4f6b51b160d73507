/*
 * Advances the detail progress bar from 10 to 90 in nine 100 ms steps, about 0.9 s in all, then
 * calls loadDetail. The sleeps block the calling thread, so it needs a background thread.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.SystemClock;

class ProgressAnimRunnable implements Runnable {

    final RunActDetailActivity activity;

    ProgressAnimRunnable(RunActDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 1; i < 10; i++) {
            SystemClock.sleep(100);
            activity.progressBar.setProgress(i * 10);
        }

        activity.loadDetail();
    }
}
