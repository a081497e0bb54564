/*
 * Carries a single yes/no permission answer: a BaseVo with a nested UserPermission payload.
 */
package com.quavivik.ralnotor.model.personal;

import com.quavivik.ralnotor.model.base.BaseVo;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class SellerUserPermission extends BaseVo {

    private UserPermission data;

    public UserPermission getData() {
        return data;
    }

    public void setData(UserPermission data) {
        this.data = data;
    }

    public static class UserPermission implements Serializable {
        /**
         * Defaults to false, so a payload whose flag is never set reads as no permission.
         */
        private boolean isPermission;

        public boolean isPermission() {
            return isPermission;
        }

        public void setPermission(boolean permission) {
            isPermission = permission;
        }
    }


}
