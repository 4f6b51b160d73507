/*
 * Runs on the thread this handler is bound to and turns background results into UI updates on the
 * owning ChangephoneActivity. Message 1 reports a verification-code request, with the status in
 * arg1 and text in obj. Message 2 carries the server reply to the number change, 3 is a countdown
 * tick for the send-code button, and 123 delivers an SMS body read by the activity's receiver.
 * Each branch reads and writes the activity's fields directly, so that activity must still exist
 * while messages are pending.
 */
package com.pelsatro.volunteer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelsatro.volunteer.bean.GetCodeBean;
import com.pelsatro.volunteer.concurrent.DebugConfig;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.JsonUtil;

class ChangePhoneHandler extends Handler {

    final ChangephoneActivity activity;

    ChangePhoneHandler(ChangephoneActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            /**
             * 获取验证码
             */
            case 1:
                int code = msg.arg1;
                String resultMsg = (String) msg.obj;
                // A status of 5 counts as success, and obj then holds the code, which is kept in
                // sentCode. Debug builds also put it in the input field, so testing needs no SMS.
                if (code == 5) {
                   this.activity.sentCode = resultMsg;
                    if (DebugConfig.isDebug()) {
                        this.activity.codeInput.setText(this.activity.sentCode);
                        AppUtils.showToast("验证码获取成功，请重新设置手机号");
                    } else {
                        AppUtils.showToast("验证码已经发送到你手机，请查收");
                    }
                } else {
                    // The failure toast includes the send-code button's current text, which during
                    // a countdown reads, for example, "42s", telling the user how long to wait.
                    AppUtils.showToast("验证码获取失败，请" + this.activity.sendCodeView.getText() + "后重试");
                }
                break;
            case 2:
                /**
                 * 更换手机号结果
                 */
                String response = (String) msg.obj;
                GetCodeBean bean = JsonUtil.fromJson(response, GetCodeBean.class);

                // Submit is made clickable again before the reply is checked, so the user can
                // retry after a failure.
                this.activity.submitButton.setClickable(true);
                if (bean != null && bean.status == 1) {
                    AppUtils.showToast("手机号更改成功，请重新登陆");
                    this.activity.startActivity(new Intent(AppUtils.getContext(), LoginActivity.class));
                    // On success the login screen is started first, and then the app is exited
                    // through BaseActivity, so the user must log in again with the new number.
                    BaseActivity.exitApp();
                } else {
                    AppUtils.showToast("对不起，更改失败");
                }
                break;
            case 3:
                int seconds = (Integer) msg.obj;
                // obj must be an Integer. Any value above 1 shows, for example, "12s" and locks
                // the button, while 1 or less restores the label, background and clickability.
                if (seconds > 1) {
                    this.activity.sendCodeView.setText(seconds + "s");
                    this.activity.sendCodeView.setBackgroundResource(R.drawable.msg_code_btn_bg_alpha);
                    this.activity.sendCodeView.setClickable(false);
                } else {
                    this.activity.sendCodeView.setText("获取验证码");
                    this.activity.sendCodeView.setBackgroundResource(R.drawable.msg_code_btn_bg);
                    this.activity.sendCodeView.setClickable(true);
                }
                break;
            /**
             * 读取到短信后的回调，注销短信监听
             */
            case 123:
                String smsBody = (String) msg.obj;
                this.activity.codeInput.setText(smsBody);
                // The receiver is unregistered after the first SMS is read, so later messages
                // cannot overwrite the filled code, and the field is cleared to match.
                this.activity.unregisterReceiver(this.activity.smsReceiver);
                this.activity.smsReceiver = null;
                break;
        }
    }
}
