package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

// SharedPreferences "xx_sdk": values stored by type, lists as JSON.
public class SPUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("xx_sdk", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor e = sp(context).edit();
        if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            e.putString(key, String.valueOf(value));
        }
        e.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences s = sp(context);
        if (defaultValue instanceof Boolean) {
            return s.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return s.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return s.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return s.getFloat(key, (Float) defaultValue);
        }
        return s.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    @SuppressWarnings("unchecked")
    public static List<String> getList(Context context, String key) {
        String json = sp(context).getString(key, null);
        return json == null ? null : (List<String>) JsonUtils.fromJson(json, List.class);
    }

    public static void putList(Context context, String key, List<String> list) {
        put(context, key, JsonUtils.toJson(list));
    }
}
