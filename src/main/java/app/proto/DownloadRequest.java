/*
 * Builds an immutable request in two steps: callers chain the Builder's setters, each of which
 * returns the same Builder, and then build copies the three fields into a request whose fields are
 * final.
 */
package app.proto;

import java.io.File;

/**
 * One file to fetch: its url, and the name it gets in the download folder.
 */
public class DownloadRequest {
    private final String name;
    private final String url;
    private final File downloadDir;

    /**
     * Copies the builder's values once, so changing the builder after build leaves this request as
     * it was; build checks nothing, so any field left unset stays null.
     */
    private DownloadRequest(Builder builder) {
        name = builder.name;
        url = builder.url;
        downloadDir = builder.downloadDir;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    public static class Builder {
        private String name;
        private String url;
        private File downloadDir;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDownloadDir(File downloadDir) {
            this.downloadDir = downloadDir;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
