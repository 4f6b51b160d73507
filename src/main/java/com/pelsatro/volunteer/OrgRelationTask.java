/*
 * Looks up the user's relationship with the organization saved in preferences and updates the
 * profile screen from it. The background step posts the user id, the stored org user id and
 * myutype "1". The main-thread step stores the bean as relationInfo and then sets the notice text
 * and button label from status and status1. Each check is a separate if, so a later branch can
 * overwrite text set by an earlier one.
 */
package com.pelsatro.volunteer;

import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;

import com.pelsatro.volunteer.bean.MyAndOrgRelationBean;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class OrgRelationTask extends AsyncTask<Void, Void, MyAndOrgRelationBean> {

    final DetailActivity activity;

    OrgRelationTask(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected MyAndOrgRelationBean doInBackground(Void... params) {
        List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        pairs.add(new BasicNameValuePair("userid", this.activity.userId));
        pairs.add(new BasicNameValuePair("orguserid", PrefsUtils
                .getAssUserId(this.activity)));
        pairs.add(new BasicNameValuePair("myutype", "1"));
        String url = "http://www.service.example/m.php/user/myorgrelation/";
        String response = HttpUtils.post(url, pairs);
        // An empty or null response returns null without being parsed.
        if (!TextUtils.isEmpty(response))
            return JsonUtil.fromJson(response,
                    MyAndOrgRelationBean.class);
        return null;
    }

    @Override
    protected void onPostExecute(MyAndOrgRelationBean bean) {
        super.onPostExecute(bean);
        String orgName = PrefsUtils.getAssName(this.activity);
        // relationInfo is replaced even when bean is null, so a failed lookup clears any previous
        // value.
        this.activity.relationInfo = bean;
        if (bean != null) {
            // status 0 with a known org name shows an invitation to join that org.
            if (bean.status == 0 && !TextUtils.isEmpty(orgName))
                this.activity.noticeText.setText("加入"
                        + orgName + "组织，更多精彩等你参加");
            // A status1 of -1 marks a rejected application. If a reason is present, the notice
            // shows it underlined through Html.fromHtml and the button switches to editing
            // details. The bean is applied to the form whether or not a reason exists.
            if (bean.status1 == -1) {
                if (!TextUtils.isEmpty(bean.msgtouser)) {
                    this.activity.noticeText.setText(Html
                            .fromHtml("您的申请未通过， <u>原因：\n"
                                    + bean.msgtouser
                                    + "。\n请立即修改申请资料，提交申请</u>"));
                    this.activity.nextButton
                            .setText("立即修改资料");
                }
                this.activity.applyRelationInfo(bean);
            }
            // When status is 1, status1 2 shows a pending-review notice and status1 1 clears the
            // notice, and both then apply the bean. status1 0 falls back to the join invitation
            // when an org name is known.
            if (bean.status == 1) {
                if (bean.status1 == 1
                        || bean.status1 == 2) {
                    if (bean.status1 == 2)
                        this.activity.noticeText.setText("你的申请正在审核中，请耐心等待！");
                    else
                        this.activity.noticeText.setText("");
                    this.activity.applyRelationInfo(bean);
                }
                if (bean.status1 == 0 && !TextUtils.isEmpty(orgName)) {
                    this.activity.noticeText.setText("加入"
                            + orgName + "组织，更多精彩等你参加");
                }
            }
        }
    }
}
