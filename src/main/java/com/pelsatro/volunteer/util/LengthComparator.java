package com.pelsatro.volunteer.util;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * 省市区三级联动加载数据辅助类
 * 
 */
class LengthComparator implements Comparator {
	@Override
	public int compare(Object arg0, Object arg1) {
		int result = 0;
		String areaName0 = (String) arg0;
		String areaName1 = (String) arg1;
		if (!TextUtils.isEmpty(areaName0) && !TextUtils.isEmpty(areaName1)) {
			if (areaName0.length() < areaName1.length()) {
				result = -1;
			} else if (areaName0.length() > areaName1.length()) {
				result = 1;
			}
		}
		return result;
	}
}
