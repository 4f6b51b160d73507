/*
 * Loads page 1 into activity.numbers and, if that is non-null, posts MyWelfareAdapterUpdater to
 * the main thread; the loading dialog is dismissed either way.
 */
package com.pelsatro.volunteer.appcenter;

import com.pelsatro.volunteer.util.AppUtils;

/**
 * 加载第一页数据
 */
class MyWelfareRefreshRunnable implements Runnable {

    final MyWelfareDetailActivity activity;

    MyWelfareRefreshRunnable(MyWelfareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.numbers = activity.loadNumbers(1);
        if (activity.numbers != null) {
            AppUtils.runOnMainThread(new MyWelfareAdapterUpdater(this));
        }

        activity.loadingDialog.dismiss();
    }
}
