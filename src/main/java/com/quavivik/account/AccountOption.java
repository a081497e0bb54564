/*
 * Holds an immutable set of account-screen settings that can only be created through the nested
 * builder. Callers chain setters on AccountOptionBuilder, each storing one value and returning the
 * same builder, and build() hands that builder to the private constructor, which copies every
 * value into final fields. An existing option can be reopened by passing it to the builder's copy
 * constructor, changing a few values and building again. Every scalar value is fixed once built,
 * but the extra-data map is passed by reference, so a builder and each option built from it can
 * share one map object. Every getter returns a stored value as is, except isHideWeChat, which
 * inverts one.
 */
package com.quavivik.account;

import android.graphics.Color;

import com.quavivik.account.utils.AccountUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号设置
 *
 * 注意：当前类请用 {@link AccountOption.AccountOptionBuilder } 进行实例化，不支持直接 new 当前类
 */

public final class AccountOption implements Serializable {

    /**
     * Like the other flags down to mIsSupportFullScreen, this is false unless its builder setter
     * was called, because the matching builder field has no initializer.
     */
    private final boolean mIsRegisterSkipInterest;

    private final boolean mIsTrial;

    private final boolean mIsShowCloseButton;

    private final boolean mIsSavePassword;

    private final boolean mIsMailRegisterDisabled;

    private final boolean mIsSupportFullScreen;

    /**
     * The app name and the logo asset name below are null unless set on the builder, since their
     * builder fields have no initializer.
     */
    private final String mContentAppName;
    /**
     * App Logo文件名，从assets目录读取
     */
    private final String mContentAppLogoNameFromAsset;

    /**
     * 微信按钮是否显示，默认显示
     */
    private final boolean mIsWeChatVisible;
    /**
     * QQ按钮是否显示，默认显示
     */
    private final boolean mIsQQVisible;
    /**
     * 微博按钮是否显示，默认显示
     */
    private final boolean mIsWeiboVisible;

    /**
     * 华为按钮是否显示，默认显示
     */
    private final boolean mIsHuaWeiVisible;

    /**
     * 注册来源
     */
    private final String mSource;

    /**
     * 设置当前登录环境，默认为国内环境
     */
    private final boolean mIsInternationalization;

    /**
     * 手机注册是否需要赠送儒豆
     */
    private final boolean mIsMobileRegisterGiveGifts;

    /**
     * 是否禁用登录界面返回键
     */
    private final boolean mDisableLoginBackButton;

    /**
     * Both domains start from the AccountUtils defaults read when the builder is created, and are
     * replaced only by setUserDomain or setBusinessDomain, which store whatever they are given,
     * null included.
     */
    private final String mUserDomain;
    
    private final String mBusinessDomain;
    
    /**
     * Independent of mIsSavePassword: this one comes from setShowSavePwd, the other from
     * setSavePassword, and setting one never changes the other.
     */
    private final boolean mShowSavePwd;

    /**
     * Colors are plain int values kept exactly as given; the builder starts the status bar from
     * Color.parseColor of its default string and the navigation bar from 0, and both dark-mode
     * flags start true.
     */
    private final int mStatusBarColor;
    private final boolean mIsSetStatusBarDarkMode;
    private final int mNavigationBarColor;
    private final boolean mIsSetNavigationBarDarkMode;
    private final boolean mIsX5Enable;

    /**
     * The map object the builder held when build() ran, not a copy, so while that builder still
     * holds the same map, addExtraData on it also changes what getExtraData returns here. When the
     * option is serialized, every value in this map must itself be serializable.
     */
    private final Map<String,Object> extraData;

    /**
     * Reached only through AccountOptionBuilder.build(). It copies each builder field one to one,
     * so a new setting needs a field here, a builder field and a line in the builder's copy
     * constructor, or it keeps its default whenever an option is copied.
     */
    private AccountOption(AccountOptionBuilder builder) {
        mIsRegisterSkipInterest = builder.mIsNestedRegisterSkipInterest;
        mIsTrial = builder.mIsNestedTrial;
        mIsShowCloseButton = builder.mIsNestedShowCloseButton;
        mIsSavePassword = builder.mIsNestedSavePassword;
        mIsMailRegisterDisabled = builder.mIsNestedMailRegisterDisabled;
        mIsSupportFullScreen = builder.mNestedIsSupportFullScreen;
        mContentAppName = builder.mNestedContentAppName;
        mContentAppLogoNameFromAsset = builder.mNestedContentAppLogoNameFromAsset;
        mIsWeChatVisible = builder.mIsNestedWeChatVisible;
        mIsQQVisible = builder.mIsNestedQQVisible;
        mIsWeiboVisible = builder.mIsNestedWeiboVisible;
        mIsHuaWeiVisible = builder.mIsNestedHuaWeiVisible;
        mSource = builder.mNestedSource;
        mIsInternationalization = builder.mIsNestedInternationalization;
        mIsMobileRegisterGiveGifts = builder.mIsNestedMobileRegisterGiveGifts;
        mDisableLoginBackButton = builder.mDisableLoginBackButton;
        mUserDomain = builder.mUserDomain;
        mBusinessDomain = builder.mBusinessDomain;
        mShowSavePwd = builder.mShowSavePwd;
        mStatusBarColor = builder.mStatusBarColor;
        mIsSetStatusBarDarkMode = builder.mIsSetStatusBarDarkMode;
        mNavigationBarColor = builder.mNavigationBarColor;
        mIsSetNavigationBarDarkMode = builder.mIsSetNavigationBarDarkMode;
        mIsX5Enable = builder.mIsX5Enable;
        extraData = builder.extraData;
    }

    /**
     * @return 返回是否忽略学习需求
     * @see AccountOptionBuilder#setRegisterSkipInterest(boolean)
     */
    @Deprecated
    public boolean isRegisterSkipInterest() {
        return mIsRegisterSkipInterest;
    }

    /**
     * @return 返回是否为试用账号
     * @see AccountOptionBuilder#setTrial(boolean)
     */
    public boolean isTrial() {
        return mIsTrial;
    }

    /**
     * @return 返回是否显示关闭按钮
     * @see AccountOptionBuilder#setShowCloseButton(boolean)
     */
    @Deprecated
    public boolean isShowCloseButton() {
        return mIsShowCloseButton;
    }


    /**
     * @return 返回是否保存密码
     * @see AccountOptionBuilder#setSavePassword(boolean)
     */
    public boolean isSavePassword() {
        return mIsSavePassword;
    }

    /**
     * @return 是否禁止邮箱注册
     * @see AccountOptionBuilder#setMailRegisterDisabled(boolean)
     */
    @Deprecated
    public boolean isMailRegisterDisabled() {
        return mIsMailRegisterDisabled;
    }

    public boolean isSupportFullScreen() {
        return mIsSupportFullScreen;
    }


    public String getContentAppName() {
        return mContentAppName;
    }

    /**
     * 返回App Logo文件名,从assets目录下读取此文件。
     *
     * @see AccountOptionBuilder#setContentAppLogoNameFromAsset(String)
     */
    public String getContentAppLogoNameFromAsset() {
        return mContentAppLogoNameFromAsset;
    }

    /**
     * @deprecated
     * @see AccountOption#isWeChatVisible()
     */
    @Deprecated
    public boolean isHideWeChat() {
        // Inverse of isWeChatVisible: with the default visibility of true this returns false, and
        // after setHideWeChat(true) it returns true.
        return !mIsWeChatVisible;
    }
    /**
     * 微信按钮是否显示
     * @see AccountOptionBuilder#setWeChatVisibility(boolean)
     */
    public boolean isWeChatVisible() {
        return mIsWeChatVisible;
    }

    /**
     * QQ按钮是否显示
     * @see AccountOptionBuilder#setQQVisibility(boolean)
     */
    public boolean isQQVisible() {
        return mIsQQVisible;
    }

    /**
     * 华为按钮是否显示
     * @see AccountOptionBuilder#setHuaWeiVisibility(boolean)
     */
    public boolean isHuaWeiVisible() {
        return mIsHuaWeiVisible;
    }

    /**
     * 微博按钮是否显示
     * @see AccountOptionBuilder#setWeiboVisibility(boolean)
     */
    public boolean isWeiboVisible() {
        return mIsWeiboVisible;
    }

    /**
     * 注册来源
     * @see AccountOptionBuilder#setSource(String)
     */
    public String getSource() {
        return mSource;
    }

    /**
     * 设置当前登录环境，默认为国内环境
     * @see AccountOptionBuilder#setInternationalization(boolean) 
     */
    public boolean isInternationalization() {
        return mIsInternationalization;
    }
    
    /**
     * 手机注册是否需要赠送儒豆
     * @see AccountOptionBuilder#setIsMobileRegisterGiveGifts(boolean)
     */
    public boolean isMobileRegisterGiveGifts() {
        return mIsMobileRegisterGiveGifts;
    }

    /**
     * 是否禁用登录界面返回键
     * @see AccountOptionBuilder#setDisableLoginBackButton(boolean)
     */
    @Deprecated
    public boolean isDisableLoginBackButton() {
        return mDisableLoginBackButton;
    }

    /**
     * 是否需要展示保存密码CheckBox
     * @see AccountOptionBuilder#setShowSavePwd(boolean)
     */
    public boolean isShowSavePwd() {
        return mShowSavePwd;
    }

    public String getUserDomain() {
        return mUserDomain;
    }

    public String getBusinessDomain() {
        return mBusinessDomain;
    }

    public int getStatusBarColor() {
        return mStatusBarColor;
    }

    public boolean isSetStatusBarDarkMode() {
        return mIsSetStatusBarDarkMode;
    }

    public int getNavigationBarColor() {
        return mNavigationBarColor;
    }

    public boolean isSetNavigationBarDarkMode() {
        return mIsSetNavigationBarDarkMode;
    }

    public boolean isX5Enable() {
        return mIsX5Enable;
    }

    /**
     * Returns the stored map itself, so a caller that puts into it changes this option and any
     * builder or other option still holding the same map.
     */
    public Map<String,Object> getExtraData() { return extraData; }

    /**
     * Collects values in mutable fields and turns them into an AccountOption on build(). The
     * builder can be reused, because build() only reads its fields; each call gives a new option
     * with the scalar values of that moment.
     */
    public static class AccountOptionBuilder {
        //是否忽略学习需求
        private boolean mIsNestedRegisterSkipInterest;
        //是否是试用账号
        private boolean mIsNestedTrial;
        //是否显示关闭按钮
        private boolean mIsNestedShowCloseButton;
        //是否保存密码
        private boolean mIsNestedSavePassword;
        //是否禁止邮箱注册
        private boolean mIsNestedMailRegisterDisabled;
        //是否支持全屏
        private boolean mNestedIsSupportFullScreen;
        //APP名称
        private String mNestedContentAppName;
        //APP Logo文件名，从assets文件夹读取
        private String mNestedContentAppLogoNameFromAsset;
        //注册来源
        private String mNestedSource;

        /**
         * The four social-login buttons start visible, unlike the other flags, so a caller only
         * has to call a visibility setter to hide one.
         */
        private boolean mIsNestedWeChatVisible = true;

        private boolean mIsNestedQQVisible = true;

        private boolean mIsNestedWeiboVisible = true;

        private boolean mIsNestedHuaWeiVisible = true;

        private boolean mIsNestedInternationalization;

        private boolean mIsNestedMobileRegisterGiveGifts;

        private boolean mDisableLoginBackButton;

        private boolean mShowSavePwd;

        /**
         * This and the initializers below run for every builder, including one made by the copy
         * constructor, whose body then overwrites them with the copied option's values.
         */
        private String mUserDomain = AccountUtils.getDefaultUserDomain();

        private String mBusinessDomain = AccountUtils.getDefaultBusinessDomain();

        public int mStatusBarColor = Color.parseColor("#F6F6F6");
        private boolean mIsSetStatusBarDarkMode = true;
        private int mNavigationBarColor = 0;
        private boolean mIsSetNavigationBarDarkMode = true;
        private boolean mIsX5Enable = false;

        /**
         * Starts as an empty map owned by this builder; build() passes this same object on to the
         * option instead of copying it.
         */
        private Map<String,Object> extraData = new HashMap<>(8);


        /**
         * Starts from the field defaults: social buttons visible, domains from AccountUtils, both
         * dark-mode flags on, X5 off and an empty extra-data map, with every other flag false and
         * every other string null.
         */
        public AccountOptionBuilder() {
        }

        /**
         * Copies every value of an existing option so that a changed variant can be built: new
         * AccountOptionBuilder(opt).setTrial(true).build() keeps all of opt except the trial flag.
         * The extra-data map is taken by reference, so addExtraData here also changes opt's map; a
         * null option throws NullPointerException on the first field read.
         */
        public AccountOptionBuilder(AccountOption mAccountOption) {
            mIsNestedRegisterSkipInterest = mAccountOption.mIsRegisterSkipInterest;
            mIsNestedTrial = mAccountOption.mIsTrial;
            mIsNestedShowCloseButton = mAccountOption.mIsShowCloseButton;
            mIsNestedSavePassword = mAccountOption.mIsSavePassword;
            mIsNestedMailRegisterDisabled = mAccountOption.mIsMailRegisterDisabled;
            mNestedIsSupportFullScreen = mAccountOption.mIsSupportFullScreen;
            mNestedContentAppName = mAccountOption.mContentAppName;
            mNestedContentAppLogoNameFromAsset = mAccountOption.getContentAppLogoNameFromAsset();
            mIsNestedWeChatVisible = mAccountOption.mIsWeChatVisible;
            mIsNestedQQVisible = mAccountOption.mIsQQVisible;
            mNestedSource = mAccountOption.mSource;
            mIsNestedWeiboVisible = mAccountOption.mIsWeiboVisible;
            mIsNestedHuaWeiVisible = mAccountOption.mIsHuaWeiVisible;
            mIsNestedInternationalization = mAccountOption.mIsInternationalization;
            mIsNestedMobileRegisterGiveGifts = mAccountOption.mIsMobileRegisterGiveGifts;
            mDisableLoginBackButton = mAccountOption.mDisableLoginBackButton;
            mUserDomain = mAccountOption.mUserDomain;
            mBusinessDomain = mAccountOption.mBusinessDomain;
            mShowSavePwd = mAccountOption.mShowSavePwd;
            mStatusBarColor = mAccountOption.mStatusBarColor;
            mIsSetStatusBarDarkMode = mAccountOption.mIsSetStatusBarDarkMode;
            mNavigationBarColor = mAccountOption.mNavigationBarColor;
            mIsSetNavigationBarDarkMode = mAccountOption.mIsSetNavigationBarDarkMode;
            mIsX5Enable = mAccountOption.mIsX5Enable;
            extraData = mAccountOption.extraData;
        }

        /**
         * 设置是否忽略学习需求
         *
         * @param isRegisterSkipInterest
         */
        public AccountOptionBuilder setRegisterSkipInterest(boolean isRegisterSkipInterest) {
            this.mIsNestedRegisterSkipInterest = isRegisterSkipInterest;
            return this;
        }

        public AccountOptionBuilder setTrial(boolean isTrial) {
            this.mIsNestedTrial = isTrial;
            return this;
        }

        /**
         * 设置是否在登录和注册界面显示关闭按钮
         * @param isShow
         */
        public AccountOptionBuilder setShowCloseButton(boolean isShow) {
            this.mIsNestedShowCloseButton = isShow;
            return this;
        }

        /**
         * 设置是否保存用户密码
         * @param isSavePassword
         */
        public AccountOptionBuilder setSavePassword(boolean isSavePassword) {
            this.mIsNestedSavePassword = isSavePassword;
            return this;
        }

        public AccountOptionBuilder setDisableLoginBackButton(boolean disable) {
            this.mDisableLoginBackButton = disable;
            return this;
        }

        /**
         * 设置是否禁止邮箱注册
         * @param isMailRegisterDisabled
         */
        public AccountOptionBuilder setMailRegisterDisabled(boolean isMailRegisterDisabled) {
            this.mIsNestedMailRegisterDisabled = isMailRegisterDisabled;
            return this;
        }

        public AccountOptionBuilder setIsSupportFullScreen(boolean mIsSupportFullScreen) {
            this.mNestedIsSupportFullScreen = mIsSupportFullScreen;
            return this;
        }

        public AccountOptionBuilder setContentAppName(String mContentAppName) {
            this.mNestedContentAppName = mContentAppName;
            return this;
        }

        /**
         * 设置App Logo文件名,保存在assets目录下。
         *
         * @param mContentAppLogoNameFromAsset
         */
        public AccountOptionBuilder setContentAppLogoNameFromAsset(String mContentAppLogoNameFromAsset) {
            this.mNestedContentAppLogoNameFromAsset = mContentAppLogoNameFromAsset;
            return this;
        }

        /**
         * 微信按钮是否显示
         *
         * @deprecated
         * @param isHideWechat
         * @see AccountOptionBuilder#setWeChatVisibility(boolean)
         */
        @Deprecated
        public AccountOptionBuilder setHideWeChat(boolean isHideWechat){
            // Stores the inverse, so setHideWeChat(true) has the same effect as
            // setWeChatVisibility(false); whichever of the two runs last decides the value.
            this.mIsNestedWeChatVisible = !isHideWechat;
            return this;
        }

        /**
         * 设置微信按钮是否显示
         *
         * @param show
         */
        public AccountOptionBuilder setWeChatVisibility(boolean show) {
            this.mIsNestedWeChatVisible = show;
            return this;
        }

        /**
         * 设置QQ按钮是否显示
         *
         * @param show
         */
        public AccountOptionBuilder setQQVisibility(boolean show) {
            this.mIsNestedQQVisible = show;
            return this;
        }

        /**
         * 设置微博按钮是否显示
         *
         * @param show
         */
        public AccountOptionBuilder setWeiboVisibility(boolean show) {
            this.mIsNestedWeiboVisible = show;
            return this;
        }

        /**
         * 设置华为按钮是否显示
         *
         * @param show
         */
        public AccountOptionBuilder setHuaWeiVisibility(boolean show) {
            this.mIsNestedHuaWeiVisible = show;
            return this;
        }

        /**
         * 设置注册来源
         *
         * @param source
         */
        public AccountOptionBuilder setSource(String source) {
            this.mNestedSource = source;
            return this;
        }

        /**
         * 设置当前登录环境，默认为国内环境
         *
         * @param internationalization
         */
        public AccountOptionBuilder setInternationalization(boolean internationalization) {
            this.mIsNestedInternationalization = internationalization;
            return this;
        }

        /**
         * 设置手机注册时是否赠送儒豆
         *
         * @param giveGifts
         */
        public AccountOptionBuilder setIsMobileRegisterGiveGifts(boolean giveGifts) {
            this.mIsNestedMobileRegisterGiveGifts = giveGifts;
            return this;
        }

        /**
         * 设置登录对应Domain
         *
         * @param domain
         */
        public AccountOptionBuilder setUserDomain(String domain) {
            // Replaces the AccountUtils default outright with any value, null or empty included;
            // no check is made here.
            this.mUserDomain = domain;
            return this;
        }

        /**
         * 设置业务对应Domain
         *
         * @param domain
         */
        public AccountOptionBuilder setBusinessDomain(String domain) {
            this.mBusinessDomain = domain;
            return this;
        }

        public AccountOptionBuilder setShowSavePwd(boolean showSavePwd) {
            this.mShowSavePwd = showSavePwd;
            return this;
        }

        /**
         * 设置状态栏颜色
         *
         * @param color
         */
        public AccountOptionBuilder setStatusBarColor(int color) {
            // Takes a color int as is, for example one from Color.parseColor or a resource lookup;
            // the value is not validated or adjusted.
            mStatusBarColor = color;
            return this;
        }

        /**
         * 设置状态栏的深色浅色模式
         *
         * @param isDarkMode
         */
        public AccountOptionBuilder setStatusBarDarkMode(boolean isDarkMode) {
            mIsSetStatusBarDarkMode = isDarkMode;
            return this;
        }

        /**
         * 设置导航栏色
         *
         * @param color
         */
        public AccountOptionBuilder setNavigationBarColor(int color) {
            mNavigationBarColor = color;
            return this;
        }

        /**
         * 设置导航栏的深色浅色模式
         *
         * @param isDarkMode
         */
        public AccountOptionBuilder setNavigationBarDarkMode(boolean isDarkMode) {
            mIsSetNavigationBarDarkMode = isDarkMode;
            return this;
        }

        public AccountOptionBuilder setX5Enable(boolean isEnable) {
            mIsX5Enable = isEnable;
            return this;
        }

        /**
         * Puts the caller's own map object in place without copying, so changes the caller later
         * makes to it reach every option built while it is set. Null is accepted; the next
         * addExtraData then starts a new map.
         */
        public AccountOptionBuilder setExtraData(Map<String,Object> data) {
            extraData = data;
            return this;
        }

        public AccountOptionBuilder addExtraData(String key, Object o){
            // A map is created again only when setExtraData(null) or a copied option left the
            // field null. For example, setExtraData(null).addExtraData("k", 1) ends with a new
            // one-entry map, while an option built before that call keeps null.
            if(extraData==null){
                extraData = new HashMap<>(4);
            }
            // With the default HashMap, a repeated key replaces the earlier value and null keys or
            // values are accepted; a map supplied through setExtraData follows its own rules.
            extraData.put(key,o);
            return this;
        }

        /**
         * Can be called any number of times; each call makes a new option from the current field
         * values, and the options share whatever extra-data map the builder held at that moment.
         */
        public AccountOption build() {
            return new AccountOption(this);
        }
    }

}
