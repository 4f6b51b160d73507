/*
 * Finishes the detail screen's progress bar: it sets the bar to 100, past ProgressAnimRunnable's
 * last step of 90, and removes it from the layout with GONE.
 */
package com.pelsatro.volunteer.appcenter;

import android.view.View;

class HideProgressRunnable implements Runnable {

    final RunActDetailActivity activity;

    HideProgressRunnable(RunActDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setProgress(100);
        activity.progressBar.setVisibility(View.GONE);
    }
}
