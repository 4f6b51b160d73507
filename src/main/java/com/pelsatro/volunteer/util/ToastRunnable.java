/*
 * Main-thread half of AppUtils.showToast for callers on other threads: reuses or creates the
 * shared toast, sets its text and shows it.
 */
package com.pelsatro.volunteer.util;

import android.widget.Toast;

import com.pelsatro.volunteer.BaseApplication;

final class ToastRunnable implements Runnable {
	final String message;
	
	ToastRunnable(String message) {
		this.message = message;
	}
	@Override
	public void run() {
		if (AppUtils.toast != null) {
			AppUtils.toast.setText(message);
		} else {
			AppUtils.toast = Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT);
		}
		AppUtils.toast.show();
	}
}
