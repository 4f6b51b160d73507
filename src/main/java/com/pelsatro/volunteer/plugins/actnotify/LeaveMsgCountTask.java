/*
 * AsyncTask that posts activity.actId to the count endpoint in the background. Back on the UI
 * thread, it writes the count into commentCountView and msgCount.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelsatro.volunteer.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class LeaveMsgCountTask extends AsyncTask<Void, Void, Integer> {
	
	/**
	 * No constructor sets this field, so it must be assigned before execute; otherwise reading
	 * activity.actId in loadCount fails.
	 */
	LeaveMsgActivity activity ;
	
	@Override
	protected Integer doInBackground(Void... params) {
		return loadCount(params);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		showCount(result);
	}
	
	protected Integer loadCount(Void... params) {
		List<BasicNameValuePair> bnps = new ArrayList<BasicNameValuePair>() ;
		bnps.add(new BasicNameValuePair("actid", activity.actId));
		String url = "http://www.app-server.example/m.php/act/getactbookcount/" ;
		String resulData = HttpUtils.post(url, bnps);
		// The contains check skips parsing replies that cannot hold the count. An empty reply, one
		// without count, or unparsable JSON all yield null.
		if(!TextUtils.isEmpty(resulData) && resulData.contains("count")) {
			try {
				JSONObject jObj = new JSONObject(resulData) ;
				return jObj.getInt("count");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null ;
	}
	
	protected void showCount(Integer result) {
		super.onPostExecute(result);
		// A null result leaves both the label and msgCount unchanged.
		if(result != null) {
			activity.commentCountView.setText(result + "条留言") ;
			activity.msgCount = result ;
		}
	}
}
