/*
 * Hooks for CheckUpdateTask: onUpdateInfo receives every parsed reply, and isSkipped returning
 * true suppresses the update dialog.
 */
package com.pelsatro.volunteer.net;

import com.pelsatro.volunteer.bean.AppUpdateInfo;

public interface UpdateListener {
    public void onUpdateInfo(AppUpdateInfo appUpdateInfo);
    public boolean isSkipped();
}
