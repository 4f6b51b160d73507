/*
 * Confirmation dialog whose OK action places a phone call to the hotline number stored as a string
 * resource, started through the ContactActivity given at construction.
 */
package com.pelsatro.volunteer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.BaseDialog;

class ContactCallDialog extends BaseDialog {

    final ContactActivity activity;

    ContactCallDialog(ContactActivity activity, Context context, String message, String okButtonText) {
        super(context, message, okButtonText);
        this.activity = activity;
    }

    @Override
    protected void onConfirm() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // Dashes are removed from the resource, so "12-34" becomes tel:1234. ACTION_CALL dials at
        // once and needs the CALL_PHONE permission.
        intent.setData(Uri.parse("tel:" + AppUtils.getStringRes(R.string.zhuanxian_number).replace("-", "")));
        this.activity.startActivity(intent);
    }
}
