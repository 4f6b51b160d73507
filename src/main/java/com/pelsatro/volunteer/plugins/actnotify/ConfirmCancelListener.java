/*
 * Positive-button handler of the cancel sign-up dialog.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.content.DialogInterface;

import com.pelsatro.volunteer.concurrent.TaskExecutor;

class ConfirmCancelListener implements DialogInterface.OnClickListener 	{
	
	final CancelSignUpClickListener parent ;
	
	ConfirmCancelListener(final CancelSignUpClickListener parent) {
		this.parent = parent ;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Passes CancelSignUpRunnable to TaskExecutor; the runnable reads actId and the activity
		// through this listener's parent. The dialog is dismissed at once, without waiting for the
		// post.
		TaskExecutor.getInstance().execute(new CancelSignUpRunnable(this));
		dialog.dismiss();
	}
}
