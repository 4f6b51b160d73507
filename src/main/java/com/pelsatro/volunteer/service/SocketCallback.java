/*
 * Events from the socket thread: remote login, command reply and incoming message.
 */
package com.pelsatro.volunteer.service;

public interface SocketCallback {
	void onRemoteLogin();
	void onReply(String reply);
	void onMessage(String from, String to, String msg, String time);
}
