/*
 * Listens for incoming SMS broadcasts and forwards verification codes to a handler. register
 * subscribes the receiver to the SMS_RECEIVED action. onReceive decodes each PDU and keeps
 * messages whose sender contains a fixed number or whose body contains a fixed bracketed
 * signature. For each such message it sends the first run of six digits as msg.obj, using the
 * configured what.
 */
package com.pelsatro.volunteer.promo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeReceiver extends BroadcastReceiver {
	private Handler handler;
	private int what;
	private String sender;

	public SmsCodeReceiver(Handler handler, int what, String sender) {
		this.handler = handler;
		this.what = what;
		this.sender = sender;
	}

	public static void register(Context context, SmsCodeReceiver receiver) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		context.registerReceiver(receiver, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Each element of the pdus extra is one raw PDU byte array, and each is matched on its
		// own, so six digits split across two parts of a long message are not found.
		Object[] objArray = (Object[]) bundle.get("pdus");
		for (Object objItem : objArray) {
			byte[] buffer = (byte[]) objItem;
			SmsMessage sms = SmsMessage.createFromPdu(buffer);
			String receiveNumber = sms.getOriginatingAddress();
			String receiveContent = sms.getMessageBody();
			Date receiveDate = new Date(sms.getTimestampMillis());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = format.format(receiveDate);
			String code = "";
			Pattern pattern = Pattern.compile("[0-9]{6}");
			Matcher matcher = pattern.matcher(receiveContent);

			if (receiveNumber.contains("10690000000001")
					|| receiveContent.contains("【星辰科技")) {
				// find takes the first six consecutive digits, so for a body containing "1234567"
				// the code sent is "123456".
				if (matcher.find()) {
					code = matcher.group().substring(0, 6);
					Message msg = handler.obtainMessage();
					msg.what = what;
					msg.obj = code;
					handler.sendMessage(msg);
				}
			}
		}
	}
}
