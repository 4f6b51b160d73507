/*
 * Background fetch of share counts: it parses the reply as a list of GetCodeBean using
 * ShareCountTypeToken and hands the list to ShareCountUpdater on the main thread.
 */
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

    ShareCountLoader(ToDayWelfareActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        String response = HttpUtils.post("http://www.app-server.example/m.php/Yibei/getactioncountbyorg/", new ArrayList());
        if (!TextUtils.isEmpty(response)) {
            List<GetCodeBean> list = JsonUtil.fromJsonList(response, new ShareCountTypeToken(this).getType());
            if (list != null) {
                AppUtils.runOnMainThread(new ShareCountUpdater(this, list));

            }
        }
        // The wait dialog is closed whether or not the reply was empty or could be parsed.
        activity.closeWaitDailog();
    }
}
