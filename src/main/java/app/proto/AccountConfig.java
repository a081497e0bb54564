/*
 * Holds the account options: which login routes are on, the share platforms, login types and login
 * fields, a channel, a debug flag and an extras map. Instances come only from
 * AccountConfigBuilder, whose chained setters collect values; build() then hands the builder to
 * the private constructor, which copies each field once. The fields are final, but the three sets
 * and the map are kept as the same references the caller passed in, so changing those collections
 * later changes what the config reports. The nested constant classes supply the strings expected
 * in those sets.
 */
package app.proto;

import java.util.HashMap;
import java.util.Set;

/**
 * 账户配置
 */

public class AccountConfig {
    /**
     * 手机登录
     */
    private final boolean phoneEnabled;
    /**
     * 邮箱登录
     */
    private final boolean mailEnabled;
    /**
     * 游客登录
     */
    private final boolean trialEnabled;
    /**
     * 支持的分享平台
     */
    private final Set<String> sharePlatforms;
    /**
     * 支持的登录类型
     */
    private final Set<String> loginTypes;
    /**
     * 支持登录的字段
     */
    private final Set<String> loginFields;

    public boolean isPhoneEnabled() {
        return phoneEnabled;
    }

    public boolean isMailEnabled() {
        return mailEnabled;
    }

    public boolean isTrialEnabled() {
        return trialEnabled;
    }

    public Set<String> getSharePlatforms() {
        return sharePlatforms;
    }

    public Set<String> getLoginTypes() {
        return loginTypes;
    }

    public Set<String> getLoginFields() {
        return loginFields;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Returns the map given to the builder, or null if setExtras was never called; entries written
     * through it are seen by every holder of this config.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * 渠道
     */
    private final String channel;

    /**
     * 是否开启 debug 模式
     */
    private final boolean debug;

    /**
     * 扩展
     */
    private final HashMap<String, String> extras;

    /**
     * Private, so build() is the only way to create an instance; flags are copied by value, so
     * changing one on the builder after build does not touch this instance.
     */
    private AccountConfig(AccountConfigBuilder builder) {
        phoneEnabled = builder.phoneEnabled;
        mailEnabled = builder.mailEnabled;
        trialEnabled = builder.trialEnabled;
        sharePlatforms = builder.sharePlatforms;
        loginTypes = builder.loginTypes;
        loginFields = builder.loginFields;
        channel = builder.channel;
        debug = builder.debug;
        extras = builder.extras;
    }

    /**
     * Fields that are never set keep Java defaults: false for the flags and null for channel, the
     * sets and extras, so getters on the built config can return null. One builder can be built
     * several times, and each config takes the values current at that moment.
     */
    public static final class AccountConfigBuilder {
        private boolean phoneEnabled;
        private boolean mailEnabled;
        private boolean trialEnabled;
        private Set<String> sharePlatforms;
        private Set<String> loginTypes;
        private Set<String> loginFields;
        private String channel;
        private boolean debug;
        private HashMap<String, String> extras;

        public AccountConfigBuilder setPhoneEnabled(boolean phoneEnabled) {
            this.phoneEnabled = phoneEnabled;
            return this;
        }

        public AccountConfigBuilder setMailEnabled(boolean mailEnabled) {
            this.mailEnabled = mailEnabled;
            return this;
        }

        public AccountConfigBuilder setTrialEnabled(boolean trialEnabled) {
            this.trialEnabled = trialEnabled;
            return this;
        }

        public AccountConfigBuilder setSharePlatforms(Set<String> sharePlatforms) {
            this.sharePlatforms = sharePlatforms;
            return this;
        }

        public AccountConfigBuilder setLoginTypes(Set<String> loginTypes) {
            this.loginTypes = loginTypes;
            return this;
        }

        public AccountConfigBuilder setLoginFields(Set<String> loginFields) {
            this.loginFields = loginFields;
            return this;
        }

        public AccountConfigBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public AccountConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AccountConfigBuilder setExtras(HashMap<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public AccountConfig build() {
            return new AccountConfig(this);
        }
    }

    /**
     * 已支持的分享平台
     */
    public static class SharePlatform {
        /**
         * Strings meant for the sharePlatforms set.
         */
        public static final String QQ = "qq";
        public static final String WECHAT = "wechat";
        public static final String WEIBO = "weibo";
    }

    /**
     * 已支持的登录方式
     */
    public static class LoginType {
        /**
         * Strings meant for loginTypes; PHONE and MAIL equal LoginField.PHONE and LoginField.MAIL,
         * so a set holding them cannot tell the two classes apart.
         */
        public static final String PHONE = "phone";
        public static final String MAIL = "mail";
    }

    /**
     * 登录字段
     */
    public static class LoginField {
        /**
         * Strings meant for loginFields, adding username and trial to the phone and mail values.
         */
        public static final String USERNAME = "username";
        public static final String TRIAL = "trial";
        public static final String MAIL = "mail";
        public static final String PHONE = "phone";
    }
}
