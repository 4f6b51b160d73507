/*
 * Posts the join request for the chosen team with the activity's market and user ids and parses
 * the reply's status as an integer. A positive status shows success and finishes
 * ChoiceCropActivity, and any other number shows a failure toast. The wait dialog opened by
 * CropListAdapter.joinCrop is closed on every path.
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
 * 任务——加入战队
 * @see {@link #run()}
 */
class JoinCropTask implements Runnable
{
	final CropListAdapter adapter;
	final String corpsId;

	JoinCropTask(CropListAdapter adapter, String corpsId)
	{
		this.adapter = adapter;
		this.corpsId = corpsId;
	}

	@Override
	public void run()
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("marketid", adapter.activity.marketId));
		params.add(new BasicNameValuePair("uid", adapter.activity.userId));
		params.add(new BasicNameValuePair("corpsid", corpsId));
		String json = HttpUtils.post("http://www.service.example/m.php/Marketingtask/joinmarketing/", params);
		if (!TextUtils.isEmpty(json))
		{
			try
			{
				String status = new JSONObject(json).getString("status");
				// An empty status shows neither toast; a non-numeric one throws and is only
				// logged.
				if (!TextUtils.isEmpty(status))
				{
					int stat = Integer.parseInt(status);
					if (stat > 0)
					{
						AppUtils.showToast("参加成功");
						adapter.activity.finish();
					}
					else
					{
						AppUtils.showToast("参加失败");
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		adapter.activity.closeWaitDailog();
	}
}
