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

    PasswordChangeRunnable(SafeActivity activity1){
        activity = activity1;
    }

    @Override
    public void run() {
        try {
            List<BasicNameValuePair> list = new ArrayList();
            String phone = EncryptUtil.md5(activity.pendingPhone);
            if (!activity.isBusy) {
                phone = activity.pendingPhone;
            }
            list.add(new BasicNameValuePair("pwd", phone));
            list.add(new BasicNameValuePair("userid", PrefsUtils.getUserId(activity)));
            list.add(new BasicNameValuePair("newpwd", EncryptUtil.md5(activity.pendingPassword)));
            String s= HttpUtils.post("http://www.app-server.example/m.php/user/editpwd/", list);
            int whatIndex = 0;
            if(TextUtils.isEmpty(s)){
                whatIndex = 2;
            }
            else
            {whatIndex = 1;
            }
            Message message = activity.handler.obtainMessage();
            message.obj = s;
            message.what = whatIndex;
            activity.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
