/*
 * A settings holder that Builder fills and ReportBus.init reads. Its fields are package-private,
 * so only that package sees them. A missing or null urlConfig makes init fail.
 */
package com.zennolio.reportbus;

import com.zennolio.reportbus.util.UrlConfig;

/** ReportBus configuration. */
public class BusDriver {
    boolean debug;
    boolean skipSession;
    UrlConfig urlConfig;

    public static class Builder {
        /**
         * Every setter writes into this one instance, so build() always returns the same object
         * and a later setter call still changes a driver that was already built.
         */
        private final BusDriver driver = new BusDriver();

        public Builder setDebug(boolean debug) {
            driver.debug = debug;
            return this;
        }

        /** Nothing is cached in memory here, so this has no effect. */
        public Builder skipMemoryCache(boolean skip) {
            return this;
        }

        public Builder setSkipSession(boolean skip) {
            driver.skipSession = skip;
            return this;
        }

        public Builder setUrlConfig(UrlConfig urlConfig) {
            driver.urlConfig = urlConfig;
            return this;
        }

        public BusDriver build() {
            return driver;
        }
    }
}
