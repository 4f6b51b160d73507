/*
 * TypeToken subclass that keeps the List<ZhanDuiListBean> type for getType(). The stored activity
 * is not read by anything in this class.
 */
package com.pelsatro.volunteer.appcenter;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.ZhanDuiListBean;

import java.util.List;

class ZhanDuiListTypeToken extends TypeToken<List<ZhanDuiListBean>> {
    final RunActZhanDuiActivity activity;

    ZhanDuiListTypeToken(RunActZhanDuiActivity runActZhanDuiActivity) {
        activity = runActZhanDuiActivity;
    }
}
