// Stand-in for the QQ sign-in SDK's listener (IUiListener).
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {

	void onError(UiError error);

	void onCancel();

	void onComplete(JSONObject response);
}
