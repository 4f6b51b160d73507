/*
 * Static wrappers for the time-bank server calls, each posting form parameters that include the
 * stored user id through HttpUtils.post and reading fields from the JSON reply, plus a local
 * update of the cached user record. HttpUtils.post hands back the reply as its result, so these
 * calls wait on the network; the shown callers reach them from a worker thread or
 * AsyncTask.doInBackground.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeBankApi {

    /**
     * Returns the reply's status field, or 0 when the reply is empty or is not JSON with an
     * integer status; SetPasswordHandler treats only 1 as success.
     */
    public static int savePassword(final String pwd) {
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("userid", PrefsUtils.getUserId(AppUtils.getContext())));
        params.add(new BasicNameValuePair("pwdtimebank", pwd));
        final String response = HttpUtils.post("http://www.volunteer-app.example/m.php/user/saveuserinfo1/", params);
        if (!TextUtils.isEmpty(response)) {
            try {
                final JSONObject jsonObject = new JSONObject(response);
                return jsonObject.getInt("status");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns the member record's timebank field as a string, or null on an empty reply or a JSON
     * error; TimeBankHandler parses it with Long.parseLong.
     */
    public static String fetchTimeBankInfo() {
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("userid", PrefsUtils.getUserId(AppUtils.getContext())));
        params.add(new BasicNameValuePair("fields", "timebank"));
        params.add(new BasicNameValuePair("utype", "1"));
        final String response = HttpUtils.post("http://www.volunteer-app.example/m.php/user/getmemberinfo/", params);
        if (!TextUtils.isEmpty(response)) {
            try {
                final JSONObject jsonObject = new JSONObject(response);
                return jsonObject.getString("timebank");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the unparsed reply for one page with a psize of 20, pages starting at 1; the load
     * tasks parse it with TimeBankStoreDetailActivity.parseItems.
     */
    public static String fetchHistoryPage(final int page) {
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("userid", PrefsUtils.getUserId(AppUtils.getContext())));
        params.add(new BasicNameValuePair("pnum", "" + page));
        params.add(new BasicNameValuePair("psize", "20"));
        return HttpUtils.post("http://www.volunteer-app.example/m.php/act/gettimehistory/", params);
    }

    // Returns "gettime,costtime"
    public static String fetchCostSummary() {
        // Yields null when the reply is empty or lacks either field; TimeBankHandler splits the
        // result at the comma.
        final List params = new ArrayList();
        params.add(new BasicNameValuePair("userid", PrefsUtils.getUserId(AppUtils.getContext())));

        final String response = HttpUtils.post("http://www.volunteer-app.example/m.php/user/getcosttimesumbyperson", params);
        if (!TextUtils.isEmpty(response)) {
            try {
                final JSONObject jsonObject = new JSONObject(response);
                final String costTime = jsonObject.getString("costtime");
                final String getTime = jsonObject.getString("gettime");
                return getTime + "," + costTime;
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Rewrites only the pwdtimebank field of the user record cached as JSON under usermessage.
     * With no cached record, or one that JsonUtil turns into null, it does nothing.
     */
    public static void cachePassword(final String pwdtimebank) {
        final String userMessage = PrefsUtils.getString(AppUtils.getContext(), "usermessage", null);
        if (userMessage != null) {
            final GetUserInfoBean getUserInfoBean = JsonUtil.fromJson(userMessage, GetUserInfoBean.class);
            if (getUserInfoBean != null) {
                getUserInfoBean.pwdtimebank = pwdtimebank;
                final String json = JsonUtil.toJson(getUserInfoBean);
                PrefsUtils.putString(AppUtils.getContext(), "usermessage", json);
            }
        }
    }
}
