/*
 * Gson type token capturing List<WelfareListBean> so a JSON array can be parsed into welfare list
 * beans.
 */
package com.pelsatro.volunteer.appcenter;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.WelfareListBean;

import java.util.List;

class WelfareListTypeToken extends TypeToken<List<WelfareListBean>>
{
	final WelfareCenterActivity activity;

	WelfareListTypeToken(WelfareCenterActivity activity)
	{
		this.activity = activity;
	}
}
