package com.quavivik.privacypolicy.data;

/**
 * policy.json of the config server: {"config": {"privacyPolicy": {"url": ..., "version": ...}}}.
 */
public class PrivacyDoraemonBean {
    private Config config;

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private Data privacyPolicy;

        public Data getPrivacyPolicy() {
            return privacyPolicy;
        }
    }

    /** The latest policy: where to download it and its version (a larger number is newer). */
    public static class Data {
        private String url;
        private String version;

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }
    }
}
