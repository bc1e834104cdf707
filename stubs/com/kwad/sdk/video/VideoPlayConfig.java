// Stand-in for the Kuaishou (KS) ad SDK's playback settings.
package com.kwad.sdk.video;

public class VideoPlayConfig {
    boolean skipThirtySecond;

    public static class Builder {
        private final VideoPlayConfig config = new VideoPlayConfig();

        public Builder skipThirtySecond(boolean skip) {
            config.skipThirtySecond = skip;
            return this;
        }

        public VideoPlayConfig build() {
            return config;
        }
    }
}
