// Stand-in for a ShareSDK platform: a share completes as after the user shares; no account can sign in (no network).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	private static final int ACTION_USER = 1;
	private static final int ACTION_SHARE = 2;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** No account is ever signed in: sign-in services are not rebuilt. */
	public boolean isValid() {
		return false;
	}

	public PlatformDb getDb() {
		return new PlatformDb();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** The platform's client app is not there, so the setting changes nothing. */
	public void SSOSetting(boolean disabled) {
	}

	/** Fetching the user needs a sign-in, which fails. */
	public void showUser(String account) {
		final PlatformActionListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(() -> l.onError(this, ACTION_USER,
					new IllegalStateException(name + ": no account can sign in")));
		}
	}

	/** The listener hears onComplete with what was shared. */
	public void share(ShareParams params) {
		final PlatformActionListener l = listener;
		final HashMap<String, Object> result = new HashMap<String, Object>(params.values);
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this, ACTION_SHARE, result));
		}
	}

	public static class ShareParams {

		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setSite(String site) {
			values.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			values.put("siteUrl", siteUrl);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}
	}
}
