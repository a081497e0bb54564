/*
 * Carries the fields of an immediate payment request under the JSON names given by each
 * SerializedName. It has no accessors, so only reflection-based tools such as Gson read or fill
 * it. Numbers missing from the JSON stay 0.
 */
package com.quavivik.pay.api.model.sdk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImmediatelyPayInfo implements Serializable {

    @SerializedName("bankCode")
    private String bankCode;
    @SerializedName("cardType")
    private int cardType;
    @SerializedName("channelId")
    private int channelId;
    @SerializedName("channelType")
    private int channelType;
    @SerializedName("directType")
    private int directType;
    @SerializedName("payNum")
    private String payNum;
    @SerializedName("platformCode")
    private String platformCode;
    @SerializedName("stages")
    private int stages;
    @SerializedName("userAgentType")
    private String userAgentType;

}
