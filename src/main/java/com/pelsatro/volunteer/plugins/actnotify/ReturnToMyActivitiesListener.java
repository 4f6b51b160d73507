package com.pelsatro.volunteer.plugins.actnotify;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click listener that dismisses the activity's dialog and opens the MyActivities list. It then
 * finishes the detail screen, so pressing back does not return to it.
 */
class ReturnToMyActivitiesListener implements OnClickListener
{

	final ActDetailActivityWebView activity;

	ReturnToMyActivitiesListener(ActDetailActivityWebView activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.dialog.dismiss();
		activity.startActivity(new Intent(activity, MyActivities.class));
		activity.finish();
	}
}
