// Stand-in for the obfuscated HTTP library's response (ResponseInfo): a holds the result.
package com.a.a.c;

public class h<T> {

	public final T a;

	public h(T result) {
		this.a = result;
	}
}
