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
		task.activity.daysView.setText(task.activity.siteName + "");
		task.activity.stepsView.setText("坚持了" + task.activity.dayCount + "天");
		task.activity.kmView.setText("贡献了" + task.activity.extraInfo + "个爱心行走");
	}
}
