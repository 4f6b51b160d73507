/*
 * Account security screen offering a phone number change and a password change. The password
 * option inflates a dialog and keeps its three inputs and the dialog itself in package-private
 * fields. Its submit button goes to a PasswordSubmitListener, and changePassword runs a
 * PasswordChangeRunnable on a new thread. The activity's handler is a PasswordChangeHandler.
 */
package com.pelsatro.volunteer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsatro.volunteer.util.AppUtils;

/**
 * 安全中心页面
 *
 */
public class SafeActivity extends BaseActivity implements View.OnClickListener {

    Handler handler = new PasswordChangeHandler(this);
    AlertDialog dialog;
    boolean hashOldPassword = false;

    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;

    /**
     * Package-private, like the inputs and the dialog, so classes in this package that hold this
     * activity can reach them.
     */
    String oldPassword;
    String newPassword;
    String confirmPassword;

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_safe);
        ((TextView) findViewById(R.id.title_textView)).setText("帐号安全");
        ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        RelativeLayout switchAccountBtn = (RelativeLayout) findViewById(R.id.item_layout1);
        RelativeLayout changePasswordBtn = (RelativeLayout) findViewById(R.id.item_layout2);

        switchAccountBtn.setOnClickListener(this);
        changePasswordBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 更换手机号按钮
            case R.id.item_layout1:
                intent = new Intent(AppUtils.getContext(), ChangephoneActivity.class);
                startActivity(intent);
                break;
            // 修改密码按钮
            case R.id.item_layout2:
                // Each tap builds a new dialog and overwrites the input and dialog fields, so
                // later reads see only the newest dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = View.inflate(this, R.layout.dialog_file, null);
                oldPasswordInput = (EditText) view.findViewById(R.id.editText1);
                newPasswordInput = (EditText) view.findViewById(R.id.editText2);
                confirmPasswordInput = (EditText) view.findViewById(R.id.editText3);
                Button button = (Button) view.findViewById(R.id.btn_submit);
                button.setOnClickListener(new PasswordSubmitListener(this));
                builder.setView(view);
                dialog = builder.show();
                break;
            // 返回按钮，跳转到设置页
            case R.id.back_btn:
                intent = new Intent(AppUtils.getContext(), SettingsActivity.class);
                startActivity(intent);
                // finish removes this screen, so going back from SettingsActivity does not return
                // here.
                finish();
                break;
            default:
                break;
        }
    }

    final void changePassword() {
        // Starts a new thread on every call; any view update from that work has to be posted
        // through handler, because Android views must be touched on the main thread.
        new Thread(new PasswordChangeRunnable(this)).start();
    }
}
