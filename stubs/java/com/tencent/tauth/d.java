// Stand-in for the QQ sign-in SDK's entry (Tencent): a session is never valid and login does nothing; sign-in is not rebuilt.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class d {

	public static d a(String appId, Context context) {
		return new d();
	}

	/** Whether a QQ session is valid: never. */
	public boolean a() {
		return false;
	}

	/** Login: no sign-in service, so nothing happens. */
	public void a(Activity activity, String scope, c listener) {
	}

	/** Result of the login screen, which is never started. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
