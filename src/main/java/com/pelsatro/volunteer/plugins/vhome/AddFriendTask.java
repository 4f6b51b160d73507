/*
 * Sends a friend request from the logged-in user to one target user on a background thread and
 * reports the outcome as a toast. doInBackground delegates to requestAddFriend, which posts both
 * user ids and reads the numeric "status" field from the JSON reply. onPostExecute passes that
 * number to showAddFriendResult on the UI thread. The status code is the only value carried from
 * the background phase to the UI phase.
 */
package com.pelsatro.volunteer.plugins.vhome;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class AddFriendTask extends AsyncTask<Void, Void, Integer> {

	final Context context;
	final String toUserId;

	/**
	 * Takes the target id from the detail screen's userId field, so loadContentView must have
	 * filled that field before this task is built.
	 */
	AddFriendTask(VolunteerDetailActivity activity) {
		this(activity, activity.userId);
	}

	AddFriendTask(Context context, String toUserId) {
		this.context = context;
		this.toUserId = toUserId;
	}

	protected Integer requestAddFriend(Void... params) {
		List<BasicNameValuePair> requestParam = new ArrayList<BasicNameValuePair>();
		String myUserId = PrefsUtils.getUserId(context);
		requestParam.add(new BasicNameValuePair("userid", myUserId));
		requestParam.add(new BasicNameValuePair("touserid",
				toUserId));
		// Stays 0 when the reply is empty or is not valid JSON, and showAddFriendResult reports 0
		// as a plain failure.
		int result = 0;
		String response = HttpUtils.post("http://www.vhome.example/m.php/user/makefriends/", requestParam);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				String status = json.getString("status");
				// A reply such as {"status":"3"} gives 3, which counts as success because any
				// positive value does.
				result = Integer.parseInt(status);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		showAddFriendResult(result);
	}

	protected void showAddFriendResult(Integer result) {
		super.onPostExecute(result);
		// Only -2 (adding yourself) and -1 (unknown user or wrong role) get their own messages; 0
		// and any other negative value fall through to the generic failure toast.
		if (result == -2) {
			AppUtils.showToast("不能添加自己为好友");
		} else if (result == -1) {
			AppUtils.showToast("用户不存在或用户角色不正确");
		} else if (result > 0) {
			AppUtils.showToast("添加朋友成功");
		} else {
			AppUtils.showToast("添加朋友失败");
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return requestAddFriend(params);
	}

}
