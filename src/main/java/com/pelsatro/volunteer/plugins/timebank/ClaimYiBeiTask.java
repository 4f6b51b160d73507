/*
 * Posts a claim for the activity's unclaimed yibei amount and reports the outcome. A status that
 * is non-empty and not "0" counts as success and hands the UI update to ClaimSuccessTask on the
 * main thread. A "0" status, a missing status or a JSON parsing failure shows a failure toast. The
 * wait dialog is closed after every attempt.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.text.TextUtils;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class ClaimYiBeiTask implements Runnable {

    final TimeBankActivity activity;

    ClaimYiBeiTask(TimeBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
        paramsList.add(new BasicNameValuePair("userid", activity.userId));
        paramsList.add(new BasicNameValuePair("yibei", activity.unclaimedYiBei + ""));
        paramsList.add(new BasicNameValuePair("trantype", "0"));
        // timesum is the amount times 60, so 2 unclaimed yibei are sent as "120".
        paramsList.add(new BasicNameValuePair("timesum", activity.unclaimedYiBei * 60 + ""));
        String url = "http://www.volunteer-service.example/m.php/Yibei/addyibei/";
        String responseText = HttpUtils.post(url, paramsList);
        // An empty or null response shows no toast; control falls through to closing the dialog.
        if (!TextUtils.isEmpty(responseText)) {
            try {
                JSONObject jo = new JSONObject(responseText);
                String status = jo.getString("status");
                if (!TextUtils.isEmpty(status) && !"0".equals(status)) {
                    AppUtils.runOnMainThread(new ClaimSuccessTask(this));
                } else {
                    AppUtils.showToast("领取失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast("领取失败");
            }
        }
        activity.closeWaitDailog();
    }
}
