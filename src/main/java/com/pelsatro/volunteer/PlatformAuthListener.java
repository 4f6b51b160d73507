/*
 * Forwards a third-party authorization result. On success it hands LoginActivity the platform
 * name, the user id stored in the platform's db and the raw result map; an error or cancel only
 * shows a toast.
 */
package com.pelsatro.volunteer;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.pelsatro.volunteer.util.AppUtils;

import java.util.HashMap;

/**
 * 第三方平台授权结果，成功时把平台名和用户id交给登录页
 */
class PlatformAuthListener implements PlatformActionListener {
	final LoginActivity activity;

	PlatformAuthListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		activity.onThirdPartyAuthResult(platform.getName(), platform.getDb().getUserId(), res);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		AppUtils.showToast("授权失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		AppUtils.showToast("授权取消");
	}
}
