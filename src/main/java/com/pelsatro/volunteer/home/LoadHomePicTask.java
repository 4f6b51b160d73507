/*
 * Background job that fetches the home carousel picture lists with an empty POST and stores them
 * on the fragment. It then posts carousel setup to the main thread and closes the loading dialog.
 */
package com.pelsatro.volunteer.home;

import android.text.TextUtils;

import com.pelsatro.volunteer.bean.HomePicUrlBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

class LoadHomePicTask implements Runnable {

	final HomeFragment home;
	
	LoadHomePicTask(HomeFragment home) {
		super();
		this.home = home;
	}
	
	@Override
	public void run() {
		String url = "http://www.charity-app.example/m.php/common/gethomepagepic/";
		List params = new ArrayList();
		String result = HttpUtils.post(url, params);
		// An empty or unparseable reply leaves both fields as they were.
		if (!TextUtils.isEmpty(result)) {
			HomePicUrlBean homePicUrlBean = 
					JsonUtil.fromJson(result, HomePicUrlBean.class);
			if (homePicUrlBean != null) {
				home.topPics = homePicUrlBean.apptop;
				home.middlePics = homePicUrlBean.appmiddle;
			}
		}
		// Setup is posted only when both lists exist, because setupAds reads both of them.
		if (home.topPics != null && home.middlePics != null) {
			AppUtils.runOnMainThread(new AdsLoadedTask(this));
		}
		// The dialog is closed whether or not pictures arrived.
		if (home.progressDialog != null && home.progressDialog.isShowing()) {
            home.progressDialog.dismiss();
        }
	}
}
