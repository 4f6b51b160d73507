/*
 * Static helpers that turn activity data into display values: a status label from DateUtils'
 * status code, a sign-in time check and a joined address.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.ActivitiesInfo;
import com.pelsatro.volunteer.bean.GetActivityInfoBean;
import com.pelsatro.volunteer.util.DateUtils;

/**
 * 活动状态的显示文字、签到时间判断和活动地址
 */
class ActivityStatusHelper {

	/** 活动开始前15分钟起可以签到 */
	private static final long SIGN_IN_AHEAD_SECONDS = 15 * 60;

	static String getStatusText(ActivitiesInfo info) {
		// Codes 2, 1 and 3 map to the three labels, and any other code gives an empty string.
		switch (DateUtils.getActivityStatus(info.getStoptime(),
				info.getStarttime(), info.getEndtime())) {
		case 2:
			return "报名中";
		case 1:
			return "进行中";
		case 3:
			return "已结束";
		default:
			return "";
		}
	}

	/**
	 * 是否已到签到时间（活动开始前15分钟起）
	 * 
	 * @param starttime 秒级时间戳
	 */
	static boolean isSignInTime(String starttime) {
		try {
			// Compares in seconds. With starttime "10000", sign-in opens once the clock reaches
			// 9100. A null or non-numeric starttime gives false.
			return System.currentTimeMillis() / 1000 >= Long.parseLong(starttime)
					- SIGN_IN_AHEAD_SECONDS;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	static String getAddress(GetActivityInfoBean info) {
		StringBuilder sb = new StringBuilder();
		// Parts are joined with no separator, and null or empty parts are skipped.
		for (String part : new String[] { info.province, info.city, info.area,
				info.address }) {
			if (!TextUtils.isEmpty(part)) {
				sb.append(part);
			}
		}
		return sb.toString();
	}
}
