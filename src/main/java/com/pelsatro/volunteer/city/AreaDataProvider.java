/*
 * Turns a parent-code-to-children map into a plain list of child names, reached through one lazily
 * created shared instance.
 */
package com.pelsatro.volunteer.city;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按上级编码取下级地区名称
 */
public class AreaDataProvider {
	private static AreaDataProvider instance;

	/**
	 * Synchronized so two threads calling at the same moment cannot each create their own
	 * instance.
	 */
	public static synchronized AreaDataProvider getInstance() {
		if (instance == null) {
			instance = new AreaDataProvider();
		}
		return instance;
	}

	public ArrayList<String> getChildNames(HashMap<String, List<AreaItem>> children, String code) {
		ArrayList<String> names = new ArrayList<String>();
		List<AreaItem> items = children.get(code);
		// An unknown code gives an empty list, never null, so a caller can fill a picker without a
		// check.
		if (items != null) {
			for (AreaItem item : items) {
				names.add(item.getName());
			}
		}
		return names;
	}
}
