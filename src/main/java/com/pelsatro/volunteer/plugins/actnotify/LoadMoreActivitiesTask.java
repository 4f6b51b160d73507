/*
 * AsyncTask that fetches the page after activity.pageNum and appends it through the activity's
 * adapter.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelsatro.volunteer.bean.ActivitiesInfo;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.JsonUtil;

import java.util.List;

class LoadMoreActivitiesTask extends AsyncTask<Void, Void, List<ActivitiesInfo>> {
	
	final MyActivities activity ;

	LoadMoreActivitiesTask(final MyActivities activity) {
		super();
		this.activity = activity ;
	}

	@Override
	protected List<ActivitiesInfo> doInBackground(Void... params) {
		return loadNextPage(params);
	}

	@Override
	protected void onPostExecute(List<ActivitiesInfo> ais) {
		showNextPage(ais);
	}
	
	protected List<ActivitiesInfo> loadNextPage(Void... params) {
		// canLoadMore is cleared on the background thread when the load starts and set again at
		// the end of showNextPage, marking a load in progress.
		activity.canLoadMore = false ;
		List<ActivitiesInfo> ais = null ;
		// For example, pageNum 2 requests page 3. pageNum advances only after a non-empty page is
		// shown, so a failed load asks for the same page next time.
		String result = activity.requestActivities(activity.pageNum + 1);
		if(!TextUtils.isEmpty(result)) {
			ais = JsonUtil.fromJsonList(result, new LoadMoreActivitiesTypeToken(this).getType());
		}
		return ais ;
	}
	
	protected void showNextPage(List<ActivitiesInfo> ais) {
		// An empty or failed page shows the no-more-activities toast and leaves pageNum unchanged.
		if(activity.adapter != null && ais != null && ais.size() > 0) {
			activity.adapter.addActivities(ais);
			activity.adapter.notifyDataSetChanged();
			activity.pageNum++ ;
		} else {
			AppUtils.showToast("无更多活动");
		}
		activity.listView.stopLoadMore();
		activity.canLoadMore = true ;
	}
}
