/*
 * Home screen. It shows a loading dialog, fetches carousel picture lists on a background task,
 * fills a grid of app entries with badges, and shows the city weather once a location broadcast
 * arrives. onViewReady starts all of this. LoadHomePicTask stores the lists in topPics and
 * middlePics and posts setupAds to the main thread, while LocationReceiver and its HTTP callbacks
 * write into cityText, weatherText, weatherIcon and weatherLayout. The dialog is closed by
 * whichever finishes first: the picture task, the location broadcast or the delayed DismissHandler
 * message. loginFlag holds the stored user id and decides whether grid taps need login.
 */
package com.pelsatro.volunteer.home;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseApplication;
import com.pelsatro.volunteer.LoginActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.appcenter.AppCenterItem;
import com.pelsatro.volunteer.base.BaseInflateFragment;
import com.pelsatro.volunteer.bean.ADInfo;
import com.pelsatro.volunteer.bean.HomePicUrlBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.service.LocationSvc;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.view.AdItemClickListener;
import com.pelsatro.volunteer.view.AdViews;
import com.pelsatro.volunteer.view.CycleViewPager;
import com.pelsatro.volunteer.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用首页
 */
public class HomeFragment extends BaseInflateFragment {
	
	CycleViewPager topPager;
	CycleViewPager bottomPager;
	private GridViewForScrollView appGrid;
	private AppCenterAdapter appAdapter;
	private String loginFlag;
    List<AppCenterItem> appItems;
	private ToolClickListener toolClickListener;
	
	/**
	 * Lists handed to the carousels by setupAds. Each image list carries one extra wrap-around
	 * image at each end.
	 */
	private List<ImageView> topImages = new ArrayList<ImageView>();
	private List<ImageView> bottomImages = new ArrayList<ImageView>();  
	private List<ADInfo> topAds = new ArrayList<ADInfo>();
	private List<ADInfo> bottomAds = new ArrayList<ADInfo>();
	/**
	 * Written by LoadHomePicTask on its worker thread and read by setupAds on the main thread.
	 */
	public List<HomePicUrlBean.Apptop> topPics;
	public List<HomePicUrlBean.Appmiddle> middlePics;
	/**
	 * Shared with DismissHandler, LoadHomePicTask and LocationReceiver, any of which may close the
	 * dialog.
	 */
	ProgressDialog progressDialog;
	private Handler dismissHandler = new DismissHandler(this);
	RelativeLayout weatherLayout;
	TextView cityText;
	TextView weatherText;
	ImageView weatherIcon;
	
    @Override
	protected int getLayoutId() {
		return R.layout.layout_home_fragment;
	}
    
    @Override
    protected void setupViews(View view) {
    	// Both pagers come from the activity's fragment manager, not from this view. setupAds
    	// later calls methods on both, so both ids must resolve.
    	this.topPager = (CycleViewPager) getActivity().getSupportFragmentManager()
    			.findFragmentById(R.id.apptoppic);
    	this.appGrid = (GridViewForScrollView) view.findViewById(R.id.appgrid);
    	this.bottomPager = (CycleViewPager) getActivity().getSupportFragmentManager()
    			.findFragmentById(R.id.appmidpic);

    	TextView courieryQueryTV = (TextView) view.findViewById(R.id.courieryquery);
        TextView weizhangQueryTV = (TextView) view.findViewById(R.id.weizhangquery);
        TextView titheQueryTV = (TextView) view.findViewById(R.id.tithequery);
        // One shared listener serves the tool texts and dispatches on the clicked view's id.
        toolClickListener = new ToolClickListener(this);
        courieryQueryTV.setOnClickListener(toolClickListener);
        weizhangQueryTV.setOnClickListener(toolClickListener);
        titheQueryTV.setOnClickListener(toolClickListener);
        
        weatherLayout = (RelativeLayout) view.findViewById(R.id.weather_layout);
        cityText = (TextView) view.findViewById(R.id.weather_city);
        weatherText = (TextView) view.findViewById(R.id.weather_temp);
        weatherIcon = (ImageView) view.findViewById(R.id.weather_icon);
    }
    
	@Override
	public void onResume() {
		super.onResume();
		
		// 查看登陆状态
		this.loginFlag = PrefsUtils.getUserId(AppUtils.getContext());
	}
	
	@Override
	protected void onViewReady() {
		loginFlag = PrefsUtils.getUserId(AppUtils.getContext());
		
		// 显示等待
    	progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Fallback: after 10000 ms, DismissHandler closes the dialog if nothing else has closed it
        // yet.
        dismissHandler.sendEmptyMessageDelayed(0, 10000);
		
		// 装载首页推广图
		this.loadHomePics();
		
		// 装载应用矩阵
		this.setupAppGrid();
		
		// 获取天气信息
		IntentFilter filter = new IntentFilter();
		filter.addAction("locationAction");
		// The receiver unregisters itself after its first location broadcast, so the city and
		// weather lookup runs once for each call of onViewReady.
		getActivity().registerReceiver(new LocationReceiver(this), filter);
	
		// 获取位置
		Intent it = new Intent();
		it.setClass(getActivity(), LocationSvc.class);
		getActivity().startService(it);
	}
    
    /*
     * 装载首页推广图	
     */
    private void loadHomePics() {
    	// Runs off the main thread; its result reaches the UI through AdsLoadedTask.
    	TaskExecutor.getInstance().execute(new LoadHomePicTask(this));
    }
    
    /*
     * 装载广告 
     */
    @SuppressLint("NewApi")
    final void setupAds() {
    	for (int i=0; i<topPics.size(); i++) {
        	ADInfo ad = new ADInfo();
    		ad.setUrl("http://www.charity-app.example" + topPics.get(i).imgpath);
    		ad.setContent("图片-->" + i);
    		topAds.add(ad);
    	}
    	for (int i=0; i<middlePics.size(); i++) {
        	ADInfo ad = new ADInfo();
    		ad.setUrl("http://www.charity-app.example" + middlePics.get(i).imgpath);
    		ad.setContent("图片-->" + i);
    		bottomAds.add(ad);
    	}
    	topImages.add(AdViews.createImageView(getActivity(), topAds.get(topAds.size() - 1).getUrl()));
		bottomImages.add(AdViews.createImageView(getActivity(), bottomAds.get(bottomAds.size() - 1).getUrl()));
		for (int i=0;i<topAds.size();i++) {
			topImages.add(AdViews.createImageView(getActivity(), topAds.get(i).getUrl()));
		}
		for (int i=0;i<bottomAds.size();i++) {
			bottomImages.add(AdViews.createImageView(getActivity(), bottomAds.get(i).getUrl()));
		}
		topImages.add(AdViews.createImageView(getActivity(), topAds.get(0).getUrl()));
		bottomImages.add(AdViews.createImageView(getActivity(), bottomAds.get(0).getUrl()));
		// Cycle mode matches the padded lists above. Both pagers then auto-scroll with an interval
		// value of 3000.
		topPager.setCycle(true);
		bottomPager.setCycle(true);
		topPager.setData(topImages, topAds, topAdListener);
		bottomPager.setData(bottomImages, bottomAds, bottomAdListener);
	    topPager.setAutoScroll(true);
	    bottomPager.setAutoScroll(true);
	    topPager.setInterval(3000);
	    bottomPager.setInterval(3000);
		topPager.start();
		bottomPager.start();
    }
    
    /**
     * These field initializers run when the fragment is constructed, so the listeners exist before
     * setupAds hands them to the pagers.
     */
    private AdItemClickListener topAdListener = new TopAdListener(this);
    private AdItemClickListener bottomAdListener = new BottomAdListener(this);
    
    /*
     * 装载应用矩阵
     */
    private void setupAppGrid() {
        // 装载应用图标
        this.appItems = AppCenterItem.getWelfareItems();
        // 装载gridview
        this.appAdapter = new AppCenterAdapter(this, appItems);
        // The adapter and the click listener share appItems, so a grid position picks the same
        // item in both.
        this.appGrid.setAdapter(this.appAdapter);
        this.appGrid.setOnItemClickListener(new AppItemClickListener(this));
	}
    
    
    /*
     * 显示新消息
     */
    public void showNewsBadge(TextView badge) {
    	int unreadCount = 0;
	    int newsCount = PrefsUtils.getInt(AppUtils.getContext(), "newscount", 0);
		unreadCount = PrefsUtils.getInt(AppUtils.getContext(), "newsindcount", 0);
		// The badge shows without text only when the read count is positive and below the total.
		// For example, total 10 and read 4 shows it, while read 0 or read 10 keeps it hidden.
		if (unreadCount > 0 && unreadCount < newsCount) {
			badge.setBackgroundResource(R.drawable.badge);
			badge.setVisibility(View.VISIBLE);
		}
    }
    
    /*
     * 显示志愿组织新数量
     */
    public void showVolunteerBadge(TextView badge) {
    	// The total is stored as a string, so a non-numeric stored value makes parseInt throw
    	// NumberFormatException.
    	int volCount = Integer.parseInt(
    			PrefsUtils.getString(AppUtils.getContext(), "volunteers", "0"));
        int vindcount = PrefsUtils.getInt(AppUtils.getContext(), "vindcount", 0);
        showBadgeCount(badge, volCount, vindcount);
    }
    
    public void showActivityBadge(TextView badge) {
	    int actcount = PrefsUtils.getInt(AppUtils.getContext(), "actcount", 0);
		int actindcount = PrefsUtils.getInt(AppUtils.getContext(), "actindcount", 0);
		if (actindcount > 0
				&& actindcount < actcount) {
			badge.setBackgroundResource(R.drawable.badge);
			badge.setVisibility(View.VISIBLE);
		}
    }
	
	/*
	 * 显示消息数量
	 */
	void showMessageBadge(TextView badge) {
	    // Unlike the other badges, this one shows the unread count from the message store as text
	    // whenever that count is above zero.
	    int newCount = BaseApplication.getMessageDao().countUnread();
	    if (newCount > 0) {
            badge.setText(""+newCount);
            badge.setVisibility(View.VISIBLE);
        }
	}

    private void showBadgeCount(TextView badge, int actualCount, int readCount) {
        // The badge shows only when something has been read but not everything. For example, 50
        // and 20 shows "30", while 1500 and 200 gives 1300, which is shown as "...". A read count
        // of 0 keeps the badge hidden even when items exist.
        if (readCount > 0 && readCount < actualCount) {
            if (actualCount - readCount >= 1000) {
                badge.setText("...");
            } else {
                badge.setText(""+(actualCount-readCount));
            }
            badge.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * 主页面转来的activity结果；首页不处理
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

	// 未登录时跳转到登录页
	void startAppActivity(Class activityClass) {
		// "0" means no user. loginFlag must already be set by onViewReady or onResume, since
		// equals is called on it.
		if (this.loginFlag.equals("0")) {
			startActivity(new Intent(AppUtils.getContext(), LoginActivity.class));
		} else {
			startActivity(new Intent(AppUtils.getContext(), activityClass));
		}
	}	

}
