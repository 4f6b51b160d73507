/*
 * Registers a new account from a phone number, a password typed twice and an SMS verification
 * code. Tapping the send button checks the number and the network, starts a countdown thread,
 * disables the button, registers an SmsCodeReceiver once and starts a BackgroundWorker; the
 * receiver and the worker both get the shared RegistHandler. Tapping register checks the fields
 * locally and only then starts a RegisterThread behind a wait dialog. The phone, password and code
 * fields are package-private, so classes in this package that are given this activity can reach
 * them. The receiver is unregistered in onDestroy.
 */
package com.pelsatro.volunteer;

import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.net.BackgroundWorker;
import com.pelsatro.volunteer.promo.SmsCodeReceiver;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.SystemUtils;
import com.pelsatro.volunteer.util.ValidateUtil;

/**
 * 用户注册页面
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;
    private EditText passwordInput;
    private EditText confirmInput;
    EditText codeInput;
    TextView getCodeView;
    /**
     * The code the user types must be non-empty and equal to this value, after trimming, before
     * registration is sent.
     */
    String expectedCode = "";
    SmsCodeReceiver smsReceiver;

    private String confirmPassword;
    private String verifyCode;
    String phone;
    String password;

    /**
     * One handler is given to both the SMS receiver and the worker, so both report through the
     * same RegistHandler bound to this activity.
     */
    Handler handler = new RegistHandler(this);

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_regist);
        phoneInput = (EditText) this.findViewById(R.id.username);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        passwordInput = (EditText) this.findViewById(R.id.pwd);
        confirmInput = (EditText) this.findViewById(R.id.pwdrepeat);
        codeInput = (EditText) this.findViewById(R.id.verify_code);
        Button registButton = (Button) this.findViewById(R.id.button1);
        getCodeView = (TextView) this.findViewById(R.id.btn_send);
        ((TextView) findViewById(R.id.title_textView)).setText("注册");
        ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
        // 设置为返回按钮，显示返回
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);

        registButton.setOnClickListener(this);
        getCodeView.setOnClickListener(this);

        // Only warns here; each button repeats this check and stops if there is no network.
        if (SystemUtils.getNetworkType(AppUtils.getContext()) == 0) {
            AppUtils.showToast("当前无网络连接，请检查您的网络");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 注册按钮
            case R.id.button1:
                phone = phoneInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                confirmPassword = confirmInput.getText().toString().trim();
                verifyCode = codeInput.getText().toString().trim();

                // Checks run in order: empty fields, password mismatch, network, then the
                // verification code; the first failure shows a toast and stops.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)
                        || TextUtils.isEmpty(confirmPassword)) {
                    AppUtils.showToast("手机号或密码不能为空");
                    return;
                }
                if (!password.equals(confirmPassword)) {
                    AppUtils.showToast("两次输入的密码不一致,请重新输入");
                    return;
                }

                if (SystemUtils.getNetworkType(AppUtils.getContext()) == 0) {
                    AppUtils.showToast("当前无网络连接，请检查您的网络");
                    return;
                }
                // Both conditions must hold; otherwise the user is told the code is wrong and no
                // request is started.
                if (!TextUtils.isEmpty(verifyCode) && expectedCode.equals(verifyCode)) {
                    showWaitDailog("正注册中...");
                    new RegisterThread(this).start();
                } else {
                    AppUtils.showToast("验证码不对，请重试");
                }
                break;
            // 发送验证码
            case R.id.btn_send:
                phone = phoneInput.getText().toString().trim();
                if (!ValidateUtil.isMobileNumber(phone)) {
                    AppUtils.showToast("请输入正确的手机号码");
                    return;
                }

                if (SystemUtils.getNetworkType(AppUtils.getContext()) == 0) {
                    AppUtils.showToast("当前无网络连接，请检查您的网络");
                    return;
                }
                RegistCountdownRunnable countdownRunnable = new RegistCountdownRunnable(this);
                new Thread(countdownRunnable).start();
                // Disabled so further taps cannot start another countdown thread and request while
                // this one runs.
                getCodeView.setClickable(false);
                // Created and registered at most once per activity, so a later tap reuses the
                // first receiver, which was built with the first phone number entered.
                if (smsReceiver == null) {
                    smsReceiver = new SmsCodeReceiver(handler, 123, phone);
                    SmsCodeReceiver.register(this, smsReceiver);
                }
                new BackgroundWorker(handler, 1,
                        phone, 6).start();
                break;
            // 返回按钮，跳转到登录页
            case R.id.back_btn:
                intent = new Intent(AppUtils.getContext(), LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset mean nothing is unregistered when no code was requested, and a
        // second call does not unregister again.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }
}
