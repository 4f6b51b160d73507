/*
 * Orders area names by length, shortest first. Names of equal length, and any empty or null name,
 * compare as 0, so Collections.sort, being stable, keeps them in their incoming order.
 */
package com.pelsatro.volunteer.util;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * 省市区三级联动加载数据辅助类
 * 
 */
class LengthComparator implements Comparator {
	@Override
	public int compare(Object first, Object second) {
		int result = 0;
		String areaName0 = (String) first;
		String areaName1 = (String) second;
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
