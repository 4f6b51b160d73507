/*
 * Opens the screen behind a tapped app-grid cell. A fixed set of targets opens directly; every
 * other target goes through the fragment's login check.
 */
package com.pelsatro.volunteer.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelsatro.volunteer.appcenter.AppCenterItem;
import com.pelsatro.volunteer.appcenter.WelfareCenterActivity;
import com.pelsatro.volunteer.concurrent.ActivityLoader;
import com.pelsatro.volunteer.util.AppUtils;

class AppItemClickListener implements AdapterView.OnItemClickListener {

	final HomeFragment home;
	
	AppItemClickListener(HomeFragment home) {
		super();
		this.home = home;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the list the adapter was built from, so it matches the tapped cell.
		// Items with no target class do nothing.
		AppCenterItem item = home.appItems.get(position);
		if (item.activityClass == null) {
			return;
		}
		
		// 这些页面无需登录即可打开
		if (item.activityClass == ActivityLoader.loadActivityClass("assdetail.AssDetailActivity")
				|| item.activityClass == ActivityLoader.loadActivityClass("news.NewsActivity")
				|| item.activityClass == ActivityLoader.loadActivityClass("actnotify.ActNotifyActivity")
				|| item.activityClass == ActivityLoader.loadActivityClass("vhome.VolunteerHomeActivity")
				|| item.activityClass == ActivityLoader.loadActivityClass("finance.FinanceActivity")
				|| item.activityClass == WelfareCenterActivity.class) {
			// These targets open without the login check. The classes are compared by identity, so
			// loadActivityClass must return the same Class object on each call.
			Intent intent = new Intent(AppUtils.getContext(), item.activityClass);
			home.startActivity(intent);
			return;
		}
		
		// startAppActivity opens the login screen instead of the target when the stored user id is
		// "0".
		home.startAppActivity(item.activityClass);
	}
	
}
