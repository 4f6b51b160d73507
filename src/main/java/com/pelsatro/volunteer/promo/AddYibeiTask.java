/*
 * Posts a request crediting one yibei to the stored user id, with the share receiver's type as the
 * transaction type. If the reply's status is present and not "0", it posts a RewardToastTask to
 * the main thread. An empty reply, a status of "0" or any parse error ends the task with at most a
 * printed stack trace.
 */
package com.pelsatro.volunteer.promo;

import android.text.TextUtils;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class AddYibeiTask implements Runnable {
	final ShareReceiver receiver;

	AddYibeiTask(ShareReceiver shareReceiver) {
		receiver = shareReceiver;
	}

	@Override
	public void run() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userid", PrefsUtils
				.getUserId(AppUtils.getContext())));
		params.add(new BasicNameValuePair("yibei", "1"));
		params.add(new BasicNameValuePair("trantype", receiver.type));
		String result = HttpUtils.post("http://www.service.example/m.php/Yibei/addyibei/", params);

		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String status = json.getString("status");
				if (!TextUtils.isEmpty(status) && !"0".equals(status)) {
					AppUtils.runOnMainThread(new RewardToastTask(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
