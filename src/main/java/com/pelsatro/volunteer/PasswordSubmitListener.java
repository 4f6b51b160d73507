/*
 * Click handler for the password dialog. It trims the three inputs and shows a toast if any field
 * is empty or the confirmation does not match. Otherwise it closes the dialog and starts a change
 * request.
 */
package com.pelsatro.volunteer;

import android.text.TextUtils;
import android.view.View;

import com.pelsatro.volunteer.util.AppUtils;

class PasswordSubmitListener implements View.OnClickListener {
    final SafeActivity activity;

    PasswordSubmitListener(SafeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.oldPassword = activity.oldPasswordInput.getText().toString().trim();
        activity.newPassword = activity.newPasswordInput.getText().toString().trim();
        activity.confirmPassword = activity.confirmPasswordInput.getText().toString().trim();
        if (TextUtils.isEmpty(activity.oldPassword) || TextUtils.isEmpty(activity.newPassword) || TextUtils.isEmpty(activity.confirmPassword)) {
            AppUtils.showToast("密码不能为空");
        } else {
            if (!activity.newPassword.equals(activity.confirmPassword)) {
                AppUtils.showToast("两次输入的密码不一致,请重新输入");
            } else {
                activity.dialog.dismiss();
                // Each fresh submit starts with the hashed old password, which makes
                // PasswordChangeHandler's one-time plain-text retry available again.
                activity.hashOldPassword = true;
                activity.changePassword();
            }
        }

    }
}
