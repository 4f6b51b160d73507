/*
 * AsyncTask that reloads page 1 of the activity list, replaces the shown list with it and resets
 * pageNum to 1.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelsatro.volunteer.bean.ActivitiesInfo;
import com.pelsatro.volunteer.util.JsonUtil;

import java.util.List;

class LoadActivitiesTask extends AsyncTask<Void, Void, List<ActivitiesInfo>> {
	
	final MyActivities activity ;
	
	LoadActivitiesTask(final MyActivities activity) {
		super();
		this.activity = activity ;
	}

	@Override
	protected List<ActivitiesInfo> doInBackground(Void... params) {
		return loadActivities(params);
	}

	@Override
	protected void onPostExecute(List<ActivitiesInfo> ais) {
		showActivities(ais);
	}
	
	protected List<ActivitiesInfo> loadActivities(Void... params) {
		List<ActivitiesInfo> ais = null ;
		// This always requests page 1, whatever pageNum is. An empty reply leaves ais null.
		String result = activity.requestActivities(1);
		if(!TextUtils.isEmpty(result)) {
			ais = JsonUtil.fromJsonList(result, new LoadActivitiesTypeToken(this).getType());
		}
		return ais ;
	}
	
	protected void showActivities(List<ActivitiesInfo> ais) {
		// A null result, from a failed request or parse, keeps the current list and pageNum. On
		// success the list is cleared and refilled in place rather than replaced.
		if(activity.adapter != null && ais != null) {
			activity.activities.removeAll(activity.activities);
			activity.activities.addAll(ais) ;
			activity.pageNum = 1 ;
			activity.adapter.notifyDataSetChanged();
		}
		// stopRefresh runs in every case, so the refresh indicator ends even when loading failed.
		activity.listView.stopRefresh();
	}
}
