/*
 * Gson TypeToken subclass that captures List<RunActPeopleBean> as a generic type despite erasure;
 * it also holds the detail activity it was created for.
 */
package com.pelsatro.volunteer.appcenter;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.RunActPeopleBean;

import java.util.List;

class PeopleListType extends TypeToken<List<RunActPeopleBean>> {

    final RunActDetailActivity activity;

    PeopleListType(RunActDetailActivity runActDetailActivity) {
        this.activity = runActDetailActivity;
    }

}
