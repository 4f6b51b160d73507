/*
 * Runs on the main thread to show the account info from the reply, or a fixed notice when the bean
 * is null or its accountinfo is empty.
 */
package com.pelsatro.volunteer.plugins.finance;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.GetCodeBean;

class ShowAccountInfoRunnable implements Runnable {
    final FinanceActivity activity;
    final GetCodeBean bean;

    ShowAccountInfoRunnable(FinanceActivity activity, GetCodeBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (bean != null && !TextUtils.isEmpty(bean.accountinfo))
            activity.accountInfoText.setText("账户信息：" + bean.accountinfo);
        else
            activity.accountInfoText.setText("该组织未填写账户信息");
    }
}
