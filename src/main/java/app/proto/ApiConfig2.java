/*
 * Holds the options of one legacy request, read by ApiTransport as the call timeout. The
 * constructor is private, so instances come from Builder, whose timeout starts at 15000 ms.
 */
package app.proto;

/**
 * Options of one legacy request: the timeout in milliseconds.
 */
public class ApiConfig2 {

    private final int mTimeout;

    private ApiConfig2(Builder builder) {
        mTimeout = builder.mTimeout;
    }

    public static ApiConfig2 createDefault() {
        return new Builder().build();
    }

    public int getTimeout() {
        return mTimeout;
    }

    public static class Builder {
        private int mTimeout = 15000;

        public ApiConfig2 build() {
            return new ApiConfig2(this);
        }
    }
}
