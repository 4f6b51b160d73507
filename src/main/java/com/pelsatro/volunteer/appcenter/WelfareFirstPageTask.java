/*
 * Pull-to-refresh for the welfare list. fetchWelfareList(1) runs in doInBackground, and
 * onPostExecute refills welfareList in place, notifies the adapter and resets pageNum to 1.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.WelfareListBean;

import java.util.List;

class WelfareFirstPageTask extends AsyncTask<Void, Integer, List<WelfareListBean>>
{
	final WelfareCenterActivity activity;

	WelfareFirstPageTask(WelfareCenterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected List<WelfareListBean> doInBackground(Void... params)
	{
		return loadFirstPage(params);
	}

	@Override
	protected void onPostExecute(List<WelfareListBean> result)
	{
		showFirstPage(result);
	}

	protected List<WelfareListBean> loadFirstPage(Void... params)
	{
		return activity.fetchWelfareList(1);
	}

	protected void showFirstPage(List<WelfareListBean> result)
	{
		// A null or empty page leaves the rows and pageNum untouched, and the adapter check skips
		// a refresh made before WelfareAdapterSetter attached one; stopRefresh runs in every case.
		if (activity.adapter != null && result != null && result.size() > 0)
		{
			activity.welfareList.removeAll(activity.welfareList);
			activity.welfareList.addAll(result);
			activity.adapter.notifyDataSetChanged();
			activity.pageNum = 1;
		}
		activity.listView.stopRefresh();
	}
}
