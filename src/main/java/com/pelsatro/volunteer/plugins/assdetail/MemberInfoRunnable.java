/*
 * Posts the stored user id to the member-info endpoint on a worker thread. Non-empty JSON goes to
 * the activity's handler as message 0x01, where it is cached and shown.
 */
package com.pelsatro.volunteer.plugins.assdetail;

import android.os.Message;
import android.text.TextUtils;

import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

 class MemberInfoRunnable implements Runnable {
    final AssDetailActivity activity;

    MemberInfoRunnable(AssDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<BasicNameValuePair> params = new ArrayList<>();
        // userId is read here on the worker thread; initListeners sets it before starting the
        // thread.
        params.add(new BasicNameValuePair("userid", activity.userId));
        params.add(new BasicNameValuePair("utype", "0"));
        String json = HttpUtils.post("http://www.orgsite.example/m.php/user/getmemberinfo/", params);
        if (!TextUtils.isEmpty(json)) { // 获取组织信息成功
            Message msg = activity.handler.obtainMessage();
            msg.what = 0x01;
            msg.obj = json;
            activity.handler.sendMessage(msg);
        }
    }
}
