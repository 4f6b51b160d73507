/*
 * Fetches member info for activity.cachedUserId with utype "1" and checks that the reply parses
 * into GetUserInfoBean. Only then is the raw JSON cached under "usermessage" and the "is_message"
 * flag cleared.
 */
package com.pelsatro.volunteer;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class FetchUserInfoRunnable implements Runnable {
    final NewMainActivity activity;

    FetchUserInfoRunnable(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("userid", activity.cachedUserId));
        pairs.add(new BasicNameValuePair("utype", "1"));
        String jsonString = HttpUtils.post(
                "http://www.volunteer.example/m.php/user/getmemberinfo/", pairs);
        if (!TextUtils.isEmpty(jsonString)) {
            GetUserInfoBean info = JsonUtil.fromJson(jsonString,
                    GetUserInfoBean.class);
            // An unparseable reply leaves "usermessage" and "is_message" untouched. RegistHandler
            // sets "is_message" to true after registration, and this resets it once user info is
            // cached.
            if (info != null) {
                PrefsUtils.putString(AppUtils.getContext(), "usermessage",
                        jsonString);
                PrefsUtils.putBoolean(AppUtils.getContext(),
                        "is_message", false);
            }
        } else {
            // A null or empty reply shows a toast; the call is made from this worker thread.
            AppUtils.showToast("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
        }

    }
}
