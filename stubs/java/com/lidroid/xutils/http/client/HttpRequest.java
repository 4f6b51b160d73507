// Stand-in for xUtils' HttpRequest, of which the code uses only the request method (HttpMethod).
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET
	}
}
