/*
 * Changes the time bank password. changePassword checks that all three fields are filled and that
 * both new entries are 6 characters. It then compares the MD5 of the old entry with pwdtimebank
 * from the cached "usermessage" JSON and requires the two new entries to match. Only then does it
 * start ChangePasswordThread with the new password. onClick disables the submit button for the
 * attempt and re-enables it whenever changePassword returns false.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.EncryptUtil;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

public class TimeBankChangePwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    Button submitButton;

    Handler handler = new ChangePasswordHandler(this);

    private boolean changePassword() {
        // All three entries are trimmed, so surrounding spaces are not part of the password or its
        // length.
        String oldPwd = oldPasswordInput.getText().toString().trim();
        String newPwd = newPasswordInput.getText().toString().trim();
        String newPwdAgain = confirmPasswordInput.getText().toString().trim();
        boolean rv = false;

        // The field checks run before the cached user info is read, so an empty or short entry is
        // reported without touching preferences.
        if (TextUtils.isEmpty(oldPwd)) {
            AppUtils.showToast("旧密码不能为空！");
            return rv;
        } else if (TextUtils.isEmpty(newPwd)) {
            AppUtils.showToast("新密码不能为空！");
            return rv;
        } else if (TextUtils.isEmpty(newPwdAgain)) {
            AppUtils.showToast("确认密码不能为空！");
            return rv;
        } else if (newPwd.length() != 6 || newPwdAgain.length() != 6) {
            AppUtils.showToast("请输入6位新密码！");
            return rv;
        }
        // A missing or unparsable "usermessage", or one without a pwdtimebank, ends with a
        // user-info toast even when the new entries also differ.
        String userStr = PrefsUtils.getString(this, "usermessage", null);
        GetUserInfoBean userInfo = null;
        if (userStr != null) {
            userInfo = JsonUtil.fromJson(userStr, GetUserInfoBean.class);
        }
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.pwdtimebank)) {
                // The old password is checked before the new entries are compared: a wrong old
                // password with new "123456" and "654321" reports only the old-password error.
                if (!userInfo.pwdtimebank.equals(EncryptUtil.md5(oldPwd))) {
                    AppUtils.showToast("输入旧密码不对，请重新输入！");
                    return rv;
                } else if (!newPwd.equals(newPwdAgain)) {
                    AppUtils.showToast("输入的两次新密码不一致！");
                    return rv;
                }
                new ChangePasswordThread(this, newPwd).start();
                // True means the thread was started, so the submit button stays disabled while the
                // change is in flight.
                rv = true;
            } else {
                AppUtils.showToast("用户信息不对！");
            }
        } else {
            AppUtils.showToast("用户信息不对！");
        }
        return rv;
    }

    /**
     * Opens a fresh MyTimeBankActivity, which reads the cached user info again, and finishes this
     * screen so back does not return to the form.
     */
    final void returnToMyTimeBank() {
        startActivity(new Intent(this, MyTimeBankActivity.class));
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView title = (TextView) findViewById(R.id.title);
        ImageButton backButton = (ImageButton) findViewById(R.id.backBtn);
        title.setText("时间银行");
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        super.initData();
        oldPasswordInput = (EditText) findViewById(R.id.old);
        newPasswordInput = (EditText) findViewById(R.id.newPwd);
        confirmPasswordInput = (EditText) findViewById(R.id.confirmNewPwd);
        submitButton = (Button) findViewById(R.id.changePwdSubmit);
        submitButton.setOnClickListener(this);

    }

    @Override
    protected void loadContentView() {
        super.loadContentView();
        setContentView(R.layout.layout_changing_timebank_pwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.changePwdSubmit:
                // Disabling before validation blocks repeat taps, and a false result from any
                // failed check re-enables the button.
                submitButton.setEnabled(false);
                if (!changePassword()) {
                    submitButton.setEnabled(true);
                }
                break;
            default:
                break;
        }

    }

}
