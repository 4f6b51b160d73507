/*
 * Read-only profile screen that shows a user's name, address and portrait passed in the starting
 * Intent. The back button is its only click target and closes it.
 */
package com.pelsatro.volunteer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * 详细资料页面
 * 
 */
public class UserDetailActivity extends BaseActivity implements
		View.OnClickListener {
	String addr;

	@Override
	protected void initListeners() {
		super.initListeners();
	}

	String name;
	String phone;
	String timeBank;
	String userId;
	@Override
	protected void initViews() {
		super.initViews();
		((ImageButton) findViewById(R.id.userdetail_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.userdetail_title)).setText("详细资料");
	}

	@Override
	protected void loadContentView() {
		super.loadContentView();
		this.setContentView(R.layout.activity_userdetail);
		TextView nameText = (TextView) findViewById(R.id.userdetail_name);
		TextView addrText = (TextView) findViewById(R.id.userdetail_addr);
		ImageView img = (ImageView) findViewById(R.id.userdetail_portrait);
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		addr = intent.getStringExtra("addr");
		userId = intent.getStringExtra("userid");
		phone = intent.getStringExtra("phone");
		timeBank = intent.getStringExtra("timebank");
		nameText.setText(name);
		addrText.setText(addr);
		String portraitUrl = intent.getStringExtra("face");
		// A portrait path not starting with http is treated as relative and prefixed with the
		// server host before loading. An empty or missing face extra leaves the ImageView
		// untouched.
		if (!TextUtils.isEmpty(portraitUrl)) {
			// 相对路径补全为完整地址
			if (!portraitUrl.startsWith("http")) {
				portraitUrl = "http://www.server.example" + portraitUrl;
			}
			BaseApplication.getImageLoader().displayImage(
					portraitUrl, img);
		}
	}
	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so any click closes the screen.
		finish();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
