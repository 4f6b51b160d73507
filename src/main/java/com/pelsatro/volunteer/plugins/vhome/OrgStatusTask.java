/*
 * Asks the server how the logged-in user stands with their organisation and turns the reply into a
 * joinState code from 1 to 5 on the activity. requestOrgStatus runs in the background, sets
 * joinState, and saves the join date and any rejection message to preferences. updateJoinState
 * then runs on the UI thread, reads those values and switches the home screen to the matching
 * panel. A null result, from an empty reply or a JSON error, leaves the screen as it was.
 */
package com.pelsatro.volunteer.plugins.vhome;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pelsatro.volunteer.util.DateUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装载当前登录用户所在组织的加入状态
 * 
 */
class OrgStatusTask extends AsyncTask<Void, Void, Integer> {

	final VolunteerHomeActivity activity;

	OrgStatusTask(VolunteerHomeActivity vHomeActivity) {
		activity = vHomeActivity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return requestOrgStatus(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		updateJoinState(result);
	}

	/**
	 * Builds the congratulation notice from the stored join date and organisation name; the date
	 * falls back to a fixed default when none has been saved.
	 */
	private StringBuffer buildCongratsMessage() {
		StringBuffer result = new StringBuffer();
		String addTime = PrefsUtils.getString(activity, "addtime", "2015-7-18");
		String orgName = PrefsUtils.getAssName(activity);
		result.append("恭喜您，你已经于").append(addTime).append("被")
				.append(orgName).append("加入义工家园，正式成为")
				.append(orgName).append("的义工。");
		return result;
	}

	protected void updateJoinState(Integer result) {
		super.onPostExecute(result);
		if (result != null) {
			// Switches on activity.joinState rather than on result; the two match because
			// requestOrgStatus returns the field it has just set. Codes 1 and 2 both show the join
			// panel, and any code outside 1 to 5 changes nothing.
			switch (activity.joinState) {
			case 1:
			case 2:
				activity.updateViewState(HomeState.NEED_JOIN);
				break;
			case 3:
				// For a joined user, the grid's pull-up handler is called directly to start
				// loading members.
				activity.memberRefreshListener
						.onPullUpToRefresh(activity.memberGrid);
				// joined_show makes the congratulation notice appear only on the first visit after
				// joining; later visits hide it.
				if (!PrefsUtils.getBoolean(activity, "joined_show", false)) {
					StringBuffer buffer = buildCongratsMessage();
					activity.joinedNoticeText.setText(buffer.toString());
					activity.joinedNoticeText.setVisibility(View.VISIBLE);

					PrefsUtils.putBoolean(activity, "joined_show", true);
				} else {
					activity.joinedNoticeText.setVisibility(View.GONE);
				}
				activity.updateViewState(HomeState.MAIN_HOME);
				break;
			case 4:
				// The reason text comes from apply_response_msg, which requestOrgStatus clears on
				// each parsed reply and fills only for a rejection.
				activity.failReasonText
						.setText("您未成为组织的正式义工，组织提示："
								+ PrefsUtils.getString(activity,
										"apply_response_msg", "noreason"));
				activity.updateViewState(HomeState.VERIFY_FAILED);
				break;
			case 5:
				activity.updateViewState(HomeState.VERIFYING);
				break;
			}
		}
	}

	protected Integer requestOrgStatus(Void... params) {
		List<BasicNameValuePair> requestParam = new ArrayList<BasicNameValuePair>();
		requestParam.add(new BasicNameValuePair("userid", activity.myUserId));
		requestParam.add(new BasicNameValuePair("orguserid", activity.orgUserId));
		// The user type is always sent as "1".
		requestParam.add(new BasicNameValuePair("myutype", "1"));
		String opResponse = HttpUtils.post(
				"http://www.vhome.example/m.php/user/myorgrelation/", requestParam);
		if (!TextUtils.isEmpty(opResponse)) {
			String tag = "ORGSTATUS";
			Log.d(tag, opResponse);
			try {
				JSONObject json = new JSONObject(opResponse);
				String status = json.getString("status");
				// state1 有效时才有意义
				String state1 = "";
				// status1 is read only when status is non-empty and not "0"; otherwise state1
				// stays empty and matches none of the branches below.
				if (!TextUtils.isEmpty(status) && !status.equals("0")) {
					state1 = json.getString("status1");
				}
				// Clears any earlier rejection message before a new one may be stored.
				PrefsUtils.putString(activity, "apply_response_msg", "");
				// 校验状态的判断
				if (status.equals("0")
						|| (!TextUtils.isEmpty(status) && status.equals("0"))) {
					activity.joinState = 1;
				} else {
					// If state1 is none of "0", "2", "1" or "-1", joinState keeps its previous
					// value and that value is returned, for example the default 1 on first load.
					if (state1.equals("0")) {
						activity.joinState = 2;
					} else if (state1.equals("2")) {
						// 正在审核
						activity.joinState = 5;
					} else if (state1.equals("1")) {
						// 审核通过，已加入组织
						activity.joinState = 3;
						// The join date is stored formatted so that buildCongratsMessage can show
						// it later.
						String addTime = json.getString("addtime");
						PrefsUtils.putString(activity, "addtime",
								DateUtils.formatTimestampDate(addTime));

					} else if (state1.equals("-1")) {
						// 审核未通过
						activity.joinState = 4;
						String message = json.getString("msgtouser");
						PrefsUtils.putString(activity, "apply_response_msg",
								message);
					}
				}
				return activity.joinState;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached only after a JSONException, including a missing "status", "status1",
			// "addtime" or "msgtouser" key.
			return null;
		} else {
			return null;
		}
	}
}
