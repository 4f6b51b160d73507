/*
 * Handles the negative button of the join-result dialog built by ActDetailHandler. It only closes
 * the dialog and leaves the detail screen open.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.content.DialogInterface;

class ActDetailCancelListener implements DialogInterface.OnClickListener {
    final ActDetailHandler handler;

    ActDetailCancelListener(ActDetailHandler act) {
        handler = act;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
