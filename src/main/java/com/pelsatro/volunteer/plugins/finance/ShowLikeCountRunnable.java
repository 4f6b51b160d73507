/*
 * Runs on the main thread to show the like count from the reply, falling back to "0" when the bean
 * is null or its count is empty.
 */
package com.pelsatro.volunteer.plugins.finance;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.GetCodeBean;

class ShowLikeCountRunnable implements Runnable {
    final FinanceActivity activity;
    final GetCodeBean bean;

    ShowLikeCountRunnable(FinanceActivity activity, GetCodeBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (bean != null && !TextUtils.isEmpty(bean.count))
            activity.likeCountText.setText("" + bean.count);
        else
            activity.likeCountText.setText("0");
    }
}
