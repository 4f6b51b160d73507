/*
 * Dialog button listener that dismisses the AlertDialog given at construction, not the one passed
 * to onClick. The activity reference is kept but never read.
 */
package com.pelsatro.volunteer;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final DetailActivity activity;
	
	final AlertDialog dialog;

	DialogDismissListener(DetailActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
	}
}
