package com.pelsatro.volunteer.plugins.actnotify;

import android.text.TextUtils;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * parent.parent is the CancelSignUpClickListener, which supplies actId and the activity.
 */
class CancelSignUpRunnable implements Runnable {

	final ConfirmCancelListener parent ;
	
	CancelSignUpRunnable(final ConfirmCancelListener parent) {
		this.parent = parent ;
	}
	
	@Override
	public void run() {
		List<BasicNameValuePair> lBnps = new ArrayList<BasicNameValuePair>() ;
		lBnps.add(new BasicNameValuePair("actid", parent.parent.actId));
		lBnps.add(new BasicNameValuePair("userid",parent.parent.activity.myUserId)) ;
		String resultData = HttpUtils.post(parent.parent.activity.cancelJoinUrl, lBnps);
		try {
			JSONObject jobj = new JSONObject(resultData) ;
			String status = jobj.getString("status");
			// Only a status string of "1" counts as success, and success reloads the list through
			// onRefresh.
			if(!TextUtils.isEmpty(status) && "1".equals(status)) {
				AppUtils.showToast("取消报名成功");
				parent.parent.activity.onRefresh();
			} else {
				AppUtils.showToast("取消报名失败");
			}
		} catch (Exception e) {
			AppUtils.showToast("取消报名失败");
		}
	}
}
