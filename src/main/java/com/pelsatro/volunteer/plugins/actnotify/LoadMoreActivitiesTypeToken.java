/*
 * Gson type token giving the List<ActivitiesInfo> type, which LoadMoreActivitiesTask creates to
 * parse each further page of activities.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.ActivitiesInfo;

import java.util.List;

class LoadMoreActivitiesTypeToken extends TypeToken<List<ActivitiesInfo>> {

	final LoadMoreActivitiesTask task ;
	
	LoadMoreActivitiesTypeToken(final LoadMoreActivitiesTask task) {
		super();
		this.task = task ;
	}
}
