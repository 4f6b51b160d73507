/*
 * Generates a fresh code of holder.codeLength digits and stores it on the shared BackgroundWorker.
 * It texts the code to holder.phone in a message naming the app, then reports back through
 * holder.handler, with the outcome in arg1 and the code in obj.
 */
package com.pelsatro.volunteer.net;

import android.os.Message;
import android.text.TextUtils;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.util.CodeGenerator;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeTask implements Runnable {

	final BackgroundWorker holder;

	VerifyCodeTask(BackgroundWorker holder) {
        this.holder = holder;
    }
	
	@Override
	public void run() {
		String appname = holder.context.getResources().getString(R.string.app_name);
		
		// The code is stored on holder before sending, so the worker keeps the value it expects to
		// be entered even when sending fails.
		holder.code = CodeGenerator.randomDigits(holder.codeLength);
		String message = "你在" + appname + ", 请求的验证码是：" + holder.code;
        String ret = SmsApi.sendSms(holder.phone, message);
        
        // 6: sending failed, 5: server reported status 1
        int what = 6;
        // A non-empty reply without a status of 1, or one that fails JSON parsing, leaves what at
        // 6.
        if (!TextUtils.isEmpty(ret) && ret.contains("status")) {
        	try {
				JSONObject json = new JSONObject(ret);
				int status = json.getInt("status");
				if (status == 1) {
					what = 5;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }

        Message msg = holder.handler.obtainMessage(holder.messageWhat);
        msg.arg1 = what;
        msg.obj = holder.code;
        holder.handler.sendMessage(msg);
	}
}
