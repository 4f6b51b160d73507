/*
 * Contact screen with three tappable rows and a header back button that returns to
 * SettingsActivity. The phone row opens a ContactCallDialog with a title and service-hours text.
 * The QR row decodes a bundled image into qrBitmap and shows a dialog whose save button gets a
 * SaveQrCodeListener holding this activity. The third row opens a profile page in whatever app
 * handles a VIEW intent for that URL.
 */
package com.pelsatro.volunteer;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsatro.volunteer.util.AppUtils;

import java.io.InputStream;

public class ContactActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Package-visible, so the SaveQrCodeListener given this activity can reach the bitmap and
	 * dialog.
	 */
	Bitmap qrBitmap;
	AlertDialog qrDialog;
	
	/**
	 * Row listeners are set here, while the back button is wired in loadContentView.
	 */
	@Override
	protected void initData() {
		TextView phone_service = (TextView) findViewById(R.id.phone_service);
		TextView cust_qqclub = (TextView) findViewById(R.id.cust_qqclub);
		TextView cust_weibo = (TextView) findViewById(R.id.cust_weibo);
		phone_service.setOnClickListener(this);
		cust_qqclub.setOnClickListener(this);
		cust_weibo.setOnClickListener(this);
	}

	@Override
	protected void loadContentView() {
		setContentView(R.layout.contact);
		TextView title = (TextView) findViewById(R.id.subtitle);
		title.setText("联系我们");
		ImageButton ib = (ImageButton) findViewById(R.id.back);
		ib.setVisibility(android.view.View.VISIBLE);
		ib.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()) {
		case R.id.back:
			intent = new Intent(AppUtils.getContext(), SettingsActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.phone_service:
			ContactCallDialog dlg = new ContactCallDialog(this, this, "拨打晨光客服电话", "服务时间为工作日09:30-18:30");
			dlg.show();
			break;
		case R.id.cust_qqclub:
			// openRawResource reads the raw bytes of the image file, and the BitmapDrawable
			// constructor decodes them. Each tap decodes a fresh bitmap that replaces the previous
			// qrBitmap.
			InputStream is = AppUtils.getResources().openRawResource(R.drawable.qq_qrcode);
			qrBitmap = new BitmapDrawable(is).getBitmap();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View layout = AppUtils.inflateView(R.layout.contact_qr);
			Button saveBtn = (Button) layout.findViewById(R.id.btn_save_qr);
			saveBtn.setOnClickListener(new SaveQrCodeListener(this));
			builder.setView(layout);
			// show creates and displays the dialog. The returned reference is kept in qrDialog so
			// other code holding this activity can dismiss it.
			qrDialog = builder.show();
			break;
		case R.id.cust_weibo:
	    	Intent mIntent = new Intent();
	  		// This string equals Intent.ACTION_VIEW, so the system chooses an app, usually a
	  		// browser, to open the URL.
	  		mIntent.setAction("android.intent.action.VIEW");
	  		Uri url = Uri.parse("http://weibo.com/u/1000000000");
	  		mIntent.setData(url);
	  		startActivity(mIntent);
			break;
		}
	}
}
