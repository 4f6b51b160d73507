/*
 * Passes the detail bean parsed by WelfareDetailLoader to the activity for display on the main
 * thread.
 */
package com.pelsatro.volunteer.appcenter;

/**
 * 显示公益详情
 * @see {@link #run()}
 */
class WelfareDetailShowRunnable implements Runnable
{
	final WelfareDetailLoader task;

	WelfareDetailShowRunnable(WelfareDetailLoader task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.activity.showDetail(task.detail);
	}
}
