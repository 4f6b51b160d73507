/*
 * Opens shortcut tools from the home screen in a shared in-app web view, passing each page's title
 * and address as the "title" and "url" intent extras.
 */
package com.pelsatro.volunteer.home;

import android.content.Intent;
import android.view.View;

import com.pelsatro.volunteer.CommonWebViewActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.util.AppUtils;

class ToolClickListener implements View.OnClickListener {
	
	final HomeFragment home;
	
	ToolClickListener(HomeFragment home) {
		super();
		this.home = home;
	}

	@Override
	public void onClick(View view) {
		// Views whose id matches neither case are ignored.
		switch (view.getId()) {
		case R.id.courieryquery:
			Intent intentKD = new Intent(AppUtils.getContext(), CommonWebViewActivity.class);
			intentKD.putExtra("title", "快递查询");
			intentKD.putExtra("url", "http://m.kuaidi100.com/");
			home.startActivity(intentKD);	
			break;
		case R.id.weizhangquery:
			Intent intentWZ = new Intent(AppUtils.getContext(), CommonWebViewActivity.class);
			intentWZ.putExtra("title", "车辆违章");
			intentWZ.putExtra("url", "http://m.weizhang8.cn/");
			home.startActivity(intentWZ);
			break;
		default:
			break;
		}
	}
}
