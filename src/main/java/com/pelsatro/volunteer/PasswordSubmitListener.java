package com.pelsatro.volunteer;

import android.text.TextUtils;
import android.view.View;

import com.pelsatro.volunteer.util.AppUtils;

class PasswordSubmitListener implements View.OnClickListener {
    final SafeActivity activity;

    PasswordSubmitListener(SafeActivity activity1){
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.pendingPhone = activity.dialogInput1.getText().toString().trim();
        activity.pendingPassword = activity.dialogInput2.getText().toString().trim();
        activity.pendingCode = activity.dialogInput3.getText().toString().trim();
        if (TextUtils.isEmpty(activity.pendingPhone) || TextUtils.isEmpty(activity.pendingPassword) || TextUtils.isEmpty(activity.pendingCode)) {
            AppUtils.showToast("密码不能为空");
        } else {
            if (!activity.pendingPassword.equals(activity.pendingCode)) {
                AppUtils.showToast("两次输入的密码不一致,请重新输入");
            } else {
                activity.dialog.dismiss();
                activity.isBusy = true;
                activity.changePassword();
            }
        }

    }
}
