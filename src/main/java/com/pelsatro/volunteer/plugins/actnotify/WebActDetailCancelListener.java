/*
 * Handles the negative button of the web detail screen's join dialog. It only closes the dialog
 * and leaves the screen in place.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.content.DialogInterface;

class WebActDetailCancelListener implements DialogInterface.OnClickListener {
    final ActDetailWebHandler handler;

    WebActDetailCancelListener(ActDetailWebHandler act) {
        handler = act;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
