/*
 * Looks up a plugin class by simple name inside the plugins package, and turns an instance of it
 * into its PluginInfo. Both steps return null instead of throwing when the class is missing or
 * cannot be used.
 */
package com.pelsatro.volunteer.concurrent;

/**
 * 按名称加载插件（com.pelsatro.volunteer.plugins 下的类），插件不存在时返回 null
 */
public class ActivityLoader {

	private static final String PLUGIN_PACKAGE = "com.pelsatro.volunteer.plugins.";

	public static Class<?> loadActivityClass(String name) {
		try {
			return Class.forName(PLUGIN_PACKAGE + name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	// 须在主线程调用：插件在字段初始化时创建 Handler
	public static PluginInfo loadPluginInfo(String name) {
		Class<?> cls = loadActivityClass(name);
		if (cls == null) {
			return null;
		}
		try {
			// A new instance is created on every call. Any failure, such as a class that does not
			// implement PluginEntry or has no no-argument constructor, gives null.
			return ((PluginEntry) cls.newInstance()).getPluginInfo();
		} catch (Exception e) {
			return null;
		}
	}
}
