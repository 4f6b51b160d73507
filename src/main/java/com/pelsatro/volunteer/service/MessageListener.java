/*
 * Notified of each stored incoming message and of replies, which are null on timeout.
 */
package com.pelsatro.volunteer.service;

import com.pelsatro.volunteer.bean.SocketMessageBean;

public interface MessageListener {
	void onMessageReceived(SocketMessageBean message);

	void onReply(String reply);
}
