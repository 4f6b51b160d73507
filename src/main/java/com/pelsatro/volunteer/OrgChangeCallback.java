/*
 * Receives the result code of an organization change requested by OrgConfirmListener and reports
 * it. Only code 1 saves the chosen org's name and uid to preferences and updates the joining text.
 * Codes -1, 0 and -32 show toasts, and any other code is ignored.
 */
package com.pelsatro.volunteer;

import com.pelsatro.volunteer.bean.OrgBean;
import com.pelsatro.volunteer.net.ChangeOrgCallback;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

class OrgChangeCallback implements ChangeOrgCallback {

	final OrgConfirmListener parentListener;
	final OrgBean org;

	OrgChangeCallback(OrgConfirmListener parentListener, OrgBean org) {
		this.parentListener = parentListener;
		this.org = org;
	}

	@Override
	public void onOrgChanged(int code) {
		switch (code) {
		case 1:
			// The activity is reached through the parent listener rather than held directly.
			PrefsUtils.setAssName(this.parentListener.activity, this.org.orgname);
			PrefsUtils.setAssUserId(this.parentListener.activity, this.org.uid);
			this.parentListener.activity.joiningText.setText(
					"您现在正要加入" + this.org.orgname + ",");
			AppUtils.showToast("修改成功");
			break;
		case -1:
			AppUtils.showToast("当前无组织");
			break;
		case 0:
			AppUtils.showToast("信息和原信息一致，无需更改");
			break;
		case -32:
			AppUtils.showToast("网络异常，请重试");
			break;
		}

	}

}
