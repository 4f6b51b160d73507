/*
 * Connects a BaseActivity to a bound local service. On connect, it stores the binder on the owner
 * and notifies the owner's listener. On disconnect, it notifies the listener, drops it and clears
 * the binder.
 */
package com.pelsatro.volunteer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lidroid.xutils.util.LogUtils;
import com.pelsatro.volunteer.service.ServiceBinder;

class LocalServiceConnection implements ServiceConnection {

	private final BaseActivity owner;

	LocalServiceConnection(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The bound service must return a ServiceBinder, or this cast throws.
		owner.serviceBinder = (ServiceBinder) service;
		if (owner.serviceConnectListener != null) {
			owner.serviceConnectListener.onServiceConnected();
		}
		LogUtils.d("connect to local service!");
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (owner.serviceConnectListener != null) {
			owner.serviceConnectListener.onServiceDisconnected();
			// Because the listener is cleared here, a later reconnect notifies no one until a new
			// listener is set.
			owner.serviceConnectListener = null;
		}
		owner.serviceBinder = null;
	}
}
