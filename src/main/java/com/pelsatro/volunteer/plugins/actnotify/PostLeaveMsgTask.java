/*
 * AsyncTask that submits a leave message in the background and reports the result. Afterwards it
 * re-enables the send button and clears the input.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelsatro.volunteer.util.AppUtils;

class PostLeaveMsgTask extends AsyncTask<Void, Void, Integer> {

	final LeaveMsgActivity activity ;
	
	final String content ;
	
	PostLeaveMsgTask(final LeaveMsgActivity activity, final String content) {
		super();
		this.activity = activity ;
		this.content = content ;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return postLeaveMsg(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		showResult(result);
	}
	
	protected Integer postLeaveMsg(Void... params) {
		int result = 0 ;
		if(TextUtils.isEmpty(content)) {
			// -23 marks an empty message
			result = -23 ;
		} else {
			result = activity.submitMessage(content);
		}
		return result ;
	}
	
	protected void showResult(Integer result) {
		super.onPostExecute(result);
		// A positive result from submitMessage counts as success. The list refreshes and the local
		// count goes up by one without asking the server again. -23 means empty input; any other
		// value counts as failure.
		if(result > 0) {
			activity.onRefresh();
			activity.msgCount++ ;
			activity.commentCountView.setText(activity.msgCount + "条留言") ;
			AppUtils.showToast("留言成功");
		} else if(result == -23) {
			AppUtils.showToast("留言不能为空");
		} else {
			AppUtils.showToast("留言失败");
		}
		// These two steps run on every outcome, so the button becomes usable again and the typed
		// text is cleared even when posting failed.
		activity.sendButton.setEnabled(true);
		activity.contentInput.setText("");
	}
	
}
