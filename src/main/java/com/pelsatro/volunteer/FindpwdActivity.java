/*
 * Password-recovery screen where the user enters a phone number, asks for an SMS code, then
 * submits a new password twice together with that code. Tapping the code link checks the phone
 * format and the network, then runs CheckPhoneTask. The confirm button checks every field locally
 * and starts ResetPwdThread only when the typed code matches the smsCode field. Fields such as
 * smsCode, codeEdit, password, handler and userId are package-private, so other classes in this
 * package can read or set them. onDestroy unregisters smsReceiver if one was set.
 */
package com.pelsatro.volunteer;

import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.promo.SmsCodeReceiver;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.SystemUtils;
import com.pelsatro.volunteer.util.ValidateUtil;

/*
 * 找回密码
 */
public class FindpwdActivity extends BaseActivity implements OnClickListener {

	private EditText phoneEdit; // 手机号码

	private String phone;

	private EditText passwordEdit;
	private EditText confirmEdit;
	EditText codeEdit;

	String password;
	private String confirmPassword;

	private String smsCodeInput;
	/**
	 * Starts empty, and resetPassword also requires a non-empty input, so no reset can start until
	 * something assigns the expected code here.
	 */
	String smsCode = "";
	SmsCodeReceiver smsReceiver;

	TextView getCodeView;

	/**
	 * The handler is bound to this activity instance, so messages it handles can reach the fields
	 * above.
	 */
	Handler handler = new FindpwdHandler(this);

	int userId;

	private void sendCode(String phone) {
		new CheckPhoneTask(this, phone).execute();
	}

	@Override
	protected void initListeners() {
		// This check only warns; the screen still loads, and each action repeats the check before
		// using the network.
		if (SystemUtils.getNetworkType(AppUtils.getContext()) == 0) {
			AppUtils.showToast("当前无网络连接，请检查您的网络");
		}
	}

	@Override
	protected void loadContentView() {

		setContentView(R.layout.activity_findpwd);

		phoneEdit = (EditText) findViewById(R.id.et_finpwd_phone);
		passwordEdit = (EditText) findViewById(R.id.et_finpwd_password);
		confirmEdit = (EditText) findViewById(R.id.et_finpwd_cpassword);
		codeEdit = (EditText) findViewById(R.id.et_finpwd_sms);

		Button okButton = (Button) findViewById(R.id.btn_ok);

		getCodeView = (TextView) findViewById(R.id.tv_getcode);

		TextView centerText = (TextView) findViewById(R.id.tv_center);

		centerText.setText("找回密码");

		ImageButton backBtn = (ImageButton) findViewById(R.id.ib_go_back);

		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		okButton.setOnClickListener(this);
		getCodeView.setOnClickListener(this);

		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_go_back:
			// Back always returns to LoginActivity and finishes this screen instead of popping the
			// back stack.
			startActivity(new Intent(AppUtils.getContext(), LoginActivity.class));
			finish();
			break;
		case R.id.btn_ok:
			resetPassword();

			break;
		case R.id.tv_getcode:
			phone = phoneEdit.getText().toString().trim();

			// The phone format is checked before the network, so a malformed number gets the
			// format message even when offline.
			if (ValidateUtil.isMobileNumber(phone)) {
				if (SystemUtils.getNetworkType(AppUtils.getContext()) == 0) {
					AppUtils.showToast("当前无网络连接，请检查您的网络");
				} else {
					sendCode(phone);
				}
			} else {
				AppUtils.showToast("请输入正确的手机号码");
			}

			break;
		}
	}

	private void resetPassword() {
		phone = phoneEdit.getText().toString().trim();

		password = passwordEdit.getText().toString().trim();
		confirmPassword = confirmEdit.getText().toString().trim();

		smsCodeInput = codeEdit.getText().toString().trim();

		// The checks run in a fixed order, and only the first failure is reported: empty fields,
		// then password mismatch, then network, then the SMS code.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)
				|| TextUtils.isEmpty(confirmPassword)) {
			AppUtils.showToast("手机号或密码不能为空");
		} else {
			if (!password.equals(confirmPassword)) {
				AppUtils.showToast("两次输入的密码不一致,请重新输入");
			} else {
				if (SystemUtils.getNetworkType(AppUtils.getContext()) == 0) {
					AppUtils.showToast("当前无网络连接，请检查您的网络");
				} else {
					// When the code is empty or does not match, nothing happens and no message is
					// shown.
					if (!TextUtils.isEmpty(smsCodeInput) && smsCode.equals(smsCodeInput)) {
						new ResetPwdThread(this).start();
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver may never have been registered, hence the null check; clearing the field
		// keeps a later call from unregistering it twice.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}



}
