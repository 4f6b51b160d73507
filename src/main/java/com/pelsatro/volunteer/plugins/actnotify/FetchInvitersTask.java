/*
 * Posts the activity id to the last-inviter endpoint and parses the reply into the activity's
 * codeList through a type token. It then sends message 1 to the activity's handler, which shows
 * the inviter count and avatars. run() does blocking network I/O, so it has to run off the main
 * thread.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;

class FetchInvitersTask implements Runnable {
  final RequestJoinActActivity activity;

  FetchInvitersTask(RequestJoinActActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
    parameters.add(new BasicNameValuePair("actid", activity.actId));
    String result = HttpUtils.post("http://www.volunteer-site.example/m.php/act/getlastinviter/", parameters);
    // An empty reply sends nothing. A reply that parses to null still overwrites codeList, but no
    // message is sent.
    if (!TextUtils.isEmpty(result)) {
      activity.codeList = JsonUtil.fromJsonList(result, new InviterAvatarListTypeToken(this).getType());
      if (activity.codeList != null) {
        Message msg = activity.handler.obtainMessage(1);
        activity.handler.sendMessage(msg);
      }
    }
  }
}
