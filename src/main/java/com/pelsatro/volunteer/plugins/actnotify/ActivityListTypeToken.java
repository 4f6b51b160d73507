/*
 * Captures the generic type List of ActivitiesInfo at runtime so Gson can deserialize a JSON array
 * into that list. The page reference is only stored.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.ActivitiesInfo;

import java.util.List;

class ActivityListTypeToken extends TypeToken<List<ActivitiesInfo>> {
    final ActivityListPage outer;

    ActivityListTypeToken(ActivityListPage page) {
        super();
        outer = page;
    }
}
