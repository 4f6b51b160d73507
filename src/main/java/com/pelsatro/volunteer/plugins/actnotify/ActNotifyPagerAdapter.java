/*
 * Serves the activity's page objects to a ViewPager. Each page's view is added to the container
 * when shown and removed when destroyed, and that view itself serves as the page key for
 * isViewFromObject.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 活动通知的页面适配器，页面来自 activity.pages。构造时不访问任何视图。
 */
class ActNotifyPagerAdapter extends PagerAdapter {

	final ActNotifyActivity activity;

	ActNotifyPagerAdapter(ActNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count is read live from activity.pages, so the pages have to be filled before the
		// pager first asks for its count.
		return activity.pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = activity.pages.get(position).getView();
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
