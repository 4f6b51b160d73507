/*
 * Immutable value object that ties a plugin's entry Activity class to its title and icon resource
 * ids, as consumed by the app center.
 */
package com.pelsatro.volunteer.concurrent;

/**
 * 插件信息：入口Activity、标题和图标资源
 */
public class PluginInfo {

	private final Class<?> activityClass;
	private final int titleResId;
	private final int iconResId;

	public PluginInfo(Class<?> activityClass, int titleResId, int iconResId) {
		this.activityClass = activityClass;
		this.titleResId = titleResId;
		this.iconResId = iconResId;
	}

	public Class<?> getActivityClass() {
		return activityClass;
	}

	public int getTitleResId() {
		return titleResId;
	}

	public int getIconResId() {
		return iconResId;
	}
}
