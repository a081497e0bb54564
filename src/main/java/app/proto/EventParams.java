/*
 * Four strings, category, id, source and extra, filled through EventParamsBuilder; any setter left
 * uncalled leaves null. The public constructor copies the builder's fields, so one builder can be
 * reused, and later setter calls do not change instances already built.
 */
package app.proto;

public class EventParams {
    private final String category;
    private final String id;
    private final String source;
    private final String extra;

    public EventParams(EventParamsBuilder builder) {
        this.category = builder.category;
        this.id = builder.id;
        this.source = builder.source;
        this.extra = builder.extra;
    }

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getExtra() {
        return extra;
    }

    public static final class EventParamsBuilder {
        private String category;
        private String id;
        private String source;
        private String extra;

        public EventParamsBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public EventParamsBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public EventParamsBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public EventParamsBuilder setExtra(String extra) {
            this.extra = extra;
            return this;

        }

        /**
         * Each call returns a new EventParams holding the builder's current values.
         */
        public EventParams build() {
            return new EventParams(this);
        }
    }
}
