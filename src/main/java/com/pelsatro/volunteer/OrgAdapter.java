/*
 * Single-choice list of organisations for DetailActivity, backed by the caller's list. The list is
 * kept by reference, so merges change it too. New pages are appended or prepended, and entries
 * whose uid is already present are skipped. Each row is a RadioButton, and the choice lives in the
 * activity's selectedOrgIndex; while that is -1, the row whose name equals the saved association
 * name from PrefsUtils is shown checked.
 */
package com.pelsatro.volunteer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.pelsatro.volunteer.bean.OrgBean;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

class OrgAdapter extends BaseAdapter {
	final DetailActivity activity;

	private List<OrgBean> orgs;

	public OrgAdapter(DetailActivity activity, List objects) {
		this.activity = activity;
		orgs = objects;
	}

	/**
	 * Merging into an empty list takes newOrgs whole. Otherwise each new entry is compared by uid
	 * with every existing one, and only absent entries are added, in their order. Duplicates
	 * inside newOrgs are not compared with each other. Example: existing [a, b] plus new [b, c, d]
	 * gives [c, d, a, b] at the front or [a, b, c, d] at the end.
	 */
	private void mergeOrgs(List<OrgBean> newOrgs, boolean atFront) {
		List<OrgBean> tmpList = new ArrayList<OrgBean>();
		if (orgs.size() == 0) {
			orgs.addAll(newOrgs);
		} else {
			for (OrgBean each : newOrgs) {
				boolean isAdd = true;
				for (OrgBean org : orgs) {
					if (each.uid.equals(org.uid)) {
						isAdd = false;
						break;
					}
				}
				if (isAdd) {
					tmpList.add(each);
				}
			}
			if (tmpList.size() > 0) {
				if (atFront)
					orgs.addAll(0, tmpList);
				else {
					orgs.addAll(tmpList);
				}
			}
		}
	}

	public void appendOrgs(List<OrgBean> newOrgs) {
		mergeOrgs(newOrgs, false);
	}

	public void prependOrgs(List<OrgBean> newOrgs) {
		mergeOrgs(newOrgs, true);
	}

	@Override
	public int getCount() {
		return orgs == null ? 0 : orgs.size();
	}

	@Override
	public Object getItem(int position) {
		return orgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RadioButton checkBox = (RadioButton) convertView;
		if (checkBox == null) {
			checkBox = new RadioButton(activity);
		}
		OrgBean bean = orgs.get(position);
		checkBox.setText(bean.orgname);
		// The listener is swapped in before setChecked, so a state change below reports this row's
		// position. Checking the saved association row while nothing is chosen therefore also sets
		// selectedOrgIndex to that row.
		checkBox.setOnCheckedChangeListener(new OrgCheckListener(this,position,bean));
		if(activity.selectedOrgIndex!=-1&&activity.selectedOrgIndex==position){
			checkBox.setChecked(true);
		}else{
			checkBox.setChecked(false);
		}
		if(activity.selectedOrgIndex==-1){
			if(bean.orgname.equals(PrefsUtils.getAssName(activity))){
				checkBox.setChecked(true);
			}else{
				checkBox.setChecked(false);
			}
		}
		return checkBox;
	}

}
