/*
 * AsyncTask that fetches the message page after pageIndex and appends its new messages.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

class LoadNextPageTask extends AsyncTask<Void, Void, List<LeaveMsgBean>> {

	final LeaveMsgActivity activity ;
	
	LoadNextPageTask(final LeaveMsgActivity activity) {
		super();
		this.activity = activity ;
	}
	
	@Override
	protected List<LeaveMsgBean> doInBackground(
			Void... params) {
		return loadNextPage(params);
	}

	@Override
	protected void onPostExecute(List<LeaveMsgBean> result) {
		showNextPage(result);
	}

	protected List<LeaveMsgBean> loadNextPage(Void... params) {
		// canLoad stays false from the start of the fetch until showNextPage finishes, marking a
		// load in progress.
		activity.canLoad = false ;
		return activity.fetchMessages(activity.pageIndex + 1) ;
	}
	
	protected void showNextPage(List<LeaveMsgBean> msgs) {
		// pageIndex advances only on a non-empty page; for example, pageIndex 1 fetches page 2 and
		// then becomes 2. The footer is hidden in either case.
		if(msgs != null && msgs.size() > 0) {
			activity.adapter.append(msgs);
			activity.adapter.notifyDataSetChanged();
			activity.pageIndex++;
		}
		activity.listView.stopLoadMore();
		activity.footerLayout.setVisibility(View.GONE);
		activity.canLoad = true ;
	}
}
