/*
 * Captures the generic type List<MyWelfareListBean> in a TypeToken subclass, so Gson can
 * deserialize a JSON array into that typed list.
 */
package com.pelsatro.volunteer.appcenter;

import com.google.gson.reflect.TypeToken;
import com.pelsatro.volunteer.bean.MyWelfareListBean;

import java.util.List;

class MyWelfareListTypeToken extends TypeToken<List<MyWelfareListBean>>
{
    final MyWelfareActivity activity;

    MyWelfareListTypeToken(MyWelfareActivity activity)
    {
        super();
        this.activity = activity;
    }
}
