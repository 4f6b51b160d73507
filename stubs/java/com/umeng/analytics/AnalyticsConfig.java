// Stand-in for Umeng analytics' configuration (AnalyticsConfig, set app key): no-op, analytics are not rebuilt.
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsConfig {

	public static void setAppkey(Context context, String appKey) {
	}
}
