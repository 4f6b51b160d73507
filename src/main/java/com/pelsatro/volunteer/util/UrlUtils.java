/*
 * Builds a Baidu Maps reverse geocoding request URL. It inserts params unencoded as the location
 * and asks for JSON wrapped in a renderReverse callback, with nearby POIs.
 */
package com.pelsatro.volunteer.util;

public class UrlUtils {

    public static String getReverseGeocodeUrl(String params) {
        String url = BAIDU_REVERSE_GEOCODE + "?" + "ak=" + BAIDU_API_KEY
                + "&callback=renderReverse&location=" + params + "&output=json&pois=1";
        return url;
    }

    private static final String BAIDU_API_KEY = "YOUR_BAIDU_AK";
    private static final String BAIDU_REVERSE_GEOCODE = "http://api.map.baidu.com/geocoder/v2/";
}
