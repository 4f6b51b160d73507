/*
 * Row click handler that holds the team bean bound to its row and asks the adapter to join that
 * team by its corpsid.
 */
package com.pelsatro.volunteer.appcenter;

import android.view.View;

import com.pelsatro.volunteer.bean.CropsBean;

/**
 * 加入战队的点击事件
 * @see {@link #onClick(android.view.View)}
 */
class JoinCropClickListener implements View.OnClickListener
{
	final CropListAdapter adapter;
	final CropsBean crop;

	JoinCropClickListener(CropListAdapter adapter, CropsBean crop)
	{
		this.adapter = adapter;
		this.crop = crop;
	}

	@Override
	public void onClick(View view)
	{
		adapter.joinCrop(crop.corpsid);
	}
}
