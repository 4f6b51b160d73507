// Stand-in for the obfuscated HTTP library's request callback (RequestCallBack).
package com.a.a.c.a;

import com.a.a.b.b;
import com.a.a.c.h;

public abstract class d<T> {

	/** The request failed. */
	public abstract void a(b error, String msg);

	/** The request answered; responseInfo.a is the body. */
	public abstract void a(h<T> responseInfo);
}
