/*
 * Subclassing lets getType() return the full List<RunListBean> type for Gson; the activity is only
 * held in a field.
 */
package com.pelsatro.volunteer.appcenter;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.RunListBean;

import java.util.List;

/**
 * 用于获取跑步信息
 */
class MyRunListTypeToken extends TypeToken<List<RunListBean>>
{
	final MyRunActActivity activity;

	MyRunListTypeToken(MyRunActActivity activity)
	{
		this.activity = activity;
	}
}
