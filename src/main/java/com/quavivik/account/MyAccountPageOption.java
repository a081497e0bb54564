/*
 * Holds seven immutable visibility flags for the account page, copied once from the builder.
 * HJAccountSDK.startMyAccount reads them. When all seven are false it opens the phone binding or
 * phone change page instead. Otherwise it passes each flag to SecureSettingActivity as an intent
 * extra.
 */
package com.quavivik.account;

/**
 * Which sections the account page shows; build it with {@link MyAccountOptionBuilder}. Every
 * section is visible unless the builder hides it.
 */
public final class MyAccountPageOption {

    /**
     * Final fields, set only by the private constructor, so an option never changes after build.
     */
    private final boolean avatarVisible;
    private final boolean usernameVisible;
    private final boolean secureSettingVisible;
    private final boolean logoutVisible;
    private final boolean payPasswordVisible;
    private final boolean realNameVisible;
    private final boolean nickNameVisible;

    /**
     * Private, so the builder is the only way to make an option. It copies the builder's values at
     * build time, so setters called later on the same builder don't change an option already
     * built.
     */
    private MyAccountPageOption(MyAccountOptionBuilder b) {
        avatarVisible = b.avatarVisible;
        usernameVisible = b.usernameVisible;
        secureSettingVisible = b.secureSettingVisible;
        logoutVisible = b.logoutVisible;
        payPasswordVisible = b.payPasswordVisible;
        realNameVisible = b.realNameVisible;
        nickNameVisible = b.nickNameVisible;
    }

    public boolean isAvatarVisible() {
        return avatarVisible;
    }

    public boolean isUsernameVisible() {
        return usernameVisible;
    }

    public boolean isSecureSettingVisible() {
        return secureSettingVisible;
    }

    public boolean isLogoutVisible() {
        return logoutVisible;
    }

    public boolean isPayPasswordVisible() {
        return payPasswordVisible;
    }

    public boolean isRealNameVisible() {
        return realNameVisible;
    }

    public boolean isNickNameVisible() {
        return nickNameVisible;
    }

    /**
     * Each setter returns the builder for chaining, and one builder can build several options.
     */
    public static class MyAccountOptionBuilder {
        /**
         * All seven flags start true, so an untouched builder shows every section.
         */
        private boolean avatarVisible = true;
        private boolean usernameVisible = true;
        private boolean secureSettingVisible = true;
        private boolean logoutVisible = true;
        private boolean payPasswordVisible = true;
        private boolean realNameVisible = true;
        private boolean nickNameVisible = true;

        public MyAccountOptionBuilder setAvatarVisible(boolean visible) {
            avatarVisible = visible;
            return this;
        }

        public MyAccountOptionBuilder setUsernameVisible(boolean visible) {
            usernameVisible = visible;
            return this;
        }

        public MyAccountOptionBuilder setSecureSettingVisible(boolean visible) {
            secureSettingVisible = visible;
            return this;
        }

        public MyAccountOptionBuilder setLogoutVisible(boolean visible) {
            logoutVisible = visible;
            return this;
        }

        public MyAccountOptionBuilder setPayPasswordVisible(boolean visible) {
            payPasswordVisible = visible;
            return this;
        }

        public MyAccountOptionBuilder setRealNameVisible(boolean visible) {
            realNameVisible = visible;
            return this;
        }

        public MyAccountOptionBuilder setNickNameVisible(boolean visible) {
            nickNameVisible = visible;
            return this;
        }

        /**
         * Example: new MyAccountOptionBuilder().setLogoutVisible(false).build() gives an option
         * where only isLogoutVisible() is false, so startMyAccount still opens
         * SecureSettingActivity.
         */
        public MyAccountPageOption build() {
            return new MyAccountPageOption(this);
        }
    }
}
