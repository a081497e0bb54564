package com.quavivik.doraemon.model;

/**
 * The update answer for a patch: where to download it, its hash and its patch version.
 */
public class HJKitPatchResource {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;
        private String hash;
        private String patchVersion;

        public String getUrl() {
            return url;
        }

        public String getHash() {
            return hash;
        }

        public String getPatchVersion() {
            return patchVersion;
        }
    }
}
