/*
 * Enrollment form for an activity. It collects a phone number, a name and extra text, requests an
 * SMS verification code, and submits the enrollment once the typed code matches the expected one.
 * Tapping the code button runs PhoneCheckTask only when a phone is entered and no code has been
 * sent. startCountdown then disables that button and starts SendCodeRunnable on a new thread.
 * submitEnroll and onClick read the state held in expectedCode, codeSent, alreadyEnrolled and
 * countdown.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.promo.SmsCodeReceiver;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.CodeGenerator;

public class VerifyAndEnrollActivity extends BaseActivity implements
		OnClickListener
{

	EditText phoneInput, nameInput, codeInput, extraInput;
	private EditText mirrorInput;
	TextView sendCodeButton;
	Button submitButton;

	private String actId;
	String password;
	private String lastPhone;
	/**
	 * Starts empty, but an empty typed code is rejected before the comparison, so nothing can
	 * match until a code is set.
	 */
	String expectedCode = "";
	boolean codeSent = false;
	boolean alreadyEnrolled = false;
	int countdown = 0;
	Handler handler = new VerifyHandler(this);
	private Runnable sendCodeTask = new SendCodeRunnable(this);
	SmsCodeReceiver smsReceiver;

	private void checkPhone()
	{
		new PhoneCheckTask(this).execute();
	}

	/**
	 * Runs only while countdown is 0, so taps during a running countdown start no second thread.
	 * It sets countdown to 60 before the thread starts.
	 */
	final void startCountdown()
	{
		if (countdown == 0)
		{
			countdown = 60;
			sendCodeButton.setEnabled(false);
			new Thread(sendCodeTask).start();
		}
	}

	private void submitEnroll()
	{
		String phone = phoneInput.getText().toString();
		String name = nameInput.getText().toString();
		String address = extraInput.getText().toString();
		String mirror = mirrorInput.getText().toString();
		String code = codeInput.getText().toString();
		// Checks run in the order phone, code present, code match, name, and only the first
		// failure is shown as a toast.
		if (TextUtils.isEmpty(phone))
		{
			AppUtils.showToast("手机号不能为空");
		}
		else if (TextUtils.isEmpty(code))
		{
			AppUtils.showToast("校验码不能为空");
		}
		else if (!code.equals(expectedCode))
		{
			AppUtils.showToast("输入的验证码不对，请重试");
		}
		else if (TextUtils.isEmpty(name))
		{
			AppUtils.showToast("姓名不能为空");
		}
		else
		{
			// An already-enrolled user just returns RESULT_OK to the caller, and no new request is
			// sent.
			if (alreadyEnrolled)
			{
				setResult(RESULT_OK);
				finish();
			}
			else
			{
				// A new six-digit password and the phone are stored on the activity before
				// EnrollTask starts.
				password = CodeGenerator.randomDigits(6);
				lastPhone = phone;
				new EnrollTask(this, phone, name).execute();
			}

		}
	}

	@Override
	protected void initListeners()
	{
		super.initListeners();
	}

	@Override
	protected void initViews()
	{
		super.initViews();
		TextView titleTv = (TextView) findViewById(R.id.mainpage_middle);
		titleTv.setText("活动报名");
		ImageButton back = (ImageButton) findViewById(R.id.mainpage_left);
		back.setOnClickListener(this);
		back.setVisibility(View.VISIBLE);
	}

	@Override
	protected void loadContentView()
	{
		super.loadContentView();
		setContentView(R.layout.verify_enroll_panel);
		phoneInput = (EditText) findViewById(R.id.enroll_phone);
		nameInput = (EditText) findViewById(R.id.enroll_name);
		codeInput = (EditText) findViewById(R.id.enroll_code);
		sendCodeButton = (TextView) findViewById(R.id.getcode);
		extraInput = (EditText) findViewById(R.id.enroll_address);

		mirrorInput = (EditText) findViewById(R.id.enroll_phone);

		submitButton = (Button) findViewById(R.id.signup);
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		submitButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		codeInput.setOnFocusChangeListener(new VerifyCodeFocusListener(this));
		actId = getIntent().getStringExtra("actid");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.mainpage_left:
			onBackPressed();
			break;
		case R.id.getcode:
			if (!TextUtils.isEmpty(phoneInput.getText().toString()))
			{
				// While codeSent is true, a tap does nothing and shows no message.
				if (!codeSent)
				{
					checkPhone();
				}
			}
			else
			{
				AppUtils.showToast("手机号不能为空");
			}
			break;
		case R.id.signup:
			submitEnroll();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// 防止接收者泄露
		if (smsReceiver != null)
		{
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}

}
