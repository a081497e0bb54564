/*
 * Adds the payment header set to a request once, in the constructor, and returns that same request
 * for execution.
 */
package app.proto;

import com.quavivik.common.util.DeviceUtils;

public class PayRequestHeaders {

    private ApiRequest3 request;

    public PayRequestHeaders(String token, ApiRequest3 request) {

        // The constructor changes the passed request in place. Device-Id and User-Agent come from
        // AppConfig5, and X-USER-DOMAIN comes from PaySdk.getDomain, which falls back to hj.
        this.request = request;

        //设备id
        request.addHeader("Device-Id", DeviceUtils.getDeviceID(AppConfig5.getInstance().getApplication()));

        request.addHeader("User-Agent", AppConfig5.getInstance().getUserAgent());

        //token
        request.addHeader("Access-Token", token);

        //机具类型
        request.addHeader("xj_deviceType", "paysdk");

        //区分域名
        request.addHeader("X-USER-DOMAIN", PaySdk.getDomain());

    }

    public ApiRequest3 getRequest(){
        return  request;
    }

}
