/*
 * Background login step that posts the stored organization id to the member-info endpoint with
 * utype "0". It passes the raw reply to the login handler as message 4, or sends message 2 on an
 * empty response. The id comes from preferences, so LoginHandler must save ass_userid before this
 * runs.
 */
package com.pelsatro.volunteer;

import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

class LoginMemberInfoTask implements Runnable {

	private final LoginActivity activity;

	LoginMemberInfoTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", PrefsUtils.getAssUserId(AppUtils
				.getContext())));
		params.add(new BasicNameValuePair("utype", "0"));
		String response = HttpUtils.post("http://www.volunteer-site.example/m.php/user/getmemberinfo/", params);
		if (!TextUtils.isEmpty(response)) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 4;
			msg.obj = response;
			activity.handler.sendMessage(msg);
		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
