/*
 * Provides two dialogs. showMessageDialog builds a non-cancelable progress-style AlertDialog with
 * an optional message and centres it at a fixed size of 160 by 200 dp. Subclasses of BaseDialog
 * supply onConfirm. show inflates the confirm layout, fills in the title and message, wires
 * confirm to onConfirm and cancel to dismissal, and stores the shown AlertDialog in dialog.
 */
package com.pelsatro.volunteer.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelsatro.volunteer.R;

/**
 * 自定义弹出窗
 * 
 */
public abstract class BaseDialog {

    private TextView titleView;

    private ProgressBar progressBar;

    private TextView messageView;

    private Button confirmButton;

    private Button cancelButton;

    private String message;

    private String title;

    private Context context;

    /**
     * Set only by show(). CancelClickListener reads this field to dismiss the dialog.
     */
    AlertDialog dialog;

    public BaseDialog(Context ctx, String title, String message) {
        context = ctx;
        this.title = title;
        this.message = message;
    }

    public static AlertDialog showMessageDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.progress_dialog, null);
        if (!TextUtils.isEmpty(message)) {
            TextView tv = (TextView) layout.findViewById(R.id.progress_message);
            tv.setText(message);
        }
        builder.setView(layout);
        // Being non-cancelable blocks the default back and outside-touch dismissal, so the
        // BackKeyListener attached below is what closes the dialog on back.
        builder.setCancelable(false);
        // The window's attributes and size are changed after show(), once the dialog's window
        // exists.
        AlertDialog dlg = builder.show();
        dlg.setOnKeyListener(new BackKeyListener());

        Window dialogWindow = dlg.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // dpToPx converts the density-independent width and height into pixels for the current
        // screen.
        dialogWindow.setLayout(
                AppUtils.dpToPx(160),
                AppUtils.dpToPx(200));

        return dlg;
    }

    protected abstract void onConfirm();

    public void show() {
        View rootView = View.inflate(context, R.layout.demoteuser_layout, null);
        titleView = (TextView) rootView.findViewById(R.id.title);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        messageView = (TextView) rootView.findViewById(R.id.message);
        confirmButton = (Button) rootView.findViewById(R.id.confirm);
        cancelButton = (Button) rootView.findViewById(R.id.cancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        titleView.setText(title);
        messageView.setText(message);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        builder.setView(rootView);
        dialog = builder.show();

    }
}
