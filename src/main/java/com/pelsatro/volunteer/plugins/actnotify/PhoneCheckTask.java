/*
 * On a background thread, checks whether the typed phone number is registered and fetches that
 * user if it is. On the main thread, a found user of type "0" rejects the number and clears the
 * input. Any other found user prefills the organisation and name, marks the screen as enrolled and
 * code-sent, and stores the user id.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.net.UserApi;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

class PhoneCheckTask extends AsyncTask<Void, Integer, GetUserInfoBean> {

  final VerifyAndEnrollActivity activity;
  PhoneCheckTask(VerifyAndEnrollActivity context) {
    activity = context;
  }

  @Override protected GetUserInfoBean doInBackground(Void... params) {
    String mobileNumber = activity.phoneInput.getText().toString();
    int userId = UserApi.checkRegistered(mobileNumber);
    GetUserInfoBean userInfo = null;
    if (userId > 0) {
      userInfo = UserApi.getUserInfo(userId + "");
    }
    return userInfo;
  }

  @Override protected void onPostExecute(GetUserInfoBean userInfoBean) {
    super.onPostExecute(userInfoBean);
    if (userInfoBean != null) {
      if (userInfoBean.usertype.equals("0")) {
        AppUtils.showToast("此手机号已在管理注册， 请换号，重试");
        activity.phoneInput.setText("");
        return;
      } else {
        activity.extraInput.setText(userInfoBean.orgname);
        activity.nameInput.setText(userInfoBean.truename);
        activity.alreadyEnrolled = true;
        activity.codeSent = true;
        PrefsUtils.putString(activity, "user_id", userInfoBean.userid);
      }
    }
    // Unregistered numbers (null result) also reach this point, so both new and existing users get
    // the submit button and the countdown. Only the rejected type returns early.
    activity.submitButton.setEnabled(true);
    activity.startCountdown();
  }
}
