/*
 * Gate in front of TimeBankActivity. loadContentView reads the cached "usermessage" user JSON. A
 * non-empty pwdtimebank in it selects the login layout, where a 6-character entry is checked by
 * comparing its MD5 with that value; otherwise the first-time layout collects a new password and
 * sends it with SetPasswordThread. initViews and initData read hasNoPassword and look up layout
 * views, so they only work after loadContentView has run.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class MyTimeBankActivity extends BaseActivity implements View.OnClickListener {
    private TextView accountLabel;
    private EditText passwordInput, confirmInput;
    private CheckBox agreementCheck, rememberCheck;
    Button submitButton;
    /**
     * Replaced with the cached pwdtimebank whenever the user JSON parses; verifyPassword runs only
     * on the layout chosen when that value was non-empty.
     */
    private String savedPassword = "-1";
    private boolean hasNoPassword = false;

    Handler handler = new SetPasswordHandler(this);

    private void submit() {
        // The button stays disabled on success, with a SetPasswordThread running or the screen
        // finished, so a second tap cannot start another request; it is re-enabled only when a
        // check fails.
        submitButton.setEnabled(false);
        if (hasNoPassword) {
            if (!validateNewPassword()) {
                submitButton.setEnabled(true);
            }
        } else {
            if (!verifyPassword()) {
                submitButton.setEnabled(true);
            }
        }
    }

    private boolean validateNewPassword() {
        boolean rv = false;

        // Both entries are trimmed, so surrounding spaces do not count toward the six characters.
        String newPw = passwordInput.getText().toString().trim();
        String repeat = confirmInput.getText().toString().trim();

        if (TextUtils.isEmpty(newPw)) {
            AppUtils.showToast("密码不能为空！");
        } else if (TextUtils.isEmpty(repeat)) {
            AppUtils.showToast("确认密码不能为空！");
        } else if (newPw.length() != 6 || repeat.length() != 6) {
            AppUtils.showToast("请输入6位安全密码！");
        } else if (!newPw.equals(repeat)) {
            AppUtils.showToast("两次输入的密码不一致！");
        } else {
            new SetPasswordThread(this, newPw).start();
            // True means only that the thread was started, not that the server accepted the
            // password.
            rv = true;
        }
        return rv;
    }

    private boolean verifyPassword() {
        boolean rv = false;
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            AppUtils.showToast("请输入时间银行密码！");
        } else if (password.length() != 6) {
            AppUtils.showToast("请输入6位安全密码！");
        } else if (TextUtils.isEmpty(savedPassword)) {
            AppUtils.showToast("没有设置时间银行密码，请设置！");
        } else if (savedPassword.equals(EncryptUtil.md5(password))) {
            // A correct password still needs the agreement box ticked before anything is saved or
            // opened.
            if (!agreementCheck.isChecked()) {
                AppUtils.showToast("请选择银行须知！");
            } else {
                // The flag is written on every successful entry, and when true, the next initViews
                // skips this screen and goes straight to TimeBankActivity.
                if (rememberCheck.isChecked()) {
                    PrefsUtils.putBoolean(AppUtils.getContext(), "remembertimebank", true);
                } else {
                    PrefsUtils.putBoolean(AppUtils.getContext(), "remembertimebank", false);
                }
                openTimeBank();
                rv = true;
            }
        } else {
            AppUtils.showToast("时间银行密码不正确，请重试！");
        }
        return rv;
    }

    private void openTimeBank() {
        startActivity(new Intent(this, TimeBankActivity.class));
        // Finishing removes the gate from the back stack, so back from TimeBankActivity does not
        // return here.
        finish();
    }

    /**
     * Starts a fresh instance and finishes this one, so loadContentView reads the cached user info
     * again and picks the layout anew.
     */
    final void reopenSelf() {
        startActivity(new Intent(this, MyTimeBankActivity.class));
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView title = (TextView) findViewById(R.id.title);
        ImageButton rightButton = (ImageButton) findViewById(R.id.rightSettingsBtn);

        ImageButton backButton = (ImageButton) findViewById(R.id.backBtn);
        title.setText("时间银行");
        rightButton.setImageResource(R.drawable.icon_setting);
        rightButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        // The settings button and remember checkbox belong to the login layout only; on the
        // first-time layout rememberCheck stays null.
        if (!hasNoPassword) {
            rightButton.setVisibility(View.VISIBLE);
            rememberCheck = (CheckBox) findViewById(R.id.cb_switch);
            boolean remember = PrefsUtils.getBoolean(AppUtils.getContext(), "remembertimebank", false);
            if (remember) {
                // With the remember flag set, the screen finishes during setup without showing the
                // password form.
                openTimeBank();
            }
        }

    }

    @Override
    protected void initData() {
        super.initData();
        accountLabel = (TextView) findViewById(R.id.memberNoView);
        passwordInput = (EditText) findViewById(R.id.password);
        confirmInput = (EditText) findViewById(R.id.confirm);
        agreementCheck = (CheckBox) findViewById(R.id.agreement);
        submitButton = (Button) findViewById(R.id.submit);
        String userId = PrefsUtils.getUserId(this);
        // The account label keeps its layout text when no user id is stored.
        if (!TextUtils.isEmpty(userId)) {
            accountLabel.setText(userId);
        }
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void loadContentView() {
        super.loadContentView();
        int layoutId = R.layout.layout_yinhang_first_set;
        // A missing or unparsable "usermessage" leaves the first-time layout selected and
        // savedPassword at "-1".
        String userStr = PrefsUtils.getString(this, "usermessage", null);
        GetUserInfoBean userInfo = null;
        if (userStr != null) {
            userInfo = JsonUtil.fromJson(userStr, GetUserInfoBean.class);
        }
        if (userInfo != null) {
            // Assigned before the emptiness check, so an empty or null pwdtimebank also reaches
            // savedPassword.
            savedPassword = userInfo.pwdtimebank;
            if (!TextUtils.isEmpty(userInfo.pwdtimebank)) {
                layoutId = R.layout.layout_my_timebank;
            }
        }
        // without a stored time bank password the first-time setup layout is shown
        if (layoutId == R.layout.layout_yinhang_first_set) {
            hasNoPassword = true;
        }
        setContentView(layoutId);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.rightSettingsBtn:
                startActivity(new Intent(this, TimeBankSettingsActivity.class));
                break;
            default:
                break;
        }

    }

}
