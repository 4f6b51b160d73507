/*
 * Background request that changes the password. It sends the old password, the stored user id and
 * the MD5 of the new password. It then posts code 1 with the reply, or code 2 if the reply was
 * empty, to the activity's handler.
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

class PasswordChangeRunnable implements Runnable {
    final SafeActivity activity;

    PasswordChangeRunnable(SafeActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            List<BasicNameValuePair> list = new ArrayList();
            // The old password is sent as an MD5 hash when hashOldPassword is set and as typed
            // otherwise; PasswordChangeHandler's retry uses the second form.
            String oldPassword = EncryptUtil.md5(activity.oldPassword);
            if (!activity.hashOldPassword) {
                oldPassword = activity.oldPassword;
            }
            list.add(new BasicNameValuePair("pwd", oldPassword));
            list.add(new BasicNameValuePair("userid", PrefsUtils.getUserId(activity)));
            list.add(new BasicNameValuePair("newpwd", EncryptUtil.md5(activity.newPassword)));
            String response = HttpUtils.post("http://www.app-server.example/m.php/user/editpwd/", list);
            int whatIndex = 0;
            if(TextUtils.isEmpty(response)){
                whatIndex = 2;
            }
            else
            {whatIndex = 1;
            }
            Message message = activity.handler.obtainMessage();
            message.obj = response;
            message.what = whatIndex;
            activity.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
