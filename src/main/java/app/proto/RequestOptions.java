/*
 * Per-request options: a timeout and string params, made through RequestOptionsBuilder, which
 * starts with a timeout of 10 * 1000 and an empty HashMap. build passes the same map reference to
 * the options, so addParam calls on the builder afterwards also show up in options already built.
 * The fields are public and can be reassigned, and setTimeout(null) stores null.
 */
package app.proto;

import java.util.HashMap;
import java.util.Map;

public class RequestOptions {
    private static Long DEFAULT_TIMEOUT = 10 * 1000l;
    public Long timeout;
    public Map<String, String> params;

    private RequestOptions(RequestOptionsBuilder builder) {
        timeout = builder.timeout;
        params = builder.params;
    }

    public static final class RequestOptionsBuilder {

        private Long timeout;
        private Map<String, String> params;

        public RequestOptionsBuilder() {
            this.timeout = DEFAULT_TIMEOUT;
            this.params = new HashMap<>();
        }

        public RequestOptionsBuilder setTimeout(Long timeout) {
            this.timeout = timeout;
            return this;
        }


        public RequestOptionsBuilder addParam(String key, String value) {
            this.params.put(key, value);
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }
}
