/*
 * Builds three side-by-side NumberPickers for province, city and district from area.json, which is
 * parsed once in the constructor. Changing the province refills the city picker, and that in turn
 * refills the district picker; each refill resets the picker to its first entry. The city and
 * district lists now on screen are kept so the getters can map picker positions back to names. An
 * empty list shows as a single blank slot whose name reads as an empty string.
 */
package com.pelsatro.volunteer.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 省市区三级联动选择器，数据来自 assets/area.json
 */
public class CityPicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
	private final NumberPicker provincePicker;
	private final NumberPicker cityPicker;
	private final NumberPicker areaPicker;
	private final List<AreaItem> provinces;
	private final HashMap<String, List<AreaItem>> cities;
	private final HashMap<String, List<AreaItem>> areas;
	private List<AreaItem> currentCities = new ArrayList<AreaItem>();
	private List<AreaItem> currentAreas = new ArrayList<AreaItem>();

	public CityPicker(Context context) {
		this(context, null);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		AreaParser parser = new AreaParser();
		String areaJson = AssetReader.readAsset(context, "area.json");
		provinces = parser.parseItems(areaJson, "area0");
		cities = parser.parseItemMap(areaJson, "area1");
		areas = parser.parseItemMap(areaJson, "area2");
		provincePicker = addPicker(context);
		cityPicker = addPicker(context);
		areaPicker = addPicker(context);
		// The provinces must be shown first, because showCities reads the province picker's value
		// to find its cities.
		show(provincePicker, provinces);
		showCities();
	}

	private NumberPicker addPicker(Context context) {
		NumberPicker picker = new NumberPicker(context);
		// Keeps the picker's inner text field from taking focus, so values are chosen by scrolling
		// only.
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		picker.setWrapSelectorWheel(false);
		picker.setOnValueChangedListener(this);
		// Zero width with weight 1 splits the row into three equal columns.
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	private static void show(NumberPicker picker, List<AreaItem> items) {
		String[] names = new String[items.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = items.get(i).getName();
		}
		// Clearing the old names first keeps the picker from indexing an old, shorter name array
		// while the new range is set, for example when growing from 5 to 30 entries.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		// An empty list still gets the range 0..0 with no names, so the picker shows one blank
		// slot instead of an invalid range.
		picker.setMaxValue(Math.max(names.length - 1, 0));
		picker.setDisplayedValues(names.length > 0 ? names : null);
		picker.setValue(0);
	}

	private void showCities() {
		currentCities = children(cities, provinces, provincePicker);
		show(cityPicker, currentCities);
		// Each new city list also resets the district list, so all three pickers stay consistent.
		showAreas();
	}

	private void showAreas() {
		currentAreas = children(areas, currentCities, cityPicker);
		show(areaPicker, currentAreas);
	}

	private static List<AreaItem> children(HashMap<String, List<AreaItem>> map, List<AreaItem> parents,
			NumberPicker parentPicker) {
		List<AreaItem> items = null;
		// Guards the case where the parent picker sits on the blank slot of an empty list. A
		// parent code that is missing from the map also yields an empty list.
		if (parentPicker.getValue() < parents.size()) {
			items = map.get(parents.get(parentPicker.getValue()).getCode());
		}
		return items != null ? items : new ArrayList<AreaItem>();
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Only province and city changes cascade; a district change needs no refill, because names
		// are read on demand.
		if (picker == provincePicker) {
			showCities();
		} else if (picker == cityPicker) {
			showAreas();
		}
	}

	private static String nameAt(List<AreaItem> items, NumberPicker picker) {
		// An out-of-range position, as on an empty list, gives an empty string. With only a
		// province available, getProvinceCityArea then returns the province name followed by two
		// commas.
		return picker.getValue() < items.size() ? items.get(picker.getValue()).getName() : "";
	}

	public String getProvinceName() {
		return nameAt(provinces, provincePicker);
	}

	public String getCityName() {
		return nameAt(currentCities, cityPicker);
	}

	public String getAreaName() {
		return nameAt(currentAreas, areaPicker);
	}

	/**
	 * 省,市,区
	 */
	public String getProvinceCityArea() {
		return getProvinceName() + "," + getCityName() + "," + getAreaName();
	}
}
