/*
 * Writes the thanks line with inviterCount into countView. Because it updates a view, it must run
 * on the main thread.
 */
package com.pelsatro.volunteer.plugins.actnotify;

class ThanksTextRunnable implements Runnable {
	final ActLoveShareActivity activity;

	ThanksTextRunnable(ActLoveShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countView.setText("感谢" + activity.inviterCount + "位活动爱心传播者");
	}
}
