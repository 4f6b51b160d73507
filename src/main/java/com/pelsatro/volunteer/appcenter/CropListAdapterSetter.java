/*
 * Attaches the adapter built by CropListLoader to the list view on the main thread.
 */
package com.pelsatro.volunteer.appcenter;

/**
 * 显示战队信息
 * @see {@link #run()}
 */
class CropListAdapterSetter implements Runnable
{
	final CropListLoader task;

	CropListAdapterSetter(CropListLoader task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.activity.listView.setAdapter(task.activity.adapter);
	}
}
