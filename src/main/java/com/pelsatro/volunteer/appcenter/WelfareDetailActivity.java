/*
 * Shows the details of one welfare coupon and lets a logged-in user claim it. The coupon id comes
 * from the "welfareid" extra; when it is present a loading dialog opens and WelfareDetailLoader
 * runs on TaskExecutor. showDetail fills the views from a WelfareDetailBean and records the coupon
 * type. exchangeCoupon posts the id, the stored user's relation id and that type, shows a toast
 * for the returned status and closes the exchange dialog, which the claim button opens before
 * starting ExchangeCouponRunnable.
 */
package com.pelsatro.volunteer.appcenter;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.bean.WelfareDetailBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.BaseDialog;
import com.pelsatro.volunteer.util.DateUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 福利详情
 */
public class WelfareDetailActivity extends BaseActivity implements OnClickListener {
    private ImageView coverImage;
    private TextView titleText;
    private TextView denominationText;
    private TextView priceText;
    private TextView originalPriceText;
    private TextView countText;
    private TextView timeText;
    private TextView contentText;
    private Button exchangeButton;
    private Dialog exchangeDialog;
    private String userType;
    private GetUserInfoBean userInfo;
    String welfareId;
    /**
     * Starts empty and is set by showDetail to the bean's coupontype, or "0" when that is empty;
     * sent as yibeitype.
     */
    private String couponType = "";
    Dialog loadingDialog;

    /**
     * Maps a numeric status to a toast: -1 through -7 are distinct refusals, with -5 and -6
     * sharing one message and -6 also logging bad parameters; 0 means the claim limit is reached
     * and 1 success. Any other number shows nothing, and non-numeric text makes parseInt throw.
     */
    private void showExchangeResult(String result) {
        switch (Integer.parseInt(result)) {
            case -1:
                AppUtils.showToast("已过期");
                break;
            case -2:
                AppUtils.showToast("已领完了");
                break;
            case -3:
                AppUtils.showToast("优惠活动不存在");
                break;
            case -4:
                AppUtils.showToast("公益时间不够");
                break;
            case -5:
                AppUtils.showToast("其它原因领取失败");
                break;
            case -6:
                AppUtils.showToast("其它原因领取失败");
                com.lidroid.xutils.util.LogUtils.i("提交的参数不正确");
                break;
            case -7:
                AppUtils.showToast("没有抢到，请重试");
                break;
            case 0:
                AppUtils.showToast("已领取够了，不能再领");
                break;
            case 1:
                AppUtils.showToast("领取成功");
                break;
        }
    }

    /**
     * Sends the claim request and reports the result. A JSON error is only logged and an empty
     * reply shows no toast; after the reply is handled, the exchange dialog is dismissed and the
     * field cleared if it was set.
     */
    final void exchangeCoupon() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", welfareId));
        params.add(new BasicNameValuePair("userrelationid", userInfo.userrelationid));
        params.add(new BasicNameValuePair("yibeitype", couponType));
        String result = HttpUtils.post("http://www.welfare-platform.example/m.php/coupon/getcoupon/", params);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                // An empty status string is skipped, not parsed.
                if (!TextUtils.isEmpty(status)) {
                    showExchangeResult(status);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (exchangeDialog != null) {
            exchangeDialog.dismiss();
            exchangeDialog = null;
        }
    }



    /**
     * Fills the detail views. Price and count parsing share one try, so a failure in price
     * formatting also skips the count; date and content are set regardless.
     */
    protected void showDetail(WelfareDetailBean data) {
        AppUtils.loadBackgroundImage(coverImage, data.pic);
        titleText.setText(data.title);
        denominationText.setText(data.denomination);
        try {
            if (!TextUtils.isEmpty(data.price)) {
                DateUtils.showPrice(priceText, originalPriceText, data.price);
            }
            int lasts = Integer.parseInt(data.lasts);
            int counts = Integer.parseInt(data.counts);
            // Subtraction binds first: counts "100" and lasts "30" show "70/100"; a non-numeric
            // value throws and leaves the text unchanged.
            countText.setText(counts - lasts + "/" + data.counts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        timeText.setText("有效日期" + DateUtils.formatTimestampDateTime(data.limittime));
        contentText.setText(Html.fromHtml(data.content));

        // Empty coupontype falls back to "0", so after details have loaded exchangeCoupon does not
        // send an empty type.
        if (!TextUtils.isEmpty(data.coupontype)) {
            couponType = data.coupontype;
        } else {
            couponType = "0";
        }
    }

    @Override
    protected void initListeners() {
        // The id arrives as the "welfareid" extra; without it no detail request is made.
        Intent intent = getIntent();
        if (intent != null) {
            welfareId = intent.getStringExtra("welfareid");
        }
        if (!TextUtils.isEmpty(welfareId)) {
            loadingDialog = BaseDialog.showMessageDialog(this, "加载中");
            TaskExecutor.getInstance().execute(new WelfareDetailLoader(this));
        }
    }

    @Override
    protected void initViews() {
        TextView titleText = (TextView) findViewById(R.id.tv_centertitle);
        titleText.setText("福利券");
        ImageButton backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        coverImage = (ImageView) findViewById(R.id.imageview_iv);
        titleText = (TextView) findViewById(R.id.activitytitle_tv);
        denominationText = (TextView) findViewById(R.id.activityminte_tv);
        priceText = (TextView) findViewById(R.id.activitymintedue_tv);
        originalPriceText = (TextView) findViewById(R.id.activitymintedue_dis_tv);
        countText = (TextView) findViewById(R.id.activitynum_tv);
        timeText = (TextView) findViewById(R.id.activitydate_tv);
        contentText = (TextView) findViewById(R.id.activitycontent_tv);
        exchangeButton = (Button) findViewById(R.id.activityapply_btn);
        exchangeButton.setOnClickListener(this);
        // User info is read from the "usermessage" preference as JSON and stays null when that
        // string is empty or missing; exchangeCoupon reads userrelationid from it.
        String userInfoString = PrefsUtils.getString(AppUtils.getContext(), "usermessage", null);
        if (!TextUtils.isEmpty(userInfoString)) {
            userInfo = JsonUtil.fromJson(userInfoString, GetUserInfoBean.class);
        }
    }

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_welfaredetail);
        userType = PrefsUtils.getUserType(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.activityapply_btn:
                // userType "0" gets a login prompt instead of a claim request.
                if ("0".equals(userType)) {
                    AppUtils.showToast("请登录后兑换");
                } else {
                    // The exchange dialog is kept in a field so exchangeCoupon can dismiss it once
                    // the reply is handled.
                    exchangeDialog = BaseDialog.showMessageDialog(this, "");
                    TaskExecutor.getInstance().execute(new ExchangeCouponRunnable(this));
                }
                break;
        }

    }
}
