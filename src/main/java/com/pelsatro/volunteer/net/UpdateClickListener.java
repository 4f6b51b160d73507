/*
 * Positive button of the update dialog. It dismisses the download dialog, sets the target version
 * to the offered one and starts the update, which shows the progress dialog and begins
 * downloading, then dismisses the info dialog.
 */
package com.pelsatro.volunteer.net;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.base.lib.log.Logger;
import com.pelsatro.volunteer.bean.AppUpdateInfo;

class UpdateClickListener implements DialogInterface.OnClickListener {
    final AppUpdater updater;
    final AlertDialog downloadDialog;
    final AlertDialog dialog;
    final AppUpdateInfo info;

    UpdateClickListener( AppUpdater updater, AlertDialog downloadDialog,
                         AppUpdateInfo info, AlertDialog dialog){
        this.updater = updater;
        this.dialog = dialog;
        this.info = info;
        this.downloadDialog = downloadDialog;
    }

    public void onClick(DialogInterface dialogInterface, int i) {

        this.downloadDialog.dismiss();
        Logger.debug("url:" + info.downloadurl);
        // startUpdate sets the same value again; either assignment makes finishUpdate save the new
        // version.
        AppUpdater.targetVersion = info.versioncode;
        updater.startUpdate(info);
        dialog.dismiss();

    }
}
