/*
 * Keeps the tab row in step with swiping: when a page becomes selected, the tab view at the same
 * index in activity.tabViews is selected.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.support.v4.view.ViewPager;

/**
 * 滑动切换页面时同步选中对应的标签
 */
class ActNotifyPageChangeListener implements ViewPager.OnPageChangeListener {

	final ActNotifyActivity activity;

	ActNotifyPageChangeListener(ActNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Relies on tabViews being in the same order as the pages.
		activity.selectTab(activity.tabViews.get(position));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
