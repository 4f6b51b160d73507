/*
 * Feeds the home app grid: each cell shows an item's icon and title plus a badge, and
 * HomeFragment's badge methods decide from stored counts whether that badge shows. Cells are
 * recycled, with their child views cached in an AppItemHolder kept in the view's tag.
 */
package com.pelsatro.volunteer.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.appcenter.AppCenterItem;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.List;

class AppCenterAdapter extends BaseAdapter {

	final HomeFragment home;

	public AppCenterAdapter(HomeFragment home, List items) {
		super();
		this.home = home;
		this.items = items;
	}

	/**
	 * This is the same list the fragment keeps as appItems, so adapter positions and
	 * AppItemClickListener positions point at the same item.
	 */
	private List<AppCenterItem> items;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppItemHolder holder;
		// A new cell is inflated and its three views cached in a holder on the tag. A recycled
		// cell reuses that holder and skips the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(home.getActivity()).inflate(
					R.layout.layout_app_center_grid_item, null);
			holder = new AppItemHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.title = (TextView) convertView.findViewById(R.id.app_title);
			holder.badge = (TextView) convertView.findViewById(R.id.badge);
			convertView.setTag(holder);
		} else {
			holder = (AppItemHolder) convertView.getTag();
		}
		AppCenterItem item = items.get(position);
		holder.icon.setImageResource(item.iconResId);
		holder.title.setText(item.titleResId);
		// The badge is hidden first because a recycled cell may still show the previous item's
		// badge. showAppBadge can only make it visible again.
		holder.badge.setVisibility(View.GONE);
		showAppBadge(item, holder.badge);
		return convertView;
	}
	
	/*
	 * 显示应用中心徽章
	 */
	private void showAppBadge(AppCenterItem  item, TextView badge) {
		Class activityClass = item.activityClass;
		if (activityClass == null || badge == null) {
			return;
		}
		// Targets are matched by simple class name. Only these five get a badge check; any other
		// class leaves the badge hidden. The RunActivity badge depends on nothing but a stored
		// boolean flag.
		if (activityClass.getSimpleName().equals("NewsActivity")) {
			home.showNewsBadge(badge);
		} else if (activityClass.getSimpleName().equals("VolunteerHomeActivity")) {
			home.showVolunteerBadge(badge);
		} else if (activityClass.getSimpleName().equals("ActNotifyActivity")) {
			home.showActivityBadge(badge);
		} else if (activityClass.getSimpleName().equals("MessageIndActivity")) {
			home.showMessageBadge(badge);
		} else if (activityClass.getSimpleName().equals("RunActivity")) {
			boolean hot = PrefsUtils.getBoolean(AppUtils.getContext(), "runacthot", false);
			if (hot) {
				badge.setBackgroundResource(R.drawable.badge_small);
				badge.setVisibility(View.VISIBLE);
			}
		}
	}

}
