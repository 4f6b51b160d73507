// Stand-in for the obfuscated HTTP library's request parameters (RequestParams); the code adds none.
package com.a.a.c;

public class f {
}
