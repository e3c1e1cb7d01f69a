/*
 * Wraps one private SharedPreferences file. put picks the typed setter from the value's runtime
 * type, and get picks the typed getter from the default's runtime type, so a key must be read with
 * a default of the same type it was written with. Lists round-trip as Gson JSON strings.
 */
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
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, null included, is stored as its String.valueOf text, so null becomes
            // "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, while the in-memory value is visible at once.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = sp(context);
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // A String or null default reads a string; reading a key that was stored as another type
        // throws ClassCastException.
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    @SuppressWarnings("unchecked")
    public static List<String> getList(Context context, String key) {
        String json = sp(context).getString(key, null);
        // Returns null when the key was never written; otherwise Gson parses the text into a
        // generic List.
        return json == null ? null : (List<String>) JsonUtils.fromJson(json, List.class);
    }

    public static void putList(Context context, String key, List<String> list) {
        put(context, key, JsonUtils.toJson(list));
    }
}
