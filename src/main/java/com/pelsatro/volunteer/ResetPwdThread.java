/*
 * Sends the new password for the user found by CheckPhoneTask to the server on a background
 * thread. A non-empty response is posted to FindpwdActivity's handler as message 2, where it is
 * parsed.
 */
package com.pelsatro.volunteer;

import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.pelsatro.volunteer.util.EncryptUtil;
import com.pelsatro.volunteer.util.HttpUtils;

import org.apache.http.message.BasicNameValuePair;

class ResetPwdThread extends Thread {

	final FindpwdActivity activity;

	ResetPwdThread(FindpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
		// userId is the id CheckPhoneTask stored, and the password goes out as EncryptUtil.md5 of
		// activity.password.
		args.add(new BasicNameValuePair("userid", activity.userId+""));
		args.add(new BasicNameValuePair("t", "-1"));
		args.add(new BasicNameValuePair("newpwd", EncryptUtil.md5(activity.password)));
		String response = HttpUtils.post(
				"http://www.server.example/m.php/user/editpwd/", args);
		// An empty or null response posts nothing, so the screen shows no result for it.
		if (!TextUtils.isEmpty(response)) {
			Message msg = activity.handler.obtainMessage();
			msg.obj = response;
			msg.what = 2;
			activity.handler.sendMessage(msg);
		}
	}
}
