package com.pelsatro.volunteer.plugins.actnotify;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Dialog button listener that closes the dialog on any button press, whatever the value of which,
 * and takes no other action.
 */
class DismissDialogListener implements OnClickListener
{

	final ActDetailActivityWebView activity;

	DismissDialogListener(ActDetailActivityWebView activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
