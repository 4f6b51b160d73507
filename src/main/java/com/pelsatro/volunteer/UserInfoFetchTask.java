/*
 * Loads the full member record for the current user in the background, sending userToken with
 * utype "1", and posts it as message 1. MainHandler then saves the JSON and fills the name, avatar
 * and time views. An empty reply posts message 2 instead, which shows the network-error toast.
 */
package com.pelsatro.volunteer;

import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.pelsatro.volunteer.util.HttpUtils;

class UserInfoFetchTask implements Runnable {

	private final MainActivity activity;

	UserInfoFetchTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", activity.userToken));
		params.add(new BasicNameValuePair("utype", "1"));
		String response = HttpUtils.post("http://www.volunteer-site.example/m.php/user/getmemberinfo/", params);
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
