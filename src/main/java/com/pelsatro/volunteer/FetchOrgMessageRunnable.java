/*
 * Fetches member info for activity.userId with utype "0" and caches the raw reply under
 * "assmessage". A reply consisting of the text null clears that key instead. When the reply parses
 * into GetUserInfoBean, its orgname and userid are also stored through PrefsUtils.setAssName and
 * setAssUserId.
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

class FetchOrgMessageRunnable implements Runnable {

    final NewMainActivity activity;

    FetchOrgMessageRunnable(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("userid", activity.userId));
        pairs.add(new BasicNameValuePair("utype", "0"));
        String jsonString = HttpUtils.post(
                "http://www.volunteer.example/m.php/user/getmemberinfo/", pairs);
        if (!TextUtils.isEmpty(jsonString)) {
            // The literal text null is stored as an empty string, so readers of "assmessage" get
            // no data rather than that word.
            if (jsonString.equals("null")) {
                PrefsUtils.putString(AppUtils.getContext(), "assmessage", "");
            } else if (!jsonString.equals("null")) {
                // The raw JSON is stored before parsing, so it is kept even when fromJson returns
                // null and the name and id are left unchanged.
                PrefsUtils.putString(AppUtils.getContext(), "assmessage",
                        jsonString);
                GetUserInfoBean info = JsonUtil.fromJson(
                        jsonString, GetUserInfoBean.class);
                if (info != null) {
                    PrefsUtils.setAssName(AppUtils.getContext(), info.orgname);
                    PrefsUtils.setAssUserId(AppUtils.getContext(), info.userid);
                }
            }
        }
    }
}
