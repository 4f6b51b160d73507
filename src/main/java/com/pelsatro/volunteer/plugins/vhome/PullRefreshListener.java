/*
 * Links the member grid's two pull gestures to background tasks: pulling down reloads the first
 * page of members through ReloadMembersTask, and pulling up starts a LoadMoreTask. Each gesture
 * creates a new task instance.
 */
package com.pelsatro.volunteer.plugins.vhome;

import android.widget.GridView;

import cn.handmark.pulltorefresh.library.OnRefreshListener2;
import cn.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements OnRefreshListener2<GridView> {

	final VolunteerHomeActivity activity;

	PullRefreshListener(VolunteerHomeActivity currentActivity) {
		this.activity = currentActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		new ReloadMembersTask(this).execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		new LoadMoreTask(this).execute();
	}

}
