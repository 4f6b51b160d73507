/*
 * Closes HonorActivity's menu popup on any touch of the view it is attached to.
 */
package com.pelsatro.volunteer;

import android.view.MotionEvent;
import android.view.View;

class HonorTouchListener implements View.OnTouchListener {

	final HonorActivity activity;

	HonorTouchListener(HonorActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(activity.menuPopup!=null&&activity.menuPopup.isShowing()){
			activity.menuPopup.dismiss();
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch
		// normally.
		return false;
	}
}
