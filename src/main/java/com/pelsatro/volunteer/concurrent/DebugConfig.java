/*
 * Holds the compile-time debug switch that other code reads through isDebug.
 */
package com.pelsatro.volunteer.concurrent;

/**
 * 调试开关：打开时自动填写短信验证码、打印网络日志、不安装崩溃处理。发布时关闭。
 */
public class DebugConfig {

	private static final boolean DEBUG = false;

	public static boolean isDebug() {
		return DEBUG;
	}
}
