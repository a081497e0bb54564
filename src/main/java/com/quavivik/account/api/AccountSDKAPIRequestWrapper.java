/*
 * Wraps an ApiRequest3 and, in its constructor, adds the app key, signature, sign method, device,
 * domain, user-agent and access-token headers and sets a retry policy. The signature covers the
 * request's URL params as they are at construction time, so parameters must be set before
 * wrapping. Parameters added later are not signed.
 */
package com.quavivik.account.api;

import android.text.TextUtils;

import com.quavivik.account.AccountRunTime;
import com.quavivik.account.HJAccountSDK;
import com.quavivik.common.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.proto.ApiRequest3;
import app.proto.AppConfig5;
import app.proto.CryptoHelper;
import app.proto.CollectionUtils;
import com.android.volley.DefaultRetryPolicy;

public class AccountSDKAPIRequestWrapper {

    private static final String PARAM_APP_KEY = "hj_appkey";
    private static final String PARAM_APP_SIGN = "hj_appsign";
    private static final String PARAM_SIGN_METHOD = "hj_signmethod";
    private static final String PARAM_DEVICE_ID = "hj_deviceId";
    private static final String PARAM_X_USER_DOMAIN = "X-USER-DOMAIN";
    private static final String PARAM_X_BUSINESS_DOMAIN = "X-BUSINESS-DOMAIN";

    private ApiRequest3 mAPIRequest;

    public AccountSDKAPIRequestWrapper(ApiRequest3 request) {
        mAPIRequest = request;
        mAPIRequest.addHeader(PARAM_APP_KEY, AccountRunTime.instance().getLoginKey());
        // The signature is built from getUrlParams() at this moment.
        mAPIRequest.addHeader(PARAM_APP_SIGN, getSignString(mAPIRequest.getUrlParams()));
        mAPIRequest.addHeader(PARAM_SIGN_METHOD, "md5");
        mAPIRequest.addHeader(PARAM_DEVICE_ID, DeviceUtils.getDeviceID(AccountRunTime.instance().getContext()));
        mAPIRequest.addHeader(PARAM_X_USER_DOMAIN, HJAccountSDK.getInstance().getAccountOption().getUserDomain());
        mAPIRequest.addHeader(PARAM_X_BUSINESS_DOMAIN, HJAccountSDK.getInstance().getAccountOption().getBusinessDomain());
        mAPIRequest.addHeader("Device-Id", DeviceUtils.getDeviceID(AppConfig5.getInstance().getApplication()));
        mAPIRequest.addHeader("User-Agent", AppConfig5.getInstance().getUserAgent());
        mAPIRequest.addHeader("Access-Token", AppConfig5.getInstance().getAccessToken());
        // Volley DefaultRetryPolicy: 10000 ms initial timeout, 3 retries, backoff multiplier 1.0.
        mAPIRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 1.0F));
    }

    public ApiRequest3 getAPIRequest() {
        return mAPIRequest;
    }

    /**
     * Drops entries whose value is null or prints as empty, turns each remaining entry into
     * "key=value", sorts the pairs, joins them with '&', appends the login secret and hashes the
     * result with md5. For example, {b=2, a=1, c=""} gives "a=1&b=2" followed by the secret. With
     * no params, only the secret is hashed.
     */
    private static String getSignString(Map<String, Object> params) {
        String signString = "";

        if (null != params && !params.isEmpty()) {
            List<String> strings = new ArrayList<String>();

            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (null != value && !TextUtils.isEmpty(value.toString())) {
                    strings.add(key + "=" + value);
                }
            }

            signString = getDataSortLinkStrings(strings);
        }

        signString += AccountRunTime.instance().getLoginSecret();
        return CryptoHelper.md5(signString);
    }


    private static String getDataSortLinkStrings(List<String> list) {
        if (CollectionUtils.isEmpty(list)) {
            return "";
        }

        // Sorting compares whole "key=value" strings, so "a=1" comes before "ab=2" because '='
        // sorts below 'b'.
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            sb.append(item).append('&');
        }

        int size = sb.length();
        // Cuts off the final '&'; the empty-list return above keeps size from being zero here.
        return sb.substring(0, size - 1);
    }
}
