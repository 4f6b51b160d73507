/*
 * Negative button of the update dialog. It dismisses both dialogs it holds and changes no updater
 * state, so no download starts. showUpdateDialog passes the download dialog as dialog and the info
 * dialog as downloadDialog; both are dismissed, so the order has no effect.
 */
package com.pelsatro.volunteer.net;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final AlertDialog dialog;
    final AlertDialog downloadDialog;
    final AppUpdater updater;

    DismissClickListener(AppUpdater updater,
                AlertDialog dialog, AlertDialog downloadDialog ){
        this.updater = updater;
        this.dialog = dialog;
        this.downloadDialog = downloadDialog;
    }

    public void onClick(DialogInterface dialogInterface, int i) {

        this.dialog.dismiss();
        downloadDialog.dismiss();

    }


}
