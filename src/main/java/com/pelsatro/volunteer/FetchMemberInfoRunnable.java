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
        List<BasicNameValuePair> pairs7 = new ArrayList<BasicNameValuePair>();
        pairs7.add(new BasicNameValuePair("userid", PrefsUtils.getUserId(this.activity)));
        pairs7.add(new BasicNameValuePair("utype", "1"));
        String jsonData = HttpUtils.post("http://www.service.example/m.php/user/getmemberinfo/", pairs7);
        if (!TextUtils.isEmpty(jsonData)) {
            Message m1 = this.activity.handler.obtainMessage();
            m1.what = 4;
            m1.obj = jsonData;
            this.activity.handler.sendMessage(m1);
        } else {
            Message m1 = this.activity.handler.obtainMessage();
            m1.what = 2;
            this.activity.handler.sendMessage(m1);
        }
    }
}
