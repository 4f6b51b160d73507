/*
 * Counts steps from the accelerometer through StepSensor and holds a wake lock while it runs.
 * onCreate registers the sensor and records startTime. It also puts StepSaveTask on the
 * main-thread handler after one minute and StepUploadTask after ten, and each task reposts itself.
 * onDestroy unregisters the sensor, removes both tasks and releases the lock. The static running,
 * startTime and sensorListener fields are read by the tasks.
 */
package com.pelsatro.volunteer.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.pelsatro.volunteer.appcenter.StepSensor;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.util.DateUtils;

public class StepCountService extends Service {

	private StepBinder binder;
	public static StepSensor sensorListener;
	private SensorManager sensorManager;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	static String startTime;
	/**
	 * True from onCreate until onDestroy.
	 */
	public static Boolean running = false;
	GetUserInfoBean userInfo;
	String uploadUrl = "http://www.stepserver.example/m.php/yrun/addone";
	/**
	 * Step count at the previous upload. StepUploadTask subtracts it to send only the new steps.
	 */
	int lastSteps = 0;

	public StepCountService() {
		super();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		sensorListener = new StepSensor(this);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_FASTEST);

		startTime = DateUtils.getCurrentDateTime();
		// The delays are in milliseconds: 60000 is one minute and 600000 is ten minutes.
		handler.postDelayed(stepSaver, 1000 * 60);
		handler.postDelayed(stepUploader, 1000 * 60 * 10);

		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// These flags turn the screen on, dimmed, and keep it on until onDestroy releases the
		// lock.
		wakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, "S");
		wakeLock.acquire();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY_COMPATIBILITY: after being killed the service may be restarted
		// without onStartCommand being called again.
		return START_STICKY_COMPATIBILITY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		if (sensorListener != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		handler.removeCallbacks(stepSaver);
		handler.removeCallbacks(stepUploader);
		if (wakeLock != null) {
			wakeLock.release();
		}
	}
	
	/**
	 * Created when the service is constructed, so it posts to the main thread's looper and both
	 * tasks run there.
	 */
	Handler handler = new Handler();

	private Runnable stepSaver = new StepSaveTask(this);

	private Runnable stepUploader = new StepUploadTask(this);
}
