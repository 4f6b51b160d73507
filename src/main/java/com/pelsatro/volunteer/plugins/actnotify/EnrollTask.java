/*
 * Registers a user on a background thread from the given phone, the given name and the activity's
 * password. Back on the main thread, a result with status 1 is stored in preferences as JSON along
 * with its user id, and message 3 is sent to the activity's handler. A null result or any other
 * status only shows a failure toast.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.net.UserApi;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

class EnrollTask extends AsyncTask<Void, Integer, GetUserInfoBean> {
  final VerifyAndEnrollActivity activity;
  final String phone;
  final String name;

  EnrollTask(VerifyAndEnrollActivity activity, String phoneNumber, String name) {
    this.activity = activity;
    phone = phoneNumber;
    this.name = name;
  }

  @Override protected GetUserInfoBean doInBackground(Void... params) {
    return UserApi.register(phone, name, activity.password);
  }

  @Override protected void onPostExecute(GetUserInfoBean userInfoBean) {
    super.onPostExecute(userInfoBean);
    if (userInfoBean != null) {
      // Status 1 is the only value treated as a successful enrollment.
      if (userInfoBean.status == 1) {
        String userJson = new Gson().toJson(userInfoBean);
        PrefsUtils.putString(AppUtils.getContext(), "usermessage", userJson);
        PrefsUtils.putString(AppUtils.getContext(), "user_id", userInfoBean.userid);
        activity.handler.sendEmptyMessage(3);
      } else {
        AppUtils.showToast("报名失败，请重试");
      }
    } else {
      AppUtils.showToast("报名失败，请重试");
    }
  }
}
