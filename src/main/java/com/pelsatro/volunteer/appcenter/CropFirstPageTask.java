/*
 * Reloads page 1 of the team list for pull-to-refresh. loadCrops runs in doInBackground off the
 * main thread, and onPostExecute refills the shared crops list, notifies the adapter and resets
 * page to 1.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.CropsBean;

import java.util.List;

class CropFirstPageTask extends AsyncTask<Void, Integer, List<CropsBean>>
{
	final ChoiceCropActivity activity;

	CropFirstPageTask(ChoiceCropActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected List<CropsBean> doInBackground(Void... params)
	{
		return loadFirstPage(params);
	}

	@Override
	protected void onPostExecute(List<CropsBean> result)
	{
		showFirstPage(result);
	}

	protected List<CropsBean> loadFirstPage(Void... params)
	{
		return activity.loadCrops(1);
	}

	protected void showFirstPage(List<CropsBean> result)
	{
		// A null or empty result keeps the current rows and page, so a failed refresh leaves the
		// list as it was; stopRefresh still ends the spinner.
		if (activity.adapter != null && result != null && result.size() > 0)
		{
			// Mutates the list in place, so the object the adapter reads stays the same.
			activity.crops.removeAll(activity.crops);
			activity.crops.addAll(result);
			activity.adapter.notifyDataSetChanged();
			activity.page = 1;
		}
		activity.listView.stopRefresh();
	}
}
