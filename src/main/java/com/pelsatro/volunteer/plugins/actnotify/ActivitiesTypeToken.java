/*
 * Gson type token that captures List<ActivitiesInfo>, so JSON arrays of activities deserialize
 * with their element type kept.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.ActivitiesInfo;

import java.util.List;

class ActivitiesTypeToken extends TypeToken<List<ActivitiesInfo>> {
  final ActivityListPage page;

  ActivitiesTypeToken(ActivityListPage activityListPage) {
    page = activityListPage;
  }
}
