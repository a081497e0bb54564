/*
 * Holds account-related response-type constants, converts server error codes into account SDK
 * error codes, and defines the reasons a user can be logged out, each with a fixed int value.
 */
package com.quavivik.ralnotor.account;

import app.proto.ResponseTypes;

public class CCAccountErrorCode extends ResponseTypes {

    /**
     * 账号相关
     */
    public static final int TYPE_ACCOUNT = 3;

    /**
     * 登录用的
     */
    public static final int TYPE_LOGIN = 24;

    /**
     * 注册用的
     */
    public static final int TYPE_REGISTER = 25;

    // 将服务端返回的错误码转换为账号 SDK 的错误码，未知的错误码统一为 90010001
    public static int mapErrorCode(int errorCode) {
        // Server codes 3 through 12 map in order onto 90010002 through 90010011, so 7 becomes
        // 90010006; 13 and 14 break that run and become 90010221 and 90010101, and the two
        // negative codes map to 90010012 and 90010013.
        switch (errorCode) {
            case -10005:
                return 90010012;
            case -10002:
                return 90010013;
            case 3:
                return 90010002;
            case 4:
                return 90010003;
            case 5:
                return 90010004;
            case 6:
                return 90010005;
            case 7:
                return 90010006;
            case 8:
                return 90010007;
            case 9:
                return 90010008;
            case 10:
                return 90010009;
            case 11:
                return 90010010;
            case 12:
                return 90010011;
            case 13:
                return 90010221;
            case 14:
                return 90010101;
            default:
                break;
        }

        // Reached through the default branch's break, so any code not listed above, for example 2
        // or 15, ends up here.
        return 90010001;
    }

    public enum LogoutReason {
        /**
         * 未登录情况下
         */
        eLogoutReason_null(0),

        /**
         * 异地登录
         */
        eLogoutReason_yidi(1),

        /**
         * 封号
         */
        eLogoutReason_forbidid(2),

        /**
         * 封IP
         */
        eLogoutReason_forbidip(3),

        /**
         * 修改密码
         */
        eLogoutReason_changepwd(4);

        /**
         * Each constant passes its declaration position, from 0 to 4, so getValue currently
         * matches ordinal().
         */
        private int value = 0;

        LogoutReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
