/*
 * Background runnable that posts the activity's id to the act-info endpoint and passes the reply
 * text to the activity's handler as a message with what set to 1. It reads activityId and handler
 * straight from the activity, so both must be set before it runs.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.Message;
import android.text.TextUtils;

import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class FetchActInfoTask implements Runnable
{

	final ActDetailActivityWebView activity;

	FetchActInfoTask(ActDetailActivityWebView activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("actid", activity.activityId + ""));
		String result = HttpUtils.post(
				"http://www.service.example/m.php/act/getactinfo/", params);
		// A null or empty reply posts no message at all, so the handler only ever sees replies
		// that have content.
		if (!TextUtils.isEmpty(result))
		{
			Message msg = activity.handler.obtainMessage();
			msg.what = 1;
			msg.obj = result;
			activity.handler.sendMessage(msg);
		}

	}
}
