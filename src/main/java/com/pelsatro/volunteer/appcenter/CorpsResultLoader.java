/*
 * Fetches a team's result for one market and user on a worker thread. It stores the organisation
 * name, day count and step total on RunResultsActivity, then posts a CorpsResultUiUpdater to the
 * main thread to show them.
 */
package com.pelsatro.volunteer.appcenter;

import android.text.TextUtils;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 加载组队结果
 * @see {@link #run()}
 */
class CorpsResultLoader implements Runnable
{
	final RunResultsActivity activity;

	CorpsResultLoader(RunResultsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("marketid", activity.marketId));
		params.add(new BasicNameValuePair("uid", activity.userId));
		String json = HttpUtils.post("http://www.service.example/m.php/Marketingtask/getcorpsresult/", params);
		// An empty reply skips parsing and the UI update but still reaches the dialog close below.
		if (!TextUtils.isEmpty(json))
		{
			try
			{
				JSONObject object = new JSONObject(json);
				activity.orgName = object.getString("orgname");
				activity.dayCount = object.getString("daycount");
				activity.sumStep = object.getString("sumstep");
				// Posted only after all three keys were read; a missing key makes getString throw
				// JSONException, which skips the update.
				AppUtils.runOnMainThread(new CorpsResultUiUpdater(this));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Runs on every path, including an empty reply and a parse error.
		activity.closeWaitDailog();
	}
}
