package com.pelsatro.volunteer.service;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Every ten minutes, posts the steps and the time span they cover for a logged-in user with a
 * stored profile. It reposts itself even when it skips the upload.
 */
class StepUploadTask implements Runnable {
	final StepCountService service;

	StepUploadTask(StepCountService stepCountService) {
		this.service = stepCountService;
	}

	@Override
	public void run() {
		String id = PrefsUtils.getUserId(AppUtils.getContext());
		if (!id.equals("0")) {
			String userLocalMessage = PrefsUtils.getString(AppUtils.getContext(),
					"usermessage", null);
			if (!TextUtils.isEmpty(userLocalMessage)) {
				service.userInfo = JsonUtil.fromJson(userLocalMessage,
						GetUserInfoBean.class);
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				String uname = service.userInfo.phone;
				params.add(new BasicNameValuePair("uname", uname));
				String stepnumber;
				// upload only the steps counted since the last upload, unless the counter went back
				if (StepCountService.sensorListener.stepCount >= service.lastSteps) {
					// For example, with lastSteps 1200 and stepCount 1500 it sends 300, with no new
					// steps 0. If the count fell to 100, it sends 100.
					stepnumber = ""
							+ (StepCountService.sensorListener.stepCount - service.lastSteps);
					params.add(new BasicNameValuePair("stepnumber", stepnumber));
				} else {
					stepnumber = "" + StepCountService.sensorListener.stepCount;
					params.add(new BasicNameValuePair("stepnumber", stepnumber));
				}
				// lastSteps moves on before the post is made.
				service.lastSteps = StepCountService.sensorListener.stepCount;
				String now = DateUtils.getCurrentDateTime();
				// The span starts at the previous upload time, or at service start before the
				// first upload. lastruntime is written once the post has started.
				String startTime = DateUtils.toTimestamp(PrefsUtils.getString(
						AppUtils.getContext(), "lastruntime",
						StepCountService.startTime));
				params.add(new BasicNameValuePair("startrun", startTime));

				String endTime = DateUtils.toTimestamp(now);
				params.add(new BasicNameValuePair("endrun", endTime));

				// on a thread of its own: this runs on the main thread, where Android refuses network calls
				new Thread(new Runnable() {
					@Override
					public void run() {
						HttpUtils.post(service.uploadUrl, params);
					}
				}).start();
				PrefsUtils.putString(AppUtils.getContext(), "lastruntime", now);
			}
		}
		service.handler.postDelayed(this, 1000 * 60 * 10);
	}
}
