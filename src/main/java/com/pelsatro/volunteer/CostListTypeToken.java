/*
 * Gson type token that captures List<YiBeiCostBean>, so cost JSON can be parsed into a typed list.
 */
package com.pelsatro.volunteer;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.YiBeiCostBean;

import java.util.List;

class CostListTypeToken extends TypeToken<List<YiBeiCostBean>> {
    final YiBeiCostDetailActivity activity;

    CostListTypeToken(YiBeiCostDetailActivity activity){
        this.activity = activity;
    }
}
