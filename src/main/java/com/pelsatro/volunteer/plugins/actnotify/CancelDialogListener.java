/*
 * Negative-button handler for the cancel sign-up dialog; it only dismisses the dialog and leaves
 * the sign-up unchanged.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{

	final CancelSignUpClickListener parent ;

	CancelDialogListener(final CancelSignUpClickListener parent) {
		this.parent = parent ;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
