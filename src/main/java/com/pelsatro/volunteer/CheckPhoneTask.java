/*
 * Asks off the main thread whether a phone number is registered, then starts the password-reset
 * flow for FindpwdActivity on the main thread. A positive result is kept as the user id, a
 * 60-second resend countdown starts, an SMS receiver is registered once and a BackgroundWorker is
 * started, each given the activity's handler. Zero or a negative result only shows a
 * not-registered toast.
 */
package com.pelsatro.volunteer;

import android.os.AsyncTask;

import com.pelsatro.volunteer.net.UserApi;
import com.pelsatro.volunteer.promo.SmsCodeReceiver;
import com.pelsatro.volunteer.net.BackgroundWorker;
import com.pelsatro.volunteer.util.AppUtils;

class CheckPhoneTask extends AsyncTask<Void, Void, Integer> {
	final FindpwdActivity activity;
	final String phone;
	CheckPhoneTask(FindpwdActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return UserApi.checkRegistered(phone);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (result > 0) {
			activity.userId = result;
			new Thread(new CountdownRunnable(activity)).start();
			// Registered only when none is active; FindpwdHandler unregisters it and clears the
			// field once a code arrives. The 123 matches the case FindpwdHandler handles as a
			// received SMS code.
			if (activity.smsReceiver == null) {
				activity.smsReceiver = new SmsCodeReceiver(activity.handler,
						123, phone);
				SmsCodeReceiver.register(activity, activity.smsReceiver);
			}
			BackgroundWorker worker = new BackgroundWorker(activity.handler, 1, phone, 6);
			worker.start();
		} else {
			AppUtils.showToast("手机号：" + phone + " 没有注册！");
		}
	}
}
