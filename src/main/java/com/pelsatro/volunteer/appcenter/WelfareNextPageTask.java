/*
 * Appends the next welfare page on load-more. hasMore is cleared before the background fetch of
 * pageNum + 1 and set again once the result is handled. pageNum only advances when rows arrive.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.WelfareListBean;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

class WelfareNextPageTask extends AsyncTask<Void, Integer, List<WelfareListBean>>
{
	final WelfareCenterActivity activity;

	WelfareNextPageTask(WelfareCenterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected List<WelfareListBean> doInBackground(Void... params)
	{
		return loadNextPage(params);
	}

	@Override
	protected void onPostExecute(List<WelfareListBean> result)
	{
		showNextPage(result);
	}

	protected List<WelfareListBean> loadNextPage(Void... params)
	{
		activity.hasMore = false;
		return activity.fetchWelfareList(activity.pageNum + 1);
	}

	protected void showNextPage(List<WelfareListBean> result)
	{
		// E.g. with pageNum 1, page 2 is fetched. Rows make pageNum 2, while a null or empty
		// result shows the toast, so page 2 is asked for again next time.
		if (activity.adapter != null && result != null && result.size() > 0)
		{
			activity.welfareList.addAll(result);
			activity.adapter.notifyDataSetChanged();
			activity.pageNum++;
		}
		else
		{
			AppUtils.showToast("无更多数据");
		}
		activity.listView.stopLoadMore();
		activity.hasMore = true;
	}
}
