// Stand-in for a ShareSDK platform's stored account: none is ever signed in.
package cn.sharesdk.framework;

public class PlatformDb {

	public String getUserId() {
		return null;
	}
}
