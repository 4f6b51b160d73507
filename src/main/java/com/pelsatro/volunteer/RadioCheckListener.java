/*
 * Moves DetailActivity's selectedJobIndex to the checked row and refreshes jobAdapter so only that
 * row shows checked.
 */
package com.pelsatro.volunteer;

import android.widget.CompoundButton;

class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RadioButtonAdapter adapter;
	final int position;
	
	RadioCheckListener(RadioButtonAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecks are ignored; once the index has moved, the redraw unchecks the old row.
		if(isChecked){
			adapter.activity.selectedJobIndex = position;
			adapter.activity.jobAdapter.notifyDataSetChanged();
		}
	}
}
