/*
 * Feature switches plus an extras map, filled through FeatureConfigBuilder and fixed by build,
 * which hands the builder to the private constructor. Flags left unset stay false, and extras
 * stays null. The extras map is stored as the same reference the builder got, so changes made
 * through that map, or through getExtras, show up in the config.
 */
package app.proto;

import java.util.HashMap;

/**
 * 功能配置
 */

public class FeatureConfig {
    /**
     * 是否自动登录
     */
    private final boolean autoLogin;
    /**
     * 是否显示 header
     */
    private final boolean showHeader;
    /**
     * 是否跳过闪屏
     */
    private final boolean skipSplash;
    /**
     * 是否打开调试模式
     */
    private final boolean debugMode;
    /**
     * 是否记住上次登录的用户
     */
    private final boolean rememberUser;
    /**
     * 是否开启缓存
     */
    private final boolean cacheEnabled;
    /**
     * 扩展
     */
    private final HashMap<String, String> extras;

    /**
     * Private, so build is the only way to create one; flags are copied by value when this runs.
     */
    private FeatureConfig(FeatureConfigBuilder builder) {
        autoLogin = builder.autoLogin;
        showHeader = builder.showHeader;
        skipSplash = builder.skipSplash;
        debugMode = builder.debugMode;
        rememberUser = builder.rememberUser;
        cacheEnabled = builder.cacheEnabled;
        extras = builder.extras;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public boolean isSkipSplash() {
        return skipSplash;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isRememberUser() {
        return rememberUser;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    /**
     * Chained setters with no checks; the builder can be reused, and each build takes the flag
     * values current at that moment.
     */
    public static final class FeatureConfigBuilder {
        private boolean autoLogin;
        private boolean showHeader;
        private boolean skipSplash;
        private boolean debugMode;
        private boolean rememberUser;
        private boolean cacheEnabled;
        private HashMap<String, String> extras;

        public FeatureConfigBuilder setAutoLogin(boolean autoLogin) {
            this.autoLogin = autoLogin;
            return this;
        }

        public FeatureConfigBuilder setShowHeader(boolean showHeader) {
            this.showHeader = showHeader;
            return this;
        }

        public FeatureConfigBuilder setSkipSplash(boolean skipSplash) {
            this.skipSplash = skipSplash;
            return this;
        }

        public FeatureConfigBuilder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public FeatureConfigBuilder setRememberUser(boolean rememberUser) {
            this.rememberUser = rememberUser;
            return this;
        }

        public FeatureConfigBuilder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        /**
         * Keeps the reference; no copy is made here or in build.
         */
        public FeatureConfigBuilder setExtras(HashMap<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public FeatureConfig build() {
            return new FeatureConfig(this);
        }
    }
}
