package com.pelsatro.volunteer.service;

import android.content.Context;

import com.pelsatro.volunteer.appcenter.StepSensor;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

/**
 * Saves StepSensor.stepCount to preferences every minute and keeps reposting itself until it is
 * removed.
 */
class StepSaveTask implements Runnable {
	final StepCountService service;
	StepSaveTask(StepCountService stepCountService) {
		this.service = stepCountService;
	}

	@Override
	public void run() {
		Context context = AppUtils.getContext();
		PrefsUtils.putInt(context, "steps", StepSensor.stepCount);
		service.handler.postDelayed(this, 1000 * 60);
	}
}
