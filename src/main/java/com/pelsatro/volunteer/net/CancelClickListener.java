/*
 * Negative button of the progress dialog. It closes the dialog and sets the updater's cancelled
 * flag, which the download loop checks after each chunk.
 */
package com.pelsatro.volunteer.net;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final AppUpdater updater;

    CancelClickListener(AppUpdater updater){
        this.updater = updater;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        updater.cancelled = true;
    }


}
