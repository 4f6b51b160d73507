/*
 * Gson type token capturing List<CropsBean> so a JSON array can be parsed into team beans.
 */
package com.pelsatro.volunteer.appcenter;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.CropsBean;

import java.util.List;

class CropListTypeToken extends TypeToken<List<CropsBean>>
{
	final ChoiceCropActivity activity;

	CropListTypeToken(ChoiceCropActivity activity)
	{
		this.activity = activity;
	}
}
