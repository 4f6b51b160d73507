/*
 * Reacts to tab switches on the profile screen. Selecting the basic tab relabels submit and the
 * title and highlights that tab. Any other tab is allowed only when DetailActivity reports the
 * basic info complete; the info is then saved, and the labels and colors switch. Otherwise a
 * prompt appears and the basic tab is selected again.
 */
package com.pelsatro.volunteer;

import android.widget.TabHost;
import android.widget.TextView;

import com.base.lib.log.Logger;
import com.pelsatro.volunteer.util.AppUtils;

class TabChangeListener implements TabHost.OnTabChangeListener {
	
	final DetailActivity activity;
	final TextView basicTabView;
	final TextView applyTabView;

	TabChangeListener(DetailActivity activity, TextView basicTabView, TextView applyTabView) {
		this.activity = activity;
		this.basicTabView = basicTabView;
		this.applyTabView = applyTabView;
	}

	@Override
	public void onTabChanged(String tabId) {
		Logger.log(tabId);
		if (tabId.equals("basic")) {
			this.activity.submitView.setText("完成");
			this.activity.titleView.setText("个人资料");
			basicTabView.setTextColor(this.activity
					.getResources().getColor(
							R.color.activated_text_color));
			applyTabView.setTextColor(this.activity
					.getResources().getColor(
							R.color.entered_text_color));
						} else {
							// saveBasicInfo runs before the labels change, and only when
							// isBasicInfoComplete returns true.
							if (this.activity.isBasicInfoComplete()) {
								this.activity.saveBasicInfo();
								this.activity.submitView.setText("提交");
								this.activity.titleView.setText("申请表单");
								basicTabView.setTextColor(this.activity
										.getResources().getColor(
												R.color.entered_text_color));
								applyTabView.setTextColor(this.activity
										.getResources().getColor(
												R.color.activated_text_color));
							} else {
								AppUtils.showToast("请填先完善基本资料");
								// Switching back to "basic" fires this listener again with that
								// tag, which resets labels and colors for the basic tab.
								this.activity.tabHost.setCurrentTabByTag("basic");
							}
						}
					}
				}
