/*
 * Wraps Gson to convert objects to JSON and back, creating a new Gson instance per call.
 */
package com.pelsatro.volunteer.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {

    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Empty or null input, the literal string false, and any parse exception all produce null
        // rather than an error.
        if (!TextUtils.isEmpty(json) && !"false".equals(json)) {
            Gson gson = new Gson();
            T t = null;
            try {
                t = gson.fromJson(json, clazz);
            } catch (Exception e) {}
            return t;
        }
        return null;
    }

    public static <T> List<T> fromJsonList(String json, Type type) {
        if (!TextUtils.isEmpty(json) && !"false".equals(json)) {
            Gson gson = new Gson();
            List<T> list = null;
            try {
                // T is inferred at the call site and is not checked against type.
                list = gson.fromJson(json, type);
            } catch (Exception e) {}
            return list;
        }
        return null;
    }
}
