package com.pelsatro.volunteer;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.GetCodeBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

class ShareCountLoader implements Runnable {
    final ToDayWelfareActivity activity;

    ShareCountLoader(ToDayWelfareActivity activity1){
        activity = activity1;
    }

    @Override
    public void run() {
        String s = HttpUtils.post("http://www.app-server.example/m.php/Yibei/getactioncountbyorg/", new ArrayList());
        if (!TextUtils.isEmpty(s)) {
            List<GetCodeBean> list = JsonUtil.fromJsonList(s, new ShareCountTypeToken(this).getType());
            if (list != null) {
                AppUtils.runOnMainThread(new ShareCountUpdater(this, list));

            }
        }
        activity.closeWaitDailog();
    }
}
