/*
 * Handler that applies background results to MyActivities, choosing the action by message code.
 * Code 1 carries activity-list JSON, 2 carries a sign-in reply, 3 only refreshes the adapter and 4
 * only hides the footer.
 */
package com.pelsatro.volunteer.plugins.actnotify;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.ActivitiesInfo;
import com.pelsatro.volunteer.bean.GetCodeBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.JsonUtil;

import java.util.List;

class MyActivitiesHandler extends Handler {
	
	final MyActivities activity ;
	
	MyActivitiesHandler(final MyActivities activity) {
		// The no-argument Handler constructor binds to the looper of the creating thread, and
		// handleMessage runs on that thread.
		super();
		this.activity = activity ;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1 ://获取活动
			List<ActivitiesInfo> ais = JsonUtil.fromJsonList((String)msg.obj, new ActivitiesListTypeToken(this).getType()) ;
			if(ais != null) {
				// The activities reference is replaced rather than refilled. The no-data view is
				// hidden when the new list has entries and is never shown again here.
				activity.activities = ais ;
				activity.adapter.notifyDataSetChanged();
				if(activity.activities.size() > 0) {
					activity.findViewById(R.id.actnotify_none_data).setVisibility(View.GONE);
				}
			}
			activity.footerLayout.setVisibility(View.GONE);
			break;
		case 2 ://返回签到信息
			GetCodeBean codeBean = JsonUtil.fromJson((String)msg.obj, GetCodeBean.class) ;
			if(codeBean != null) {
				if(codeBean.status == 0) {//签到失败
					AppUtils.showToast("签到失败");
				} else if (codeBean.status == 1){//签到成功
					AppUtils.showToast("签到成功");
					activity.reloadActivities(1, activity.pageNum);
				} else if (codeBean.status < 0) {//提示
					// A negative status indexes statusMessages from its first entry: -1 gives
					// index 0 and -3 gives index 2.
					AppUtils.showToast(MyActivities.statusMessages[-codeBean.status - 1]);
				}
			}
			break;
		case 3 :
			if(activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 4 :
			activity.footerLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
