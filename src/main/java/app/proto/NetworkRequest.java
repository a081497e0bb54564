/*
 * Request description holding a URL and a RequestEncoder, built only through the nested Builder.
 * The private constructor copies both values, so later builder changes do not affect a request
 * already built. Encoder subclasses supply the body bytes and the headers, both from the same
 * method, url, keyString and body arguments.
 */
package app.proto;

import java.util.Map;

public class NetworkRequest {

    private String url;
    private RequestEncoder encoder;

    private NetworkRequest(Builder builder) {
        this.url = builder.url;
        this.encoder = builder.encoder;
    }

    public String getUrl() {
        return url;
    }

    public RequestEncoder getEncoder() {
        return encoder;
    }

    public static abstract class RequestEncoder {
        public static final int TYPE_0 = 0;
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;
        public static final int TYPE_5 = 5;
        public static final int TYPE_6 = 6;

        public RequestEncoder() {
        }

        /**
         * The HTTP method arrives as an int; buildHeaders receives the same four arguments.
         */
        public abstract byte[] buildBody(int method, String url, String keyString, String body);

        public abstract Map<String, String> buildHeaders(int method, String url, String keyString, String body);
    }

    public static class Builder {
        private String url;
        private RequestEncoder encoder;

        public Builder() {
        }

        public NetworkRequest.Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public NetworkRequest.Builder setEncoder(RequestEncoder encoder) {
            this.encoder = encoder;
            return this;
        }

        /**
         * No checks are made: a request may be built with a null url or a null encoder.
         */
        public NetworkRequest build() {
            return new NetworkRequest(this);
        }
    }
}
