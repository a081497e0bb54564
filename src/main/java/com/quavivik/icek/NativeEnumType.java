/*
 * Holds the login-token source kinds as an enum whose constants carry fixed integer codes 0, 2, 4
 * and 5; @Keep stops code shrinking from renaming or removing them.
 */
package com.quavivik.icek;

import android.support.annotation.Keep;


@Keep
public class NativeEnumType {

    public enum LoginTokenFromType {
        UUNKOWN_TOKEN_TYPE(0),
        LOGIN_ACCOUNT_TYPE(2),
        LOGIN_THIRD_PARTY_TYPE(4),
        LOGIN_ANONYMOUS_TYPE(5);
        private int mIndex;

        private LoginTokenFromType(int index) {
            mIndex = index;
        }

        public int value() {
            return mIndex;
        }

        /**
         * Returns the same code as value() through an explicit switch; a null argument throws
         * NullPointerException.
         */
        public static int valueOf(LoginTokenFromType typeFrom) {
            switch (typeFrom) {
                case LOGIN_ACCOUNT_TYPE:
                    return 2;
                case LOGIN_THIRD_PARTY_TYPE:
                    return 4;
                case LOGIN_ANONYMOUS_TYPE:
                    return 5;
                case UUNKOWN_TOKEN_TYPE:
                default:
                    return 0;
            }
        }
    }

}
