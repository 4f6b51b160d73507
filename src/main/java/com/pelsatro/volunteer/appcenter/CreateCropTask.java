/*
 * Sends the create-team request with the user, typed name, allowed id, market and creator's real
 * name, then reads the reply's status string as an integer. A positive status is taken as the new
 * team id, stored on SetCropsActivity.corpsId, and the success view is posted to the main thread.
 * A status of -1 shows an "already created" toast.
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
 * 任务——创建战队
 * @see {@link #run()}
 */
class CreateCropTask implements Runnable
{
	final SetCropsActivity activity;
	final String corpsName;

	CreateCropTask(SetCropsActivity activity, String corpsName)
	{
		this.activity = activity;
		this.corpsName = corpsName;
	}

	@Override
	public void run()
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("uid", activity.uid));
		params.add(new BasicNameValuePair("corpsname", corpsName));
		params.add(new BasicNameValuePair("allowid", activity.assUserId));
		params.add(new BasicNameValuePair("marketid", activity.marketId));
		params.add(new BasicNameValuePair("createusername", activity.userInfo.truename));
		String json = HttpUtils.post("http://www.service.example/m.php/Marketingtask/createcorps/", params);
		if (!TextUtils.isEmpty(json))
		{
			try
			{
				String status = new JSONObject(json).getString("status");
				if (!TextUtils.isEmpty(status))
				{
					// A non-numeric status throws NumberFormatException, which is caught below;
					// e.g. "12" yields id 12, while "abc" ends with only a logged stack trace.
					int id = Integer.parseInt(status);
					// Zero and negatives other than -1 fall through with no message.
					if (id > 0)
					{
						activity.corpsId = id;
						AppUtils.runOnMainThread(new CreateCropSuccessUpdater(this));
					}
					else if (id == -1)
					{
						AppUtils.showToast("已经创建过战队");
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
