package com.pelsatro.volunteer.appcenter;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.RunListBean;

import java.util.List;

/**
 * 用于获取跑步信息
 */
class RunListTypeToken3 extends TypeToken<List<RunListBean>>
{
	final MyRunActActivity activity;

	RunListTypeToken3(MyRunActActivity activity)
	{
		this.activity = activity;
	}
}
