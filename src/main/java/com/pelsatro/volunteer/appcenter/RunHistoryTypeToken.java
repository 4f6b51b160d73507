/*
 * TypeToken subclass that keeps the List<RunListBean> type for getType(). RunActivityLoader uses
 * it to parse the run history reply.
 */
package com.pelsatro.volunteer.appcenter;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.RunListBean;

import java.util.List;

class RunHistoryTypeToken extends TypeToken<List<RunListBean>> {
    final RunActivityLoader owner;

    RunHistoryTypeToken(RunActivityLoader runActivityLoader) {
        owner = runActivityLoader;
    }
}
