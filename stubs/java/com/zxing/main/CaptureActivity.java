// Stand-in for the camera QR scanner (a device): hands back the String[]{format, text} extra "rstr" it is started with.
package com.zxing.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] scan = getIntent().getStringArrayExtra("rstr");
		if (scan != null) {
			setResult(RESULT_OK, new Intent().putExtra("rstr", scan));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
