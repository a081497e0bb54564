/*
 * Mutable record of one business key and its three base URLs, one per build environment.
 * NetworkRequester.resolveHost picks among them by the current AppConfig5 environment, falling
 * back to the release URL.
 */
package app.proto;

public class HostUrlEntry {

    /**
     * 业务key
     */
    private String key;

    /**
     * 测试版本URL
     */
    private String alphaUrl;

    /**
     * 仿真版本URL
     */
    private String betaUrl;

    /**
     * 正式版本URl
     */
    private String releaseUrl;

    /**
     * No argument is checked, so any URL may be null. resolveHost then returns that null, and
     * NetworkRequester keeps the host given in the request.
     */
    public HostUrlEntry(String key, String alphaUrl, String betaUrl, String releaseUrl) {
        this.key = key;
        this.alphaUrl = alphaUrl;
        this.betaUrl = betaUrl;
        this.releaseUrl = releaseUrl;

    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAlphaUrl() {
        return alphaUrl;
    }

    public void setAlphaUrl(String alphaUrl) {
        this.alphaUrl = alphaUrl;
    }

    public String getBetaUrl() {
        return betaUrl;
    }

    public void setBetaUrl(String betaUrl) {
        this.betaUrl = betaUrl;
    }

    public String getReleaseUrl() {
        return releaseUrl;
    }

    public void setReleaseUrl(String releaseUrl) {
        this.releaseUrl = releaseUrl;
    }
}
