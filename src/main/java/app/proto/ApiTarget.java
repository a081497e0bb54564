/*
 * Connection settings for a request target: pool size, connect and read timeouts, retry count,
 * retry delay and a name. ApiTargetBuilder starts with defaults of pool 10, both timeouts 10000, 3
 * retries, delay 1500 and name "BaseApiTarget", and its chained setters change them. build()
 * copies the values into a new ApiTarget, which has no setters, so a target keeps the values it
 * was built with. createDefault gives a target with every default.
 */
package app.proto;

public final class ApiTarget {

    private int poolSize;

    private int connectTimeout;

    private int readTimeout;

    private int retryCount;

    private int retryDelay;

    private String name;

    /**
     * Reads each value through the builder's getters, so the target is a snapshot, and later
     * builder changes do not reach targets already built.
     */
    public ApiTarget(ApiTargetBuilder builder) {
        poolSize = builder.getPoolSize();
        connectTimeout = builder.getConnectTimeout();
        readTimeout = builder.getReadTimeout();
        retryCount = builder.getRetryCount();
        retryDelay = builder.getRetryDelay();
        name = builder.getName();
    }

    public int getPoolSize() {
        return poolSize;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

    public String getName() {
        return name;
    }

    public static class ApiTargetBuilder {

        private static final int DEFAULT_POOL_SIZE = 10;
        private static final int DEFAULT_TIMEOUT = 10 * 1000;
        private static final int DEFAULT_RETRY_COUNT = 3;
        private static final int DEFAULT_RETRY_DELAY = 1500;
        private static final String DEFAULT_NAME = "BaseApiTarget";

        private int poolSize;
        private int connectTimeout;
        private int readTimeout;
        private int retryCount;
        private int retryDelay;
        private String name;

        public ApiTargetBuilder() {
            this.poolSize = DEFAULT_POOL_SIZE;
            this.connectTimeout = DEFAULT_TIMEOUT;
            this.readTimeout = DEFAULT_TIMEOUT;
            this.retryCount = DEFAULT_RETRY_COUNT;
            this.retryDelay = DEFAULT_RETRY_DELAY;
            this.name = DEFAULT_NAME;
        }

        /**
         * One value for both timeouts. Anything below 1000 falls back to DEFAULT_TIMEOUT:
         * setTimeout(500) gives 10000 for both, while setTimeout(2000) gives 2000 for both. The
         * two setters it calls apply the same floor again.
         */
        public ApiTargetBuilder setTimeout(int timeout) {
            if (timeout < 1000) {
                timeout = DEFAULT_TIMEOUT;
            }
            this.setConnectTimeout(timeout);
            this.setReadTimeout(timeout);
            return this;
        }

        public int getPoolSize() {
            return poolSize;
        }

        /**
         * Stored without checks; zero or negative values pass through unchanged.
         */
        public ApiTargetBuilder setPoolSize(int poolSize) {
            this.poolSize = poolSize;
            return this;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        /**
         * Below 1000 becomes 10000, so 999 is stored as 10000 while 1000 is kept as is.
         */
        public ApiTargetBuilder setConnectTimeout(int connectTimeout) {
            if (connectTimeout < 1000) {
                connectTimeout = DEFAULT_TIMEOUT;
            }
            this.connectTimeout = connectTimeout;
            return this;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        /**
         * Same floor as the connect timeout: values under 1000 become DEFAULT_TIMEOUT.
         */
        public ApiTargetBuilder setReadTimeout(int readTimeout) {
            if (readTimeout < 1000) {
                readTimeout = DEFAULT_TIMEOUT;
            }
            this.readTimeout = readTimeout;
            return this;
        }

        public int getRetryCount() {
            return retryCount;
        }

        /**
         * No range check; zero or negative counts are stored as given, as is the retry delay
         * below.
         */
        public ApiTargetBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public int getRetryDelay() {
            return retryDelay;
        }

        public ApiTargetBuilder setRetryDelay(int retryDelay) {
            this.retryDelay = retryDelay;
            return this;
        }

        public String getName() {
            return name;
        }

        public ApiTargetBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public ApiTarget build() {
            return new ApiTarget(this);
        }
    }

    /**
     * Same as building a fresh builder without calling any setter.
     */
    public static ApiTarget createDefault() {
        return new ApiTargetBuilder().build();
    }
}
