/*
 * Shows the user's honors page in a WebView, loaded from a URL built from the package name and
 * user id. The right title button toggles a popup menu with a share entry and a save-image entry.
 * The popup is built lazily on first use from menuItems, which initData fills. Back steps through
 * the web history before leaving the screen. ShareSDK is started in loadContentView and stopped in
 * onDestroy, and onResume closes a share dialog that is still showing.
 */
package com.pelsatro.volunteer;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.util.LogUtils;
import com.pelsatro.volunteer.bean.HonorBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.ShareDialog;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的荣誉
 */
public class HonorActivity extends BaseActivity implements OnClickListener{

	WebView webView;
	LinearLayout titleBar;
	ShareDialog shareDialog;
	private List<HonorBean> honors = new ArrayList<HonorBean>();

	RelativeLayout titleLayout;

	ImageButton menuButton;
	PopupWindow menuPopup;

	String shareUrl = "";
	
	List<String> menuItems = new ArrayList<String>();

	@Override
	protected void initViews() {
		TextView centerText = (TextView) findViewById(R.id.tv_center);
		centerText.setText("我的荣誉");

		ImageButton backButton = (ImageButton) findViewById(R.id.ib_go_back);

		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
	}

	@Override
	protected void initData() {
		super.initData();

		// These entries are the menu rows in display order, and they must be added before
		// initMenuPopup runs, because the adapter is attached only when this list is non-empty.
		menuItems.add("分享");
		menuItems.add("保存图片");
	}

	@Override
	protected void loadContentView() {
		ShareSDK.initSDK(AppUtils.getContext());
		setContentView(R.layout.activity_honor);
		titleBar = (LinearLayout) findViewById(R.id.bar_honors);

		webView = (WebView) findViewById(R.id.wv_honors);

		menuButton = (ImageButton) findViewById(R.id.ibtn_right);
		menuButton.setImageResource(R.drawable.btn_right_more);
		menuButton.setOnClickListener(this);

		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Cached content is used whenever it exists, even if it is stale; the network is used only
		// on a cache miss.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webView.setWebViewClient(new HonorWebViewClient(this));

		// The path ends in the package name and the current user id, so each user gets their own
		// list; both values come from PrefsUtils.
		String url = "http://www.honors.example/user/certificatelist/packagename/"
				+ PrefsUtils.getOrCachePackageName(this) + "/currentuserid/"
				+ PrefsUtils.getUserId(this) + ".html";
		LogUtils.i("loading..." + url);
		webView.loadUrl(url);
		webView.requestFocus();
	}

	public void onShareRequested() {
	}

	public void onSaveImageRequested() {
	}



	public void initMenuPopup() {
		View menuView = View.inflate(this, R.layout.menu, null);

		ListView menuListView = (ListView) menuView
				.findViewById(R.id.lv_menu);
		LinearLayout menuLayout = (LinearLayout) menuView
				.findViewById(R.id.layout_menu);
		menuLayout.setBackgroundResource(R.drawable.bg_honors);
		// The width is a fixed 230 pixels, not density-scaled, and the height wraps the list.
		menuPopup = new PopupWindow(menuView, 230, ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.setAnimationStyle(R.style.Animation_Button_Mask_Top2bottom);
		menuPopup.setFocusable(true);
		menuPopup.setOutsideTouchable(true);
		// A non-null background lets outside touches and the back key dismiss the popup on older
		// Android versions.
		menuPopup.setBackgroundDrawable(new BitmapDrawable());

		menuView.setOnTouchListener(new HonorTouchListener(this));

		if (menuItems.size() > 0) {
			menuListView.setAdapter(new HonorListAdapter(this));
		}
		menuListView.setOnItemClickListener(new HonorMenuClickListener(this));
	}

	/**
	 * On first use the popup is built and the method calls itself once; menuPopup is then
	 * non-null, so the second call only shows it.
	 */
	public void toggleMenu() {

		if (menuPopup != null) {
			if (!menuPopup.isShowing()) {

				// The horizontal offset of -170 shifts the popup left of the button so that most
				// of the 230-pixel width lines up under the title bar.
				menuPopup.showAsDropDown(menuButton, -170, 0);
			} else {
				menuPopup.dismiss();
			}
		} else {
			initMenuPopup();
			toggleMenu();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_go_back:
			// Back moves through the WebView's history first and leaves the activity only when
			// there is no earlier page.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				onBackPressed();
			}
			break;
		case R.id.ibtn_right:
			toggleMenu();
			break;

		default:
			break;
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(AppUtils.getContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes a share dialog still open when the user comes back, for example after returning
		// from a share target.
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
	}

}
