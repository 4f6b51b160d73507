/*
 * Signs the current user in to an activity on a worker thread, then shows a toast chosen from the
 * messages array by the returned status. signIn posts actid, userid and a fixed stype of 2. It
 * returns the reply's status, or null when the reply is empty or has no parseable status. The
 * messages array must be ordered so that status -7 sits at index 0.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class SignInTask extends AsyncTask<Void, Void, Integer> {
    final ActDetailActivity activity;
    final String actId;
    final String[] messages;

    SignInTask(ActDetailActivity activity, String actId, String[] messages) {
        super();
        this.activity = activity;
        this.actId = actId;
        this.messages = messages;
    }

    protected Integer signIn(Void... params) {

        List<BasicNameValuePair> param = new ArrayList();
        param.add(new BasicNameValuePair("actid", this.actId));
        param.add(new BasicNameValuePair("userid", activity.userId));
        param.add(new BasicNameValuePair("stype", "2"));
        String result = HttpUtils.post("http://www.volunteer-service.example/m.php/act/actsign/", param);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                return json.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;

    }

    protected void onSignInResult(Integer status) {

        super.onPostExecute(status);
        // A null status, from a failed request or a parse error, shows nothing and leaves the
        // buttons unchanged.
        if (status == null) {
            return;
        }
        // status codes start at -7, shifted here to index the message array
        int index = status + 7;
        // Status -7 gives index 0, and status 1 gives index 8. A status outside the array's range
        // shows no toast and leaves the sign-in button as it was.
        if (index >= 0 && index < messages.length) {
            AppUtils.showToast(this.messages[index]);
            // Index 8, which is status 1, is the only case that marks the activity as enrolled,
            // shows the signed icon and disables the enroll button.
            if (index == 8) {
                activity.enrollButton.setText("我已报名");
                activity.signedIcon.setImageResource(R.drawable.act_sign_signed);
                activity.signedIcon.setVisibility(View.VISIBLE);
                activity.enrollButton.setEnabled(false);
            }

            // The sign-in button is re-enabled after any in-range status, failures included.
            activity.signInButton.setEnabled(true);
        }

    }

    protected Integer doInBackground(Void... params) {

        return this.signIn(params);
    }

    @Override
    protected void onPostExecute(Integer integer) {

        this.onSignInResult(integer);
    }
}
