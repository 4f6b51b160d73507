/*
 * Implements the Tencent IUiListener callbacks with empty bodies, so error, cancel and completion
 * results are all ignored.
 */
package com.pelsatro.volunteer.promo;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class EmptyUiListener implements IUiListener {
	@Override
	public void onError(UiError error) {
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(JSONObject response) {
	}
}
