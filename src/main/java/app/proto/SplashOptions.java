package app.proto;

import com.quavivik.dsp.views.splash.DSPSplashView;

/**
 * Splash ad settings with timing, retry, layout and display flags, plus inherited browser
 * settings.
 */
public class SplashOptions extends WebBrowserConfig {
    private long timeoutMillis;
    private int retryCount;
    private boolean preload;
    private int refreshInterval;
    private boolean fullScreen;
    private DSPSplashView.SplashListener splashListener;
    private boolean skipEnabled;
    private int layoutId;
    private int position;
    private long lastShowTime;
    private long expireTime;
    private boolean forceShow;

    /**
     * Fluent builder that fills one options object in place.
     */
    public static class SplashOptionsBuilder {
        private SplashOptions options;

        /**
         * New builders start with a 1000 ms timeout and forceShow true; all other numeric fields
         * default to 0 and flags to false.
         */
        public SplashOptionsBuilder() {
            this.options = new SplashOptions();
            this.options.setTimeoutMillis(1000);
            this.options.setForceShow(true);
        }

        public SplashOptionsBuilder withForceShow(boolean forceShow) {
            this.options.setForceShow(forceShow);
            return this;
        }

        public SplashOptionsBuilder withSplashListener(DSPSplashView.SplashListener splashListener) {
            this.options.setSplashListener(splashListener);
            return this;
        }

        public SplashOptionsBuilder withTimeoutMillis(long timeoutMillis) {
            this.options.setTimeoutMillis(timeoutMillis);
            return this;
        }

        public SplashOptionsBuilder withPreload(boolean preload) {
            this.options.setPreload(preload);
            return this;
        }

        public SplashOptionsBuilder withFullScreen(boolean fullScreen) {
            this.options.setFullScreen(fullScreen);
            return this;
        }

        public SplashOptionsBuilder withRetryCount(int retryCount) {
            this.options.setRetryCount(retryCount);
            return this;
        }

        public SplashOptionsBuilder withRefreshInterval(int refreshInterval) {
            this.options.setRefreshInterval(refreshInterval);
            return this;
        }

        public SplashOptionsBuilder withLayoutId(int layoutId) {
            this.options.setLayoutId(layoutId);
            return this;
        }

        public SplashOptionsBuilder withPosition(int position) {
            this.options.setPosition(position);
            return this;
        }

        /**
         * Closeable lives in WebBrowserConfig but is set through this builder.
         */
        public SplashOptionsBuilder withCloseable(boolean closeable) {
            this.options.setCloseable(closeable);
            return this;
        }

        public SplashOptionsBuilder withSkipEnabled(boolean skipEnabled) {
            this.options.setSkipEnabled(skipEnabled);
            return this;
        }

        public SplashOptionsBuilder withLastShowTime(long lastShowTime) {
            this.options.setLastShowTime(lastShowTime);
            return this;
        }

        public SplashOptionsBuilder withExpireTime(long expireTime) {
            this.options.setExpireTime(expireTime);
            return this;
        }

        /**
         * Returns the same object each call, so later with-calls change options already returned.
         */
        public SplashOptions build() {
            return this.options;
        }
    }

    public boolean isForceShow() {
        return this.forceShow;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // closeable is inherited from WebBrowserConfig
    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public boolean isCloseable() {
        return this.closeable;
    }

    public int getLayoutId() {
        return this.layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getRefreshInterval() {
        return this.refreshInterval;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public DSPSplashView.SplashListener getSplashListener() {
        return this.splashListener;
    }

    public void setSplashListener(DSPSplashView.SplashListener splashListener) {
        this.splashListener = splashListener;
    }

    /**
     * Defaults to 1000 when built through the builder.
     */
    public long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public boolean isPreload() {
        return this.preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isFullScreen() {
        return this.fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isSkipEnabled() {
        return this.skipEnabled;
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    public long getLastShowTime() {
        return this.lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
