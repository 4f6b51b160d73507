/*
 * Sends the phone and password from LoginActivity to the login endpoint on a background thread. It
 * posts the raw reply to the handler as message 1, or message 2 if the reply is empty.
 */
package com.pelsatro.volunteer;

import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.pelsatro.volunteer.util.EncryptUtil;
import com.pelsatro.volunteer.util.HttpUtils;

class LoginRequestTask implements Runnable {

	private final LoginActivity activity;

	LoginRequestTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", activity.phone));
		String encryptCode = EncryptUtil.md5(activity.password);
		// The sendHashedPassword flag chooses between the MD5 of the password and the plain
		// password. LoginHandler clears the flag after a failed hashed attempt and asks for a
		// second try.
		String authKey = activity.sendHashedPassword ? encryptCode : activity.password;
		params.add(new BasicNameValuePair("pwd", authKey));
		String response = HttpUtils.post("http://www.volunteer-site.example/m.php/user/login/", params);
		if (!TextUtils.isEmpty(response)) {
			Message msg = activity.handler.obtainMessage();
			msg.obj = response;
			msg.what = 1;
			activity.handler.sendMessage(msg);
		} else {
			Message msg = activity.handler.obtainMessage();
			msg.what = 2;
			activity.handler.sendMessage(msg);
		}
	}
}
