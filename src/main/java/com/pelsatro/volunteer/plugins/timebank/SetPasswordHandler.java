/*
 * Handles the result of setting the time-bank password on the UI thread. Status 1 caches the
 * hashed password and reopens the screen, and any other status shows a failure toast.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.os.Handler;
import android.os.Message;

import com.pelsatro.volunteer.util.AppUtils;

class SetPasswordHandler extends Handler {
    final MyTimeBankActivity activity;

    SetPasswordHandler(final MyTimeBankActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1:
                if (message.arg1 == 1) {
                    TimeBankApi.cachePassword((String) message.obj);
                    activity.reopenSelf();
                } else
                    AppUtils.showToast("设置时间银行密码失败， 请重试！");
                // Re-enabled on both outcomes, so the user can submit again.
                activity.submitButton.setEnabled(true);
                break;
        }
    }
}
