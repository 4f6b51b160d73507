/*
 * Records a checked organisation row as DetailActivity's selectedOrgIndex and redraws the list,
 * which unchecks every other row and gives the rows single-choice behaviour.
 */
package com.pelsatro.volunteer;

import android.widget.CompoundButton;

import com.pelsatro.volunteer.bean.OrgBean;

class OrgCheckListener implements CompoundButton.OnCheckedChangeListener {

	final OrgAdapter adapter;
	final OrgBean org;
	final int position;
	OrgCheckListener(OrgAdapter adapter, int position,OrgBean org) {
		this.adapter = adapter;
		this.position = position;
		this.org = org;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecks are ignored; the index only moves when another row is checked.
		if (isChecked) {
			adapter.activity.selectedOrgIndex = position;
			adapter.notifyDataSetChanged();
		}
	}

}
