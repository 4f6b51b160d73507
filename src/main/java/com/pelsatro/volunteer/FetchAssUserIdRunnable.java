/*
 * Asks the server for an id linked to the stored user id and writes it into activity.userId. When
 * that id is not "0", it is saved under "ass_userid" and in AppInfoHelper, and three follow-up
 * loads are started on the activity.
 */
package com.pelsatro.volunteer;

import android.text.TextUtils;

import com.pelsatro.volunteer.util.AppInfoHelper;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class FetchAssUserIdRunnable implements Runnable {

    final NewMainActivity activity;

    FetchAssUserIdRunnable(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("userid", PrefsUtils
                .getUserId(AppUtils.getContext())));
        String jsonString = HttpUtils.post(
                "http://www.volunteer.example/m.php/user/getpeoplesorg/", pairs);
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                // A reply that is not a JSON object, or has no "userid" key, throws JSONException;
                // that is logged and no field or preference is updated.
                JSONObject obj = new JSONObject(jsonString);
                // activity.userId is overwritten even when the reply is "0", so later requests
                // built from that field send "0".
                activity.userId = obj.getString("userid");
                if (!activity.userId.equals("0")) {
                    PrefsUtils.putString(AppUtils.getContext(),
                            "ass_userid", activity.userId);
                    AppInfoHelper.setOrgId(activity.userId);
                    // These run only after userId holds the returned id;
                    // FetchVolunteerCountRunnable and FetchOrgMessageRunnable both build their
                    // requests from that field.
                    activity.preloadCategories();
                    activity.fetchVolunteerCount();
                    activity.fetchOrgMessage();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
