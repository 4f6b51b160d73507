// Stand-in for Umeng analytics' agent (MobclickAgent: pause, resume, kill, signed-in user): no-op, analytics are not rebuilt.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onKillProcess(Context context) {
	}

	public static void onProfileSignIn(String userId) {
	}
}
