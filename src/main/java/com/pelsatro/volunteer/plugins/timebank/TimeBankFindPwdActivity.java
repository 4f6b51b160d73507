/*
 * Resets the time-bank password with an SMS code. The get-code button checks the phone number and
 * connectivity before starting CheckPhoneTask. The confirm button checks the fields, password
 * match, connectivity and the entered code before starting VerifyCodeThread. CountdownRunnable
 * reports through handler, and expectedCode, password, codeEdit, getCodeButton, countdown and
 * receiver are package-visible, where helpers given this activity can reach them.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.promo.SmsCodeReceiver;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.SystemUtils;
import com.pelsatro.volunteer.util.ValidateUtil;

public class TimeBankFindPwdActivity extends BaseActivity implements View.OnClickListener {

	private String verifyCode;
	private String phone;
	String password;
	EditText codeEdit;
	TextView getCodeButton;
	private EditText confirmEdit;
	private EditText passwordEdit;
	int countdown;
	SmsCodeReceiver receiver;
	private EditText phoneEdit;
	/**
	 * The entered code is compared against this value. It starts empty, so no non-empty entry
	 * matches until something sets it.
	 */
	String expectedCode="";
	
	/**
	 * CountdownRunnable posts its countdown values here as what-3 messages.
	 */
	Handler handler = new FindPasswordHandler(this);
	

	private void requestVerifyCode(String phone){
		new CheckPhoneTask(this, phone).execute(new Void[0]);
	}

	/**
	 * Finishing removes this screen from the back stack, so Back from MyTimeBankActivity does not
	 * return here.
	 */
	final void returnToMyTimeBank() {
		Intent intent = new Intent(this, MyTimeBankActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void initListeners() {
		// A network type of 0 counts as offline, matching the toast; the check only warns and does
		// not block the screen.
		if (SystemUtils.getNetworkType(AppUtils.getContext())==0){
			AppUtils.showToast("当前无网络连接，请检查您的网络");
		}
	}

	@Override
	protected void loadContentView() {
		setContentView(R.layout.activity_timebank_reset_pwd);
		phoneEdit = (EditText) findViewById(R.id.et_tb_resetpwd_phone);
		passwordEdit = (EditText) findViewById(R.id.et_tb_resetpwd_pwd);
		confirmEdit = (EditText) findViewById(R.id.et_tb_resetpwd_confirm_pwd);
		codeEdit = (EditText) findViewById(R.id.et_verify_code);
		Button confirmButton = (Button) findViewById(R.id.btn_confirm);
		getCodeButton = (TextView) findViewById(R.id.tv_verify_code);
		TextView titleTextView = (TextView) findViewById(R.id.tv_titlebar);
		titleTextView.setText("找回密码");
		ImageButton backButton = (ImageButton) findViewById(R.id.ibtn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		// Limits the keyboard to digits; the number is still checked by ValidateUtil before a code
		// is requested.
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_confirm:
			phone = phoneEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			confirmPassword = confirmEdit.getText().toString().trim();
			verifyCode = codeEdit.getText().toString().trim();
			// Values are trimmed first, so an entry made only of spaces counts as empty.
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)
					|| TextUtils.isEmpty(confirmPassword)) {
				AppUtils.showToast("手机号或密码不能为空");
			} else if (!password.equals(confirmPassword)) {
				AppUtils.showToast("两次输入的密码不一致,请重新输入");
			} else {
				if (SystemUtils.getNetworkType(AppUtils.getContext())==0){
					AppUtils.showToast("当前无网络连接，请检查您的网络");
					return;
				}
				// An empty or mismatching code starts nothing and shows no message. The emptiness
				// check stops an empty entry from matching expectedCode while it still holds its
				// initial empty value.
				if (!TextUtils.isEmpty(verifyCode) && expectedCode.equals(verifyCode)){
					new VerifyCodeThread(this).start();
				}
			}
			break;
		case R.id.tv_verify_code:
			phone = phoneEdit.getText().toString().trim();
			if (ValidateUtil.isMobileNumber(phone)){
				if (SystemUtils.getNetworkType(AppUtils.getContext())==0){
					AppUtils.showToast("当前无网络连接，请检查您的网络");
					return;
				}
				requestVerifyCode(phone);
			}else{
				AppUtils.showToast("请输入正确的手机号码");
			}
			break;
		case R.id.ibtn_back:
			onBackPressed();
			break;

		}
	}
	private String confirmPassword;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only when a receiver was set. Nulling the field prevents a second
		// unregisterReceiver call, which would throw.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}



}
