/*
 * Posts the current user's invite message for the activity and reads the JSON status of the reply.
 * Status "1" hops to the main thread to show the invite page in the web view. "-100" and any other
 * status show error toasts, and an empty reply shows a network-error toast. The post blocks, so
 * run() belongs on a worker thread.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;

class InviteRunnable implements Runnable {
  final RequestJoinActActivity activity;
  final String message;

  InviteRunnable(RequestJoinActActivity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  @Override public void run() {
    List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
    parameters.add(new BasicNameValuePair("userid", activity.userId));
    parameters.add(new BasicNameValuePair("invitemsg", message));
    parameters.add(new BasicNameValuePair("actid", activity.actId));
    String result = HttpUtils.post("http://www.volunteer-site.example/m.php/act/invite/", parameters);

    if (!TextUtils.isEmpty(result)) {
      try {
        JSONObject json = new JSONObject(result);
        String status = json.getString("status");
        // An empty status shows nothing at all. A reply without a "status" key throws
        // JSONException, which is only logged.
        if (!TextUtils.isEmpty(status)) {
          if ("1".equals(status)) {
            AppUtils.runOnMainThread(new ShowInviteWebViewRunnable(this));
          } else if ("-100".equals(status)) {
            AppUtils.showToast("邀请数据不完整");
          } else {
            AppUtils.showToast("邀请失败了");
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      AppUtils.showToast("网络访问错误");
    }
  }
}
