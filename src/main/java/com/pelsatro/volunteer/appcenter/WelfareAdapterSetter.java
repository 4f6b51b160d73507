/*
 * On the main thread, creates and attaches the welfare list adapter, skipping it when the fetch
 * left welfareList null so the adapter never reads a null list.
 */
package com.pelsatro.volunteer.appcenter;

/**
 * 显示加载的公益数据
 * @see {@link #run()}
 */
class WelfareAdapterSetter implements Runnable
{
	final WelfareLoadRunnable task;

	WelfareAdapterSetter(WelfareLoadRunnable task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		if (task.activity.welfareList != null)
		{
			task.activity.adapter = new WelfareListAdapter(task.activity);
			task.activity.listView.setAdapter(task.activity.adapter);
		}
	}
}
