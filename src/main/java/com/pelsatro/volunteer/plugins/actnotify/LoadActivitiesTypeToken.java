/*
 * Gson type token giving the List<ActivitiesInfo> type, which LoadActivitiesTask uses to parse the
 * first page of activities.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.ActivitiesInfo;

import java.util.List;

class LoadActivitiesTypeToken extends TypeToken<List<ActivitiesInfo>> {

	final LoadActivitiesTask task ;
	
	LoadActivitiesTypeToken(final LoadActivitiesTask task) {
		super();
		this.task = task ;
	}
}
