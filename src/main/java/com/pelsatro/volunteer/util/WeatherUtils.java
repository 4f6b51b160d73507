/*
 * Static lookups for weather display. A fixed table maps city names to codes, getWeatherUrl
 * appends a code to the forecast address, and weather codes map to text or to drawable icons.
 */
package com.pelsatro.volunteer.util;

import com.pelsatro.volunteer.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 天气工具类：城市编码、天气接口地址、天气现象编码的文字和图标
 */
public class WeatherUtils {

	/**
	 * getWeatherUrl appends the city code exactly as given, with no encoding.
	 */
	private static final String WEATHER_URL = "http://open.weather.com.cn/data/?type=forecast3d&areaid=";

	// 天气现象编码 00 至 31 的文字，53 为霾
	private static final String[] WEATHER_DESCS = { "晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹",
			"雨夹雪", "小雨", "中雨", "大雨", "暴雨", "大暴雨", "特大暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪",
			"雾", "冻雨", "沙尘暴", "小到中雨", "中到大雨", "大到暴雨", "暴雨到大暴雨", "大暴雨到特大暴雨",
			"小到中雪", "中到大雪", "大到暴雪", "浮尘", "扬沙", "强沙尘暴" };

	// 直辖市和省会城市的编码
	private static final Map<String, String> CITY_CODES = new HashMap<String, String>();

	static {
		// Entries alternate between name and code, so the array length must stay even for the loop
		// below.
		String[] cities = { "北京市", "101010100", "上海市", "101020100", "天津市", "101030100",
				"重庆市", "101040100", "哈尔滨市", "101050101", "长春市", "101060101", "沈阳市", "101070101",
				"呼和浩特市", "101080101", "石家庄市", "101090101", "太原市", "101100101", "西安市", "101110101",
				"济南市", "101120101", "乌鲁木齐市", "101130101", "拉萨市", "101140101", "西宁市", "101150101",
				"兰州市", "101160101", "银川市", "101170101", "郑州市", "101180101", "南京市", "101190101",
				"武汉市", "101200101", "杭州市", "101210101", "合肥市", "101220101", "福州市", "101230101",
				"南昌市", "101240101", "长沙市", "101250101", "贵阳市", "101260101", "成都市", "101270101",
				"广州市", "101280101", "深圳市", "101280601", "昆明市", "101290101", "南宁市", "101300101",
				"海口市", "101310101", "香港特别行政区", "101320101", "澳门特别行政区", "101330101",
				"台北市", "101340101" };
		// Steps by two, using each name as a key and the string after it as that name's code.
		for (int i = 0; i < cities.length; i += 2) {
			CITY_CODES.put(cities[i], cities[i + 1]);
		}
	}

	/**
	 * 城市名（如“杭州市”，也可不带“市”）对应的城市编码，未知城市返回空串
	 */
	public static String getCityCode(String cityName) {
		String code = CITY_CODES.get(cityName);
		if (code == null) {
			// Retries with 市 appended, so 杭州 finds the entry for 杭州市.
			code = CITY_CODES.get(cityName + "市");
		}
		// An unknown name gives an empty string instead of null.
		return code == null ? "" : code;
	}

	public static String getWeatherUrl(String cityCode) {
		return WEATHER_URL + cityCode;
	}

	/**
	 * 天气现象编码的文字，编码无效时返回空串
	 */
	public static String getWeatherDesc(String typeCode) {
		try {
			// A null or non-numeric code throws NumberFormatException, which is caught below.
			// Leading zeros parse, so 07 gives 小雨.
			int code = Integer.parseInt(typeCode);
			if (code == 53) {
				return "霾";
			}
			// Codes from 32 to 52, or negative codes, fall outside the table. The index error is
			// caught as well and returns an empty string.
			return WEATHER_DESCS[code];
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 天气现象编码的图标
	 *
	 * @throws IllegalArgumentException 未知编码
	 */
	public static int getWeatherIcon(int typeCode) {
		// Rain, snow, fog and sand icons each cover several codes, and 53 shares the fog icon with
		// 18.
		switch (typeCode) {
		case 0:
			return R.drawable.weather_sunny;
		case 1:
			return R.drawable.weather_cloudy;
		case 2:
			return R.drawable.weather_overcast;
		case 3: case 4: case 5: case 7: case 8: case 9: case 10: case 11: case 12:
		case 19: case 21: case 22: case 23: case 24: case 25:
			return R.drawable.weather_rain;
		case 6: case 13: case 14: case 15: case 16: case 17: case 26: case 27: case 28:
			return R.drawable.weather_snow;
		case 18: case 53:
			return R.drawable.weather_fog;
		case 20: case 29: case 30: case 31:
			return R.drawable.weather_sand;
		default:
			// Unlike getWeatherDesc, an unmapped code such as 32 throws instead of returning a
			// default.
			throw new IllegalArgumentException("unknown weather code " + typeCode);
		}
	}
}
