// Stand-in for the obfuscated analytics SDK's configuration (set app key): no-op, analytics are not rebuilt.
package com.c.a;

import android.content.Context;

public class a_2 {

	public static void a(Context context, String appKey) {
	}
}
