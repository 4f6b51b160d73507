/*
 * Runs on the main thread after a successful applaud. It shows the task's new count and sets the
 * "dianzan" flag, which makes FinanceActivity refuse later likes.
 */
package com.pelsatro.volunteer.plugins.finance;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

class ApplaudSuccessRunnable implements Runnable {
    final ApplaudRunnable task;

    ApplaudSuccessRunnable(ApplaudRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        AppUtils.showToast("点赞成功");
        task.activity.likeCountText.setText("" + task.likeCount);
        PrefsUtils.putBoolean(AppUtils.getContext(), "dianzan", true);
    }
}
