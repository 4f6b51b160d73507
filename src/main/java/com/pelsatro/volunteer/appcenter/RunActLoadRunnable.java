/*
 * Loads the first page of run activities off the main thread; if it is non-null, builds a
 * RunListAdapter and posts RunActAdapterUpdater to attach it. The wait dialog closes either way.
 */
package com.pelsatro.volunteer.appcenter;

import com.pelsatro.volunteer.util.AppUtils;

/**
 * 加载列表数据
 */
class RunActLoadRunnable implements Runnable {
    final RunActActivity activity;

    RunActLoadRunnable(RunActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runActList = activity.fetchRunActs(1);
        if (activity.runActList != null) {
            activity.adapter = new RunListAdapter(activity);
            AppUtils.runOnMainThread(new RunActAdapterUpdater(this));
        }

        activity.closeWaitDailog();
    }
}
