/*
 * Plain text list of education levels for DetailActivity, one TextView per entry in educationList
 * showing its title.
 */
package com.pelsatro.volunteer;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsatro.volunteer.bean.CategoryListItemBean;
import com.pelsatro.volunteer.util.AppUtils;

class TitleTextAdapter extends BaseAdapter {

	final DetailActivity activity;

	TitleTextAdapter(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Count and items are read from the activity's list on every call, so the adapter keeps no
		// copy to sync.
		return activity.educationList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.educationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) convertView;
		// Colour, 12sp size and 10dp left padding are set only on new views; recycled ones keep
		// them, so only the text changes per row.
		if (text == null) {
			text = new TextView(activity);
			text.setTextColor(activity.defaultTabColor);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			text.setPadding(AppUtils.dpToPx(10), 0, 0, 0);
		}
		CategoryListItemBean bean = activity.educationList.get(position);
		text.setText(bean.title);
		return text;
	}
}
