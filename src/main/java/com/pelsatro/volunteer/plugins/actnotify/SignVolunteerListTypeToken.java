/*
 * Gson TypeToken that captures List<GetAlreadySignVolunteerBean>, so a JSON array can be parsed
 * into that list type.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.GetAlreadySignVolunteerBean;

import java.util.List;

class SignVolunteerListTypeToken extends TypeToken<List<GetAlreadySignVolunteerBean>> {
	final AlreadySignActivity activity;

	SignVolunteerListTypeToken(AlreadySignActivity activity) {
		this.activity = activity;
	}
}
