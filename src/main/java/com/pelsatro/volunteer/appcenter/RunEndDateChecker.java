/*
 * On the main thread, compares the current date-time with the first historyList entry's formatted
 * end date. Any result other than -1 shows ringView with pulseAnimation started.
 */
package com.pelsatro.volunteer.appcenter;

import android.view.View;

import com.pelsatro.volunteer.util.DateUtils;

class RunEndDateChecker implements Runnable {
    final RunActivityLoader owner;

    RunEndDateChecker(RunActivityLoader runActivityLoader) {
        owner = runActivityLoader;
    }

    @Override
    public void run() {
        // Null or empty history leaves ringView unchanged. Only entry 0 is ever consulted.
        if ((owner.activity.historyList == null) || (owner.activity.historyList.size() <= 0)) {
            return;
        }
        String endDate = owner.activity.historyList.get(0).enddate;
        if (DateUtils.compareDateStrings(DateUtils.getCurrentDateTime(), DateUtils.formatTimestampDateTime(endDate)) != -1) {
            owner.activity.ringView.setVisibility(View.VISIBLE);
            owner.activity.ringView.setAnimation(owner.activity.pulseAnimation);
            owner.activity.pulseAnimation.startNow();
        }
    }
}
