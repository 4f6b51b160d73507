/*
 * Shows one volunteer's name, address and avatar taken from the intent extras set by the member
 * click listener, and lets the viewer send that volunteer a friend request. loadContentView copies
 * the extras into fields, and AddFriendTask later reads userId from this activity, so the fields
 * must be set before the add-friend button is used.
 */
package com.pelsatro.volunteer.plugins.vhome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.BaseApplication;
import com.pelsatro.volunteer.R;

public class VolunteerDetailActivity extends BaseActivity implements View.OnClickListener {

	private static String logTag = VolunteerDetailActivity.class
			.getSimpleName();

	String userId, userName, userAddr;

	@Override
	protected void initViews() {
		ImageButton backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.main_top_title_name);
		textView.setText("详细资料");
	}

	@Override
	protected void loadContentView() {
		this.setContentView(R.layout.activity_vhome_detail);

		TextView name = (TextView) findViewById(R.id.user_name);
		TextView addr = (TextView) findViewById(R.id.user_addr);
		ImageView avatar = (ImageView) findViewById(R.id.user_avatar);
		// 添加为朋友按钮
		Button friendButton = (Button) findViewById(R.id.add_friend);
		friendButton.setOnClickListener(this);

		Intent intent = getIntent();

		userName = intent.getStringExtra("name");
		userAddr = intent.getStringExtra("addr");
		userId = intent.getStringExtra("userid");
		String faceLink = intent.getStringExtra("face");
		// A relative avatar path gets the site prefix; a value that already starts with "http" is
		// used as it is, and an empty value leaves the avatar view untouched.
		if (!TextUtils.isEmpty(faceLink)) {
			if (!faceLink.startsWith("http")) {
				faceLink = "http://www.vhome.example" + faceLink;
			}
			BaseApplication.getImageLoader().displayImage(faceLink, avatar);
		}

		name.setText(userName);
		addr.setText(userAddr);
	}

	@Override
	public void onClick(View v) {
		// The back button closes this screen, and the add-friend button starts a request.
		switch (v.getId()) {
		case R.id.back_button:
			onBackPressed();
			break;
		case R.id.add_friend:
			addFriend();
			break;
		}
	}

	private void addFriend() {
		// Each tap starts a new task, so repeated taps send repeated requests.
		new AddFriendTask(this).execute();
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
