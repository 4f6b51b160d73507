/*
 * Opens the app-center entry at the tapped grid position. Settings starts through a plain intent,
 * any other class goes through openPage, and entries without an activity class do nothing.
 */
package com.pelsatro.volunteer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelsatro.volunteer.appcenter.AppCenterItem;

class MainMenuClickListener implements AdapterView.OnItemClickListener {

	private final MainActivity activity;

	MainMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppCenterItem item = activity.appList.get(position);
		if (item.activityClass != null) {
			if (item.activityClass == SettingsActivity.class) {
				Intent intent = new Intent(activity, item.activityClass);
				activity.startActivity(intent);
			} else {
				activity.openPage(item.activityClass);
			}
		}
	}
}
