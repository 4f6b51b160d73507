/*
 * Handles the result of a password change on the handler's thread. When a message has what 1 and
 * arg1 1, it caches the hashed password carried in obj, clears the remembertimebank preference and
 * returns to the time bank screen. Any other arg1 shows a toast instead.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.os.Handler;
import android.os.Message;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

class ChangePasswordHandler extends Handler {

    final TimeBankChangePwdActivity activity;

    ChangePasswordHandler(TimeBankChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (message.arg1 == 1) {
                    TimeBankApi.cachePassword((String) message.obj);
                    PrefsUtils.putBoolean(AppUtils.getContext(), "remembertimebank", false);
                    activity.returnToMyTimeBank();
                } else {
                    AppUtils.showToast("新旧密码一致！");
                }
                // Re-enabled on both outcomes so the user can submit again.
                activity.submitButton.setEnabled(true);
                break;
        }
    }
}
