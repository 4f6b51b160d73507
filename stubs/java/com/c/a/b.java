// Stand-in for the obfuscated analytics SDK's agent (pause, resume, kill, signed-in user): no-op, analytics are not rebuilt.
package com.c.a;

import android.content.Context;

public class b {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}

	public static void a(String userId) {
	}
}
