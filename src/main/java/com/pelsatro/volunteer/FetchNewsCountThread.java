/*
 * Background thread that fetches a count with an empty request body, caches it under "newscount",
 * then calls checkHotActivities on the activity.
 */
package com.pelsatro.volunteer;

import android.text.TextUtils;

import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class FetchNewsCountThread extends Thread {
    final NewMainActivity activity;

    FetchNewsCountThread(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        String jsonString = HttpUtils
                .post("http://www.volunteer.example/m.php/news/getnewscount/",
                        pairs);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject obj = new JSONObject(jsonString);
                int newsCount = obj.getInt("count");
                PrefsUtils.putInt(activity, "newscount", newsCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs whatever happened above, including an empty reply or a JSON error, so the next
        // check always follows. It is called on this background thread, not the UI thread.
        activity.checkHotActivities();
    }
}
