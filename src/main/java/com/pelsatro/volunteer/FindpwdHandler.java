/*
 * Main-thread handler for FindpwdActivity that turns background results into UI changes, keyed by
 * msg.what. 123 fills in a received SMS code, 3 drives the resend countdown, 2 handles the
 * password reset response and 1 handles the code-sending result. CountdownRunnable sends 3 and
 * ResetPwdThread sends 2.
 */
package com.pelsatro.volunteer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelsatro.volunteer.bean.GetCodeBean;
import com.pelsatro.volunteer.concurrent.DebugConfig;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.JsonUtil;

class FindpwdHandler extends Handler {

	final FindpwdActivity activity;

	FindpwdHandler(FindpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 123:
			String code = (String) msg.obj;
			activity.codeEdit.setText(code);
			// Unregistering and clearing the field lets CheckPhoneTask register a fresh receiver
			// on the next request.
			activity.unregisterReceiver(activity.smsReceiver);
			activity.smsReceiver = null;
			break;
		case 3:
			int countdown = (Integer) msg.obj;
			// Any value above 1 keeps the button disabled and shows the seconds left. The final
			// tick of 1 restores its text, background and clickability.
			if (countdown > 1) {
				activity.getCodeView.setText("重发等待" + countdown + "秒");
				activity.getCodeView
						.setBackgroundResource(R.drawable.btn_bg_disabled);
				activity.getCodeView.setClickable(false);
			} else {
				activity.getCodeView.setText("获取验证码");
				activity.getCodeView.setBackgroundResource(R.drawable.btn_bg);
				activity.getCodeView.setClickable(true);
			}
			break;
		case 2:
			String resetBean = (String) msg.obj;
			// A response that does not parse to a bean is dropped silently. Status 1 sends the
			// user to login and closes this screen, 0 reports that the new password equals the old
			// one, and any other status reports a wrong old password.
			GetCodeBean bean = JsonUtil.fromJson(resetBean, GetCodeBean.class);
			if (bean == null) {
				break;
			} else if (bean.status == 1) {
				AppUtils.showToast("密码设置成功，请重新登陆");
				Intent intent = new Intent(AppUtils.getContext(),
						LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				if(bean.status==0){
					AppUtils.showToast("新旧密码一致无需修改");
				}else{
				AppUtils.showToast("旧密码不对，请重试");
				}
			}
			break;
		case 1:
			// Only arg1 of 5 is treated as sent. obj then holds the code, which is kept in smsCode
			// and typed into the code box only in debug builds.
			if (msg.arg1 == 5) {
				AppUtils.showToast("验证码已经发送到你手机，请查收");
				activity.smsCode = (String) msg.obj;
				if(DebugConfig.isDebug()){
					activity.codeEdit.setText(activity.smsCode);
				}
			} else {
				AppUtils.showToast("验证码发送失败，请重试");
			}
			break;
		}
	}

}
