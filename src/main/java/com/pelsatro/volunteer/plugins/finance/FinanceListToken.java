/*
 * A named TypeToken subclass that captures List<FinanceBean>, so fetchPage can pass its getType to
 * the JSON list parser.
 */
package com.pelsatro.volunteer.plugins.finance;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.FinanceBean;

import java.util.List;

class FinanceListToken extends TypeToken<List<FinanceBean>> {

    final FinanceActivity activity;

    FinanceListToken(FinanceActivity activity) {
        this.activity = activity;
    }
}
