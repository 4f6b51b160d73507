/*
 * Feeds the honor page's menu list with one text row per entry in the activity's menuItems list,
 * using ItemViewHolder to reuse inflated rows. The list is read on every call, so changes to
 * menuItems appear once the adapter is notified.
 */
package com.pelsatro.volunteer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class HonorListAdapter extends BaseAdapter {

	private final HonorActivity activity;

	HonorListAdapter(HonorActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; rows are identified by position only.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// Only a new row is inflated and tagged with its holder; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = View.inflate(activity, R.layout.menu_item, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.menu_text);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		holder.textView.setText(activity.menuItems.get(position));
		return convertView;
	}
}
