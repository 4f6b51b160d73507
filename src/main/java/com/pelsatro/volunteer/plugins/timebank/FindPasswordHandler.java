/*
 * Main-thread dispatcher for the password-recovery screen, keyed on what. Case 1 handles the SMS
 * code send result and case 2 the password save posted by VerifyCodeThread. Case 3 carries
 * countdown ticks for the code button, and case 123 a code delivered by the SmsCodeReceiver that
 * CheckPhoneTask builds with that value. Other what values are ignored.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.os.Handler;
import android.os.Message;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.concurrent.DebugConfig;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

class FindPasswordHandler extends Handler {
    final TimeBankFindPwdActivity activity;

    FindPasswordHandler(TimeBankFindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Only arg1 5 counts as sent; the code in obj is kept in expectedCode, and in
                // debug builds it is also filled into the input.
                if (message.arg1 == 5) {
                    AppUtils.showToast("验证码已经发送到你手机，请查收");
                    activity.expectedCode = (String) message.obj;
                    if (DebugConfig.isDebug()) {
                        activity.codeEdit.setText(activity.expectedCode);
                    }
                } else {
                    AppUtils.showToast("验证码发送失败，请重试");
                }
                break;

            case 2:
                if (message.arg1 == 1) {
                    TimeBankApi.cachePassword((String) message.obj);
                    PrefsUtils.putBoolean(AppUtils.getContext(), "remembertimebank", false);
                    activity.returnToMyTimeBank();
                } else {
                    AppUtils.showToast("新旧密码一致！");
                }
                break;

            case 3:
                int second = (Integer) message.obj;
                // Any value above 1 shows a grey, unclickable button, e.g. 5 shows "5s". At 1 or
                // below the original text and background are restored and the button is clickable
                // again.
                if (second > 1) {
                    activity.getCodeButton.setText(second + "s");
                    activity.getCodeButton.setBackgroundResource(R.drawable.btn_bg_gray);
                    activity.getCodeButton.setClickable(false);
                } else {
                    activity.getCodeButton.setText("获取验证码");
                    activity.getCodeButton.setBackgroundResource(R.drawable.h_btn);
                    activity.getCodeButton.setClickable(true);
                }
                break;

            case 123:
                String code = (String) message.obj;
                activity.codeEdit.setText(code);
                // Clearing the field after unregistering lets CheckPhoneTask register a new
                // receiver on the next check.
                activity.unregisterReceiver(activity.receiver);
                activity.receiver = null;
                break;
        }
    }
}
