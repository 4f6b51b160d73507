/*
 * Main-thread handler that closes the home loading dialog when its delayed message arrives. It
 * also clears the fragment's reference, so later checks see no dialog.
 */
package com.pelsatro.volunteer.home;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {

	final HomeFragment home;
	
	DismissHandler(HomeFragment home) {
		super();
		this.home = home;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (home.progressDialog != null && home.progressDialog.isShowing()) {
            home.progressDialog.dismiss();
            home.progressDialog = null;
        }
	}
	
}
