/*
 * Subclassing TypeToken captures List<MyCostWelfareListBean> as a runtime Type, which Gson needs
 * to deserialize a JSON array into that generic list.
 */
package com.pelsatro.volunteer.plugins.timebank;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.MyCostWelfareListBean;

import java.util.List;

class ConsumeListTypeToken extends TypeToken<List<MyCostWelfareListBean>> {

    final TimeBankConsumeDetailActivity activity;

    ConsumeListTypeToken(TimeBankConsumeDetailActivity activity) {
        this.activity = activity;
    }
}
