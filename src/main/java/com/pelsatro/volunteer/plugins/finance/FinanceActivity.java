/*
 * Shows an organization's financial disclosure list with account info, a like count, call and SMS
 * buttons and sharing. initListeners starts FetchFirstPageRunnable, which replaces financeList
 * with page 1 and creates the adapter. Pull-to-refresh runs FirstPageTask to reload page 1, and
 * load-more runs NextPageTask for page+1; both call fetchPage off the main thread. Helper classes
 * in this package read and write financeList, adapter, page and canLoadMore directly, so these
 * fields are shared state. The share receiver registered in loadContentView is unregistered in
 * onDestroy.
 */
package com.pelsatro.volunteer.plugins.finance;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.FinanceBean;
import com.pelsatro.volunteer.bean.GetCodeBean;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.promo.ShareReceiver;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.ShareContent;
import com.pelsatro.volunteer.util.ShareDialog;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FinanceActivity extends BaseActivity implements View.OnClickListener, RefreshListener {
	RefreshListView listView;
	FinanceAdapter adapter;
	/**
	 * The list starts empty, but the first fetch replaces it and may set it to null.
	 * FinanceAdapter reads this field directly.
	 */
	List<FinanceBean> financeList = new ArrayList<FinanceBean>();
	TextView accountInfoText;
	private ImageView likeButton;
	TextView likeCountText;
	
	private RelativeLayout anchorView;
	private ShareDialog sharePopup;
	
	/**
	 * The number of the last page appended. FirstPageTask resets it to 1, and NextPageTask raises
	 * it only when a page comes back non-empty.
	 */
	int page = 1;
	/**
	 * NextPageTask clears this while it fetches and sets it again when it finishes, so onLoadMore
	 * ignores requests in between.
	 */
	boolean canLoadMore = true;
	private String userId;
	private ShareReceiver shareReceiver;
	private String phone;
	
	/**
	 * Runs a blocking HTTP call and is used from worker threads and doInBackground. It returns
	 * null for an empty reply, otherwise the parsed list; for example, pageNum 3 posts pnum "3"
	 * with psize "20".
	 */
	List<FinanceBean> fetchPage(int pageNum) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("pnum", pageNum + ""));
		pairs.add(new BasicNameValuePair("psize", "20"));
		String json = HttpUtils.post("http://www.orgsite.example/m.php/financialdisclosure/getlist/", pairs);
		
		List<FinanceBean> beans = null;
		if (!TextUtils.isEmpty(json)) {
			// FinanceListToken supplies the generic List<FinanceBean> type that Gson needs to
			// parse the list.
			beans = JsonUtil.fromJsonList(json, new FinanceListToken(this).getType());
		}
		return beans;
	}
	
	private void submitLike() {
		TaskExecutor.getInstance().execute(new ApplaudRunnable(this));
	}
	
	@Override
	protected void initListeners() {
		// When info is null, phone stays null and the call and SMS buttons only show a toast.
		GetUserInfoBean info = JsonUtil.fromJson(PrefsUtils.getString(this, "assmessage", ""), GetUserInfoBean.class);
		if (info != null) {
			phone = info.phone;
		}
		
		// FetchFirstPageRunnable closes this dialog after its three loads.
		showWaitDailog("加载中");
		TaskExecutor.getInstance().execute(new FetchFirstPageRunnable(this));
	}

	@Override
	protected void loadContentView() {
		ShareSDK.initSDK(AppUtils.getContext());
		setContentView(R.layout.activity_finance);

		((TextView) findViewById(R.id.tv_title)).setText("财务公开");
		ImageButton btnBack = (ImageButton) findViewById(R.id.ibtn_back);
		btnBack.setOnClickListener(this);
		btnBack.setVisibility(View.VISIBLE);

		TextView btnShare = (TextView) findViewById(R.id.tv_share);
		btnShare.setVisibility(View.VISIBLE);
		btnShare.setText("分享");
		btnShare.setOnClickListener(this);

		listView = (RefreshListView) findViewById(R.id.rlv_finance);
		listView.setOnRefreshListener(this);

		String userName = PrefsUtils.getAssName(this);
		((TextView) findViewById(R.id.tv_org_name)).setText(userName);
		((TextView) findViewById(R.id.tv_inform_people)).setText("发布人：" + userName);

		ImageView callBtn = (ImageView) findViewById(R.id.iv_call);
		ImageView messageBtn = (ImageView) findViewById(R.id.iv_message);
		callBtn.setOnClickListener(this);
		messageBtn.setOnClickListener(this);

		accountInfoText = (TextView) findViewById(R.id.tv_count); // 账户信息
		likeButton = (ImageView) findViewById(R.id.iv_like);
		likeButton.setOnClickListener(this);
		likeCountText = (TextView) findViewById(R.id.tv_dynamic_like_count);
		anchorView = (RelativeLayout) findViewById(R.id.content);
		userId = PrefsUtils.getAssUserId(FinanceActivity.this);
		
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("shareaction");
        this.shareReceiver = new ShareReceiver("4");
        registerReceiver(shareReceiver, intentFilter);
	}
	
	/**
	 * Blocking; it runs on FetchFirstPageRunnable's worker thread, so the view update is posted to
	 * the main thread. An empty reply changes nothing on screen.
	 */
	protected void loadLikeCount() {
		String json = HttpUtils.post("http://www.orgsite.example/m.php/financialdisclosure/getapplaudcount/", new ArrayList<BasicNameValuePair>());
		if (!TextUtils.isEmpty(json)) {
			GetCodeBean bean = JsonUtil.fromJson(json, GetCodeBean.class);
			AppUtils.runOnMainThread(new ShowLikeCountRunnable(this, bean));
		}
	}

	/**
	 * Follows the same pattern as loadLikeCount. ShowAccountInfoRunnable shows a fallback text
	 * when the bean or its field is empty.
	 */
	protected void loadAccountInfo() {
		String json = HttpUtils.post("http://www.orgsite.example/m.php/financialdisclosure/getaccountinfo/", new ArrayList<BasicNameValuePair>());
		if (!TextUtils.isEmpty(json)) {
			GetCodeBean bean = JsonUtil.fromJson(json, GetCodeBean.class);
			AppUtils.runOnMainThread(new ShowAccountInfoRunnable(this, bean));
		}
	}

	@Override
	public void onRefresh() {
		new FirstPageTask(this).execute();
	}

	@Override
	public void onLoadMore() {
		// Ignored while an earlier load-more is still in flight.
		if (canLoadMore)
			new NextPageTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_back:
			finish();
			break;
		case R.id.iv_call:
			if (!TextUtils.isEmpty(phone)) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				// ACTION_CALL dials directly rather than opening the dialer, which requires the
				// call-phone permission.
				intent.setData(Uri.parse("tel:"+phone));
				startActivity(intent);
			} else {
				AppUtils.showToast("该组织联系方式未公开");
			}
			break;
		case R.id.iv_message:
			if (!TextUtils.isEmpty(phone)) {
				Intent sms = new Intent();
				sms.setAction(Intent.ACTION_SENDTO);
				sms.setData(Uri.parse("smsto:"+phone));
				startActivity(sms);
			} else {
				AppUtils.showToast("该组织联系方式未公开");
			}
			break;
		case R.id.iv_like:
			// Only ApplaudSuccessRunnable sets this flag, so a failed like can be retried but a
			// successful one blocks further taps.
			boolean liked = PrefsUtils.getBoolean(AppUtils.getContext(), "dianzan",false);
			if(liked){
				AppUtils.showToast("已经赞过了");
			}else{
				showWaitDailog("请稍候");
				submitLike();
			}
			break;
			
		case R.id.tv_share:
			// Unlike the organization page, this dialog is built once and then toggled on each
			// tap. Nothing happens if no member info is cached.
			if(sharePopup == null){
				String url = "http://www.orgsite.example/financialdisclosure/lists/userid/" + userId + ".html";
				GetUserInfoBean user =  JsonUtil.fromJson(PrefsUtils.getString(AppUtils.getContext(), "assmessage", ""), GetUserInfoBean.class);
				if(user != null){
					ShareContent data = new ShareContent(user.orgname, "财务公开透明", "http://www.orgsite.example" + user.face, url);
					sharePopup = new ShareDialog(this, anchorView, data);
				}
			}
			if(sharePopup != null){
				sharePopup.toggle();
			}
			
			
			
			break;
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		ShareSDK.stopSDK(AppUtils.getContext());
		unregisterReceiver(shareReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Closes a share dialog that is still open when the activity returns to the front.
		if(sharePopup != null && sharePopup.isShowing()){
			sharePopup.dismiss();
		}
	}
	
}
