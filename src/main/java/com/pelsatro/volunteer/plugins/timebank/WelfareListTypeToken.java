/*
 * Subclass of Gson's TypeToken that captures List<WelfareListBean> as a runtime Type for
 * deserializing a JSON array into that list.
 */
package com.pelsatro.volunteer.plugins.timebank;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.WelfareListBean;

import java.util.List;

class WelfareListTypeToken extends TypeToken<List<WelfareListBean>> {

    final TimeBankActivity activity;

    WelfareListTypeToken(TimeBankActivity activity) {
        this.activity = activity;
    }
}
