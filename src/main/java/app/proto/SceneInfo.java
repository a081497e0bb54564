/*
 * Gson-mapped scene description holding business type, business id, scene type and scene id. The
 * SerializedName keys fix the JSON field names, so renaming the Java fields leaves the format
 * unchanged.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class SceneInfo {

    @SerializedName("businessType")
    private int businessType;

    /**
     * With default Gson settings a null businessId is left out of the JSON; numbers that were
     * never set are written as 0.
     */
    @SerializedName("businessId")
    private String businessId;

    @SerializedName("sceneType")
    private int sceneType;

    @SerializedName("sceneId")
    private long sceneId;

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public long getSceneId() {
        return sceneId;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
