/*
 * Gson maps the security answer's "data" object onto the nested SecurityUserInfo, whose three
 * flags say whether the password was changed, a pay password set and real-name auth done.
 */
package com.quavivik.account.api.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.BaseAccountModel;

import java.io.Serializable;

/**
 * Answer of /user/security: which protections the user has set up.
 */
public class SecurityResult extends BaseAccountModel {

    @SerializedName("data")
    private SecurityUserInfo mSecurityUserInfo;

    /**
     * Null when the response has no data object.
     */
    public SecurityUserInfo getSecurityUserInfo() {
        return mSecurityUserInfo;
    }

    /**
     * A flag absent from the JSON stays false, so missing data reads as not set up.
     */
    public static class SecurityUserInfo implements Serializable {
        @SerializedName("changed_password")
        private boolean changedPassword;
        @SerializedName("set_pay_password")
        private boolean setPayPassword;
        @SerializedName("real_name_auth")
        private boolean realNameAuth;

        public boolean isChangedPassword() {
            return changedPassword;
        }

        public boolean isSetPayPassword() {
            return setPayPassword;
        }

        public boolean isRealNameAuth() {
            return realNameAuth;
        }
    }
}
