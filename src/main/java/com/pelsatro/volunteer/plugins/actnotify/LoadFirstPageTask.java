/*
 * AsyncTask that fetches message page 1 and merges it ahead of the messages already shown.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;

import java.util.List;

class LoadFirstPageTask extends AsyncTask<Void, Void, List<LeaveMsgBean>> {

	final LeaveMsgActivity activity ;
	
	LoadFirstPageTask(final LeaveMsgActivity activity) {
		super();
		this.activity = activity ;
	}

	@Override
	protected List<LeaveMsgBean> doInBackground(Void... params) {
		return loadFirstPage(params);
	}

	@Override
	protected void onPostExecute(List<LeaveMsgBean> result) {
		showFirstPage(result);
	}

	protected List<LeaveMsgBean> loadFirstPage(Void... params) {
		return activity.fetchMessages(1);
	}
	
	protected void showFirstPage(List<LeaveMsgBean> msgs) {
		// Only messages not already held are prepended, and pageIndex is not changed. stopRefresh
		// ends the refresh indicator even when nothing arrived.
		if(msgs != null && msgs.size() > 0) {
			activity.adapter.prepend(msgs);
			activity.adapter.notifyDataSetChanged();
		}
		activity.listView.stopRefresh();
	}
}
