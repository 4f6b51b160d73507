/*
 * Main-thread end of the cache clearing flow: closes the settings dialog and confirms with a toast
 * once CacheClearRunnable reports that it has finished.
 */
package com.pelsatro.volunteer;

import android.os.Handler;
import android.os.Message;

import com.pelsatro.volunteer.util.AppUtils;

class CacheClearHandler extends Handler {
    final SettingsActivity activity;

    CacheClearHandler(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Code 3 is the only code CacheClearRunnable sends; any other code is ignored.
            case 3:
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
        	AppUtils.showToast("缓存已经清理完毕");
        	break;
            default:
                break;
        }
    }
}
