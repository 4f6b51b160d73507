// Stand-in for the obfuscated HTTP library's client: sends a real request and answers its callback on the main thread.
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import com.a.a.b.b;
import com.a.a.c.b.d;
import com.a.a.c.f;
import com.a.a.c.h;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class a_2 {

	/** Sends the request on a worker thread; the callback gets the body, or the failure for an error status or I/O fault. */
	public void a(final d method, final String url, f params, final com.a.a.c.a.d<String> callback) {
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
				h<String> info = new h<String>(body);
				main.post(() -> callback.a(info));
			} catch (Exception e) {
				main.post(() -> callback.a(new b(e), e.getMessage()));
			}
		}).start();
	}
}
