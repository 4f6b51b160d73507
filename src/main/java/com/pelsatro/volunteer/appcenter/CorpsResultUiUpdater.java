/*
 * Copies the three result fields stored by CorpsResultLoader into the activity's text views; it
 * must run after those fields are set.
 */
package com.pelsatro.volunteer.appcenter;

/**
 * 显示组队结果
 * @see {@link #run()}
 */
class CorpsResultUiUpdater implements Runnable
{
	final CorpsResultLoader task;

	CorpsResultUiUpdater(CorpsResultLoader task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		// Concatenating with "" turns a null orgName into the text "null".
		task.activity.orgView.setText(task.activity.orgName + "");
		task.activity.daysView.setText("坚持了" + task.activity.dayCount + "天");
		task.activity.stepsView.setText("贡献了" + task.activity.sumStep + "个爱心行走");
	}
}
