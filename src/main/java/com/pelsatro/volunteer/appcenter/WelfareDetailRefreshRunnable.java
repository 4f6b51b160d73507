package com.pelsatro.volunteer.appcenter;

class WelfareDetailRefreshRunnable implements Runnable
{
	final WelfareDetailActivity activity;

	WelfareDetailRefreshRunnable(WelfareDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.bindServices();
	}
}
