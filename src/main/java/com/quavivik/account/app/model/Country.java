package com.quavivik.account.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A country of the phone-number country list: its Chinese name and its dialling code.
 */
public class Country implements Serializable {

    @SerializedName("cName")
    private String cName;

    @SerializedName("code")
    private String code;

    public String getcName() {
        return cName;
    }

    public String getCode() {
        return code;
    }
}
