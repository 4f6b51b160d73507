/*
 * Click listener that closes its ActLoveShareActivity by calling finish, whatever view was
 * clicked.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.view.View;

class LoveShareFinishListener implements View.OnClickListener {
	final ActLoveShareActivity activity;

	LoveShareFinishListener(ActLoveShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
