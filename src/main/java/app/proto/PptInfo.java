/*
 * Gson model of a presentation's id, host, root URL and preview URL, each read from the JSON key
 * of the same name; PptStatus nests it under "ppt".
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class PptInfo {
    /**
     * All four fields are strings, so keys absent from the JSON leave them null rather than empty.
     */
    @SerializedName("pptId")
    private String pptId;
    @SerializedName("pptHost")
    private String pptHost;
    @SerializedName("pptRootUrl")
    private String pptRootUrl;
    @SerializedName("previewUrl")
    private String previewUrl;          //预览地址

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
