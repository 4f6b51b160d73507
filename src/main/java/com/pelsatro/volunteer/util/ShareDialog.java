/*
 * Shows a full-width bottom popup of share buttons and forwards each button tap to the matching
 * ShareContent method. toggle shows the popup at the bottom of the anchor's window, or dismisses
 * it if it is already showing. The confirm button is wired to a separate ConfirmClickListener that
 * receives this dialog.
 */
package com.pelsatro.volunteer.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelsatro.volunteer.BaseApplication;
import com.pelsatro.volunteer.R;

/**
 * “分享”浮层对话框
 *
 */
public class ShareDialog extends PopupWindow implements View.OnClickListener {
    private AppInfoHelper appInfo;
    private Context context;
    private View anchorView;
    private ShareContent shareContent;
    private boolean clicked = false;

    public ShareDialog(Context ctx, View anchor, ShareContent content) {
        context = ctx;
        anchorView = anchor;
        shareContent = content;
        View view = AppUtils.inflateView(R.layout.dialog_share);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable with outside touch enabled, together with the transparent background set
        // below, lets a touch outside the popup dismiss it.
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);

        setAnimationStyle(R.style.anim_popup_bottombar);

        view.findViewById(R.id.btn_qq).setOnClickListener(this);
        view.findViewById(R.id.btn_sina).setOnClickListener(this);
        view.findViewById(R.id.btn_qzone).setOnClickListener(this);
        view.findViewById(R.id.btn_wechat).setOnClickListener(this);
        view.findViewById(R.id.btn_wechat_moment).setOnClickListener(this);

        view.findViewById(R.id.btn_confirm).setOnClickListener(new ConfirmClickListener(this));

        appInfo = BaseApplication.getAppHelper();
    }

    public void toggle() {
        if (!isShowing()) {
            // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge of the window
            // holding anchorView.
            showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Set before the switch, so it becomes true for every button tap, including Weibo taps
        // that only show a toast.
        clicked = true;
        switch (v.getId()) {

            case R.id.btn_qq:
                shareContent.shareToQQ();
                break;

            case R.id.btn_qzone:
                shareContent.shareToQZone();
                break;

            case R.id.btn_sina:
                // Weibo sharing runs only when the app helper reports the Weibo client as
                // installed; otherwise a toast explains why.
                if (appInfo.hasWeiboInstalled()) {
                    shareContent.shareToWeibo();
                } else {
                    AppUtils.showToast("未安装新浪微博客户端");
                }
                break;

            case R.id.btn_wechat:
                shareContent.shareToWechat();
                break;

            case R.id.btn_wechat_moment:
                shareContent.shareToWechatMoments();
                break;
        }
    }
}
