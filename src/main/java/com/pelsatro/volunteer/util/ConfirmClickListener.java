package com.pelsatro.volunteer.util;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final BaseDialog dialog;

    ConfirmClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onConfirm();
    }
}
