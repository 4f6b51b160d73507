package com.pelsatro.volunteer;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.GetCodeBean;

import java.util.List;

class ShareCountUpdater implements Runnable {
    final ShareCountLoader loader;
    final List counts;

    ShareCountUpdater(ShareCountLoader loader1, List list){
        loader = loader1;
        counts = list;
    }

    @Override
    public void run() {
        for (Object aList : counts) {

            GetCodeBean b = (GetCodeBean) aList;

            if (!TextUtils.isEmpty(b.trantype)) {

                if ("1".equals(b.trantype)) {
                    loader.activity.orgShareCountView.setText("\u5df2\u5206\u4eab\uff1a" + b.count + "\u6b21");

                } else if ("4".equals(b.trantype)) {
                    loader.activity.financeShareCountView.setText("\u5df2\u5206\u4eab\uff1a" + b.count + "\u6b21");

                } else if ("2".equals(b.trantype)) {
                    loader.activity.inviteShareCountView.setText("\u5df2\u5206\u4eab\uff1a" + b.count + "\u6b21");

                } else if ("3".equals(b.trantype)) {
                    loader.activity.actShareCountView.setText("\u5df2\u5206\u4eab\uff1a" + b.count + "\u6b21");

                }

            }
        }

    }
}
