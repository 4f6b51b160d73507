/*
 * Runs on the main thread after CreateCropTask succeeds. It swaps the create button for the new
 * team's name, member, description and slogan views, and makes the description view start an
 * invite when tapped.
 */
package com.pelsatro.volunteer.appcenter;

import android.view.View;

import com.pelsatro.volunteer.util.AppUtils;

/**
 * 显示创建成功后的信息
 * @see {@link #run()}
 */
class CreateCropSuccessUpdater implements Runnable
{
	final CreateCropTask task;

	CreateCropSuccessUpdater(CreateCropTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		AppUtils.showToast("创建成功");
		// 刷新按钮
		task.activity.createButton.setVisibility(View.GONE);
		// The name shown is the trimmed text the user typed, held by the task, not one returned by
		// the server.
		task.activity.nameView.setText(task.corpsName);
		task.activity.nameView.setVisibility(View.VISIBLE);
		task.activity.memberView.setVisibility(View.VISIBLE);
		task.activity.descView.setVisibility(View.VISIBLE);
		task.activity.sloganView.setVisibility(View.VISIBLE);
		// 设置邀请好友的点击事件
		task.activity.descView.setOnClickListener(new InviteClickListener(this));
	}
}
