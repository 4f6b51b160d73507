/*
 * Appends the next team page on load-more. hasMore is cleared before the background fetch of page
 * + 1 and set again after the result is handled. page only advances when rows arrive, so an empty
 * or failed page is requested again next time.
 */
package com.pelsatro.volunteer.appcenter;

import android.os.AsyncTask;

import com.pelsatro.volunteer.bean.CropsBean;
import com.pelsatro.volunteer.util.AppUtils;

import java.util.List;

class CropNextPageTask extends AsyncTask<Void, Integer, List<CropsBean>>
{
	final ChoiceCropActivity activity;

	CropNextPageTask(ChoiceCropActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected List<CropsBean> doInBackground(Void... params)
	{
		return loadNextPage(params);
	}

	@Override
	protected void onPostExecute(List<CropsBean> result)
	{
		showNextPage(result);
	}

	protected List<CropsBean> loadNextPage(Void... params)
	{
		activity.hasMore = false;
		return activity.loadCrops(activity.page + 1);
	}

	protected void showNextPage(List<CropsBean> result)
	{
		// E.g. with page 2, page 3 is fetched; rows make page 3, otherwise the toast shows and
		// page stays 2.
		if (activity.adapter != null && result != null && result.size() > 0)
		{
			activity.crops.addAll(result);
			activity.adapter.notifyDataSetChanged();
			activity.page++;
		}
		else
		{
			AppUtils.showToast("无更多数据");
		}
		activity.listView.stopLoadMore();
		activity.hasMore = true;
	}
}
