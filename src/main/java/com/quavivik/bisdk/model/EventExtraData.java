/*
 * Collects string key/value pairs through a chained builder and wraps the resulting map. The built
 * object keeps the builder's own map rather than a copy, so further builder calls still change it.
 */
package com.quavivik.bisdk.model;

import java.util.HashMap;

/**
 * 事件数据结构，用于构建额外数据.
 */
@Deprecated public class EventExtraData {
    private final HashMap<String, String> data;

    private EventExtraData(Builder b) {
        data = b.data;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns the live map, so callers' edits show up in this object.
     */
    public HashMap<String, String> getData() {
        return data;
    }

    public static class Builder {
        private HashMap<String, String> data = new HashMap<>();

        public Builder append(String key, String value) {
            data.put(key, value);
            return this;
        }

        /**
         * Does the same as append; both overwrite an existing key.
         */
        public Builder put(String key, String value) {
            data.put(key, value);
            return this;
        }

        /**
         * 直接替换内部数据
         * 慎用
         */
        public Builder setData(HashMap<String, String> data) {
            // Later put or append calls write straight into the map passed here.
            this.data = data;
            return this;
        }

        public EventExtraData build() {
            return new EventExtraData(this);
        }
    }
}
