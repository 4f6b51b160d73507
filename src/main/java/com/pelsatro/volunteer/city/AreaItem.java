/*
 * Immutable pair of code and name for a province, city or district; toString joins them with one
 * space.
 */
package com.pelsatro.volunteer.city;

/**
 * 省、市或区县：编码和名称
 */
public class AreaItem {
	private final String code;
	private final String name;

	public AreaItem(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return code + " " + name;
	}
}
