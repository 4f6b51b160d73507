/*
 * Click handler that asks the user to confirm before cancelling the sign-up for actId.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.app.AlertDialog;
import android.view.View;

class CancelSignUpClickListener implements View.OnClickListener {

	final MyActivities activity ;
	
	String actId ;
	
	public CancelSignUpClickListener(final MyActivities activity, String actId) {
		this.activity = activity ;
		this.actId = actId ;
	}
	
	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示") ;
		builder.setMessage("您确定取消该活动的报名吗？") ;
		// The negative button only closes the dialog. Only the positive button leads on to
		// ConfirmCancelListener and the cancel request.
		builder.setNegativeButton("取消", new CancelDialogListener(this));
		builder.setPositiveButton("确定", new ConfirmCancelListener(this));
		builder.show();
	}
}
