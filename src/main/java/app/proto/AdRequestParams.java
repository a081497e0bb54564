/*
 * Carries the per-slot fields of an ad request on top of the device fields inherited from
 * DeviceInfo3, and is turned into JSON with Gson, either alone as a single request body or as one
 * entry in a batch body. Each field's JSON key comes from its SerializedName annotation, so
 * renaming a Java field leaves the wire format unchanged.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class AdRequestParams extends DeviceInfo3 {

    /**
     * After a response, the SID is passed with the returned entity to AdUtils.cacheMergedTemplate,
     * on both the single and batch paths.
     */
    @SerializedName(DspParamKeys.PARAM_B2)
    private String mSID;

    @SerializedName(DspParamKeys.PARAM_B3)
    private String mReqId;

    @SerializedName(DspParamKeys.PARAM_BJ)
    private String mCarrier;

    @SerializedName(DspParamKeys.PARAM_BL)
    private String mMac;

    /**
     * Unlike the other fields, this key is a literal rather than a DspParamKeys constant.
     */
    @SerializedName("bx")
    private String mLabel;

    public String getSID() {
        return mSID;
    }

    public void setSID(String sID) {
        this.mSID = sID;
    }

    public String getReqId() {
        return mReqId;
    }

    public void setReqId(String reqId) {
        this.mReqId = reqId;
    }

    public String getCarrier() {
        return mCarrier;
    }

    public void setCarrier(String carrier) {
        this.mCarrier = carrier;
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String mac) {
        this.mMac = mac;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

}
