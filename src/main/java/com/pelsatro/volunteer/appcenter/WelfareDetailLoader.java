/*
 * Fetches one welfare item's detail by id on a worker thread and parses it with JsonUtil into the
 * detail field. When parsing yields a bean, it posts WelfareDetailShowRunnable, which reads that
 * field. The loading dialog is dismissed after every attempt.
 */
package com.pelsatro.volunteer.appcenter;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.WelfareDetailBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 任务——加载公益详情
 * @see {@link #run()}
 */
class WelfareDetailLoader implements Runnable
{
	final WelfareDetailActivity activity;
	/**
	 * Written before the show runnable is posted, then read by it on the main thread.
	 */
	WelfareDetailBean detail;

	WelfareDetailLoader(WelfareDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("id", activity.welfareId));
		String json = HttpUtils.post("http://www.service.example/m.php/coupon/getcouponinfo/", params);
		if (!TextUtils.isEmpty(json))
		{
			detail = JsonUtil.fromJson(json, WelfareDetailBean.class);
			if (detail != null)
			{
				AppUtils.runOnMainThread(new WelfareDetailShowRunnable(this));
			}
		}
		activity.loadingDialog.dismiss();
	}
}
