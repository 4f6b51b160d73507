/*
 * One queued send: a command, an optional target, a payload and the listener that receives the
 * reply.
 */
package com.pelsatro.volunteer.service;

class OutgoingMessage {
	final SocketService service;
	String command;
	String payload;
	String target;
	MessageListener callback;
	
	public OutgoingMessage(SocketService service, String command, String target, String data, MessageListener callback) {
		this.service = service;
		this.command = command;
		this.payload = data;
		this.callback = callback;
		this.target = target;
	}
}
