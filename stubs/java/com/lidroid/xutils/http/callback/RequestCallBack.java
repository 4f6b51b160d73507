// Stand-in for xUtils' request callback (RequestCallBack).
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	/** The request failed. */
	public abstract void onFailure(HttpException error, String msg);

	/** The request answered; responseInfo.result is the body. */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);
}
