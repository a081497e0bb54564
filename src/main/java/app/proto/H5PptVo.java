package app.proto;

/**
 * An H5 courseware (PPT) shown in the live room: its id, the host and root URL it is served from
 * and its preview URL.
 */
public class H5PptVo {
    private String pptId;
    private String pptHost;
    private String pptRootUrl;
    private String previewUrl;

    public String getPptId() {
        return pptId;
    }

    public void setPptId(String pptId) {
        this.pptId = pptId;
    }

    public String getPptHost() {
        return pptHost;
    }

    public void setPptHost(String pptHost) {
        this.pptHost = pptHost;
    }

    public String getPptRootUrl() {
        return pptRootUrl;
    }

    public void setPptRootUrl(String pptRootUrl) {
        this.pptRootUrl = pptRootUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
