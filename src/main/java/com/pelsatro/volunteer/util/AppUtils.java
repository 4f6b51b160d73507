/*
 * Static shortcuts built on the application instance: unit conversion, resources, notifications,
 * launching activities, image loading, main-thread dispatch and toasts. Image loading configures a
 * shared loader and display options on first use, tags each view with the absolute URL, and leaves
 * display to ImageSetListener, which checks that tag. Toasts reuse one package-visible Toast,
 * which ToastRunnable also updates when showToast is called off the main thread.
 */
package com.pelsatro.volunteer.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.BaseApplication;
import com.pelsatro.volunteer.MessageIndActivity;
import com.pelsatro.volunteer.R;

/**
 * 基础应用工具类，提供访问应用上下文，视图等快捷方法。
 */
public class AppUtils {
	
	private static ImageLoader imageLoader = null;
	private static DisplayImageOptions displayOptions = null;
	/**
	 * Initialized when the class loads, so BaseApplication.getInstance() must already return the
	 * application by then.
	 */
	private static NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
	private static BitmapDisplayer emptyDisplayer = new EmptyBitmapDisplayer();
	/**
	 * Shared so that a new message replaces the text of the current toast instead of queuing
	 * another one.
	 */
	static Toast toast; //显示toast的时候可以重复之前的
	
	public static int dpToPx(int dp){
		float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so the result is
		// 5 px.
		return (int) (dp * scale +0.5f);
	}
	
	public static Resources getResources() {
		return getContext().getResources();
	}

	/**
	 * 显示通知
	 * @param context 
	 * @param title 标题
	 * @param content 内容
	 */
	public static void showNotification(Context context,String title,String content,int msgcount){
		// Every notification opens MessageIndActivity, whatever its title or content.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MessageIndActivity.class), 0);		
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText="您有"+msgcount+"新消息，请注意查查看！";
		notification.when=System.currentTimeMillis();
		
		notification.setLatestEventInfo(context, title, content, pendingIntent);
		notification.number=1;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults=Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		
		// The fixed ID 2 makes each call replace the previous notification rather than add
		// another.
		notificationManager.notify(2, notification);
	}
	
	/**
	 * 启动一个activity。如果保存了当前activity，由它启动；否则以新任务的方式由应用上下文启动
	 */
	public static void startActivitySafely(Intent intent) {
		if (BaseActivity.activity != null) {
			BaseActivity.activity.startActivity(intent);
		} else {
			// A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; this
			// replaces any flags the intent already had.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
	}
	
	public static void loadImageDefault(ImageView imgView,String url) {
		loadImage(imgView,url,false);
	}
	
	/**
	 * 下载图片到imgView。注意，这里确保在imgView的tag里设置了url。这个tag确保正确的显示。
	 * @param imgView
	 * @param url
	 * @param isBg
	 */
	public static void loadImage(ImageView imgView,String url,boolean isBg) {
		initImageLoader();
		if (!TextUtils.isEmpty(url)) {
			// Site-relative paths are prefixed with the site root; anything starting with "http",
			// including https, is left as is.
			if (!url.startsWith("http")) {
				url = "http://www.volunteer.example"+url;
			}
			// Set before loading so ImageSetListener can detect whether the view was reused for
			// another URL in the meantime.
			imgView.setTag(url);
			imageLoader.displayImage(url, imgView, displayOptions, new ImageSetListener(isBg));
		}
	}
	
	public static void runOnMainThread(Runnable runnable) {
		// Runs inline on the main thread, otherwise posts, so callers on the main thread get
		// synchronous execution.
		if (android.os.Process.myTid() == BaseApplication.mainThreadId) {
			runnable.run();
		} else {
			BaseApplication.getMainHandler().post(runnable);
		}
	}
	
	/**
	 * 显示一则消息，当前只支持短消息。
	 * @param message
	 */
	public static void showToast(final String message) {
		// The main thread is detected here by its name, whereas runOnMainThread compares thread
		// IDs.
		if ("main".equals(Thread.currentThread().getName())) { //在主线程
			if (toast != null) {
				toast.setText(message);
			} else {
				toast = Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT);
			}
			toast.show();
		}
		else {
			runOnMainThread(new ToastRunnable(message));
		}
	}
	
	public static Context getContext() {
		return BaseApplication.getInstance();
	}
	
	public static View inflateView(int resId) {
		return View.inflate(getContext(), resId,null);
	}
	
	public static void loadBackgroundImage(ImageView imgView,String url) {
		loadImage(imgView, url, true);
	}
	
	public static String getStringRes(int id) {
		return getResources().getString(id);
	}
	
	public static void loadBackgroundImageAlt(ImageView imgView,String url) {
		loadImage(imgView, url, true);
	}
	
	private static void initImageLoader() {
		// Only the first call builds the options; later calls reuse the loader and options.
		if (imageLoader == null) {
			imageLoader = BaseApplication.getImageLoader();
			displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.showImageOnLoading(R.drawable.ic_default_image)
					.showImageOnFail(R.drawable.ic_empty_image)
					.considerExifParams(true).displayer(emptyDisplayer).build();
		}
	}
}
