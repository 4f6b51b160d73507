/*
 * Counts down from 60 to 1, posting each value as a what-3 message to the find-password activity's
 * handler once per second. The first value arrives after one second, and an exception skips only
 * that second.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.os.Message;

class CountdownRunnable implements Runnable {
	final TimeBankFindPwdActivity activity;

	CountdownRunnable(final TimeBankFindPwdActivity activity) {
		this.activity = activity;
	}

	public void run() {
		for (int i = 60; i > 0; i--) {
			try {
				Thread.sleep(1000L);
				Message message = new Message();
				message.what = 3;
				message.obj = Integer.valueOf(i);
				activity.handler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
