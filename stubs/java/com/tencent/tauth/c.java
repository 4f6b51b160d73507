// Stand-in for the QQ sign-in SDK's listener (IUiListener).
package com.tencent.tauth;

import org.json.JSONObject;

public interface c {

	/** Error. */
	void a(e error);

	/** Cancel. */
	void a();

	/** Complete. */
	void a(JSONObject response);
}
