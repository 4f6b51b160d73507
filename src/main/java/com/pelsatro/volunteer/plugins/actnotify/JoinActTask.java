/*
 * Background runnable that sends the loaded act id and the current user id to the join endpoint.
 * It forwards a non-empty reply to the activity's handler with what set to 2. It reads
 * activity.activityInfo, so the act info must already be loaded when it runs.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.Message;
import android.text.TextUtils;

import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class JoinActTask implements Runnable
{

	final ActDetailActivityWebView activity;

	JoinActTask(ActDetailActivityWebView activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("actid", activity.activityInfo.actid));
		params.add(new BasicNameValuePair("userid", activity.userId));
		String result = HttpUtils.post(
				"http://www.service.example/m.php/act/actjoin/", params);
		// A null or empty reply sends nothing, so the handler never gets a message with what 2 for
		// it.
		if (!TextUtils.isEmpty(result))
		{
			Message msg = activity.handler.obtainMessage();
			msg.what = 2;
			msg.obj = result;
			activity.handler.sendMessage(msg);
		}
	}
}
