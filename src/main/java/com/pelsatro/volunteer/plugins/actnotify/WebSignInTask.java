/*
 * Sign-in task for the web-view detail page. It posts the sign-in in the background and reads the
 * integer status from the JSON reply. On the main thread it shows the matching message and updates
 * the activity's buttons.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情（网页版）的扫码签到
 */
class WebSignInTask extends AsyncTask<Void, Void, Integer> {
	final ActDetailActivityWebView activity;
	final String actId;
	/**
	 * Indexed by status + 7, so it needs one entry for each status the server may return.
	 */
	final String[] messages;

	WebSignInTask(ActDetailActivityWebView activity, String actId, String[] messages) {
		this.activity = activity;
		this.actId = actId;
		this.messages = messages;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("actid", actId));
		param.add(new BasicNameValuePair("userid", activity.userId));
		param.add(new BasicNameValuePair("stype", "2"));
		String result = HttpUtils.post("http://www.service.example/m.php/act/actsign/", param);
		// An empty reply, JSON that cannot be parsed or a missing status all end as null.
		if (!TextUtils.isEmpty(result)) {
			try {
				return new JSONObject(result).getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Integer status) {
		if (status != null) {
			// 返回码从 -7 开始，加 7 作为提示信息的下标
			int index = status + 7;
			if (index >= 0 && index < messages.length) {
				AppUtils.showToast(messages[index]);
				if (index == 8) {
					activity.signButton.setText("我已报名");
					activity.signedIcon.setImageResource(R.drawable.signed_icon);
					activity.signedIcon.setVisibility(View.VISIBLE);
					activity.signButton.setEnabled(false);
				}
			}
		}
		// Runs on every outcome, including a null or out-of-range status.
		activity.signInButton.setEnabled(true);
	}
}
