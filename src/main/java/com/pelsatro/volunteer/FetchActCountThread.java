/*
 * Background thread that asks the server for a count for the activity's userId and caches it in
 * preferences under "actcount".
 */
package com.pelsatro.volunteer;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.GetCodeBean;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class FetchActCountThread extends Thread {
    final NewMainActivity activity;

    FetchActCountThread(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("userid", activity.userId));
        // The status "1" and classid "0" values are fixed and sent with every request.
        pairs.add(new BasicNameValuePair("status", "1"));
        pairs.add(new BasicNameValuePair("classid", "0"));
        String jsonString = HttpUtils
                .post("http://www.volunteer.example/m.php/act/getactcount/",
                        pairs);
        // HttpUtils.post runs synchronously on this thread; a null or empty reply skips everything
        // and leaves the stored count as it was.
        if (!TextUtils.isEmpty(jsonString)) {
            GetCodeBean temp = JsonUtil.fromJson(jsonString,
                    GetCodeBean.class);
            if (temp != null && temp.count != null) {
                // The count arrives as a string. For example, "12" stores 12, while a non-numeric
                // value is only logged and the previous "actcount" stays.
                try {
                    int actCount = Integer.parseInt(temp.count);
                    PrefsUtils.putInt(activity, "actcount", actCount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
