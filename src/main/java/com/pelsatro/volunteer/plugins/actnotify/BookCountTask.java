/*
 * Fetches the booking count for the detail screen's activity and writes it into the screen.
 * doInBackground runs fetchBookCount on a worker thread. onPostExecute then calls showBookCount on
 * the main thread, which sets messageCountText to "(n)" and stores n in messageCount. The
 * activity's activityInfo must already be loaded before the task is executed.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class BookCountTask extends AsyncTask<Void, Void, Integer> {
    final ActDetailActivity activity;

    BookCountTask(ActDetailActivity activity) {
        super();
        this.activity = activity;
    }

    protected Integer fetchBookCount(Void... params) {

        List<BasicNameValuePair> param = new ArrayList();
        param.add(new BasicNameValuePair("actid", this.activity.activityInfo.actid));
        String result = HttpUtils.post("http://www.volunteer-service.example/m.php/act/getactbookcount/", param);
        // The reply is parsed only if it is non-empty and contains "count". Otherwise, or on a
        // JSON error, null is returned and the label keeps its old text.
        if (!TextUtils.isEmpty(result) && result.contains("count")) {
            try {
                JSONObject json = new JSONObject(result);
                return json.getInt("count");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    protected void showBookCount(Integer count) {

        super.onPostExecute(count);
        if (count != null) {
            this.activity.messageCountText.setText("(" + count + ")");
            this.activity.messageCount = count;
        }

    }

    protected Integer doInBackground(Void... params) {

        return this.fetchBookCount(params);
    }

    @Override
    protected void onPostExecute(Integer integer) {

        this.showBookCount(integer);
    }
}
