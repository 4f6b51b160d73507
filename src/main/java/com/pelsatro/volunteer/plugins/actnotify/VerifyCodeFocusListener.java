/*
 * Focus listener for the code field. Gaining focus resets the countdown and re-enables the send
 * button. Losing focus clears a non-empty code that differs from the code reported when it was
 * sent, and shows a toast.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.text.TextUtils;
import android.view.View;

import com.pelsatro.volunteer.util.AppUtils;

class VerifyCodeFocusListener implements View.OnFocusChangeListener {
  final VerifyAndEnrollActivity activity;

  VerifyCodeFocusListener(VerifyAndEnrollActivity verifyAndEnrollActivity) {
    activity = verifyAndEnrollActivity;
  }

  @Override public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      // Zeroing the countdown makes the next pending tick of message 1 in VerifyHandler stop the
      // timer instead of posting another.
      activity.countdown = 0;
      activity.sendCodeButton.setEnabled(true);
      activity.sendCodeButton.setText("获取验证码");
    } else {
      String code = activity.codeInput.getText().toString();
      if (!TextUtils.isEmpty(code) && !code.equals(activity.expectedCode)) {
        activity.codeInput.setText("");
        AppUtils.showToast("验证码输入不正确，请重试");
      }
    }
  }
}
