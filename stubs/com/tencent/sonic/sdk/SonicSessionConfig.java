// Stand-in for VasSonic's com.tencent.sonic.sdk.SonicSessionConfig: per-session settings.
package com.tencent.sonic.sdk;

/**
 * Its settings are kept, but no code here reads them.
 */
public class SonicSessionConfig {
    boolean supportLocalServer;
    boolean autoStartWhenCreate = true;

    private SonicSessionConfig() {
    }

    public static class Builder {
        private final SonicSessionConfig config = new SonicSessionConfig();

        public Builder setSupportLocalServer(boolean enable) {
            config.supportLocalServer = enable;
            return this;
        }

        public Builder setAutoStartWhenCreate(boolean autoStart) {
            config.autoStartWhenCreate = autoStart;
            return this;
        }

        public SonicSessionConfig build() {
            return config;
        }
    }
}
