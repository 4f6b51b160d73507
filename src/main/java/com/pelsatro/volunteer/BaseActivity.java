/*
 * Base screen for the app's activities. onCreate binds the socket service, calls the overridable
 * hooks loadContentView, initData, initViews and initListeners in that order, tints the system
 * bars black and starts the step counting service. Every live instance is tracked in the shared
 * activityStack, so exitApp can finish them all and onDestroy can stop the step service once the
 * last one is gone. The static activity field points at the resumed screen and is cleared on
 * pause. Messaging calls are forwarded to the socket service binder and do nothing while it is
 * null.
 */
package com.pelsatro.volunteer;

import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.pelsatro.volunteer.net.AppUpdater;
import com.pelsatro.volunteer.net.UpdateListener;
import com.pelsatro.volunteer.service.MessageListener;
import com.pelsatro.volunteer.service.ServiceBinder;
import com.pelsatro.volunteer.service.SocketService;
import com.pelsatro.volunteer.service.StepCountService;
import com.pelsatro.volunteer.util.BaseDialog;

import java.util.LinkedList;
import java.util.List;

/**
 * 基础Activity，统一管理状态栏、服务绑定和初始化流程
 */
public class BaseActivity extends FragmentActivity {

	// 状态栏管理
	public SystemBarTintManager mTintManager;
	// 当前处于前台的Activity
	public static BaseActivity activity;
	// Activity 堆栈控制对象
	static List<BaseActivity> activityStack = new LinkedList<BaseActivity>();
	/**
	 * Binder of the socket service; while it is null, removeCallback, sendMsg, setCallback and the
	 * start and stop methods silently do nothing.
	 */
	ServiceBinder serviceBinder;
	ServiceConnectListener serviceConnectListener;
	/**
	 * Created in onCreate and used again in onDestroy to stop the step counting service.
	 */
	private Intent stepServiceIntent;
	/**
	 * A single dialog reused across calls; it is null again after closeWaitDailog.
	 */
	private Dialog waitDialog;
	/**
	 * The lock is shared with onCreate and onDestroy. finish() does not remove an entry right
	 * away; removal happens later in each activity's onDestroy.
	 */
	public static void exitApp(){
		synchronized (activityStack) {
			for (BaseActivity activity : activityStack) {
				activity.finish();
			}
		}
	}

	private void bindServices() {
		LogUtils.i("bindSocketService");
		// BIND_AUTO_CREATE creates the service if it is not running. The connection is released in
		// onDestroy.
		bindService(new Intent(this, SocketService.class),
				serviceConnection, BIND_AUTO_CREATE);
		LogUtils.i("bindStepService");
	}

	/**
	 * 初始化View点击事件，重写这个函数添加点击事件
	 */
	protected void initListeners() {
	}

	/**
	 * 关闭等待Dialog
	 */
	public void closeWaitDailog() {
		if (waitDialog != null) {
			// Clearing the field makes the next showWaitDailog build a new dialog, so that call's
			// message is shown.
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	/**
	 * 初始化View，重写这个函数初始化View对象
	 */
	protected void initViews() {
	}

	/**
	 * 加载界面数据，重写这个函数加载数据
	 */
	protected void initData() {
	}

	/**
	 * 设置显示的Content View，重写这个函数调用setContentView
	 */
	protected void loadContentView() {
	}

	/**
	 * 获取步数service的Intent
	 */
	public Intent getStepService() {
		return stepServiceIntent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding starts first. loadContentView runs before initViews, so subclasses can look up
		// views there, and initData runs before initViews.
		bindServices();
		loadContentView();
		if (mTintManager == null) {
			mTintManager = new SystemBarTintManager(this);
			mTintManager.setStatusBarTintEnabled(true);
			mTintManager.setNavigationBarTintEnabled(true);
			mTintManager.setTintColor(Color.BLACK);
		}
		initData();
		initViews();
		initListeners();
		synchronized (activityStack) {
			activityStack.add(this);
		}
		// The service is started here and is stopped in onDestroy when no tracked activity
		// remains.
		if (stepServiceIntent == null) {
			stepServiceIntent = new Intent(this, StepCountService.class);
			startService(stepServiceIntent);
		}
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		synchronized (activityStack) {
			activityStack.remove(this);
		}
		unbindService(serviceConnection);
		// The size check is made after this instance has been removed, so only the last tracked
		// activity stops the step service.
		if (activityStack.size() == 0&&stepServiceIntent!=null) {
			stopService(stepServiceIntent);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		activity = null;
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (AppUpdater.shouldCheckUpdate()) {
			// The update check is skipped on SplashActivity and passes no listener.
			if (!(this instanceof SplashActivity)) {
				AppUpdater updater = new AppUpdater(this, false);
				updater.checkUpdate((UpdateListener) null);
			}
		}
		// Set after the update check, so this stays the foreground screen until onPause clears it.
		activity = this;
		MobclickAgent.onResume(this);
	}

	// 与Service通信连接对象
	private ServiceConnection serviceConnection = new LocalServiceConnection(
			this);

	/**
	 * 移除消息侦听者
	 */
	public void removeCallback(MessageListener listener) {
		if (serviceBinder != null) {
			serviceBinder.removeListener(listener);
		}
	}

	/**
	 * 发送socket消息
	 */
	public void sendMsg(MessageListener listener, String type, String target,
			String msg) {
		if (serviceBinder != null) {
			serviceBinder.sendMessage(listener, type, target, msg);
		}

	}

	/**
	 * 设置消息侦听者
	 */
	public void setCallback(MessageListener listener) {
		if (serviceBinder != null) {
			serviceBinder.addListener(listener);
		}
	}

	public void setOnServiceConnectListener(ServiceConnectListener listener) {
		serviceConnectListener = listener;
	}

	/**
	 * 显示等待Dailog
	 */
	public void showWaitDailog(String message) {
		// Only the first call uses its message. After show("A"), a later show("B") shows the same
		// dialog with "A" again until closeWaitDailog clears it.
		if (waitDialog == null) {
			waitDialog = BaseDialog.showMessageDialog(this, message);
		} else {
			waitDialog.show();
		}
	}

	/**
	 * 开启本地Socket服务
	 */
	public void startLocalSocketServer() {
		if (serviceBinder != null) {
			serviceBinder.restartConnection();
		}
	}

	/**
	 * 停止本地Socket服务
	 */
	public void stopLocalSocketServer() {
		if (serviceBinder != null) {
			serviceBinder.stopConnection();
		}
	}
}
