/*
 * Holds the title, text, image and link for one share and posts them to QQ, QZone, Sina Weibo,
 * WeChat or WeChat Moments through ShareSDK. The constructor starts an ImageCheckTask on
 * TaskExecutor that later fills imageUrl, so a share made before that task finishes goes out
 * without an image. Each share registers a ShareListener, which calls the onCancel, onError and
 * onSuccess hooks and sets shared after a completed share.
 */
package com.pelsatro.volunteer.util;

import android.text.TextUtils;

import com.pelsatro.volunteer.concurrent.TaskExecutor;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareContent
{

    public ShareContent(String title, String text, String image, String url)
    {
        shared = false;
        // ShareSDK is initialized here, before any share method requests a platform.
        ShareSDK.initSDK(AppUtils.getContext());
        this.title = title;
        this.text = text;
        // This runs asynchronously: imageUrl stays null until the check task writes the URL or an
        // empty string.
        checkImage(image);
        this.url = url;
        listener = new ShareListener(this);
    }

    private void checkImage(String image)
    {
        TaskExecutor.getInstance().execute(new ImageCheckTask(this, image));
    }

    public boolean isShared()
    {
        return shared;
    }

    /**
     * Empty hooks called by ShareListener; subclasses can override them to react to share results.
     */
    public void onCancel()
    {
    }

    public void onError()
    {
    }

    public void onSuccess()
    {
    }

    public void shareToQQ()
    {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(text);
        // A null or empty imageUrl, left by an unfinished or failed check, sends the share without
        // an image.
        if(!TextUtils.isEmpty(imageUrl))
            sp.setImageUrl(imageUrl);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(listener);
        qq.share(sp);
    }

    public void shareToQZone()
    {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(text);
        if(!TextUtils.isEmpty(imageUrl))
            sp.setImageUrl(imageUrl);
        sp.setSite("\u5fd7\u613f\u8005\u5e73\u53f0");
        sp.setSiteUrl("http://www.volunteer-site.example");
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(listener);
        qzone.share(sp);
    }

    public void shareToWeibo()
    {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Weibo gets a single text: the title, a space, the text, the current date-time and the
        // URL, with no separator after the text.
        sp.setText((new StringBuilder(String.valueOf(title))).append(" ").append(text).append(DateUtils.getCurrentDateTime()).append(url).toString());
        if(!TextUtils.isEmpty(imageUrl))
            sp.setImageUrl(imageUrl);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.SSOSetting(true);
        weibo.setPlatformActionListener(listener);
        weibo.share(sp);
    }

    public void shareToWechat()
    {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        if(!TextUtils.isEmpty(imageUrl))
            sp.setImageUrl(imageUrl);
        sp.setUrl(url);
        sp.setShareType(4);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(listener);
        wechat.share(sp);
    }

    public void shareToWechatMoments()
    {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        if(!TextUtils.isEmpty(imageUrl))
            sp.setImageUrl(imageUrl);
        sp.setUrl(url);
        sp.setShareType(4);
        Platform moment = ShareSDK.getPlatform(WechatMoments.NAME);
        moment.setPlatformActionListener(listener);
        moment.share(sp);
    }

    private String title;
    private String text;
    /**
     * Written by ImageCheckTask from another thread.
     */
    String imageUrl;
    private String url;
    private ShareListener listener;
    /**
     * Package-private so ShareListener can set it after a completed share; read through isShared.
     */
    boolean shared;
}
