/*
 * Creates a team for one campaign. initData builds the name dialog once: its confirm button goes
 * through CreateCropClickListener and its cancel button dismisses it, while createCorps runs
 * CreateCropTask with the entered name on the task executor. shareCorps builds an invite link from
 * the campaign id, user id and package name, then toggles a share dialog anchored to the invite
 * view.
 */
package com.pelsatro.volunteer.appcenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.BaseActivity;
import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.GetUserInfoBean;
import com.pelsatro.volunteer.concurrent.TaskExecutor;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;
import com.pelsatro.volunteer.util.ShareContent;
import com.pelsatro.volunteer.util.ShareDialog;

/**
 * 创建战队：输入战队名称创建，成功后显示战队信息并可邀请好友
 */
public class SetCropsActivity extends BaseActivity implements View.OnClickListener {
    String uid;
    // 作为 allowid 提交：允许加入战队的组织
    String assUserId;
    String marketId;
    GetUserInfoBean userInfo;
    /**
     * Stays 0 in this class; nothing here writes it.
     */
    int corpsId;
    EditText nameEdit;
    Dialog inputDialog;
    View createButton;
    TextView nameView;
    View memberView;
    View descView;
    View sloganView;

    // CreateCropTask 不关闭等待框，这里也不打开
    void createCorps(String name) {
        TaskExecutor.getInstance().execute(new CreateCropTask(this, name));
    }

    /**
     * The share text reads nameView at call time, so it carries the team name only once that view
     * shows it.
     */
    void shareCorps() {
        String url = "http://www.charity-steps.example/marketing/getmarketingdetail/marketid/" + marketId
                + "/userid/" + uid + "/packagename/" + getPackageName() + ".html";
        ShareContent content = new ShareContent("邀请你加入我的战队",
                "我创建了战队" + nameView.getText() + "，一起走步做公益吧！", "", url);
        // A new ShareDialog is built on each call, anchored to descView.
        new ShareDialog(this, descView, content).toggle();
    }

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_setcrops);
        Intent intent = getIntent();
        if (intent != null) {
            marketId = intent.getStringExtra("marketid");
        }
        uid = PrefsUtils.getUserId(this);
        assUserId = PrefsUtils.getAssUserId(this);
        // userInfo may be null, and initData then leaves the captain line unset.
        userInfo = PrefsUtils.getUserInfo(this);
    }

    @Override
    protected void initData() {
        createButton = findViewById(R.id.btn_create_crops);
        nameView = (TextView) findViewById(R.id.tv_crops_name);
        memberView = findViewById(R.id.tv_crops_member);
        descView = findViewById(R.id.tv_crops_invite);
        sloganView = findViewById(R.id.tv_crops_slogan);
        if (userInfo != null) {
            ((TextView) memberView).setText("队长：" + userInfo.truename);
        }
        createButton.setOnClickListener(this);

        // The dialog and its listeners are created once and reused. The create button only shows
        // the dialog again, so text typed in nameEdit stays between openings unless a listener
        // clears it.
        View view = AppUtils.inflateView(R.layout.dialog_setcrops);
        nameEdit = (EditText) view.findViewById(R.id.et_crops_name);
        view.findViewById(R.id.btn_crops_confirm).setOnClickListener(new CreateCropClickListener(this));
        view.findViewById(R.id.btn_crops_cancel).setOnClickListener(new DismissCropNameDialogListener(this));
        inputDialog = new AlertDialog.Builder(this).setView(view).create();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("创建战队");
        ImageButton ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        ibtn_back.setVisibility(View.VISIBLE);
        ibtn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.btn_create_crops:
                inputDialog.show();
                break;
        }
    }
}
