/*
 * Lists byte codes for the kinds of account used at login; the values skip 0x01 and 0x03, so not
 * every byte from 0x00 to 0x05 is defined.
 */
package com.ralnotor.module.login;

public final class LoginTokenTypes {

    /**
     * 未知
     */
    public static final byte UNKNOW = 0x00;

    /**
     * 普通注册用户
     */
    public static final byte REGISTER_USER = 0x02;

    /**
     * 通过第三方登录的用户
     */
    public static final byte THIRD_PARTY_USER = 0x04;

    /**
     * 匿名用户
     */
    public static final byte ANONYMOUS_USER = 0x05;

    @Override
    public String toString() {
        return "LoginTokenTypes{}";
    }

}
