/*
 * Click handler that sets the activity's bottomLayout to GONE. RunListUpdater makes it visible
 * again.
 */
package com.pelsatro.volunteer.appcenter;

import android.view.View;

class HideBannerListener implements View.OnClickListener {
    final RunActivity activity;

    HideBannerListener(RunActivity runActivity) {
        activity = runActivity;
    }

    @Override
    public void onClick(View view) {
        activity.bottomLayout.setVisibility(View.GONE);
    }
}
