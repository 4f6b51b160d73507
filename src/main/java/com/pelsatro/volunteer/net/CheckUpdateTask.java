/*
 * Fetches version info from the server in the background, parses it into AppUpdateInfo, and on the
 * UI thread closes the checking dialog, clears AppUpdater.checking and decides what to show. Any
 * parsed reply goes to the listener and sets and saves lastCheckTime. It is offered as an update
 * when its versioncode exceeds targetVersion or its level is nonzero, unless the listener reports
 * it as skipped. Manual checks also show a toast when nothing is new or no reply came.
 */
package com.pelsatro.volunteer.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.base.lib.log.Logger;
import com.pelsatro.volunteer.bean.AppUpdateInfo;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

class CheckUpdateTask extends AsyncTask<Void, Void, AppUpdateInfo> {

    final AppUpdater updater;
    final UpdateListener listener;

    CheckUpdateTask( AppUpdater updater, UpdateListener listener){
        this.updater= updater;
        this.listener = listener;
    }



    @Override
    protected AppUpdateInfo doInBackground(Void... voids){
        AppUpdateInfo appUpdateInfo = null;
        String actionUrl = "http://www.server.example/m.php/common/checkversion/";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String result = HttpUtils.post(actionUrl, params);
        // A body of exactly "false" is treated like an empty reply, so no update info is produced.
        if (!TextUtils.isEmpty(result) && !result.equals("false") ) {
            appUpdateInfo = JsonUtil.fromJson(result, AppUpdateInfo.class);
            if (appUpdateInfo != null) {
                Logger.info("oldversion:" + updater.versionName + " newversion:" + appUpdateInfo.versionname);
            }


        }
        return  appUpdateInfo;
    }

    @Override
    protected void onPostExecute(AppUpdateInfo appUpdateInfo){
        super.onPostExecute(appUpdateInfo);

        if (updater.checkingDialog != null && updater.checkingDialog.isShowing()) {
            updater.checkingDialog.dismiss();
        }
        // Cleared before any dialog appears, so a new check can start while the update dialog is
        // still open.
        AppUpdater.checking = false;
        if (appUpdateInfo != null) {
            if( listener!= null){
                listener.onUpdateInfo(appUpdateInfo);
            }
            AppUpdater.lastCheckTime = System.currentTimeMillis();
            AppUpdater.saveCheckTime();
            // With targetVersion 12, a server versioncode of 12 and level 0 means nothing new; 12
            // with level 1, or 13 with any level, shows the update dialog.
            if (appUpdateInfo.versioncode <= AppUpdater.targetVersion && appUpdateInfo.level == 0) {
                if (updater.manualCheck) {
                    AppUtils.showToast("没有新版本更新");
                }
            } else if( (listener == null) || !listener.isSkipped() ){
                updater.showUpdateDialog(appUpdateInfo);
            }
        } else if (updater.manualCheck) {
            AppUtils.showToast("服务器故障， 请稍后重试");
        }

    }


}
