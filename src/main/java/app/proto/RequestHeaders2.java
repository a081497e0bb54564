/*
 * On construction, applies the caller's headers to a request, then adds device id, user agent and
 * an encoded device id taken from AppConfig5.
 */
package app.proto;

import com.quavivik.common.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders2 {

    private final static String DEVICE_ID_KEY = "hj_deviceId";

    private ApiRequest2 request;

    public RequestHeaders2(ApiRequest2 request,HashMap<String,String> headers){
        this.request = request;
        applyHeaders(this.request,headers);
    }



    public void applyHeaders(ApiRequest2 request,HashMap<String,String> headers){
        // A null header map throws NullPointerException here. The device id is sent under two
        // names, hj_deviceId and Device-Id.
        for (Map.Entry<String,String> header : headers.entrySet()){
            request.addHeader(header.getKey(),header.getValue());
        }
        request.addHeader(DEVICE_ID_KEY,DeviceUtils.getDeviceID(AppConfig5.getInstance().getContext()));
        request.addHeader("User-Agent",AppConfig5.getInstance().getUserAgent());
        request.addHeader("Device-Id",DeviceUtils.getDeviceID(AppConfig5.getInstance().getContext()));
        request.addHeader("TracetNo",DeviceIdHelper2.getEncodedDeviceId(AppConfig5.getInstance().getContext()));
    }

    public ApiRequest2 getRequest() {
        return request;
    }
}
