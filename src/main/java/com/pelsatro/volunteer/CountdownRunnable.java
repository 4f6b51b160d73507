/*
 * Background countdown for the resend button that posts message code 3 to FindpwdActivity's
 * handler once a second, carrying 60, 59 and so on down to 1.
 */
package com.pelsatro.volunteer;

import android.os.Message;

class CountdownRunnable implements Runnable {
	final FindpwdActivity activity;
	CountdownRunnable(FindpwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// The first message goes out after one second with 60 and the last after about 60 seconds
		// with 1, which FindpwdHandler uses to re-enable the button. An interrupted sleep is
		// printed and the count goes on.
		for (int time = 60; time > 0; time--) {
			try {
				Thread.sleep(1000);
				Message msg = new Message();
				msg.what = 3;
				msg.obj = time;
				activity.handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
