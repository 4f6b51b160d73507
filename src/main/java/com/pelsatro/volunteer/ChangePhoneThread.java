/*
 * Background thread that posts the activity's phone field and the stored user id to the server's
 * phone-edit endpoint. It hands the reply to the activity's handler as message 2, where the reply
 * is parsed and success or failure is reported.
 */
package com.pelsatro.volunteer;

import android.os.Message;
import android.text.TextUtils;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class ChangePhoneThread extends Thread {

    final ChangephoneActivity activity;

    ChangePhoneThread(ChangephoneActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("phone", this.activity.phone));
            params.add(new BasicNameValuePair("userid", PrefsUtils.getUserId(AppUtils.getContext())));
            String response = HttpUtils.post("http://www.service.example/m.php/user/editel/", params);
            // A non-empty reply travels in obj. An empty or null reply still sends what 2 with obj
            // left null.
            if (!TextUtils.isEmpty(response)) {
                Message msg = this.activity.handler.obtainMessage();
                msg.obj = response;
                msg.what = 2;
                this.activity.handler.sendMessage(msg);
            } else {
                this.activity.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
