package com.zennolio.logreport;

import org.json.JSONException;
import org.json.JSONObject;

/** Burial points (tracking events) sent through the report chain. */
public class PointUtils {

    public static void getBurialPonit(String event, String extra) {
        JSONObject data = new JSONObject();
        try {
            data.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReportUtils.getDefault().onReport(event, data);
    }
}
