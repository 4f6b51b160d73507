// Stand-in for xUtils' request parameters (RequestParams); the code adds none.
package com.lidroid.xutils.http;

public class RequestParams {
}
