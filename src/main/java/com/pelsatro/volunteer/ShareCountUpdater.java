/*
 * Main-thread step that writes each share count into the ToDayWelfareActivity label for its
 * transaction type.
 */
package com.pelsatro.volunteer;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.GetCodeBean;

import java.util.List;

class ShareCountUpdater implements Runnable {
    final ShareCountLoader loader;
    final List counts;

    ShareCountUpdater(ShareCountLoader loader, List counts){
        this.loader = loader;
        this.counts = counts;
    }

    @Override
    public void run() {
        // Items are cast to GetCodeBean because the list is raw; if a type appears twice, the
        // later count is the one left in its label.
        for (Object item : counts) {

            GetCodeBean countBean = (GetCodeBean) item;

            if (!TextUtils.isEmpty(countBean.trantype)) {

                // Types 1, 4, 2 and 3 each have their own label; other or empty types are skipped,
                // so a label with no entry keeps its previous text.
                if ("1".equals(countBean.trantype)) {
                    loader.activity.orgShareCountView.setText("\u5df2\u5206\u4eab\uff1a" + countBean.count + "\u6b21");

                } else if ("4".equals(countBean.trantype)) {
                    loader.activity.financeShareCountView.setText("\u5df2\u5206\u4eab\uff1a" + countBean.count + "\u6b21");

                } else if ("2".equals(countBean.trantype)) {
                    loader.activity.inviteShareCountView.setText("\u5df2\u5206\u4eab\uff1a" + countBean.count + "\u6b21");

                } else if ("3".equals(countBean.trantype)) {
                    loader.activity.actShareCountView.setText("\u5df2\u5206\u4eab\uff1a" + countBean.count + "\u6b21");

                }

            }
        }

    }
}
