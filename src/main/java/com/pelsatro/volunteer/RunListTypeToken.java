/*
 * Gson TypeToken that captures the generic type List<RunListBean>, so a JSON array can be parsed
 * into that list type.
 */
package com.pelsatro.volunteer;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.RunListBean;

import java.util.List;

class RunListTypeToken extends TypeToken<List<RunListBean>> {
    final NewMainActivity activity;

    RunListTypeToken(NewMainActivity activity) {
        this.activity = activity;
    }
}
