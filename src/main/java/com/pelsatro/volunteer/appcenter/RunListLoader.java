/*
 * Loads page 1 of runs on a worker thread. It posts RunListAdapterSetter only when at least one
 * run came back, which that setter relies on for runs.get(0); the wait dialog closes either way.
 */
package com.pelsatro.volunteer.appcenter;

import com.pelsatro.volunteer.util.AppUtils;

/**
 * 任务——加载跑步信息
 * @see {@link #run()}
 */
class RunListLoader implements Runnable
{
	final MyRunActActivity activity;

	RunListLoader(MyRunActActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.runs = activity.loadRuns(1);
		if (activity.runs != null && activity.runs.size() > 0)
		{
			AppUtils.runOnMainThread(new RunListAdapterSetter(this));
		}
		activity.closeWaitDailog();
	}
}
