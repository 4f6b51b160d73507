/*
 * Fetches a count for activity.userId with status "1" and stores it under "volunteers" exactly as
 * the server sent it.
 */
package com.pelsatro.volunteer;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.GetCodeBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class FetchVolunteerCountRunnable implements Runnable {
    final NewMainActivity activity;

    FetchVolunteerCountRunnable(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("userid", activity.userId));
        pairs.add(new BasicNameValuePair("status", "1"));
        String jsonString = HttpUtils
                .post("http://www.volunteer.example/m.php/user/getmemberscount/",
                        pairs);
        if (!TextUtils.isEmpty(jsonString)) {
            GetCodeBean temp = JsonUtil.fromJson(
                    jsonString, GetCodeBean.class);
            // Unlike FetchActCountThread, temp.count is written as a string with no numeric parse
            // or null check, so any text the reply carries ends up in the preference.
            if (temp != null) {
                PrefsUtils.putString(AppUtils.getContext(), "volunteers", temp.count);
            }

        }
    }
}
