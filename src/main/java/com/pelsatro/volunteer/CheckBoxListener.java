/*
 * Keeps one service-target bean in or out of DetailActivity's selectedTargets as its CheckBox
 * toggles.
 */
package com.pelsatro.volunteer;

import android.widget.CompoundButton;

import com.lidroid.xutils.util.LogUtils;
import com.pelsatro.volunteer.bean.CategoryListItemBean;

class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
	final CheckBoxAdapter adapter;
	final CategoryListItemBean bean;
	CheckBoxListener(CheckBoxAdapter adapter, CategoryListItemBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkButton, boolean isChecked) {
		if (isChecked) {
			// The contains checks stop the same bean being added twice or removed when absent, for
			// example when getView re-checks a recycled box for a bean already selected.
			if(!adapter.activity.selectedTargets.contains(bean))
				adapter.activity.selectedTargets.add(bean);
		} else {
			if(adapter.activity.selectedTargets.contains(bean))
				adapter.activity.selectedTargets.remove(bean);
		}
		LogUtils.i("get lists:"+adapter.activity.selectedTargets.size());
	}

}
