/*
 * Login screen for phone and password, with QQ, Weibo and WeChat buttons. doLogin validates the
 * input, shows a wait dialog and queues LoginRequestTask on the shared TaskExecutor.
 * onLoginSuccess closes the dialog and routes to NewMainActivity or DetailActivity depending on
 * the "is_message" preference. QQ signs in through a Tencent instance, and Weibo through a
 * ShareSDK platform whose authorization result goes to PlatformAuthListener. The WeChat button
 * only checks the network. On load, cached user info from the "assmessage" preference fills the
 * avatar and organization name.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.tencent.tauth.Tencent;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.promo.EmptyUiListener;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.SystemUtils;
import com.pelsatro.volunteer.util.ValidateUtil;

/*
 * 登陆
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

	private EditText phoneEdit;
	private EditText passwordEdit;

	String phone;
	String password;

	/**
	 * doLogin sets this back to true before every password request, so a change made during an
	 * earlier attempt does not carry over.
	 */
	boolean sendHashedPassword = true;
	
	private Tencent tencent;

	private ImageView avatarView;
	private TextView orgNameView;
	
	/**
	 * The handler holds this activity so that background login tasks can post results back to it.
	 */
	Handler handler = new LoginHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_go_back:
			onBackPressed();
			break;
		case R.id.btn_login:
			doLogin();
			break;
		case R.id.tv_forgetpwd:
			startActivity(new Intent(this, FindpwdActivity.class));
			break;
		case R.id.iv_qq:
			if (SystemUtils.getNetworkType(AppUtils.getContext()) == 0) {
				AppUtils.showToast("当前无网络连接，请检查您的网络");
			} else {
				// A new Tencent client is created on each tap, and login runs only if its session
				// is not already valid; this is the instance that onActivityResult forwards to.
				tencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppUtils.getContext());
				if (!tencent.isSessionValid()) {
					tencent.login(LoginActivity.this, null, new EmptyUiListener());
				}
			}
		
			break;
		case R.id.iv_weibo:
			if (SystemUtils.getNetworkType(AppUtils.getContext()) == 0) {
				AppUtils.showToast("当前无网络连接，请检查您的网络");
			} else {
				loginWithPlatform(ShareSDK.getPlatform(this, SinaWeibo.NAME));
			}
			
			break;
			
	
		case R.id.iv_wechat:
			if (SystemUtils.getNetworkType(AppUtils.getContext()) == 0) {
				AppUtils.showToast("当前无网络连接，请检查您的网络");
			} 
			
			break;
		case R.id.tv_register:
			startActivity(new Intent(this, RegistActivity.class));
			break;
		}
	}

	final void onLoginSuccess() {
		// The default is false, so a missing preference sends the user to the main screen rather
		// than the profile form.
		boolean mustFillProfile=PrefsUtils.getBoolean(this, "is_message", false);
		closeWaitDailog();
		if (!mustFillProfile) {
			Intent intent = new Intent(LoginActivity.this, NewMainActivity.class);
			// Tells NewMainActivity that it was opened from a successful login.
			intent.putExtra("main_page", true);
			startActivity(intent);
			AppUtils.showToast("欢迎进入");
			
		}
		else {
			startActivity(new Intent(LoginActivity.this, DetailActivity.class));
			AppUtils.showToast("请填写您的信息");
		}
		
		// Both branches finish this screen, so Back does not return to login; the transition
		// animation is set right after finish().
		finish();

		overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
	}

	private void doLogin() {
		phone = phoneEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();

		// Validation order: empty fields, then phone format, then network; only the first failure
		// is shown.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
			AppUtils.showToast("手机号或密码不能为空");
		}

		else if (!ValidateUtil.isMobileNumber(phone))
		
			AppUtils.showToast("您输入的不是有效的手机号码");
		
		else if (SystemUtils.getNetworkType(AppUtils.getContext()) == 0) {
			AppUtils.showToast("当前无网络连接，请检查您的网络");
		} else if (SystemUtils.getNetworkType(this) == 0) {

			AppUtils.showToast("没有网络， 无法获得最新信息！");
		} else {

			showWaitDailog("登录中...");
			sendHashedPassword = true;
			requestLoginByPassword();
		}
	}

	final void requestLoginByPassword() {

	
		// Runs on the shared TaskExecutor instead of a new thread.
		TaskExecutor.getInstance().execute(new LoginRequestTask(this));
	}



	@Override
	protected void loadContentView() {
		setContentView(R.layout.activity_login);
		ShareSDK.initSDK(this);

		phoneEdit = (EditText) findViewById(R.id.et_login_phone);
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		passwordEdit = (EditText) findViewById(R.id.et_login_password);

		TextView finpwdView = (TextView) findViewById(R.id.tv_forgetpwd);

		Button loginBt = (Button) findViewById(R.id.btn_login);
		TextView registView = (TextView) findViewById(R.id.tv_register);

		ImageView qqView = (ImageView) findViewById(R.id.iv_qq);
		ImageView weiboView = (ImageView) findViewById(R.id.iv_weibo);
		ImageView wxView = (ImageView) findViewById(R.id.iv_wechat);

		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		orgNameView = (TextView) findViewById(R.id.tv_login_orgname);

		TextView centerText = (TextView) findViewById(R.id.tv_center);

		centerText.setText("登录");

		finpwdView.setOnClickListener(this);
		loginBt.setOnClickListener(this);
		registView.setOnClickListener(this);
		qqView.setOnClickListener(this);
		weiboView.setOnClickListener(this);
		wxView.setOnClickListener(this);

		ImageButton backBtn = (ImageButton) findViewById(R.id.ib_go_back);

		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);

		if (SystemUtils.getNetworkType(AppUtils.getContext()) == 0) {
			AppUtils.showToast("当前无网络连接，请检查您的网络");
		}
		// The JSON saved from an earlier session is shown before login, so a returning user sees
		// their avatar and organization.
		String userMessage = PrefsUtils.getString(this, "assmessage", "");
		avatarView.setBackgroundResource(R.drawable.general_message_bg);
		if (!TextUtils.isEmpty(userMessage)) {
		GetUserInfoBean userInfo = JsonUtil.fromJson(userMessage, GetUserInfoBean.class);
			// Parsing may yield null, in which case the default background set above stays.
			if (userInfo != null) {
				AppUtils.loadBackgroundImage(avatarView, userInfo.face);
				orgNameView.setText(userInfo.orgname);
			}
		}

	}

	protected void fetchOrgMemberInfo() {
		// Unlike requestOrgId, this starts its own thread rather than using TaskExecutor.
		new Thread(new LoginMemberInfoTask(LoginActivity.this)).start();
	}

	protected void requestOrgId() {
		TaskExecutor.getInstance().execute(
				new LoginOrgFetchTask(this));

	}

	// 调用ＳＳＯ授权
	private void loginWithPlatform(Platform platform) {

		if (platform != null) {

			// 如果授权，直接接入
			if (platform.isValid()) {
				// When the platform already holds a valid authorization and a user id, the result
				// is reported at once and no new authorization is started.
				String userId = platform.getDb().getUserId();
				if (userId != null) {
					onThirdPartyAuthResult(platform.getName(), userId, null);

					return;
				}
			}

			// Otherwise the listener receives the outcome of an SSO request, which goes through
			// the installed client app; showUser(null) starts that request.
			platform.setPlatformActionListener(new PlatformAuthListener(this));
			// 使用SSO授权，通过客户端授权
			platform.SSOSetting(true);
			platform.showUser(null);
		}
	}

	/**
	 * The body is empty, so a reported third-party result currently leads to no further action.
	 */
	void onThirdPartyAuthResult(final String platformName,
			final String userId, final Object other) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Passes activity results to the Tencent SDK so it can complete the QQ login started in
		// onClick.
		tencent.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

}
