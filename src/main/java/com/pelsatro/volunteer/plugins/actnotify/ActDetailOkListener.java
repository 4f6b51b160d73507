/*
 * Handles the positive button of ActDetailHandler's dialog. It closes the dialog and then behaves
 * like a back press on the detail screen.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.content.DialogInterface;

class ActDetailOkListener implements DialogInterface.OnClickListener {
    final ActDetailHandler handler;

    ActDetailOkListener(ActDetailHandler act) {
        handler = act;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.onBackPressed();
    }
}
