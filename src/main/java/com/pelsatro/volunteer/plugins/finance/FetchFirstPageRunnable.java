/*
 * Does the initial loading off the main thread: the first page, account info and like count, then
 * closes the wait dialog.
 */
package com.pelsatro.volunteer.plugins.finance;

import com.pelsatro.volunteer.util.AppUtils;

class FetchFirstPageRunnable implements Runnable {
    final FinanceActivity activity;

    FetchFirstPageRunnable(FinanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.financeList = activity.fetchPage(1);
        if (activity.financeList != null) { // 列表数据不为空
            // The adapter stays null when the fetch fails, and FirstPageTask and NextPageTask then
            // skip their updates.
            activity.adapter = new FinanceAdapter(activity);
            AppUtils.runOnMainThread(new SetAdapterRunnable(this));
        }
        activity.loadAccountInfo(); // 加载账户信息
        activity.loadLikeCount();
        activity.closeWaitDailog();
    }
}
