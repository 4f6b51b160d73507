/*
 * Finds the district names under a given province and city by reading area.json from the assets.
 * Provinces are parsed from "area0", and cities and districts are parsed from "area1" and "area2"
 * as maps keyed by parent code. The province is matched by name, then the city by name among that
 * province's cities, and the city's code selects its districts.
 */
package com.pelsatro.volunteer.util;

import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.pelsatro.volunteer.BaseApplication;
import com.pelsatro.volunteer.city.AreaDataProvider;
import com.pelsatro.volunteer.city.AreaItem;
import com.pelsatro.volunteer.city.AreaParser;
import com.pelsatro.volunteer.city.AssetReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 省市区三级联动加载数据处理类
 *
 */
public class CityHelper {

    /*
     * 根据省市参数，获得区县集合
     */
    public static ArrayList<String> getDistricts(String inputProvinceName, String inputCityName) {
		AreaDataProvider provider = AreaDataProvider.getInstance();
		String districtCode = "";
		String tempProvinceName = "北京市";
		String tempCityName = "市辖区";
		AreaItem provinceItem = null;
		List<AreaItem> provinces = new ArrayList<AreaItem>();
		HashMap<String, List<AreaItem>> cities = new HashMap<String, List<AreaItem>>();
		ArrayList<String> districtLists = null;
		AreaItem cityItem;
		
		// If either name is empty, both fall back to the default pair, so passing only a province
		// is treated the same as passing neither.
		if (TextUtils.isEmpty(inputProvinceName) || TextUtils.isEmpty(inputCityName)) {
			inputProvinceName = tempProvinceName;
			inputCityName =  tempCityName;
		}
		
		HashMap<String, List<AreaItem>> districts = new HashMap<String, List<AreaItem>>();
		AreaParser parser = new AreaParser();
		String areaJson = AssetReader.readAsset(BaseApplication.getInstance(), "area.json");
		provinces = parser.parseItems(areaJson, "area0");
		cities = parser.parseItemMap(areaJson, "area1");
		districts = parser.parseItemMap(areaJson, "area2");
		LogUtils.d("getCityInfos");
		
		for (AreaItem ap : provinces) {
			if (ap.getName().equals(inputProvinceName)) {
				provinceItem = ap;
				LogUtils.i(provinceItem.toString());
				break;
			}
		}
		
		cityItem = null;
		if (provinceItem != null) {
			List<AreaItem> citylist = cities.get(provinceItem.getCode());
			for (AreaItem ci : citylist) {
				if (ci.getName().equals(inputCityName)) {
					cityItem = ci;
					LogUtils.i(cityItem.toString());
					break;
				}
			}
		}
		
		// When the province or city name is not found, the method returns null rather than an
		// empty list.
		if (provinceItem != null && cityItem != null) {
			districtCode = cityItem.getCode();
			districtLists = provider.getChildNames(districts, districtCode);
			// Entries with these two placeholder names are dropped first, and the remaining names
			// are then sorted shortest first by LengthComparator.
			districtLists.remove("市辖区");
			districtLists.remove("县");
			Collections.sort(districtLists, new LengthComparator());
		}
		return districtLists;
	}
	
}
