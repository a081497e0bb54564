/*
 * Adds account headers to an ApiRequest2: the app key, a signature and its method, the device id
 * under two names, the user and business domains, the user agent and the access token. The
 * signature is MD5 over the request's sorted non-empty params followed by the login secret. It
 * covers only the params already on the request when the wrapper is constructed.
 */
package com.quavivik.account.api;

import android.text.TextUtils;

import com.quavivik.account.AccountManager;
import com.quavivik.account.AccountRunTime;
import com.quavivik.account.HJAccountSDK;
import com.quavivik.common.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.proto.AppConfig5;
import app.proto.ApiRequest2;
import app.proto.CryptoHelper;
import app.proto.CollectionUtils;

@Deprecated
public class AccountRequestWrapper {

    private static final String PARAM_APP_KEY = "hj_appkey";

    private static final String PARAM_APP_SIGN = "hj_appsign";

    private static final String PARAM_SIGN_METHOD = "hj_signmethod";

    private static final String PARAM_DEVICE_ID = "hj_deviceId";

    private static final String PARAM_X_USER_DOMAIN = "X-USER-DOMAIN";

    private static final String PARAM_X_BUSINESS_DOMAIN = "X-BUSINESS-DOMAIN";

    /**
     * The request given to the constructor, returned by getWrappedRequest after the headers have
     * been added.
     */
    private ApiRequest2 mAPIRequest;

    public ApiRequest2 getWrappedRequest() {
        return mAPIRequest;
    }

    public AccountRequestWrapper(ApiRequest2 APIRequest) {
        mAPIRequest = APIRequest;

        // Headers are added during construction, so params added to the request later are not
        // included in the signature.
        buildAccountAPIRequestHeaders(mAPIRequest, APIRequest.getParams());
    }

    public static Map<String, String> buildAccountAPIRequestHeaders(ApiRequest2 apiRequest, Map<String, Object> params) {
        Map<String, String> hostMap = new HashMap<String, String>();
        
        String loginKey = AccountRunTime.instance().getLoginKey();
        apiRequest.addHeader(PARAM_APP_KEY, loginKey);
        
        // The signature depends only on the params map and the login secret, not on any header.
        String signString = getSignString(params);
        apiRequest.addHeader(PARAM_APP_SIGN, signString);

        apiRequest.addHeader(PARAM_SIGN_METHOD, "md5");

        // The same device id is sent again below under the name Device-Id.
        apiRequest.addHeader(PARAM_DEVICE_ID,
                DeviceUtils.getDeviceID(AccountRunTime.instance().getContext()));

        apiRequest.addHeader(PARAM_X_USER_DOMAIN, HJAccountSDK.getInstance().getAccountOption().getUserDomain()); //$NON-NLS-1$
        apiRequest.addHeader(PARAM_X_BUSINESS_DOMAIN, HJAccountSDK.getInstance().getAccountOption().getBusinessDomain()); //$NON-NLS-1$


        String access_token = AccountManager.instance().getUserToken();

        String userAgent = AppConfig5.getInstance().getUserAgent();
        apiRequest.addHeader("User-Agent", userAgent);
        apiRequest.addHeader("Access-Token", access_token);
        apiRequest.addHeader("Device-Id", DeviceUtils.getDeviceID(AccountRunTime.instance().getContext()));


        return hostMap;
    }

    // Sorted "key=value" pairs of non-empty params joined by '&', followed by the login secret, then hashed.
    private static String getSignString(Map<String, Object> params){
        String linkStrs = "";
        // Null or empty params leave linkStrs as "", so only the secret is hashed. Entries with a
        // null value or an empty toString are skipped. For example, {b=2, a=1, c=""} gives "b=2"
        // and "a=1", which become "a=1&b=2" before the secret is appended.
        if(params != null && !params.isEmpty()){
            List<String> strList = new ArrayList<String>();
            for(String key : params.keySet()){
                Object value = params.get(key);
                if(value != null && !TextUtils.isEmpty(value.toString()))
                    strList.add(key + "=" + value);
            }
            linkStrs = getDataSortLinkStrings(strList);
        }
        return CryptoHelper.md5(linkStrs + AccountRunTime.instance().getLoginSecret());
    }
    
    private static String getDataSortLinkStrings(List<String> data) {
        if (CollectionUtils.isEmpty(data)) {
            return ""; //$NON-NLS-1$
        }

        // Whole "key=value" strings are sorted lexicographically, so the signed text does not
        // depend on the map's iteration order.
        Collections.sort(data);

        StringBuilder out = new StringBuilder();

        for (String val : data) {
            out.append(val);
            out.append('&');
        }

        // Drops the trailing '&'. The empty check above guarantees at least one entry, so the
        // builder is never empty here.
        return out.substring(0, out.length() - 1);
    }
}
