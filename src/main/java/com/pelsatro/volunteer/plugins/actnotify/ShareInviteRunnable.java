/*
 * Tells the server that the current user shared the invite for this activity by posting the
 * activity and user ids. The reply is ignored, so a failed report goes unnoticed. The post blocks,
 * so run() must run off the main thread.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.pelsatro.volunteer.util.HttpUtils;

class ShareInviteRunnable implements Runnable {
  final RequestJoinActActivity activity;

  ShareInviteRunnable(RequestJoinActActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
    parameters.add(new BasicNameValuePair("actid", activity.actId));
    parameters.add(new BasicNameValuePair("userid", activity.userId));
    HttpUtils.post("http://www.volunteer-site.example/m.php/act/inviteshared/", parameters);
  }
}
