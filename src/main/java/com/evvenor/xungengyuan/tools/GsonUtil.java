/*
 * Wraps a single shared Gson instance, which Gson allows from many threads.
 */
package com.evvenor.xungengyuan.tools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GsonUtil {

    private static final Gson sGson = new Gson();

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return sGson.fromJson(json, cls);
    }

    public static Map<String, Object> GsonToMaps(String json) {
        // In the untyped map, JSON numbers come back as Double, so {"id":3} gives 3.0, and nested
        // objects come back as maps.
        return sGson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    static String toJson(Object object) {
        return sGson.toJson(object);
    }
}
