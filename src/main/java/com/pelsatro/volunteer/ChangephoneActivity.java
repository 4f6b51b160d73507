/*
 * Lets the user move their account to a new phone number after confirming it with an SMS code.
 * Tapping send checks the number's format and the network, disables the send view and starts a
 * countdown runnable. It registers an SMS receiver once and starts a BackgroundWorker, and all
 * three are given this activity or its handler. Submit starts ChangePhoneThread only when the
 * typed code matches sentCode. The receiver is unregistered in onDestroy.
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

import com.pelsatro.volunteer.promo.SmsCodeReceiver;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.SystemUtils;
import com.pelsatro.volunteer.util.ValidateUtil;
import com.pelsatro.volunteer.net.BackgroundWorker;

public class ChangephoneActivity extends BaseActivity implements View.OnClickListener {
	
	TextView sendCodeView;
	private EditText phoneInput;
	EditText codeInput;
	Button submitButton;
	String phone;
	private String code;
	/**
	 * Nothing in this class assigns sentCode, and its empty default can never match a non-empty
	 * typed code. It is package-visible, so the handler and threads given this activity can set
	 * it.
	 */
	String sentCode = "";
	SmsCodeReceiver smsReceiver;
	/**
	 * Created when the field is initialised, so it already exists before the first click hands it
	 * to the receiver and worker.
	 */
	Handler handler = new ChangePhoneHandler(this);

	@Override
	protected void loadContentView() {
		setContentView(R.layout.changephone);
		TextView title = (TextView) findViewById(R.id.subtitle);
		title.setText("更改手机号");
		ImageButton ib = (ImageButton) findViewById(R.id.back);
		ib.setVisibility(android.view.View.VISIBLE);
		ib.setOnClickListener(this);
		phoneInput = (EditText) findViewById(R.id.phone_input);
		codeInput = (EditText) findViewById(R.id.code_input);
		sendCodeView = (TextView) findViewById(R.id.send_code);
		submitButton = (Button) findViewById(R.id.change_phone);
		sendCodeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
			// Back opens SafeActivity explicitly and finishes this screen instead of returning
			// through the back stack.
			Intent intent = new Intent(AppUtils.getContext(), SafeActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.send_code:
		    phone = phoneInput.getText().toString().trim();
			if(!ValidateUtil.isMobileNumber(phone)) {
				AppUtils.showToast("请输入正确的手机号码");
				return;
			}
			if(SystemUtils.getNetworkType(AppUtils.getContext()) == 0) {
				AppUtils.showToast("当前无网络连接，请检查您的网络");
				return;
			}
			// Disabled so the user cannot request several codes while a countdown is running.
			sendCodeView.setClickable(false);
			new Thread(new ChangePhoneCountdownRunnable(this)).start();
			// The receiver is registered at most once per activity. Later sends reuse it, and it
			// still holds the phone number from the first send.
			if (smsReceiver == null) {
				smsReceiver = new SmsCodeReceiver(handler, 123, phone);
				SmsCodeReceiver.register(this, smsReceiver);
			}
			new BackgroundWorker(handler, 1, phone, 6).start();
			break;
		case R.id.change_phone:
			phone = phoneInput.getText().toString().trim();
			code = codeInput.getText().toString().trim();
			// Only emptiness is checked here, not the mobile-number format that send_code
			// requires.
			if(TextUtils.isEmpty(phone)) {
				AppUtils.showToast("手机号不能为空");
				return;
			}
			if(SystemUtils.getNetworkType(AppUtils.getContext()) == 0) {
				AppUtils.showToast("当前无网络连接，请检查您的网络");
				return;
			}
			// A wrong or empty code falls through without any message, and the button stays
			// clickable.
			if(!TextUtils.isEmpty(code) && sentCode.equals(code)) {
				// Disabled before the thread starts to block a second submission.
				submitButton.setClickable(false);
				new ChangePhoneThread(this).start();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers screens where no code was ever sent. Resetting the field prevents
		// a second unregister.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}
	
}
