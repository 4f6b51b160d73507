/*
 * Background login step that asks the server for the logged-in user's organization, passing the
 * user id saved in preferences during login. A non-empty reply goes to the login handler as
 * message 3 to be parsed there. An empty one becomes message 2, the network-failure path that
 * closes the wait dialog.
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

class LoginOrgFetchTask implements Runnable {

	private final LoginActivity activity;

	LoginOrgFetchTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", PrefsUtils.getUserId(AppUtils
				.getContext())));
		String response = HttpUtils.post("http://www.volunteer-site.example/m.php/user/getpeoplesorg/",
				params);
		if (!TextUtils.isEmpty(response)) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 3;
			msg.obj = response;
			activity.handler.sendMessage(msg);
		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
