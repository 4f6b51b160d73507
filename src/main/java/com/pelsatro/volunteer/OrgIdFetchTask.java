/*
 * Looks up the logged-in user's organization and, when one exists, starts MainActivity's
 * organization-dependent loads. The reply's userid is written to assUserId whatever its value.
 * Only a value other than "0" is saved to preferences, passed to AppInfoHelper, and followed by
 * preloadCategories, fetchVolunteerCount and refreshAss.
 */
package com.pelsatro.volunteer;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelsatro.volunteer.util.AppInfoHelper;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

class OrgIdFetchTask implements Runnable {

	private final MainActivity activity;

	OrgIdFetchTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", PrefsUtils.getUserId(AppUtils
				.getContext())));
		String response = HttpUtils.post("http://www.volunteer-site.example/m.php/user/getpeoplesorg/", params);

		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject codeJson = new JSONObject(response);
				activity.assUserId = codeJson.getString("userid");
				if (!activity.assUserId.equals("0")) {
					PrefsUtils.put(AppUtils.getContext(), "ass_userid",
							activity.assUserId);
					AppInfoHelper.setOrgId(activity.assUserId);

					activity.preloadCategories();
					activity.fetchVolunteerCount();

					activity.refreshAss();

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
}
