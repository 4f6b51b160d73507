/*
 * Gson TypeToken subclass capturing List<RunActPeopleBean> despite erasure, holding the
 * RunActGiveDetailActivity it was created for.
 */
package com.pelsatro.volunteer.appcenter;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.RunActPeopleBean;

import java.util.List;

class PeopleListTypeToken extends TypeToken<List<RunActPeopleBean>> {
    final RunActGiveDetailActivity activity;

    PeopleListTypeToken(RunActGiveDetailActivity activity) {
        this.activity = activity;
    }

}
