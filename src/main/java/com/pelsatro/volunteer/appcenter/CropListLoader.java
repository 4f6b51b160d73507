/*
 * Loads page 1 of teams on a worker thread into ChoiceCropActivity.crops. A non-null list gets a
 * new adapter posted to the list view, a null one shows a "no teams" toast, and the wait dialog
 * closes either way.
 */
package com.pelsatro.volunteer.appcenter;

import com.pelsatro.volunteer.util.AppUtils;

/**
 * 任务——加载战队信息
 * @see {@link #run()}
 */
class CropListLoader implements Runnable
{
	final ChoiceCropActivity activity;

	CropListLoader(ChoiceCropActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.crops = activity.loadCrops(1);
		// An empty but non-null list still gets an adapter.
		if (activity.crops != null)
		{
			activity.adapter = new CropListAdapter(activity);
			AppUtils.runOnMainThread(new CropListAdapterSetter(this));
		}
		else
		{
			AppUtils.showToast("目前没有人创建战队");
		}
		activity.closeWaitDailog();
	}
}
