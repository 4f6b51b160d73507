/*
 * Multi-select list of service targets for DetailActivity. Each row is a CheckBox labelled with a
 * bean's title, and its checked state mirrors whether the bean is in the activity's
 * selectedTargets, which CheckBoxListener keeps in step as the user toggles rows.
 */
package com.pelsatro.volunteer;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.pelsatro.volunteer.bean.CategoryListItemBean;

class CheckBoxAdapter extends BaseAdapter {

	final DetailActivity activity;
	CheckBoxAdapter(DetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.serviceTargetList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.serviceTargetList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CheckBox checkBox = (CheckBox) convertView;
		if (checkBox == null) {
			// Colour and 12sp size are set only on new boxes; recycled ones already carry them.
			checkBox = new CheckBox(activity);
			checkBox.setTextColor(activity.defaultTabColor);
			checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		}
		CategoryListItemBean bean = activity.serviceTargetList.get(position);
		checkBox.setText(bean.title);
		// The listener is replaced before setChecked below, so a recycled box reports changes for
		// its new bean and not for the row it showed before.
		checkBox.setOnCheckedChangeListener(new CheckBoxListener(this,bean));
		if(activity.selectedTargets.contains(bean)){
			checkBox.setChecked(true);
		}else{
			checkBox.setChecked(false);
		}
		return checkBox;
	}
}
