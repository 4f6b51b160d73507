/*
 * Sets up process-wide shared objects when the application starts and reports saved crash text to
 * a server. onCreate records the main-thread handler and thread id, initialises the image loader
 * once, and creates the message DAO and app info helper; other code reads them through the static
 * getters, which return null until onCreate has run. In non-debug builds a CrashHandler becomes
 * the default handler for uncaught exceptions. checkBacktrace picks up a backtrace file left in
 * storage and passes its text to reportErrorAsync, and reportError posts a message as a form
 * field.
 */
package com.pelsatro.volunteer;

import android.app.Application;
import android.os.Handler;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelsatro.volunteer.db.MessageDao;
import com.pelsatro.volunteer.util.AppInfoHelper;
import com.pelsatro.volunteer.util.StorageUtils;
import com.pelsatro.volunteer.util.SystemUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.concurrent.DebugConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class BaseApplication extends Application{
	/**
	 * Android的主线程ID
	 */
	public static long mainThreadId;
	/**
	 * Assigned only in onCreate, so getInstance returns null before the application object is
	 * created.
	 */
	static BaseApplication instance;
	private static MessageDao messageDao;
	private static AppInfoHelper appHelper;
	/**
	 * 主线程Handler。
	 */
	public static Handler mainHandler;
	
	private static ImageLoader imageLoader = null;
	
	/**
	 * @return the instance
	 */
	public static BaseApplication getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// onCreate runs on the main thread, so this Handler is bound to the main looper and can
		// post work to the UI thread.
		mainHandler = new Handler();
		mainThreadId = android.os.Process.myTid();
		instance = this;
		
		// imageLoader is static, so this check keeps init from running a second time on the shared
		// ImageLoader instance.
		if (imageLoader == null) {
			ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		}
		
		messageDao = new MessageDao(this);
		appHelper = new AppInfoHelper(this);
		// In debug builds nothing is installed here and the platform's default uncaught-exception
		// handling stays in place.
		if(!DebugConfig.isDebug()){
			 CrashHandler crashHandler = new CrashHandler(this);
			 Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		}
	}
	
	public static Handler getMainHandler() {
		return mainHandler;
	}
	
	public static ImageLoader getImageLoader() {
		return imageLoader;
	}
	
	public static AppInfoHelper getAppHelper() {
		return appHelper;
	}

	public static MessageDao getMessageDao() {
		return messageDao;
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	/**
	 * Sends the message as the single form field "content" through HttpUtils.post on the calling
	 * thread.
	 */
	static void reportError(String message) {
		List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
		postData.add(new BasicNameValuePair("content", message));
		HttpUtils.post("http://www.volunteer-portal.example/m.php/common/errorrec/", postData);
	}

	/**
	 * Each call starts a new thread that runs a CrashReportRunnable built from the message and
	 * flag.
	 */
	static void reportErrorAsync(String message, boolean autoDebug) {
		new Thread(new CrashReportRunnable(message, autoDebug)).start();
	}
	  
	public static void checkBacktrace() {
		final String filepath = StorageUtils.getStoragePath() + "/backtrace.txt";
		File f = new File(filepath);
		// Network type 0 is treated as no connection. The file is deleted before the async report
		// starts, so the same text is never sent twice, even if sending fails.
		if(f.exists() && SystemUtils.getNetworkType(AppUtils.getContext()) != 0) {
			String message = StorageUtils.readFile(filepath);
			f.delete();
			reportErrorAsync(message, false);
		}
	}
}
