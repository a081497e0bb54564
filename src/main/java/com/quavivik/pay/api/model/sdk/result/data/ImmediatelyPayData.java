/*
 * Holds the data returned for an immediate payment: a gateway url, the form fields to post to it
 * and a redirect page. redirectUrl starts from a default built from PayApi's base URL. Gson uses
 * the implicit no-arg constructor, so it keeps that default unless the JSON carries a redirectUrl.
 */
package com.quavivik.pay.api.model.sdk.result.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.TreeMap;

import app.proto.PayApi;

/**
 * <p>
 * 发起支付的data
 */
public class ImmediatelyPayData implements Serializable {

    @SerializedName("formData")
    private TreeMap<String, Object> formData;

    @SerializedName("url")
    private String url;

    /**
     * Evaluated on each construction: a base URL of B yields B/app/redirect.html.
     * PayApi.getInstance must be usable whenever an instance is created.
     */
    @SerializedName("redirectUrl")
    private String redirectUrl = PayApi.getInstance().getBaseUrl() + "/app/redirect.html";


    public TreeMap<String, Object> getFormData() {
        return formData;
    }

    public void setFormData(TreeMap<String, Object> formData) {
        this.formData = formData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }


    @Override
    public String toString() {
        return new StringBuffer("ImmediatelyPayData{")
                .append("formData=").append(formData)
                .append(", url='").append(url).append('\'')
                .append(", redirectUrl='").append(redirectUrl).append('\'')
                .append('}').toString();
    }
}
