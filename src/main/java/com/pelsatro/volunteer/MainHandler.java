/*
 * Main-thread dispatcher for MainActivity's background fetches. User info (1), member count (3),
 * organization info (4) and timebank (123) arrive as raw JSON strings, and 126 and 127 only redraw
 * the grid after a count has been stored. Message 124 re-posts itself every 20 seconds, and 125
 * acts as a timeout for the organization loading dialog unless message 4 removes it first.
 */
package com.pelsatro.volunteer;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelsatro.volunteer.bean.GetCodeBean;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MainHandler extends Handler {

	private final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1: {
			String json = (String) msg.obj;
			GetUserInfoBean userBean = JsonUtil.fromJson(json,
					GetUserInfoBean.class);
			if (userBean != null) {
				PrefsUtils.put(AppUtils.getContext(), "usermessage", json);
				// Shows the real name when present and falls back to the phone number.
				if (!TextUtils.isEmpty(userBean.truename)) {
					activity.nameView.setText(userBean.truename);
				} else {
					activity.nameView.setText(userBean.phone);
				}
				AppUtils.loadImageDefault(activity.avatarView,
						userBean.face);

				if (!TextUtils.isEmpty(userBean.timebank)) {
					activity.pointsView
							.setText("公益时间："
									+ DateUtils
											.formatDuration(userBean.timebank));
				}
				PrefsUtils.put(AppUtils.getContext(), "is_message", false);
			}
			break;
		}

		case 2: // fail
			AppUtils.showToast("网络连接异常");
			break;

		case 3: {
			String countJson = (String) msg.obj;
			GetCodeBean countBean = JsonUtil.fromJson(countJson,
					GetCodeBean.class);
			if (countBean != null) {
				activity.volunteersView.setText("志愿者：" + countBean.count);
				PrefsUtils.put(AppUtils.getContext(), "volunteers",
						countBean.count);
			}
			// The grid is refreshed even when the count reply fails to parse.
			activity.gridAdapter.notifyDataSetChanged();
			break;
		}

		case 4:
			String orgJson = (String) msg.obj;

			// A literal "null" reply clears the stored organization info. Any other reply is
			// stored and loaded, and the pending 125 timeout is cancelled.
			if (!orgJson.equals("null")) {
				PrefsUtils.put(AppUtils.getContext(), "assmessage", orgJson);
				// 加载组织

				activity.loadAssInfo();
				activity.handler.removeMessages(125);
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
					activity.loadingDialog = null;
				}

			} else if (orgJson.equals("null")) {
				PrefsUtils.put(AppUtils.getContext(), "assmessage", "");
			}
			break;

		case 123:
			String timebank = null;
			try {
				JSONObject resultJson = new JSONObject((String) msg.obj);
				timebank = resultJson.getString("timebank");
				activity.pointsView.setText("公益时间：" + DateUtils.formatDuration(timebank));
			} catch (JSONException e) {
				e.printStackTrace();
				// A reply without a timebank field shows a zero duration.
				activity.pointsView.setText("公益时间：" + DateUtils.formatDuration("0"));
			}
			break;

		case 124:
			activity.initListeners();
			// Re-posting makes 124 a repeating tick: listeners are set up now and again 20000 ms
			// later, until message 124 is removed.
			activity.handler.sendEmptyMessageDelayed(124, 20000);
			break;

		case 125:
			// The dialog is checked so that a timeout arriving after the organization has loaded
			// does nothing.
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
				activity.loadingDialog = null;
				activity.orgNameView.setText("组织信息未知");
				AppUtils.showToast("同步信息失败！");
			}
			break;

		case 10:
			MainActivity.sReloading = false;
			break;

		case 126:
		case 127:
			activity.gridAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
