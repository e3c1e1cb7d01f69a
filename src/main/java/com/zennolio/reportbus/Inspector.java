/*
 * A process-wide holder whose application field is written only by ReportBus.init and stays null
 * until that call.
 */
package com.zennolio.reportbus;

import android.app.Application;

/** Holds the Application given to ReportBus.init. */
public class Inspector {
    private static final Inspector INSPECTOR = new Inspector();
    Application application;

    public static Inspector getInspector() {
        return INSPECTOR;
    }

    public Application getApplication() {
        return application;
    }
}
