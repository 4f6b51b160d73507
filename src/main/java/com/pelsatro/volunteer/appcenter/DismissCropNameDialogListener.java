/*
 * Click listener for the cancel button of the team-name dialog; it only dismisses the dialog and
 * leaves the typed name in place.
 */
package com.pelsatro.volunteer.appcenter;

import android.view.View;

/**
 * 点击事件——关闭对话框
 * @see {@link #onClick(android.view.View)}
 */
class DismissCropNameDialogListener implements View.OnClickListener
{
	final SetCropsActivity activity;

	DismissCropNameDialogListener(SetCropsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.inputDialog.dismiss();
	}
}
