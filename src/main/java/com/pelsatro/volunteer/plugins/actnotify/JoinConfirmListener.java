package com.pelsatro.volunteer.plugins.actnotify;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Confirm button of the join dialog: it closes the dialog first and then asks the activity to run
 * its join request through joinAct.
 */
class JoinConfirmListener implements OnClickListener
{

	final ActDetailActivityWebView activity;

	JoinConfirmListener(ActDetailActivityWebView activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.joinAct();

	}
}
