/*
 * Loads page 1 of consume details off the main thread into activity.items. ShowConsumeAdapterTask
 * then builds the adapter on the main thread, but only when the load returned a list.
 */
package com.pelsatro.volunteer.plugins.timebank;

import com.pelsatro.volunteer.util.AppUtils;

class LoadConsumeDetailThread extends Thread {

    final TimeBankConsumeDetailActivity activity;

    LoadConsumeDetailThread(TimeBankConsumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.items = activity.loadPage(1);
        if (activity.items != null) {
            AppUtils.runOnMainThread(new ShowConsumeAdapterTask(this));
        }

    }
}
