/*
 * Handles the friend list's refresh events: a pull-down always starts a first-page reload, while a
 * load-more request starts a next-page load only while canLoadMore is true, a flag that
 * LoadMoreFriendsTask clears and then sets again.
 */
package com.pelsatro.volunteer.plugins.vhome;

import com.pelsatro.volunteer.view.RefreshListener;

/**
 * 控制列表控件的下拉刷新和自动加载功能
 * 
 */
class ListLoadController implements RefreshListener {

	final VolunteerHomeActivity activity;
	boolean canLoadMore;

	ListLoadController(VolunteerHomeActivity volunteerHomeActivity) {
		this.activity = volunteerHomeActivity;
		canLoadMore = true;
	}

	@Override
	public void onRefresh() {
		new RefreshFriendsTask(this).execute();
	}

	@Override
	public void onLoadMore() {
		if (canLoadMore) {
			new LoadMoreFriendsTask(this).execute();
		}
	}
}
