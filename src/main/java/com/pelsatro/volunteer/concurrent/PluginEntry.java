/*
 * Lets a plugin class hand its PluginInfo to the plugin loader.
 */
package com.pelsatro.volunteer.concurrent;

/**
 * 插件入口：向应用中心提供插件的标题和图标
 */
public interface PluginEntry {

	PluginInfo getPluginInfo();
}
