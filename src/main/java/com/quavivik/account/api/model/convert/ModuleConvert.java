/*
 * Copies server response objects into the shared UserInfo model, with one static method per
 * response type. Each method reads from data without a null check, so a null argument throws
 * NullPointerException on the first getter. Numeric fields go through Long.valueOf or
 * Integer.valueOf before they are set.
 */
package com.quavivik.account.api.model.convert;

import com.quavivik.account.api.model.UserInfo;
import com.quavivik.account.api.model.resp.CreateAnonymousUserResponseData;
import com.quavivik.account.api.model.resp.GetUserBasicInfoResponseData;

/**
 * 生成转换工具类
 */
public class ModuleConvert {

    /**
     * GetUserBasicInfoResponseData 转换诶相应module
     */
    public static UserInfo useinfo(GetUserBasicInfoResponseData data) {
        // Sets hujia, nickname and signature, which the anonymous-user conversion below leaves
        // unset; the guest flag comes from isAnonymous.
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(Long.valueOf(data.getUserId()));
        userInfo.setUserName(data.getUsername());
        userInfo.setAvatar(data.getAvatar());
        userInfo.setEmail(data.getEmail());
        userInfo.setMobile(data.getMobile());
        userInfo.setStatus(Integer.valueOf(data.getStatus()));
        userInfo.setHujia(data.isHujia());
        userInfo.setGuest(data.isAnonymous());
        userInfo.setNickName(data.getNickName());
        userInfo.setSignature(data.getSignature());
        userInfo.setGroupId(Integer.valueOf(data.getGroupId()));
        return userInfo;
    }


    /**
     * CreateAnonymousUserResponseData 转换成 UserInfo
     */
    public static UserInfo userInfo(CreateAnonymousUserResponseData data) {
        // Unlike useinfo, this conversion also fills the access token, the expiry, the refresh
        // token and the union id, but it sets no nickname, signature or hujia.
        UserInfo userInfo = new UserInfo();
        userInfo.setAccessToken(data.getAccessToken());
        userInfo.setExpireIn(Long.valueOf(data.getExpireIn()));
        userInfo.setUserId(Long.valueOf(data.getUserId()));
        userInfo.setUserName(data.getUsername());
        userInfo.setAvatar(data.getAvatar());
        userInfo.setEmail(data.getEmail());
        userInfo.setMobile(data.getMobile());
        userInfo.setStatus(Integer.valueOf(data.getStatus()));
        userInfo.setRefreshToken(data.getRefreshToken());
        userInfo.setUionId(data.getUnionId());
        userInfo.setGuest(data.isAnonymous());
        userInfo.setGroupId(Integer.valueOf(data.getGroupId()));
        return userInfo;
    }
}
