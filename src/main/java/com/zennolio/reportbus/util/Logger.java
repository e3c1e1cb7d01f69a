package com.zennolio.reportbus.util;

import android.util.Log;

/** Log output of ReportBus. */
public class Logger {

    public static void i(String msg) {
        Log.i("ReportBus", String.valueOf(msg));
    }
}
