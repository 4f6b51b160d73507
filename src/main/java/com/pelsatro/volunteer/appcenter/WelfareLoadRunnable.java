/*
 * Fetches page 1 of welfare items on a worker thread, stores the result, possibly null, in
 * welfareList, posts WelfareAdapterSetter to attach it, and dismisses the loading dialog.
 */
package com.pelsatro.volunteer.appcenter;

import com.pelsatro.volunteer.util.AppUtils;

/**
 * 任务——加载公益信息
 * @see {@link #run()}
 */
class WelfareLoadRunnable implements Runnable
{
	final WelfareCenterActivity activity;

	WelfareLoadRunnable(WelfareCenterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.welfareList = activity.fetchWelfareList(1);
		AppUtils.runOnMainThread(new WelfareAdapterSetter(this));
		activity.loadingDialog.dismiss();
	}
}
