// Stand-in for the outside Logger, the one for all six packages the code named it under; writes to android.util.Log.
package com.base.lib.log;

import android.util.Log;

public class Logger {

	private static final String TAG = "Logger";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
