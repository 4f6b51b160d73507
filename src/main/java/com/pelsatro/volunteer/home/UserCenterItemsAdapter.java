/*
 * Feeds the user-center grid from the fragment's myItems list, reusing recycled cells and filling
 * each cell's icon and title from its item. The badge is hidden on every bind and shown again only
 * for the message shortcut when at least one message is unread, so a recycled cell never keeps a
 * stale count.
 */
package com.pelsatro.volunteer.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseApplication;
import com.pelsatro.volunteer.MessageIndActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.appcenter.AppCenterItem;

/**
 * 个人中心“我的”应用格子
 */
class UserCenterItemsAdapter extends BaseAdapter {

	private final UserCenterFragment fragment;

	UserCenterItemsAdapter(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Reads the fragment's list on each call, so myItems has to be set before the grid asks
		// for a count.
		return fragment.myItems.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.myItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.layout_app_center_grid_item, parent, false);
		}
		AppCenterItem item = fragment.myItems.get(position);
		((ImageView) convertView.findViewById(R.id.app_icon)).setImageResource(item.iconResId);
		((TextView) convertView.findViewById(R.id.app_title)).setText(item.titleResId);
		TextView badge = (TextView) convertView.findViewById(R.id.badge);
		badge.setVisibility(View.GONE);
		// 消息提醒显示未读条数
		if (item.activityClass == MessageIndActivity.class) {
			// Counted again on each bind of this cell, on the thread that draws the grid.
			int unread = BaseApplication.getMessageDao().countUnread();
			if (unread > 0) {
				// Concatenating turns the int into text; passing the int alone would be taken as a
				// string resource id.
				badge.setText("" + unread);
				badge.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
}
