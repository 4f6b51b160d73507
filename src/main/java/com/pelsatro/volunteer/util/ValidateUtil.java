/*
 * Holds static input checks.
 */
package com.pelsatro.volunteer.util;

import android.text.TextUtils;

/**
 * 输入校验工具类
 */
public class ValidateUtil {

	/**
	 * 是否为大陆手机号码：1开头的11位数字，第二位为3到9
	 */
	public static boolean isMobileNumber(String phone) {
		// Null or empty input fails before matches runs, and a +86 prefix or spaces also fail.
		return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
	}
}
