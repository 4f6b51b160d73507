/*
 * Binds ChoiceCropActivity.crops to list rows, reading the shared list on every call so the page
 * tasks only need notifyDataSetChanged. Each row shows a 1-based rank with the team name, the
 * creator, and a join button whose listener carries that row's team.
 */
package com.pelsatro.volunteer.appcenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.CropsBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.AppUtils;

/**
 * 战队列表适配器
 */
class CropListAdapter extends BaseAdapter
{
	final ChoiceCropActivity activity;

	CropListAdapter(ChoiceCropActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Shows the wait dialog before queuing the request on TaskExecutor; JoinCropTask closes it
	 * when done.
	 */
	protected void joinCrop(String corpsId)
	{
		activity.showWaitDailog("请稍候");
		TaskExecutor.getInstance().execute(new JoinCropTask(this, corpsId));
	}

	@Override
	public int getCount()
	{
		return activity.crops.size();
	}

	@Override
	public Object getItem(int position)
	{
		return activity.crops.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Position doubles as the id, so ids follow list order rather than the team.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CropViewHolder holder = null;
		// Child views are found and cached in a CropViewHolder only for new rows; recycled rows
		// reuse the holder from their tag.
		if (convertView == null)
		{
			holder = new CropViewHolder();
			convertView = AppUtils.inflateView(R.layout.team_join_item);
			holder.name = (TextView)convertView.findViewById(R.id.team_join_name);
			holder.creator = (TextView)convertView.findViewById(R.id.team_join_owner);
			holder.joinButton = (TextView)convertView.findViewById(R.id.team_join_join);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CropViewHolder)convertView.getTag();
		}
		CropsBean crop = activity.crops.get(position);
		// Position 0 displays as rank 1, e.g. "1 " followed by the team name.
		holder.name.setText((position + 1) + " " + crop.corpsname);
		holder.creator.setText(crop.createusername + "发起");
		// A fresh listener on every bind keeps a recycled row from joining the team it showed
		// before.
		holder.joinButton.setOnClickListener(new JoinCropClickListener(this, crop));
		return convertView;
	}
}
