/*
 * Runnable that posts DetailActivity's edited profile (name, sex, region and card number) to the
 * server. It then records the sent values as the activity's original values and reports to its
 * handler: message 3 with the response text, or message 2 with no payload when the response is
 * empty.
 */
package com.pelsatro.volunteer;

import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.pelsatro.volunteer.util.HttpUtils;

import org.apache.http.message.BasicNameValuePair;

class SaveUserInfoTask implements Runnable {
	final DetailActivity activity;
	final String cardNumber;
	final String region;
	final String sex;
	final String trueName;

	SaveUserInfoTask(DetailActivity activity, String trueName, String sex,
			String region, String cardNumber) {
		this.activity = activity;
		this.trueName = trueName;
		this.sex = sex;
		this.region = region;
		this.cardNumber = cardNumber;
	}

	@Override
	public void run() {
		List<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
		args.add(new BasicNameValuePair("userid", activity.userId));
		args.add(new BasicNameValuePair("truename", trueName));
		// sex must not be null. "男" is sent as 1 and any other value as 0.
		if (sex.equals("男")) {
			args.add(new BasicNameValuePair("sex", "1"));
		} else {
			args.add(new BasicNameValuePair("sex", "0"));
		}
		if (!TextUtils.isEmpty(region)) {
			// A region with a comma is read as province, city and area, and each part is replaced
			// by the activity's own selection when that is set. Example: region "A,B,C" with only
			// selectedCity "D" sends province A, city D and area C. A region without a comma sends
			// no location fields.
			if (region.contains(",")) {
				String[] regionArr = region.split(",");
				if (activity.selectedProvince == null) {
					args.add(new BasicNameValuePair("province", regionArr[0]));
				} else {
					args.add(new BasicNameValuePair("province",
							activity.selectedProvince));
				}
				if (activity.selectedCity == null) {
					args.add(new BasicNameValuePair("city", regionArr[1]));
				} else {
					args.add(new BasicNameValuePair("city", activity.selectedCity));
				}
				if (activity.selectedArea == null) {
					args.add(new BasicNameValuePair("area", regionArr[2]));
				} else {
					args.add(new BasicNameValuePair("area", activity.selectedArea));
				}
			}
		}
		args.add(new BasicNameValuePair("cardnumber", cardNumber));
		String result = HttpUtils.post(
				"http://www.server.example/m.php/user/saveuserinfo/", args);
		// These run whatever the response, so saving is cleared and the submitted values become
		// the new baseline even when the request returned nothing.
		activity.saving = false;
		activity.originalNickName = trueName;
		activity.originalSex = sex;
		activity.originalCardNumber = cardNumber;
		activity.originalAddress = region;
		if (!TextUtils.isEmpty(result)) {
			Message msg = activity.handler.obtainMessage();
			msg.obj = result;
			msg.what = 3;
			activity.handler.sendMessage(msg);
		} else {
			Message msg = activity.handler.obtainMessage();
			msg.what = 2;
			activity.handler.sendMessage(msg);
		}
	}
}
