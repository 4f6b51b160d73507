/*
 * Posts a join request for the loaded activity and the current user from a worker thread. It
 * forwards the raw reply to the handler as message what 2, whose status decides the dialog text.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.Message;
import android.text.TextUtils;

import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class JoinActivityRunnable implements Runnable {
    final ActDetailActivity activity;

    JoinActivityRunnable(ActDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        List<BasicNameValuePair> param = new ArrayList();
        // activityInfo must be loaded first, because its actid, not activityId, identifies the
        // activity in this request.
        param.add(new BasicNameValuePair("actid", this.activity.activityInfo.actid));
        param.add(new BasicNameValuePair("userid", this.activity.userId));
        String result = HttpUtils.post("http://www.volunteer-service.example/m.php/act/actjoin/", param);
        // With an empty reply no message is sent, so no dialog appears at all, not even the
        // handler's network message.
        if (!TextUtils.isEmpty(result)) {
            Message message = this.activity.handler.obtainMessage();
            message.what = 2;
            message.obj = result;
            this.activity.handler.sendMessage(message);
        }

    }
}
