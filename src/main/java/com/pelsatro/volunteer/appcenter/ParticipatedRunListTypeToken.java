/*
 * Anonymous-style TypeToken subclass that keeps the List<RunListBean> type for getType().
 * RunActivityLoader uses it to parse the joined-runs reply.
 */
package com.pelsatro.volunteer.appcenter;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.RunListBean;

import java.util.List;

class ParticipatedRunListTypeToken extends TypeToken<List<RunListBean>> {
    final RunActivityLoader owner;

    ParticipatedRunListTypeToken(RunActivityLoader runActivityLoader) {
        owner = runActivityLoader;
    }
}
