/*
 * Lets bound clients drive SocketService's fields directly. A client can restart or stop the
 * socket thread and the writer thread, register or remove listeners, and queue commands for the
 * writer to send.
 */
package com.pelsatro.volunteer.service;

import android.os.Binder;

import com.pelsatro.volunteer.net.SocketThread;

public class ServiceBinder extends Binder {
	final SocketService service;

	public ServiceBinder(SocketService service) {
		super();
		this.service = service;
	}

	public void restartConnection() {
		if (service.socket != null) {
			stopConnection();
		}
		service.socket = new SocketThread(service);
		service.socket.start();
		// Clearing the stream makes the new writer spin until the new socket supplies one. The new
		// writer is only started by its first enqueue.
		service.outputStream = null;
		if(service.writerThread != null){
			service.writerThread.interrupt();
		}
		service.writerThread = new SocketWriter(service);
	}

	public void addListener(MessageListener listener) {
		// Duplicates are skipped, so each listener is called once per message.
		if (!service.listeners.contains(listener)) {
			service.listeners.add(listener);
		}
	}

	public void sendMessage(MessageListener listener, String command, String target, String data) {
		synchronized (service.replyLock) {
			// With no writer yet, meaning restartConnection has not run, the message is dropped.
			if(service.writerThread != null){
				service.writerThread.enqueue(new OutgoingMessage(service, command, target, data, listener));
			}
		}
	}

	public void stopConnection() {
		if (service.socket != null) {
			service.socket.shutdown();
			service.socket.interrupt();
		}
		if(service.writerThread != null){
			service.writerThread.interrupt();
		}
	}

	public void removeListener(MessageListener listener) {
		if (service.listeners.contains(listener)) {
			service.listeners.remove(listener);
		}
	}
}
