/*
 * Background thread that posts the activity's userId and title as feedback, then reports to
 * feedbackHandler. It sends what 1 with the raw JSON reply, or what 2 when the reply is null or
 * empty.
 */
package com.pelsatro.volunteer;

import android.os.Message;
import android.text.TextUtils;

import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class SubmitMessageThread extends Thread {
    final MessActivity activity;

    SubmitMessageThread(MessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception, including one from the network call, is only logged, and then no message
        // reaches the handler, so the screen gets no toast.
        try {

            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("userid", activity.userId));
            pairs.add(new BasicNameValuePair("cont", activity.title));
            String jsonString = HttpUtils
                    .post("http://www.volunteer.example/m.php/message/addbook/",
                            pairs);
            if (!TextUtils.isEmpty(jsonString)) {
                // obtainMessage takes a pooled Message already targeted at feedbackHandler. The
                // what codes 1 and 2 match the cases MessageSubmitHandler handles.
                Message msg = activity.feedbackHandler.obtainMessage();
                msg.obj = jsonString;
                msg.what = 1;
                activity.feedbackHandler.sendMessage(msg);
            } else {
                Message msg = activity.feedbackHandler.obtainMessage();
                msg.what = 2;
                activity.feedbackHandler.sendMessage(msg);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

}
