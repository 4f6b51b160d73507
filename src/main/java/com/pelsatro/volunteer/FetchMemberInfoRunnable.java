/*
 * Background job that asks the server for the current user's member info, with utype fixed to "1",
 * and hands the result to DetailActivity's handler. Non-empty JSON arrives as message 4 for
 * caching and redisplay. An empty or null reply becomes message 2, which the handler reports as a
 * network error before re-enabling submit.
 */
package com.pelsatro.volunteer;

import android.os.Message;
import android.text.TextUtils;

import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class FetchMemberInfoRunnable implements Runnable {

    final DetailActivity activity;

    FetchMemberInfoRunnable(DetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The user id comes from preferences, so it must already be stored when this runs.
        params.add(new BasicNameValuePair("userid", PrefsUtils.getUserId(this.activity)));
        params.add(new BasicNameValuePair("utype", "1"));
        String jsonData = HttpUtils.post("http://www.service.example/m.php/user/getmemberinfo/", params);
        if (!TextUtils.isEmpty(jsonData)) {
            Message msg = this.activity.handler.obtainMessage();
            msg.what = 4;
            msg.obj = jsonData;
            this.activity.handler.sendMessage(msg);
        } else {
            Message msg = this.activity.handler.obtainMessage();
            msg.what = 2;
            this.activity.handler.sendMessage(msg);
        }
    }
}
