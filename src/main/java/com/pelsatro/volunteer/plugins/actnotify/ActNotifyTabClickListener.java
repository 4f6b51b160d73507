/*
 * Forwards a tab tap to the activity's selectTab, passing the tapped view as the tab to select.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.view.View;

/**
 * 点击标签切换页面
 */
class ActNotifyTabClickListener implements View.OnClickListener {

	final ActNotifyActivity activity;

	ActNotifyTabClickListener(ActNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectTab(v);
	}
}
