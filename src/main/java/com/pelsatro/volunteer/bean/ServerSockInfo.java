/*
 * Host address text and integer port for a socket server endpoint.
 */
package com.pelsatro.volunteer.bean;

public class ServerSockInfo {

	public String ip;
	public int port;
	
}
