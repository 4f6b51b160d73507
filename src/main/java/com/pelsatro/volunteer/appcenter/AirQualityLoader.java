/*
 * Fetches the city's air-quality JSON using the activity's URL, city parameter and API key, then
 * parses it into a CityAirBean. A usable result is passed to AirQualityUpdater through
 * AppUtils.runOnMainThread.
 */
package com.pelsatro.volunteer.appcenter;

import com.pelsatro.volunteer.bean.CityAirBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.HttpUtils;
import com.pelsatro.volunteer.util.JsonUtil;

class AirQualityLoader implements Runnable {
    final RunActivity activity;

    AirQualityLoader(RunActivity runActivity) {
        activity = runActivity;
    }

    @Override
    public void run() {
        String json = HttpUtils.get(activity.aqiUrl, activity.cityParam, activity.apiKey);
        final CityAirBean airBean = JsonUtil.fromJson(json, CityAirBean.class);
        // A null bean or a non-zero errNum posts nothing, so aqiView keeps its current text.
        if (airBean != null && airBean.errNum == 0) {
            AppUtils.runOnMainThread(new AirQualityUpdater(this, airBean));
        }

    }
}
