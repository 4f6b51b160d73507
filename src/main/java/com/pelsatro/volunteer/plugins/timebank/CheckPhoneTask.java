/*
 * Checks off the main thread whether a phone number is registered, then acts on the main thread. A
 * positive result becomes the activity's countdown value and starts a CountdownRunnable. It also
 * registers an SMS receiver if none exists and starts a BackgroundWorker bound to the activity's
 * handler. A result of zero or less shows a toast naming the phone.
 */
package com.pelsatro.volunteer.plugins.timebank;

import android.os.AsyncTask;

import com.pelsatro.volunteer.net.BackgroundWorker;
import com.pelsatro.volunteer.net.UserApi;
import com.pelsatro.volunteer.promo.SmsCodeReceiver;
import com.pelsatro.volunteer.util.AppUtils;

class CheckPhoneTask extends AsyncTask<Void, Void, Integer> {
    final TimeBankFindPwdActivity activity;
    final String phone;

    CheckPhoneTask(TimeBankFindPwdActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return checkRegistered(params);
    }

    protected Integer checkRegistered(Void... voids) {
        return UserApi.checkRegistered(phone);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onCheckResult(result);
    }

    protected void onCheckResult(Integer result) {
        super.onPostExecute(result);
        if (result > 0) {
            activity.countdown = result;
            new Thread(new CountdownRunnable(activity)).start();
            // A receiver is registered only when none exists. FindPasswordHandler nulls this field
            // once a code arrives, so a later check registers a fresh one instead of a duplicate.
            if (activity.receiver == null) {
                // The receiver is built with the activity's handler and 123, the same what value
                // FindPasswordHandler treats as an incoming code.
                activity.receiver = new SmsCodeReceiver(activity.handler, 123, phone);
                SmsCodeReceiver.register(activity, activity.receiver);
            }
            BackgroundWorker worker = new BackgroundWorker(activity.handler, 1, phone, 6);
            worker.start();
        } else {
            AppUtils.showToast("手机号：" + phone + " 没有注册！");
        }
    }
}
