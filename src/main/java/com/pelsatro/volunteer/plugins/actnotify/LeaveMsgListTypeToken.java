/*
 * Gson type token whose getType() yields the List<LeaveMsgBean> type; it holds a LeaveMsgActivity
 * reference.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class LeaveMsgListTypeToken extends TypeToken<List<LeaveMsgBean>> {

	final LeaveMsgActivity activity ;
	
	LeaveMsgListTypeToken(final LeaveMsgActivity activity) {
		super();
		this.activity = activity ;
	}
}
