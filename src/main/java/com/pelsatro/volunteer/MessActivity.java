/*
 * Feedback screen with a title and a content field. Commit trims both inputs into fields, requires
 * both to be non-empty, and starts a SubmitMessageThread that receives this activity, with
 * MessageSubmitHandler also holding it. Back opens SettingsActivity and finishes this screen.
 */
package com.pelsatro.volunteer;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

/**
 * 意见反馈页面
 */

public class MessActivity extends BaseActivity implements View.OnClickListener {

    private EditText feedbackTitleInput;
    private EditText feedbackContentInput;

    /**
     * Set from the trimmed inputs on each commit click, just before the submit thread starts.
     */
    String title;
    private String content;
    Handler feedbackHandler = new MessageSubmitHandler(this);
    String userId;

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_feedback);
        TextView titleView = (TextView) findViewById(R.id.text_title);
        titleView.setText("意见反馈");
        ImageButton bt = (ImageButton) findViewById(R.id.btn_back);
        bt.setVisibility(View.VISIBLE);
        bt.setOnClickListener(this);
        feedbackTitleInput = (EditText) findViewById(R.id.et_feedback_title);
        feedbackContentInput = (EditText) findViewById(R.id.et_feedback_content);
        Button commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        // Read once when the content loads; a later sign-in or sign-out is not picked up here.
        userId = PrefsUtils.getUserId(AppUtils.getContext());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Back starts SettingsActivity explicitly and then finishes, instead of just
                // popping back.
                startActivity(new Intent(AppUtils.getContext(), SettingsActivity.class));
                this.finish();
                break;

            case R.id.btn_commit:

                title = feedbackTitleInput.getText().toString().trim();
                content = feedbackContentInput.getText().toString().trim();

                // Both fields are required after trimming; whitespace-only input counts as empty
                // and shows the toast.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {

                    // A new thread on every valid click, so repeated taps can start several
                    // submissions.
                    Thread submitMessageThread = new SubmitMessageThread(this);
                    submitMessageThread.start();
                } else {
                    AppUtils.showToast("请输入您的意见和邮箱");
                }
                break;
        }

    }
}
