/*
 * Click listener that closes its AlreadySignActivity by calling finish, whatever view was clicked.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.view.View;

class AlreadySignFinishListener implements View.OnClickListener {
	final AlreadySignActivity activity;

	AlreadySignFinishListener(AlreadySignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
