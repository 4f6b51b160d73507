/*
 * Owns the socket thread and turns its events into app state. Incoming messages are stored, then
 * shown as a notification and passed to listeners. Replies are handed over through pendingReply
 * and writeLock to SocketWriter, which waits after each write. A remote login clears preferences
 * and reopens the main activity. ServiceBinder reaches these package-private fields to restart the
 * connection and queue sends.
 */
package com.pelsatro.volunteer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.util.LogUtils;
import com.pelsatro.volunteer.BaseApplication;
import com.pelsatro.volunteer.NewMainActivity;
import com.pelsatro.volunteer.bean.SocketMessageBean;
import com.pelsatro.volunteer.db.MessageDao;
import com.pelsatro.volunteer.net.SocketThread;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.io.DataOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketService extends Service implements
		SocketCallback {

	private ServiceBinder binder = new ServiceBinder(this);
	List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();
	/**
	 * Created with the service but started only in onCreate, and only for a user id other than
	 * "0".
	 */
	SocketThread socket = new SocketThread(this);
	DataOutputStream outputStream;
	SocketWriter writerThread;
	/**
	 * Pairs each written command with its reply: the writer waits on this lock and onReply
	 * notifies it.
	 */
	Object writeLock = new Object();
	/**
	 * Held by ServiceBinder.sendMessage while a message is enqueued.
	 */
	Object replyLock = new Object();
	String pendingReply;

	public SocketService() {
		super();
	}

	@Override
	public void onRemoteLogin() {
		// clear runs first because it would erase the flags that are set after it.
		PrefsUtils.clear(AppUtils.getContext());
		PrefsUtils.putBoolean(AppUtils.getContext(), "remenber", false);
		PrefsUtils.putBoolean(AppUtils.getContext(), "is_first", true);

		PrefsUtils.putBoolean(AppUtils.getContext(), "remote_login", true);
		Intent intent = new Intent(this, NewMainActivity.class);
		// NEW_TASK is needed to start an activity from a service context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("remote_login", true);
		this.startActivity(intent);
	}

	@Override
	public void onReply(String data) {
		// If no writer is waiting, the stored value is cleared by the next send before that send
		// writes.
		synchronized (writeLock) {
			pendingReply = data;
			writeLock.notify();
		}
	}

	@Override
	public void onMessage(String from, String to, String data, String time) {
		LogUtils.i("recv:" + data);
		// The payload is "title#body", e.g. "Hi#see you". Text without '#' becomes the body under
		// a default title, and a '#' in the body stays in it.
		String[] fields = data.split("#", 2);
		if (fields.length < 2) {
			fields = new String[] { "新消息", data };
		}

		LogUtils.d("msg<-" + fields[0] + "#" + fields[1]);
		MessageDao dao = BaseApplication.getMessageDao();
		SocketMessageBean msg = new SocketMessageBean(from, to, fields[0], fields[1],
				time);
		// Storing comes first, so listeners receive the bean with the id that insertMessage
		// returned.
		msg.id = dao.insertMessage(msg);
		// Every message is stored, but the notification and listeners fire only for messages
		// addressed to the current user.
		if (msg.toId.equals(PrefsUtils.getUserId())) {
			int unread = dao.countUnread();
			AppUtils.showNotification(SocketService.this, msg.title, msg.msg,
					unread);
			if (listeners.size() > 0) {
				for (MessageListener l : listeners) {
					l.onMessageReceived(msg);
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (!PrefsUtils.getUserId(getApplicationContext()).equals("0")) {
			socket.start();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (socket != null) {
			socket.interrupt();
		}
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
