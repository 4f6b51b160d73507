/*
 * Receives ShareSDK results for one ShareContent, shows a toast for each outcome and forwards it
 * to that content's hooks.
 */
package com.pelsatro.volunteer.util;

import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareListener implements PlatformActionListener
{

    ShareListener(ShareContent content)
    {
        this.content = content;
    }

    public void onCancel(Platform platform, int action)
    {
    	AppUtils.showToast("分享取消");
        content.onCancel();
    }

    public void onComplete(Platform platform, int action, HashMap<String, Object> hashmap)
    {
    	AppUtils.showToast("分享成功");
        Intent shareintent = new Intent();
        shareintent.setAction("shareaction");
        AppUtils.getContext().sendBroadcast(shareintent);
        content.onSuccess();
        // shared is set after onSuccess, so the hook still sees the old value.
        content.shared = true;
    }

    public void onError(Platform platform, int action, Throwable error)
    {
    	String errorName = error.getClass().getSimpleName();
    	// WeChat errors are recognized by simple class name only. These three get an
    	// install-or-upgrade message, and every other error gets a generic failure toast.
    	if("WechatClientNotExistException".equals(errorName) || "WechatTimelineNotSupportedException".equals(errorName) || "WechatFavoriteNotSupportedException".equals(errorName))
    		AppUtils.showToast("目前您的微信版本过低或未安装微信，需要安装微信才能使用");
    	else
    		AppUtils.showToast("分享失败");
        content.onError();
    }

    final ShareContent content;
}
