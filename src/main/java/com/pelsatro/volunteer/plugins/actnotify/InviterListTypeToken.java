/*
 * Gson TypeToken that captures List<ActLastInviterBean>, so a JSON array can be parsed into that
 * list type.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.ActLastInviterBean;

import java.util.List;

class InviterListTypeToken extends TypeToken<List<ActLastInviterBean>> {
	final ActLoveShareActivity activity;

	InviterListTypeToken(ActLoveShareActivity activity) {
		this.activity = activity;
	}
}
