/*
 * Groups the login module's result codes as public static short constants; the single method is a
 * toString that returns a fixed name. Success is 0x0002 rather than zero, with FAIL at 0x0001, so
 * a zero or unlisted value matches no constant. Codes 0x0001 to 0x0012 are contiguous, and the two
 * networking codes start a separate range at 0x2329, still below the short limit of 0x7FFF.
 */
package com.ralnotor.module.login;

/**
 * No private constructor exists, so instances can be created, but every member except toString is
 * static. The numbering differs from UserCoreModuleErrors, where 0x0001 means a networking error,
 * so codes from the two modules must not be compared.
 */
public final class LoginCoreModuleErrors {

    /**
     * 未知错误原因
     */
    public static final short FAIL = 0x0001;

    /**
     * 成功
     */
    public static final short SUCCESS = 0x0002;

    /**
     * 版本号错误
     */
    public static final short INVALID_VERSION = 0x0003;

    /**
     * IP错误
     */
    public static final short INVALID_IP = 0x0004;

    /**
     * MAC地址错误
     */
    public static final short INVALID_MAC = 0x0005;

    /**
     * 无效的账号, 不允许登陆
     */
    public static final short INVALID_ACCOUNT = 0x0006;

    /**
     * 无效的Access Token
     */
    public static final short INVALID_TOKEN = 0x0007;

    /**
     * 校验码超时
     */
    public static final short VERIFY_TIMEOUT = 0x0008;

    /**
     * 锁定帐号
     */
    public static final short LOCKED_ACCOUNT = 0x0009;

    /**
     * 用户密码错误
     */
    public static final short INVALID_PASSWORD = 0x000A;

    /**
     * 登录总次数太多
     */
    public static final short LOGIN_TOO_MUCH_ALL = 0x000B;

    /**
     * 登录IP次数太多
     */
    public static final short LOGIN_TOO_MUCH_IP = 0x000C;

    /**
     * 无效的原始Token
     */
    public static final short INVALID_REFRESH_TOKEN = 0x000D;

    /**
     * 用户尚未升级
     */
    public static final short ACCOUNT_NONE_UPGRADE = 0x000E;

    /**
     * 设备Identifier错误
     */
    public static final short INVALID_DEVICE_ID = 0x000F;

    /**
     * 账号处于直播状态, 暂时不能登录
     */
    public static final short IN_LIVING = 0x0010;

    /**
     * 需要排队才能登录
     */
    public static final short LOGIN_WAIT = 0x0011;

    /**
     * 错误的company id, 可能是没有这个公司或者无权登录这个公司的账号
     */
    public static final short INVALID_COMPANY = 0x0012;

    /**
     * 网络错误
     */
    public static final short NETWORKING_FAIL = 0x2329;

    /**
     * 域名解析失败
     */
    public static final short NETWORKING_DNS_FAIL = 0x232A;


    /**
     * Reports only the class name with empty braces, since the class has no instance state.
     */
    @Override
    public String toString() {
        return "LoginCoreModuleErrors{}";
    }

}
