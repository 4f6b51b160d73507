/*
 * Single-choice job list for DetailActivity. Each row is a RadioButton titled from jobList and
 * checked only at selectedJobIndex, which RadioCheckListener moves when a row is picked.
 */
package com.pelsatro.volunteer;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.pelsatro.volunteer.bean.CategoryListItemBean;

class RadioButtonAdapter extends BaseAdapter {

	final DetailActivity activity;
	
	RadioButtonAdapter(DetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.jobList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.jobList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RadioButton radioBox = (RadioButton) convertView;
		if (radioBox == null) {
			// Colour and 12sp size are set only on new buttons; recycled ones already carry them.
			radioBox = new RadioButton(activity);
			radioBox.setTextColor(activity.defaultTabColor);
			radioBox.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		}
		CategoryListItemBean bean = activity.jobList.get(position);
		radioBox.setText(bean.title);
		// Set before setChecked so a recycled button reports its new position and not the one it
		// showed before.
		radioBox.setOnCheckedChangeListener(new RadioCheckListener(this,position));
		if(position == activity.selectedJobIndex){
			radioBox.setChecked(true);
		}else{
			radioBox.setChecked(false);
		}
		return radioBox;
	}
}
