/*
 * Time-bank settings screen with a back button in the title bar and two rows: one opens the
 * password reset screen, the other the password change screen.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;

public class TimeBankSettingsActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void initViews() {
		super.initViews();
		final TextView textView = (TextView) this
				.findViewById(R.id.tv_titlebar);
		final ImageButton backButton = (ImageButton) this
				.findViewById(R.id.ibtn_back);
		textView.setText("时间银行");
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

	}

	@Override
	protected void initData() {
		super.initData();
		// findViewById here relies on the layout from loadContentView already being set; without
		// it these calls return null and setOnClickListener throws.
		findViewById(R.id.tv_timebank_reset_pwd).setOnClickListener(this);
		findViewById(R.id.tv_timebank_modify_pwd).setOnClickListener(this);
	}

	@Override
	protected void loadContentView() {
		super.loadContentView();
		this.setContentView(R.layout.activity_timebank_settings);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.ibtn_back:
			onBackPressed();
			break;
		case R.id.tv_timebank_reset_pwd:
			startActivity(new Intent(this, TimeBankFindPwdActivity.class));
			break;
		case R.id.tv_timebank_modify_pwd:
			startActivity(new Intent(this, TimeBankChangePwdActivity.class));
			break;
		default:
			break;
		}
	}
}
