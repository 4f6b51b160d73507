/*
 * Dismisses the dialog on the back key and returns true for every key, so the dialog consumes all
 * key events itself and none reach other handlers.
 */
package com.pelsatro.volunteer.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lidroid.xutils.util.LogUtils;

final class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(android.content.DialogInterface dialog,
            int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.i("dialog keyback");
            dialog.dismiss();

        }
        return true;
    };
}
