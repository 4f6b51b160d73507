/*
 * Background thread that asks the server for the organization's activity count, stores it in
 * preferences under "actcount" and sends message 126 to the main handler, which then refreshes the
 * grid adapter. Nothing is stored or sent when the response is empty, fails to parse, or has no
 * count.
 */
package com.pelsatro.volunteer;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.GetCodeBean;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ActivityCountTask extends Thread {

	private final MainActivity activity;

	ActivityCountTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The organization id is read from assUserId when the thread runs, so that field must
		// already hold it.
		params.add(new BasicNameValuePair("userid", activity.assUserId));
		params.add(new BasicNameValuePair("status", "1"));
		params.add(new BasicNameValuePair("classid", "0"));
		String responseJson = HttpUtils.post("http://www.volunteer-site.example/m.php/act/getactcount/",
				params);
		if (!TextUtils.isEmpty(responseJson)) {
			GetCodeBean countBean = JsonUtil.fromJson(responseJson,
					GetCodeBean.class);
			if (countBean != null && countBean.count != null) {
				int count = Integer.parseInt(countBean.count);
				PrefsUtils.put(activity, "actcount", count);
				activity.handler.sendEmptyMessage(126);
			}
		}
	}
}
