// Stand-in for xUtils' HttpUtils: sends a real request and answers its callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

	/** Sends the request on a worker thread; the callback gets the body, or the failure for an error status or I/O fault. */
	public void send(final HttpRequest.HttpMethod method, final String url, RequestParams params, final RequestCallBack<String> callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod(method.name());
				int status = conn.getResponseCode();
				if (status >= 300) {
					throw new IOException("HTTP " + status);
				}
				String body;
				try (InputStream in = conn.getInputStream()) {
					body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
				ResponseInfo<String> info = new ResponseInfo<String>(body);
				main.post(() -> callback.onSuccess(info));
			} catch (Exception e) {
				main.post(() -> callback.onFailure(new HttpException(e), e.getMessage()));
			}
		}).start();
	}
}
