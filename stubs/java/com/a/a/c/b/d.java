// Stand-in for the obfuscated HTTP library's request method (HttpMethod).
package com.a.a.c.b;

public enum d {
	GET
}
