/*
 * Sends queued commands over the socket one at a time and waits for each reply. enqueue adds a
 * message and starts the thread on first use. run spins until the socket thread supplies its
 * output stream, then takes each message and writes it as "userId##command##target#payload". It
 * then gives the reply, or null after 15 seconds, to the message's callback.
 */
package com.pelsatro.volunteer.service;

import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class SocketWriter extends Thread {
	final SocketService service;
	List<OutgoingMessage> queue = new ArrayList<OutgoingMessage>();

	public SocketWriter(SocketService service) {
		super();
		this.service = service;
	}
	
	/**
	 * Blocks until enqueue notifies. An interrupt returns null and restores the interrupt flag, so
	 * run's loop ends.
	 */
	synchronized OutgoingMessage take(){
		OutgoingMessage msg;
		if(queue.size() > 0){
			msg = queue.remove(0);
		} else {
			try {
				wait();
				msg = queue.remove(0);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				msg = null;
			}
		}
		return msg;
	}
	
	/**
	 * After the thread has finished, isAlive is false and start throws, so the exception is
	 * swallowed and the message stays queued.
	 */
	synchronized void enqueue(OutgoingMessage msg){
		queue.add(msg);
		notify();
		if(!isAlive()){
			try{
			start();
			} catch (Exception ex){ //already started.
			}
		}
	}
	
	@Override
	public void run() {
		// Busy-loops until the socket thread has an output stream.
		while(service.outputStream == null){
			service.outputStream = service.socket.getOutput();
		}
		while(!Thread.interrupted()){
			OutgoingMessage msgData = take();
			if(msgData != null){
				// Holding writeLock during the write keeps onReply from storing a reply until wait
				// releases the lock.
				synchronized (service.writeLock) {
					StringBuffer messageBuffer = new StringBuffer();
					messageBuffer.append(PrefsUtils.getUserId());
					messageBuffer.append("##");
					
					messageBuffer.append(msgData.command);
					messageBuffer.append("##");
					
					// With user 5, command "send", target "7" and payload "hi", this gives
					// "5##send##7#hi". With no target it gives "5##send##hi".
					if(!TextUtils.isEmpty(msgData.target)){
						messageBuffer.append(msgData.target+"#"+msgData.payload);
					} else {
						messageBuffer.append(msgData.payload);
					}
					
					LogUtils.d("msg->" + msgData.target + "#" + msgData.payload);
					try {
						// a reply left from an earlier message (late, or sent without a callback) is dropped
						service.pendingReply = null;
						service.outputStream.write(messageBuffer.toString().getBytes("UTF-8"));
						// wait releases writeLock so onReply can set pendingReply. After 15 s with
						// no reply the callback receives null.
						service.writeLock.wait(15000);		
						if(msgData.callback != null){
							msgData.callback.onReply(service.pendingReply);
							service.pendingReply = null;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
