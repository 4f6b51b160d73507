/*
 * On the main thread, builds the run list adapter and fills the summary from the first run: day
 * count, step total and a value derived from the steps.
 */
package com.pelsatro.volunteer.appcenter;

/**
 * 显示跑步信息
 * @see {@link #run()}
 */
class RunListAdapterSetter implements Runnable
{
	final RunListLoader task;

	RunListAdapterSetter(RunListLoader task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.activity.adapter = new MyRunListAdapter(task.activity);
		task.activity.listView.setAdapter(task.activity.adapter);
		// A non-numeric sumstep throws NumberFormatException here, caught below after the adapter
		// is already attached.
		try
		{
			// 坚持天数
			task.activity.hoursText.setText(task.activity.runs.get(0).joindaynum + "天");
			// 行走步数
			int stepCount = Integer.parseInt(task.activity.runs.get(0).sumstep);
			task.activity.countText.setText(stepCount + "步");
			// The value is calcStepAmount(stepCount) × 55.0 × 0.001; e.g. a return of 2000 gives
			// 110.0 before formatNumber.
			Double calories = task.activity.calcStepAmount(stepCount) * 55.0 * 0.001;
			task.activity.distanceText.setText(task.activity.formatNumber(calories) + "卡");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
