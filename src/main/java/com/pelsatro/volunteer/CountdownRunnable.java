package com.pelsatro.volunteer;

import android.os.Message;

class CountdownRunnable implements Runnable {
	final FindpwdActivity activity;
	CountdownRunnable(FindpwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		for (int time = 60; time > 0; time--) {
			try {
				Thread.sleep(1000);
				Message msg1 = new Message();
				msg1.what = 3;
				msg1.obj = time;
				activity.handler.sendMessage(msg1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
