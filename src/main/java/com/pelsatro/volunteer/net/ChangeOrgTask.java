/*
 * Asks the server in the background to move the current user, whose id comes from PrefsUtils, to
 * another organization. It reports the integer status field of the JSON reply to a
 * ChangeOrgCallback on the UI thread. An empty reply, malformed JSON or a missing status all
 * collapse into the single value -32.
 */
package com.pelsatro.volunteer.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

final  class ChangeOrgTask extends AsyncTask<Void, Void, Integer> {
    final ChangeOrgCallback listener;
    final  String orgId;

    ChangeOrgTask(ChangeOrgCallback listener, String orgId)
    {
        this.listener = listener;
        this.orgId = orgId;
    }

    @Override
    protected Integer doInBackground(Void... voids) {

        String url = "http://www.server.example/m.php/user/changemyorg/";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", PrefsUtils.getUserId(AppUtils.getContext())));
        params.add( new BasicNameValuePair("orgid", orgId));
        // status reported when the request or its parsing fails
        int status = -32;

        String result = HttpUtils.post(url , params);


        if( !TextUtils.isEmpty(result) ){

            try {
                JSONObject json = new JSONObject(result);
                // getInt throws JSONException when the key is absent or not numeric, which leaves
                // -32.
                status = json.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return  status;
    }

    @Override
    protected void onPostExecute(Integer status)
    {

        super.onPostExecute(status);

        // With a null listener the status is dropped.
        if( listener != null ) {
            listener.onOrgChanged(status);
        }

    }


}
