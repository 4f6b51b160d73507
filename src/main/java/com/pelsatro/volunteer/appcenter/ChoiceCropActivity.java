/*
 * Lists the teams of one market page by page so the user can pick one. The market id arrives as
 * the "marketid" intent extra in loadContentView. initData sets up the red title bar, shows a wait
 * dialog and hands the first load to CropListLoader on the shared TaskExecutor. Pull-to-refresh
 * starts CropFirstPageTask and load-more starts CropNextPageTask, and loadCrops is the blocking
 * network fetch for one page.
 */
package com.pelsatro.volunteer.appcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.CropsBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.SystemUtils;
import com.pelsatro.volunteer.view.RefreshListView;
import com.pelsatro.volunteer.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChoiceCropActivity extends BaseActivity implements
		OnClickListener, RefreshListener {

	RefreshListView listView;
	
	String userId;
	String marketId;
	CropListAdapter adapter;
	/**
	 * The list, page and hasMore are package-private paging state, so the loader tasks built with
	 * this activity can read and update them; page starts at 1.
	 */
	List<CropsBean> crops = new ArrayList<CropsBean>();
	int page =1;

	boolean hasMore = true;

	/**
	 * This is a blocking POST, so it must run off the UI thread. It sends the page number, a fixed
	 * page size of 20 and the market id. It returns null for an empty response and otherwise the
	 * list parsed with CropListTypeToken.
	 */
	List<CropsBean> loadCrops(int pnum) {
		List<CropsBean> list = null;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("pnum", String.valueOf(pnum)));
		pairs.add(new BasicNameValuePair("psize", "20"));
		pairs.add(new BasicNameValuePair("marketid", marketId));
		String response = HttpUtils
				.post("http://www.volunteer-site.example/m.php/Marketingtask/getcorpslist/",
						pairs);
		if (!TextUtils.isEmpty(response)) {
			list = JsonUtil.fromJsonList(response, new CropListTypeToken(this)
					.getType());
		}
		return list;
	}

	@Override
	protected void initData() {
		mTintManager.setStatusBarTintColor(0);
		LinearLayout title_layout = (LinearLayout) findViewById(R.id.top_layout);
		// On API 19 and above the title bar is padded down by the status-bar height so the title
		// sits below the status bar.
		if (Build.VERSION.SDK_INT >= 19) {
			title_layout.setPadding(0, SystemUtils.getStatusBarHeight(), 0, 0);
			title_layout.setBackgroundColor(Color.RED);
		}
		findViewById(R.id.list_top_view).setBackgroundColor(Color.RED);
		((TextView)findViewById(R.id.list_title)).setText("选择战队");
		ImageButton title_button_left = (ImageButton) findViewById(R.id.title_button_left);
		title_button_left.setVisibility(View.VISIBLE);
		title_button_left.setOnClickListener(this);
		
		listView = (RefreshListView) findViewById(R.id.info_list);
		listView.setOnRefreshListener(this);
		userId = PrefsUtils
				.getUserId(this);

		showWaitDailog("加载中");
		TaskExecutor.getInstance().execute(new CropListLoader(this));
	}

	@Override
	protected void loadContentView() {
		setContentView(R.layout.activity_crop);
		
		Intent intent = getIntent();
		if (intent != null) {
			// loadCrops reads marketId, so this must run before the first page is requested; it
			// stays null if the extra is absent.
			marketId = intent.getStringExtra("marketid");
		}
	}

	@Override
	public void onRefresh() {
		new CropFirstPageTask(this).execute(new Void[0]);
	}

	@Override
	public void onLoadMore() {
		new CropNextPageTask(this).execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_button_left:
			finish();
			break;
		default:
			break;
		}
	}
}
