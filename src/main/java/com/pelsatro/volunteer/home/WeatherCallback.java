/*
 * Fills the home weather header from the weather reply. It takes the first forecast day's
 * temperatures and weather types, sets the text and icon, then makes the header visible, padding
 * it below the status bar on KitKat and later.
 */
package com.pelsatro.volunteer.home;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelsatro.volunteer.bean.WeatherBean;
import com.pelsatro.volunteer.util.JsonUtil;
import com.pelsatro.volunteer.util.SystemUtils;
import com.pelsatro.volunteer.util.WeatherUtils;

import java.util.List;

class WeatherCallback extends RequestCallBack<String> {

	final LocationReceiver receiver;
	
	WeatherCallback(LocationReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public void onFailure(HttpException error, String errMsg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (!TextUtils.isEmpty(responseInfo.result)) {										
			WeatherBean weather = 
					JsonUtil.fromJson(responseInfo.result, WeatherBean.class);
			if (weather == null) {
				return;
			}
			// weather.f must be non-null here. Only the first day of f1 is used, and an empty or
			// missing list leaves the header untouched.
			List<WeatherBean.Forecast.Day> days = weather.f.f1;
			if (days != null && days.size() > 0) {
				// fa and fb are the two weather types that feed the icon fallback below. fc and fd
				// are the low and high temperatures.
				String morningType = days.get(0).fa;	
				String afternoonType = days.get(0).fb;
				String templow = days.get(0).fc;
				String temphigh = days.get(0).fd;
				WeatherUtils.getWeatherDesc(morningType);
				WeatherUtils.getWeatherDesc(afternoonType);
				// With both temperatures the text reads high~low, so fd "30" and fc "22" give
				// "30℃~22℃". With only one, just that value shows; with neither, the text is left
				// as it was.
				if (!TextUtils.isEmpty(templow) && !TextUtils.isEmpty(temphigh)) {
					receiver.home.weatherText.setText(
							temphigh + "℃" + "~" + templow + "℃");
				} else if (!TextUtils.isEmpty(templow)) {
					receiver.home.weatherText.setText(templow + "℃");
				} else if (!TextUtils.isEmpty(temphigh)) {
					receiver.home.weatherText.setText(temphigh + "℃");
				}
				// 先用第一个天气类型的图标，失败时用第二个
				try {
					int resId = WeatherUtils.getWeatherIcon(
							Integer.parseInt(morningType));
					receiver.home.weatherIcon.setImageResource(resId);
				} catch (Exception e) {
					try {
						int resId = WeatherUtils.getWeatherIcon(
								Integer.parseInt(afternoonType));
						receiver.home.weatherIcon.setImageResource(resId);
					} catch (Exception e1) {
						// If both types fail to parse or map, the icon keeps its current image and
						// the first exception is printed.
						e.printStackTrace();
					}
				}
				// The header becomes visible even when no temperature text or icon was set.
				receiver.home.weatherLayout.setVisibility(View.VISIBLE);
				// On KitKat and later the top padding equals the status bar height, which keeps
				// the header content below the bar.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					receiver.home.weatherLayout.setPadding(
							0, SystemUtils.getStatusBarHeight(), 0, 0);
				}
			}
		}
	}
	
}
