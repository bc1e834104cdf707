// Stand-in for the Kuaishou (KS) ad SDK's init settings, under the obfuscated names that the
// project calls (b_2 and its builder b_2.a); nothing here is decoded.
package com.kwad.sdk;

import java.util.function.Consumer;

public class b_2 {
    String appId;
    String appName;
    boolean showNotification;
    Consumer<String> logListener;

    public static class a {
        private final b_2 config = new b_2();

        /** The app id. */
        public a a(String appId) {
            config.appId = appId;
            return this;
        }

        /** The app name. */
        public a b(String appName) {
            config.appName = appName;
            return this;
        }

        /** Whether download notifications show. */
        public a b(boolean showNotification) {
            config.showNotification = showNotification;
            return this;
        }

        /** Where the SDK's own log lines go. */
        public a a(Consumer<String> logListener) {
            config.logListener = logListener;
            return this;
        }

        /** Builds the settings. */
        public b_2 a() {
            return config;
        }
    }
}
