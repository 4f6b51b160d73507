/*
 * Sends a request to join an organisation and reports the outcome on the detail screen.
 * doInBackground posts the form on a worker thread: the current user id, the organisation name
 * joined with the applicant's message, and the job, service target, industry and education from
 * the ApplyOrgInfo. onPostExecute then shows a toast on the UI thread. On success it opens
 * NewMainActivity and finishes the detail screen, and in both outcomes the submit view is enabled
 * again.
 */
package com.pelsatro.volunteer;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.pelsatro.volunteer.bean.ApplyOrgInfo;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class JoinOrgTask extends AsyncTask<Void, Void, Boolean> {

	final DetailActivity activity;
	final ApplyOrgInfo info;

	JoinOrgTask(DetailActivity activity, ApplyOrgInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return requestJoin(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showJoinResult(result);
	}

	protected Boolean requestJoin(Void... params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("userid", PrefsUtils
				.getUserId(activity)));
		// The server gets the organisation name text and the message as one value separated by
		// "#", e.g. "Org A" and "hello" become "Org A#hello".
		list.add(new BasicNameValuePair("msgtoorg", activity.orgNameText
				.getText().toString()
				+ "#" + info.msgtoorg));
		list.add(new BasicNameValuePair("job", info.job));
		list.add(new BasicNameValuePair("servicetarget", info.servicetarget));
		list.add(new BasicNameValuePair("industry", info.industry));
		list.add(new BasicNameValuePair("education", info.education));
		String response = HttpUtils.post(
				"http://www.volunteer-site.example/m.php/user/addtoorg/", list);
		Log.d(DetailActivity.TAG, "response:" + response);
		// Only a response with a "status" field whose value is the string "1" counts as success.
		// An empty response, a missing status, any other status or a JSONException all fall
		// through to false.
		if (!TextUtils.isEmpty(response)) {
			if (response.contains("status")) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					String status = jsonObject.getString("status");
					if (status.equals("1")) {
						String joinInfo = PrefsUtils.getString(activity
								.getApplicationContext(), "assmessage", "");
						if (!TextUtils.isEmpty(joinInfo)) {
							GetUserInfoBean getUserInfoBean = JsonUtil
									.fromJson(joinInfo, GetUserInfoBean.class);
						}
						return true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	protected void showJoinResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			// The welcome toast names the association stored in preferences.
			AppUtils.showToast("你好，欢迎你申请加入"+
					PrefsUtils.getAssName(activity) + ", 请留意审核通知短信");
			Intent intent = new Intent(activity, NewMainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}else {
			AppUtils.showToast("加入组织失败");
		}
		// Runs for both outcomes, so the submit view becomes usable again after a failure as well
		// as after a success.
		activity.submitView.setEnabled(true);
	}
}
