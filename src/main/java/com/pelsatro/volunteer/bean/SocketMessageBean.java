/*
 * Message record with sender and receiver ids, title, body, time, read flag and numeric id, built
 * through one of two constructors.
 */
package com.pelsatro.volunteer.bean;

public class SocketMessageBean {
	public String fromId;
	public String toId;
	public String msg;
	public String time;
	public boolean read;
	public long id;
	public String title;
	
	/**
	 * The int id is widened into the long field.
	 */
	public SocketMessageBean(int id, String fromId, String toId,String title, String msg,
			String time, boolean read) {
		super();
		this.fromId = fromId;
		this.toId = toId;
		this.msg = msg;
		this.time = time;
		this.id = id;
		this.read = read;
		this.title = title;
	}

	/**
	 * Leaves id at 0 and read at false, their Java defaults.
	 */
	public SocketMessageBean(String fromId, String toId,String title, String msg, String time) {
		super();
		this.fromId = fromId;
		this.toId = toId;
		this.msg = msg;
		this.time = time;
		this.title = title;
	}
	
}
