/*
 * An immutable pair of URLs built through createUriConfig. ReportBus.init needs a non-empty trace
 * URL, while a null heart URL only turns off the heartbeat.
 */
package com.zennolio.reportbus.util;

/** The trace (events) and heart (heartbeat) URLs. */
public class UrlConfig {
    private final String traceUrl;
    private final String heartUrl;

    private UrlConfig(String traceUrl, String heartUrl) {
        this.traceUrl = traceUrl;
        this.heartUrl = heartUrl;
    }

    public static UrlConfig createUriConfig(String traceUrl, String heartUrl) {
        return new UrlConfig(traceUrl, heartUrl);
    }

    public String getTraceUrl() {
        return traceUrl;
    }

    public String getHeartUrl() {
        return heartUrl;
    }
}
