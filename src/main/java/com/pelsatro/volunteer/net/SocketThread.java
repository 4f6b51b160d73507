/*
 * Keeps a long-lived socket connection to a message server on a background thread. run fetches the
 * server address, connects, and reads a greeting line. It then sends the saved account as
 * userrelationid##pwd. When the reply is accepted and the greeting was "1", it reads
 * newline-separated lines, passing four-part "##" lines to onMessage and all other lines to
 * onReply. A "-10" reply or a lone error-code line stops the thread and calls onRemoteLogin. The
 * static running flag makes a second thread return at once while one is active.
 */
package com.pelsatro.volunteer.net;

import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.bean.ServerSockInfo;
import com.pelsatro.volunteer.service.SocketCallback;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketThread extends Thread {
	Socket socket;
	ServerSockInfo serverInfo;
	DataInputStream input;
	DataOutputStream output;
	SocketCallback callback;
	
	/**
	 * Shared by all instances; it is set when a thread enters its loop and cleared by shutdown and
	 * by the server's forced-logout replies.
	 */
	public static boolean running = false;
	private static Object lock = new Object();
	
	private static String[] statusMessages = { "信息发送成功", "连接成功",
			"身份验证成功" };
	private static String[] errorMessages = { "", "身份验证失败",
			"对方不在线无法接收消息", "数据格式不正确", "连接异常，服务器末记录到连接号", "用户ID号或密码不正确" };

	/**
	 * Per-instance stop flag checked by the loops; shutdown sets it from another thread.
	 */
	private boolean stopped;

	public SocketThread(SocketCallback callback) {
		super("S.SocketSvc");
		if (callback != null) {
			this.callback = callback;
		}
	}
	
	/**
	 * Matches any line that starts with "-10", such as "-10" or "-105"; lines shorter than three
	 * characters are never error codes.
	 */
	private boolean isErrorCode(String value) {
		if (value.length() < 3) {
			return false;
		}

		return value.charAt(0) == '-' && value.charAt(1) == '1'
				&& value.charAt(2) == '0';
	}
	
	/**
	 * Returns true when another thread already holds the flag, meaning this run should quit;
	 * otherwise it claims the flag and returns false. Static synchronized locks the class, so two
	 * threads cannot both claim it.
	 */
	private synchronized static boolean tryMarkRunning() {
		if (!running) {
			running = true;
			return false;
		}
		
		return true;
	}
	
	/**
	 * Sends the account and waits for one reply line each time. "2" is success, "-10" stops the
	 * thread and reports a remote login, and anything else is retried after 5 s. The counter
	 * starts at 20 and is tested before decrementing, so the 21st failed reply gives up. Without a
	 * saved profile it returns false at once.
	 */
	private boolean verifyAccount() throws IOException {
		String userMessage  = PrefsUtils.getString(AppUtils.getContext(), "usermessage", null);
		
		GetUserInfoBean userInfo = null;
		if (!TextUtils.isEmpty(userMessage)) {
			userInfo = JsonUtil.fromJson(userMessage, GetUserInfoBean.class);
		}
		
		if (userInfo != null) {
			// verify
			int retryTimes = 20;
			StringBuffer accountMessage = new StringBuffer();
			accountMessage.append(userInfo.userrelationid);
			accountMessage.append("##");
			accountMessage.append(userInfo.pwd);
			while (true) {
				output.write(accountMessage.toString().getBytes("UTF-8"));
				// readLine gives null at the end of the stream; the following equals call then
				// throws, and run catches that and reconnects.
				String reg = input.readLine();
				LogUtils.i("reg get:" + reg);

				if (reg.equals("-10")) {
					stopped = true;
					running = false;
					notifyExit();
					return false;
				}
				else {
					if (!TextUtils.isEmpty(reg) && reg.equals("2")) {
						return true;
					}
					else {
						if (retryTimes-- <= 0) {
							return false;
						}
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						LogUtils.d("验证账户信息失败\ufffd?S后重试！");
					}
				}
			}
		} else {
			LogUtils.i("no user info, exit!");
			return false;
		}
	}
	
	/**
	 * Called on a forced logout so the owner can react; it does nothing when there is no callback.
	 */
	private void notifyExit() {
		if (callback != null) {
			callback.onRemoteLogin();
		}
	}
		
	public DataOutputStream getOutput() {
		return output;
	}
	
	/**
	 * Callable from another thread: closing the socket makes a blocked read throw, so run reaches
	 * its stop check instead of waiting for data.
	 */
	public void shutdown() {
		stopped = true;
		running = false;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void run() {
		super.run();
		
		// Another thread is already running, so this one leaves without touching the flag.
		if (tryMarkRunning()) {
			return;
		}
		
		stopped = false;
		mainLoop:
		while (true) {
			LogUtils.i("socketServiceTask start!");

			if (stopped) {
				LogUtils.i("socketServiceTask exit!");
				break;
			}

			// Connection attempts allowed for this server address; the count starts over each time
			// the address is fetched again.
			int retryTimes = 20;
			// Null means the address lookup failed, and the else branch retries it every 5 s.
			serverInfo = SocketInfoApi.getSocketServerInfo();
			if (serverInfo != null) {
				while (!stopped) {
					try {
						LogUtils.i("connet to " + serverInfo.ip + "@port:"
								+ serverInfo.port);
						socket = new Socket(serverInfo.ip, serverInfo.port);
						LogUtils.i("conneted to " + serverInfo.ip + "@port:"
								+ serverInfo.port);
						input = new DataInputStream(socket.getInputStream());
						output = new DataOutputStream(socket.getOutputStream());

						// The first line is the server greeting: "-10" ends everything, and only
						// "1" leads to the receive loop after verification.
						String reg = input.readLine();
						LogUtils.i("get:" + reg);
						if (reg.equals("-10")) {
							running = false;
							stopped = true;
							notifyExit();
							return;
						}
						else {
							// Verification runs for any greeting other than "-10". Data is
							// received only if verification succeeded, the greeting was "1" and no
							// stop was requested meanwhile; otherwise the connection is closed and
							// retried.
							boolean verifyOk = verifyAccount();
							if (!stopped && verifyOk && reg.equals("1")) {
								// start deamon
								LogUtils.d("deamon running to receive data");

								// the bytes after the last "\n" wait for the rest of their line
								ByteArrayOutputStream received = new ByteArrayOutputStream();
								while (!stopped && !Thread.interrupted()) {
									byte[] msgs = new byte[2048];
									int len = 0;
									// Blocks until bytes arrive. -1 means the server closed the
									// stream, and control falls through to closing and
									// reconnecting.
									len = input.read(msgs);
									if (len < 0) {
										LogUtils.e("Server exception exit!");
										break;
									} else {
										received.write(msgs, 0, len);
										byte[] data = received.toByteArray();
										int end = data.length;
										// Scans back to just after the last newline. With data
										// "a\nb", end becomes 2, so "a\n" is handled now and "b"
										// stays in received for the next read; with no newline at
										// all, end is 0 and everything is kept.
										while (end > 0 && data[end - 1] != '\n') {
											end--;
										}
										received.reset();
										received.write(data, end, data.length - end);
										// Decoding only complete lines keeps a UTF-8 character
										// that is split across reads from being garbled.
										String s = new String(data, 0, end,
												"UTF-8");
										String[] lines = s.split("\n");
										for (String line : lines) {
											if (!TextUtils.isEmpty(line)) {
												String[] params = line
														.split("##");

												// A single-field error line means the user was
												// kicked. The break leaves only this line loop; the
												// read loop then ends because stopped is set.
												if (params.length == 1 && isErrorCode(params[0])) {
													// kicked
													stopped = true;
													running = false;
													notifyExit();
													break;
												}
												
												// Lines with exactly four "##" fields are messages;
												// anything else, such as "x##y", goes to onReply as
												// one whole line.
												if (params.length != 4) {
													LogUtils.d("recv:" + line);
													callback.onReply(line);
												} else {
													if (callback != null) {
														callback.onMessage(params[0], params[1], params[2], params[3]);
													}
												}
											}
										}
									}
								}
							}
						}
					} catch (UnknownHostException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Streams and socket are closed and nulled after every attempt, whether it
					// succeeded or failed, so the next attempt starts fresh and getOutput returns
					// null meanwhile.
					try {
						if (input != null) {
							input.close();
							input = null;
						}
						if (output != null) {
							output.close();
							output = null;
						}
						if (socket != null) {
							socket.close();
							socket = null;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					
					// Post-decrement: retries go on while the counter was above zero, so the 21st
					// failed attempt on the same address goes back to fetch the address again.
					if (retryTimes-- <= 0) {
						// fetch the server info again
						continue mainLoop;
					}
					LogUtils.i("服务器通讯异常， 10S后重新连接");
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				// Reached when stopped is set while connected or while retrying on this address.
				LogUtils.i("socketServiceTask exit!");
				return;
			}
			else {
				LogUtils.i("获得服务socket 地址失败, 5S后重试");
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
			}
		}
	}
}
