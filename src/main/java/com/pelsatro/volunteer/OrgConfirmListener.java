/*
 * Confirm button of the organization picker. It looks up the selected org in DetailActivity's
 * list, requests the change through OrgApi.changeOrg, and leaves the outcome to OrgChangeCallback.
 */
package com.pelsatro.volunteer;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelsatro.volunteer.bean.OrgBean;
import com.pelsatro.volunteer.net.OrgApi;
import com.pelsatro.volunteer.util.AppUtils;

class OrgConfirmListener implements DialogInterface.OnClickListener {
	
	final DetailActivity activity;
	
	final AlertDialog dialog;

	OrgConfirmListener(DetailActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An index of -1 marks no selection, and the dialog then stays open so the user can pick
		// an org. Any other value must be a valid index into orgList.
		if (this.activity.selectedOrgIndex == -1) {
			AppUtils.showToast("请选择组织");
		} else {
			final OrgBean org = this.activity.orgList.get(this.activity.selectedOrgIndex);
			OrgApi.changeOrg(new OrgChangeCallback(this, org), org.uid);
			// The dialog is dismissed right after the request is issued, before its result
			// arrives.
			this.dialog.dismiss(); 
		}
	}
}
