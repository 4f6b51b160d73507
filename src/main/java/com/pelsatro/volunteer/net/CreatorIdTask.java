/*
 * Resolves the app creator's user id in the background. It uses AppInfoHelper's stored value
 * unless that is "0", in which case it posts to the server and reads the userid field of the JSON
 * reply. The result goes to onServerId on the UI thread, even when it came from the stored value
 * rather than the server.
 */
package com.pelsatro.volunteer.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelsatro.volunteer.util.AppInfoHelper;
import com.pelsatro.volunteer.util.HttpUtils;

final class CreatorIdTask extends AsyncTask<Void, Integer, String> {

    final CreatorIdCallback listener;

    CreatorIdTask( CreatorIdCallback listener  ){
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids){
        String creatorId = AppInfoHelper.getCreatorId();
        // "0" means no id is stored locally, so ask the server
        if(creatorId.equals("0")) {
            String actionUrl = "http://www.server.example/m.php/user/getappcreatoruid/";

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            String result = HttpUtils.post(actionUrl, params);
            // An empty reply, or JSON that fails to parse, gives null, so the callback must handle
            // null.
            if (!TextUtils.isEmpty(result)) {

                try {
                    JSONObject json = new JSONObject(result);
                    // getString turns a numeric userid into its text form; a missing key throws,
                    // which leads to null.
                    creatorId = json.getString("userid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    creatorId = null;
                }
            }
            else
            {
                creatorId = null;
            }
        }

        return creatorId;
    }

    @Override
    protected void onPostExecute(String creatorId){
        super.onPostExecute(creatorId);

        if(listener != null) {
            listener.onServerId(creatorId);
        }

    }


}
