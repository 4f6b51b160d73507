/*
 * Thread that posts an empty parameter list to the news-count endpoint and reads the integer
 * "count" field. It stores the count in preferences as newscount and sends message 127 so
 * MainHandler refreshes the grid. A reply without an integer count is logged, and nothing is
 * stored or sent.
 */
package com.pelsatro.volunteer;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

class NewsCountThread extends Thread {

	private final MainActivity activity;

	NewsCountThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String response = HttpUtils.post("http://www.volunteer-site.example/m.php/news/getnewscount/", params);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject countJson = new JSONObject(response);
				int msgCount = countJson.getInt("count");
				PrefsUtils.put(activity, "newscount", msgCount);
				activity.handler.sendEmptyMessage(127);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
