/*
 * Background registration request. It posts the phone, the MD5 of the password, usertype "1" and
 * the stored association user id, and hands a non-empty reply to the activity's handler as code 2.
 */
package com.pelsatro.volunteer;

import android.os.Message;
import android.text.TextUtils;

import com.pelsatro.volunteer.util.EncryptUtil;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class RegisterThread extends Thread {

    RegisterThread(RegistActivity activity){
        this.activity = activity;
    }

    final RegistActivity activity;

    @Override
    public void run() {
        try {
            List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
            list.add(new BasicNameValuePair("phone", activity.phone));
            list.add(new BasicNameValuePair("pwd", EncryptUtil.md5(activity.password)));
            // usertype "1" is the same value QuickLoginTask requires before it starts the socket
            // server.
            list.add(new BasicNameValuePair("usertype", "1"));
            list.add(new BasicNameValuePair("orguid", PrefsUtils.getAssUserId(activity)));
            String response = HttpUtils.post("http://www.app-server.example/m.php/user/reg/", list);
            // An empty reply posts no message, but the wait dialog below is still closed unless an
            // exception is thrown first.
            if (!TextUtils.isEmpty(response)) {
                Message message = activity.handler.obtainMessage();
                message.obj = response;
                message.what = 2;
                activity.handler.sendMessage(message);
            }
            activity.closeWaitDailog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
