package com.pelsatro.volunteer.util;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener
{
    final ShareDialog dialog;

    ConfirmClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
