/*
 * Main-thread handler that drives login from the results posted by the login tasks: message 1
 * carries the login reply, 3 the organization-id reply, 4 the organization member info, and 2 a
 * network failure. A volunteer login saves the profile and quick-login code, starts the local
 * socket server and requests the organization id. The organization reply either fetches member
 * info or finishes login, and member info finishes login. Each failure path closes the wait
 * dialog.
 */
package com.pelsatro.volunteer;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.pelsatro.volunteer.bean.GetCodeBean;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

class LoginHandler extends Handler {

	private final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 登录
			String json = (String) msg.obj;
			GetUserInfoBean userInfoBean = JsonUtil.fromJson(json,
					GetUserInfoBean.class);
			if (userInfoBean == null) {
				activity.closeWaitDailog();
				return;
			} else if (userInfoBean.status == 1) {

				// Only user type "1" continues; any other type gets a toast and the dialog closes.
				if (userInfoBean.usertype.equals("1")) {// 登陆义工
					
					PrefsUtils.put(AppUtils.getContext(), "usermessage", json);

					// 保存用户id
					PrefsUtils.put(AppUtils.getContext(), "user_id",
							userInfoBean.userid);
					MobclickAgent.onProfileSignIn(userInfoBean.userid);

					// 保存code
					PrefsUtils.put(AppUtils.getContext(), "quick_login_code",
							userInfoBean.user_code);
					LogUtils.d("user_code saved");

					// 记住密码
					PrefsUtils.put(AppUtils.getContext(), "remenber", true);

					activity.startLocalSocketServer();

					activity.requestOrgId();

				} else {// 登陆组织
					AppUtils.showToast("您无法登录义工端，请登陆组织端查看义工吧");
					activity.closeWaitDailog();
				}

			} else if (activity.sendHashedPassword) {
				activity.sendHashedPassword = false;
				activity.requestLoginByPassword();
			} else {
				// Status -1 gets the permission toast, and any other status except 1 gets the
				// wrong-credentials toast.
				if (userInfoBean.status == -1) {
					AppUtils.showToast("权限错误");
				} else {
					AppUtils.showToast("用户名或密码错误，请重新输入");
				}
				activity.closeWaitDailog();
			}
			break;

		case 2:
			AppUtils.showToast("网络连接失败");
			activity.closeWaitDailog();
			break;

		case 3: // 获取组织id
			String orgIdJson = (String) msg.obj;
			GetCodeBean codeBean = JsonUtil.fromJson(orgIdJson,
					GetCodeBean.class);
			if (codeBean == null) {
				activity.closeWaitDailog();
				return;
			} else if (!codeBean.userid.equals("0")) {
				PrefsUtils.put(AppUtils.getContext(), "ass_userid",
						codeBean.userid);
				activity.fetchOrgMemberInfo();
			} else {
				activity.onLoginSuccess();
			}
			break;
		case 4:

			String memberjson = (String) msg.obj;

			PrefsUtils.put(AppUtils.getContext(), "assmessage", memberjson);

			activity.onLoginSuccess();

			break;

		}
	}
}
