/*
 * Requests the detail of the activity identified by activityId from a worker thread. It hands the
 * raw JSON to the screen's handler as message what 1, where the JSON is parsed and shown.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.Message;
import android.text.TextUtils;

import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class FetchDetailRunnable implements Runnable {
    final ActDetailActivity activity;

    FetchDetailRunnable(ActDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        List<BasicNameValuePair> param = new ArrayList();
        param.add(new BasicNameValuePair("actid", "" + this.activity.activityId));
        String result = HttpUtils.post("http://www.volunteer-service.example/m.php/act/getactinfo/", param);
        // An empty or null reply sends no message, so the screen stays without details and shows
        // no error.
        if (!TextUtils.isEmpty(result)) {
            Message message = this.activity.handler.obtainMessage();
            message.what = 1;
            message.obj = result;
            this.activity.handler.sendMessage(message);
        }
    }
}
