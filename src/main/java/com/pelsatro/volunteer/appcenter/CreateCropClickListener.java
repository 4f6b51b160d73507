/*
 * Validates the team name typed in the input dialog: a non-blank name starts creation and closes
 * the dialog, while a blank one only shows a toast and leaves the dialog open.
 */
package com.pelsatro.volunteer.appcenter;

import android.text.TextUtils;
import android.view.View;

import com.pelsatro.volunteer.util.AppUtils;

/**
 * 点击事件——创建战队
 * @see {@link #onClick(android.view.View)}
 */
class CreateCropClickListener implements View.OnClickListener
{
	final SetCropsActivity activity;

	CreateCropClickListener(SetCropsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Trimming makes a name of only spaces count as empty.
		String name = activity.nameEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(name))
		{
			activity.createCorps(name);
			activity.inputDialog.dismiss();
		}
		else
		{
			AppUtils.showToast("战队名称不能为空");
		}
	}
}
