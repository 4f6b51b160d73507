/*
 * Handles the positive button of ActDetailWebHandler's dialog. It closes the dialog, then leaves
 * the web detail screen through onBackPressed.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.content.DialogInterface;

class WebActDetailOkListener implements DialogInterface.OnClickListener {
    final ActDetailWebHandler handler;

    WebActDetailOkListener(ActDetailWebHandler act) {
        handler = act;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.onBackPressed();
    }
}
