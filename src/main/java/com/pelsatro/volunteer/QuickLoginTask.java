/*
 * Splash-screen auto-login: in the background it posts the saved quick_login_code and parses the
 * reply into a GetUserInfoBean, which is null when the reply is empty. On the main thread, a
 * status 1 account with usertype "1" starts the local socket server, and other outcomes clear the
 * saved prefs and stop that server. Either way it signs a present user id into analytics, then
 * opens NewMainActivity and finishes the splash.
 */
package com.pelsatro.volunteer;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class QuickLoginTask extends AsyncTask {
    final SplashActivity activity;

    QuickLoginTask(SplashActivity activity){
        this.activity = activity;
    }

    protected GetUserInfoBean fetchUserInfo(Void...voidArray) {
        List<BasicNameValuePair> list = new ArrayList();
        // A missing code sends an empty string, so the request is still made.
        list.add(new BasicNameValuePair("user_code", PrefsUtils.getString(activity, "quick_login_code", "")));
        String response = HttpUtils.post("http://www.app-server.example/m.php/user/quicklogin/", list);
        GetUserInfoBean user = null;
        if(!TextUtils.isEmpty(response)){
            user = JsonUtil.fromJson(response, GetUserInfoBean.class);
        }
        return user;
    }

    protected void handleLoginResult(GetUserInfoBean user) {

        super.onPostExecute(user);
        if (user != null) {
            if (user.status == 1) {
                // Status 1 with any other usertype only gets a toast here; the cleanup below still
                // runs for it.
                if (user.usertype.equals("1"))

                {
                    activity.startLocalSocketServer();

                } else {
                    AppUtils.showToast("您无法登录义工端，请登陆组织端查看义工吧");
                }
            } else if (user.status == -1) {
                AppUtils.showToast("权限错误, 请到登录界面手动登录");
            } else {
                AppUtils.showToast("用户名或密码错误，请到登录界面手动登录");
            }
        }
        // Covers a null reply and each failure branch above, so the saved login data is wiped and
        // the next launch does not try it again.
        if (user == null || user.status != 1 || !user.usertype.equals("1")) {
            PrefsUtils.clear(activity);
            activity.stopLocalSocketServer();
        }
        if(user != null && !TextUtils.isEmpty(user.userid)) {
            MobclickAgent.onProfileSignIn(user.userid);
        }
        Intent intent = new Intent(activity, NewMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected Object doInBackground(Object[] voidArray) {
        return fetchUserInfo((Void[]) voidArray);
    }

    @Override
    protected void onPostExecute(Object object) {
        handleLoginResult((GetUserInfoBean) object);
    }
}
