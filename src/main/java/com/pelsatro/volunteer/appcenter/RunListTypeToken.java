/*
 * Gson TypeToken capturing List<RunListBean>, so getType() yields the generic list type; it also
 * holds the activity passed in.
 */
package com.pelsatro.volunteer.appcenter;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.RunListBean;

import java.util.List;

/**
 *  GSON解析类
 */
class RunListTypeToken extends TypeToken<List<RunListBean>> {
    final RunActActivity activity;

    RunListTypeToken(RunActActivity activity) {
        this.activity = activity;
    }
}
