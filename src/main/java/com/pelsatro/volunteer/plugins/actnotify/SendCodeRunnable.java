/*
 * Requests an SMS code for the typed phone. It registers an SMS receiver that reports arriving
 * codes as message 123, then starts a BackgroundWorker that reports the send result as message 2
 * on the same handler.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import com.pelsatro.volunteer.net.BackgroundWorker;
import com.pelsatro.volunteer.promo.SmsCodeReceiver;

class SendCodeRunnable implements Runnable {
  final VerifyAndEnrollActivity activity;

  SendCodeRunnable(VerifyAndEnrollActivity verifyAndEnrollActivity) {
    activity = verifyAndEnrollActivity;
  }

  @Override public void run() {
    String phone = activity.phoneInput.getText().toString();
    // A receiver is created only while none exists. VerifyHandler nulls it after a code arrives,
    // so the next request registers a fresh one.
    if (activity.smsReceiver == null) {
      activity.smsReceiver = new SmsCodeReceiver(activity.handler, 123, phone);
      SmsCodeReceiver.register(activity, activity.smsReceiver);
    }
    new BackgroundWorker(activity.handler, 2, phone, 6).start();
  }
}
