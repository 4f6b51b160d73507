// Stand-in for the obfuscated library's log utility: a debug, b error, c info, written to android.util.Log.
package com.a.a.e;

import android.util.Log;

public class c {

	private static final String TAG = "app";

	public static void a(String msg) {
		Log.d(TAG, msg);
	}

	public static void b(String msg) {
		Log.e(TAG, msg);
	}

	public static void c(String msg) {
		Log.i(TAG, msg);
	}
}
