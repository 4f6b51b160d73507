// Stand-in for the QQ sign-in SDK's entry (Tencent): a session is never valid and login does nothing; sign-in is not rebuilt.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** Whether a QQ session is valid: never. */
	public boolean isSessionValid() {
		return false;
	}

	/** Login: no sign-in service, so nothing happens. */
	public void login(Activity activity, String scope, IUiListener listener) {
	}

	/** Result of the login screen, which is never started. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
