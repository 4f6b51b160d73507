// Stand-in for the obfuscated HTTP library's request failure (HttpException).
package com.a.a.b;

public class b extends Exception {

	public b(Throwable cause) {
		super(cause);
	}
}
