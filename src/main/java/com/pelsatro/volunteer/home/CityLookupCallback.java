/*
 * Handles the reverse-geocoding reply. It shows the city name in the home header, then chains a
 * weather request for that city through the receiver's client.
 */
package com.pelsatro.volunteer.home;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelsatro.volunteer.bean.LocationBean;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.WeatherUtils;

class CityLookupCallback extends RequestCallBack<String> {

	final LocationReceiver receiver;
	
	CityLookupCallback(LocationReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public void onFailure(HttpException error, String errMsg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {									
		try {
			// The text between the first "(" and the last ")" is taken as the JSON, so
			// cb({"status":0}) yields {"status":0}. With no parentheses, substring(0, -1) throws,
			// and the catch below swallows it.
			int start = responseInfo.result.indexOf("(");
			int end =  responseInfo.result.lastIndexOf(")");
			String response =  responseInfo.result.substring(start + 1, end);
			LocationBean locationBean = 
					JsonUtil.fromJson(response, LocationBean.class);
			// Only a parsed reply with status 0 and a non-empty city goes on to the weather
			// request.
			if (locationBean != null && locationBean.status == 0) {
				String cityName = locationBean.result.addressComponent.city;		
				if (!TextUtils.isEmpty(cityName)) {
					receiver.home.cityText.setText(cityName);
					// 由城市编码得到天气请求地址
					String weatherUrl = WeatherUtils.getWeatherUrl(WeatherUtils.getCityCode(cityName));
					// 请求获取天气信息
					receiver.requestWeather(weatherUrl);
				}
			}
		} catch (Exception e) {
			// Any parse or missing-field failure ends up here, leaving the city text and weather
			// unchanged.
			e.printStackTrace();
		}
	}
	
}
