/*
 * Runnable that posts a sign-in for actId and the current user, with stype "2", and passes the
 * server's reply to MyActivitiesHandler as message 2.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.Message;
import android.text.TextUtils;

import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class SignInRunnable implements Runnable {

	final MyActivities activity ;
	
	final String actId ;
	
	SignInRunnable(final MyActivities activity, final String actId) {
		super();
		this.activity = activity ;
		this.actId = actId ;
	}
	
	@Override
	public void run() {
		List<BasicNameValuePair> bPairs = new ArrayList<BasicNameValuePair>();
		bPairs.add(new BasicNameValuePair("actid", actId));
		bPairs.add(new BasicNameValuePair("userid", activity.myUserId));
		bPairs.add(new BasicNameValuePair("stype", "2")) ;
		String url = "http://www.app-server.example/m.php/act/actsign/" ;
		String result = HttpUtils.post(url, bPairs);
		// An empty reply sends no message, so the user sees no toast and the list is not reloaded.
		if(!TextUtils.isEmpty(result)) {
			Message msg = activity.handler.obtainMessage() ;
			msg.what = 2 ;
			msg.obj = result ;
			activity.handler.sendMessage(msg) ;
		}
	}
}
