/*
 * Describes what an H5 page needs to submit a payment: the gateway address, the form fields to
 * post to it and the page to return to afterwards. A Builder takes the gateway address up front
 * and optional setters chain on it. Its build method hands the builder to the OrderInfoAdapter
 * base before the three values are copied into final fields.
 */
package com.quavivik.pay.api.model.h5;

import com.quavivik.pay.base.model.OrderInfoAdapter;
import com.quavivik.pay.base.model.OrderInfoBuilder;

import java.util.TreeMap;

/**
 * @ClassName: H5OrderInfo
 * @Description: h5支付的数据
 */
public class H5OrderInfo extends OrderInfoAdapter<H5OrderInfo.Builder> {

    private final String url;                    //网关的地址
    private final TreeMap<String,Object> formData;  //表单数据
    private final String redirectUrl;         // 跳转的地址

    private H5OrderInfo(Builder builder) {
        super(builder);
        url = builder.url;
        formData = builder.formData;
        redirectUrl = builder.redirectUrl;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made by a caller show up here. Being a
     * TreeMap, it iterates its fields in key order.
     */
    public TreeMap<String, Object> getFormData() {
        return formData;
    }

    public String getUrl() {
        return url;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    @Override
    public String toString() {
        return new StringBuffer("H5OrderInfo{")
                .append("url='").append(url).append('\'')
                .append(", formData=").append(formData)
                .append(", redirectUrl='").append(redirectUrl).append('\'')
                .append('}').toString();
    }

    public static class Builder extends OrderInfoBuilder<Builder, H5OrderInfo> {

        //支付的网关地址
        private String url;

        //表单数据
        private TreeMap<String,Object>  formData;

        //回调的url
        private String redirectUrl;

        /**
         * The gateway address is the only constructor argument. formData and redirectUrl stay null
         * unless their setters are called before build.
         */
        public Builder(String url) {
            this.url = url;
        }

        public Builder setFormData(TreeMap<String,Object> formData) {
            this.formData = formData;
            return this;
        }

        public Builder setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
            return this;
        }


        @Override
        public H5OrderInfo build() {
            return new H5OrderInfo(own());
        }

        @Override
        protected Builder own() {
            return this;
        }
    }
}
