/*
 * Returns a stable id for this install, which SPUtils reads back on every call after the first.
 */
package com.zennolio.gamesdk.statistics.util;

import android.content.Context;

import com.zennolio.gamesdk.utils.SPUtils;

import java.util.UUID;

// The device id, made once and kept in SP.
public class Util {

    public static String getDeviceParams(Context context) {
        String id = (String) SPUtils.get(context, "XX_DEVICE_ID", "");
        // The "" default means nothing is stored yet, so a fresh UUID is saved and later calls
        // return that same value.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SPUtils.put(context, "XX_DEVICE_ID", id);
        }
        return id;
    }
}
