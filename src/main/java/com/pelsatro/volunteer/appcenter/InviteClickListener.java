/*
 * Starts sharing the newly created team when the description view is tapped, reaching
 * SetCropsActivity through the updater and its CreateCropTask.
 */
package com.pelsatro.volunteer.appcenter;

import android.view.View;

/**
 * 点击事件——邀请好友
 * @see {@link #onClick(android.view.View)}
 */
class InviteClickListener implements View.OnClickListener
{
	final CreateCropSuccessUpdater task;

	InviteClickListener(CreateCropSuccessUpdater task)
	{
		this.task = task;
	}

	@Override
	public void onClick(View view)
	{
		// 邀请好友
		task.task.activity.shareCorps();
	}
}
