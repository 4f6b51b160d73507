/*
 * Main-thread dispatcher for the verify-and-enroll screen, keyed on message.what. 123 puts an SMS
 * code into the field and unregisters the receiver. 2 reports the send result and starts the
 * countdown. 1 is the one-second tick. 3 finishes the screen with RESULT_OK and a with_ind extra.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelsatro.volunteer.concurrent.DebugConfig;
import com.pelsatro.volunteer.util.AppUtils;

class VerifyHandler extends Handler {
  final VerifyAndEnrollActivity activity;

  VerifyHandler(VerifyAndEnrollActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what) {
      case 123:
        // SMS code received.
        String smsCode = (String) message.obj;
        activity.codeInput.setText(smsCode);
        activity.unregisterReceiver(activity.smsReceiver);
        activity.smsReceiver = null;
        break;

      case 1:
        // Each tick posts itself again one second later until the countdown reaches zero. Starting
        // from 3, the button reads 2, then 1, and is re-enabled on the third tick.
        activity.countdown = activity.countdown - 1;
        if (activity.countdown <= 0) {
          activity.countdown = 0;
          activity.sendCodeButton.setEnabled(true);
          activity.sendCodeButton.setText("获取验证码");
        } else {
          sendMessageDelayed(obtainMessage(1), 1000);
          activity.sendCodeButton.setText(activity.countdown + "秒后重获取");
        }
        break;
      case 2: // callback after sending code.
        // arg1 5 is the only success value. obj then holds the code that VerifyCodeFocusListener
        // compares input against, and debug builds prefill it.
        if (message.arg1 == 5) {
          AppUtils.showToast("验证码已经发送到你手机，请查收");
          activity.expectedCode = (String) message.obj;
          if (DebugConfig.isDebug()) {
            activity.codeInput.setText(activity.expectedCode);
          }
          activity.sendCodeButton.setText(activity.countdown + "秒后重获取");
          sendMessageDelayed(obtainMessage(1), 1000);
        } else {
          AppUtils.showToast("验证码发送失败，请重试");
        }
        break;
      case 3:
        Intent intent = new Intent();
        intent.putExtra("with_ind", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        break;
    }
  }
}
