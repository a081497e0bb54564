package com.quavivik.social.sdk;

/**
 * The social platforms the login and bind flows know, with the int value carried in login info.
 */
public enum SocialPlatform {
    PLATFORM_QQ(1),
    PLATFORM_WEIXIN(2),
    PLATFORM_SINA(3),
    PLATFORM_HUAWEI(4);

    private final int value;

    SocialPlatform(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The platform of a value; an unknown value throws IllegalArgumentException. */
    public static SocialPlatform valueOf(int value) {
        for (SocialPlatform platform : values()) {
            if (platform.value == value) {
                return platform;
            }
        }
        throw new IllegalArgumentException("unknown social platform " + value);
    }
}
