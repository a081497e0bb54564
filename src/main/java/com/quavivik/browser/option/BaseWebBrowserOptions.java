/*
 * Holds the configuration for a web-browser Activity. The nested builder declares every setting
 * with its default, and the constructor copies each builder field into the matching protected
 * field here. Defaults for the loading and load-failure texts and text colors are looked up in app
 * resources through AppConfig5's context while a builder is being created, so that context must
 * already be usable. After construction the object stays mutable: some settings (action bar,
 * progress bar, orientation, status and navigation bar, text sizes and colors, JS event, tag,
 * headers) have setters, while the rest can only be read through getters.
 */
package com.quavivik.browser.option;

import app.proto.AppConfig5;
import android.content.pm.ActivityInfo;

import com.quavivik.browser.ActionBarIconOptions;
import com.quavivik.browser.ActionBarOptions;
import com.quavivik.browser.BaseWebBrowserJSEvent;
import com.quavivik.browser.base.BaseHJWebBrowserSDK;
import com.quavivik.commbrowser.R;

import java.util.HashMap;
import java.util.Map;


/**
 * 网页Activity配置参数.
 */
public class BaseWebBrowserOptions
{
    /**
     * 是否显示网页公共右上角转发按钮.
     */
    protected boolean mIsShowShareMenu;

    /**
     * 是否显示网页ActionBar.
     */
    protected boolean mIsShowActionBar;

    /**
     * 是否需要将SSOToken等信息保存在Cookie中.
     */
    protected boolean mIsPassBack;

    /**
     * 网页标题.
     */
    protected String mWebBrowserTitle;

    /**
     * Activity旋转方向.
     */
    protected int mRequestedOrientation;

    /**
     * 网页加载Loading.
     */
    protected boolean mIsShowLoadingProgressBar;

    /**
     * 是否支持全屏显示.
     */
    protected boolean mIsSupportFullScreen;

    /**
     * 网页是否需要跳过登录
     */
    protected boolean mIsSkipAccountLogin;

    /**
     * ActionBar转发图标配置参数.
     */
    protected ActionBarIconOptions mActionBarIconOptions;

    /**
     * ActionBar配置参数.
     */
    protected ActionBarOptions mActionBarOptions;

    /**
     * 状态栏颜色
     */
    protected int mStatusBarColor;

    /**
     * TAG字符串
     */
    protected String mTag;

    /**
     * 来源
     */
    protected String mSource;

    /**
     * 是否显示调试信息
     */
    protected boolean mIsDebugPanelVisible;

    /**
     * 分享回调
     */
    protected BaseHJWebBrowserSDK.ShareCallback mShareCallback;

    /**
     * 小程序分享回调
     */
    protected BaseHJWebBrowserSDK.MiniProgramShareCallback mMiniProgramShareCallback;

    /**
     * JS事件回调
     */
    protected BaseWebBrowserJSEvent mJSEvent;

    /**
     * 是否使用透明背景
     */
    protected boolean mIsTransparentBackground;

    /**
     * 加载中显示的图片资源ID
     */
    protected int mLoadingImageResourceID;
    /**
     * 加载失败后, 显示的图片资源ID
     */
    protected int mLoadFailImageResourceID;
    /**
     * 加载中文案内容;
     */
    protected String mLoadingText;
    /**
     * 加载失败文案内容;
     */
    protected String mLoadFailText;
    /**
     * 加载失败中重试按钮图片资源ID
     */
    protected int mLoadFailRetryButtonImageResourceID;
    /**
     * 加载失败中重试按钮文案
     */
    protected String mLoadFailRetryButtonText;
    /**
     * 加载失败中重试按钮文案颜色
     */
    protected int mLoadFailRetryButtonTextColor;
    /**
     * 加载文案字体大小
     */
    protected int mLoadingTextSize;
    /**
     * 加载文案字体颜色
     */
    protected int mLoadingTextColor;
    /**
     * 加载失败文案字体大小
     */
    protected int mLoadFailTextSize;
    /**
     * 加载失败文案字体颜色
     */
    protected int mLoadFailTextColor;

    /**
     * 支持展示长按菜单
     */
    protected boolean mIsSupportLongPress;

    /**
     * 加载成功之前是否显示加载页面
     */
    protected boolean mIsShowLoadingPage;

    /**
     * 状态栏是否使用黑色字体
     */
    protected boolean mIsSetStatusBarDarkMode;

    /**
     * 标题栏上返回按钮是否是关闭浏览器
     */
    protected boolean mIsBackButtonBeCloseStatus;

    /**
     * 底部虚拟导航栏的颜色
     */
    protected int mNavigationBarColor;

    /**
     * 底部导航栏的字体是否使用黑色字体
     */
    protected boolean mIsSetNavigationBarDarkMode;

    /**
     * web加载失败重试按钮字体大小
     */
    protected int mLoadFailRetryButtonTextSize;

    /**
     * 是否允许调试webView.
     */
    protected boolean mIsEnableWebViewDebugable;

    /**
     * 是否在网页中显示返回和分享的操作.
     */
    protected boolean mIsShowBackShareInWeb;

    /**
     * 启动界面的动画效果.
     */
    protected int mOpenActivityAnimType;

    /**
     * 关闭界面的动画效果.
     */
    protected int mCloseActivityAnimType;

    /**
     * 网页里面的返回图片资源id.
     */
    protected int mBackInWebResourceID;

    /**
     * 网页里面的分享图片资源id.
     */
    protected int mShareInWebResourceID;

    /**
     * scheme对应的类名.
     */
    protected String mSchemeClassName;

    /**
     * 标题栏返回按钮的图片资源id.
     */
    protected int mBackButtonImageResourceID;

    /**
     * 是否在网页中保持用户设置的header.
     */
    protected boolean mIsInWebKeepHeaders;

    /**
     * 网页加载过程中是否跳过ssl错误.
     */
    protected boolean mIsSkipSslError;

    /**
     * 是否自动播放页面的视频和音频.
     */
    protected boolean mIsAutoPlayMedia;

    /**
     * 同步相同账号信息后是否禁止重新加载链接.
     */
    protected boolean mForbidReloadAfterSyncSameAccount;

    /**
     * header字段
     */
    protected Map<String, String> mHeaders = new HashMap<>();

    /**
     * 从构造器中读取全部配置参数.
     *
     * @param builder 配置参数构造器
     */
    public BaseWebBrowserOptions(BaseWebBrowserOptionsBuilder builder) {
        // Each assignment copies a primitive or a reference straight from the builder. Nothing is
        // validated or defaulted here, so all defaults live in the builder's field initializers,
        // and a null the builder holds passes through unchanged.
        this.mIsShowShareMenu = builder.mNestedIsShowShareMenu;
        this.mIsShowActionBar = builder.mNestedIsShowActionBar;
        this.mIsPassBack = builder.mNestedIsPassBack;
        this.mWebBrowserTitle = builder.mNestedWebBrowserTitle;
        this.mIsShowLoadingProgressBar = builder.mNestedIsShowLoadingProgressBar;
        this.mIsSupportFullScreen = builder.mNestedIsSupportFullScreen;
        this.mIsSkipAccountLogin = builder.mNestedIsSkipAccountLogin;
        this.mTag = builder.mNestedTag;
        this.mSource = builder.mNestedSource;
        // The action bar and icon option objects are taken by reference, not copied, so one
        // builder used for several options objects gives them all the same instances.
        this.mActionBarOptions = builder.mNestedActionBarOptions;
        this.mActionBarIconOptions = builder.mNestedActionBarIconOptions;
        this.mStatusBarColor = builder.mNestedStatusBarColor;
        this.mIsDebugPanelVisible = builder.mNestedIsDebugPanelVisible;
        this.mShareCallback = builder.mNestedShareCallback;
        this.mMiniProgramShareCallback = builder.mNestedMiniProgramShareCallback;
        // The JS event object is shared with the builder in the same way.
        this.mJSEvent = builder.mNestedJSEvent;
        this.mIsTransparentBackground = builder.mNestedIsTransparentBackground;
        // Holds an ActivityInfo SCREEN_ORIENTATION_* constant; the builder default is portrait.
        this.mRequestedOrientation = builder.mRequestedOrientation;
        this.mLoadingImageResourceID = builder.mLoadingImageResourceID;
        this.mLoadFailImageResourceID = builder.mLoadFailImageResourceID;
        this.mLoadingText = builder.mLoadingText;
        this.mLoadFailText = builder.mLoadFailText;
        this.mLoadFailRetryButtonImageResourceID = builder.mLoadFailRetryButtonImageResourceID;
        this.mLoadFailRetryButtonText = builder.mLoadFailRetryButtonText;
        // By default this is a drawable resource id (see the builder field), not an ARGB value
        // like the loading and fail text colors.
        this.mLoadFailRetryButtonTextColor = builder.mLoadFailRetryButtonTextColor;
        this.mLoadingTextSize = builder.mLoadingTextSize;
        this.mLoadingTextColor = builder.mLoadingTextColor;
        this.mLoadFailTextSize = builder.mLoadFailTextSize;
        this.mLoadFailTextColor = builder.mLoadFailTextColor;
        this.mLoadFailRetryButtonTextSize = builder.mLoadFailRetryButtonTextSize;
        this.mIsSupportLongPress = builder.mIsSupportLongPress;
        this.mIsShowLoadingPage = builder.mIsShowLoadingPage;
        this.mIsSetStatusBarDarkMode = builder.mIsSetStatusBarDarkMode;
        this.mNavigationBarColor = builder.mNavigationBarColor;
        this.mIsSetNavigationBarDarkMode = builder.mIsSetNavigationBarDarkMode;
        this.mIsEnableWebViewDebugable = builder.mIsEnableWebViewDebugable;
        this.mIsBackButtonBeCloseStatus = builder.mIsBackButtonBeCloseStatus;
        this.mBackButtonImageResourceID = builder.mBackButtonImageResourceID;
        this.mIsShowBackShareInWeb = builder.mIsShowBackShareInWeb;
        this.mOpenActivityAnimType = builder.mOpenActivityAnimType;
        this.mCloseActivityAnimType = builder.mCloseActivityAnimType;
        this.mBackInWebResourceID = builder.mBackInWebResourceID;
        this.mShareInWebResourceID = builder.mShareInWebResourceID;
        this.mSchemeClassName = builder.mSchemeClassName;
        this.mIsInWebKeepHeaders = builder.mIsInWebKeepHeaders;
        this.mIsSkipSslError = builder.mIsSkipSslError;
        this.mIsAutoPlayMedia = builder.mIsAutoPlayMedia;
        this.mForbidReloadAfterSyncSameAccount = builder.mForbidReloadAfterSyncSameAccount;
        // Replaces the empty map from this class's field initializer with the builder's own map
        // instance, so later entries added through either reference are visible through both.
        this.mHeaders = builder.mHeaders;
    }

    /**
     * 使用透明状态栏时,字体颜色是否使用黑色字体
     */
    public boolean isSetStatusBarDarkMode() {
        // Holds the builder value unless setStatusBarMode has been called since; note the setter's
        // name differs from this getter's.
        return mIsSetStatusBarDarkMode;
    }

    /**
     * 如果使用透明状态栏, 底部虚拟导航栏的是否显示成黑色字
     */
    public boolean isIsSetNavigationBarDarkMode() {
        // Defaults to false in the builder and has no setter, so the builder value is the one that
        // applies.
        return mIsSetNavigationBarDarkMode;
    }

    /**
     * 标题栏上返回按钮时是否表示关闭界面.
     */
    public boolean isBackButtonBeCloseStatus() {
        // Builder default is true.
        return mIsBackButtonBeCloseStatus;
    }

    /**
     * 返回是否允许调试webView.
     *
     * @return 是否允许调试webView.
     */
    public boolean isEnableWebViewDebugable() {
        // Builder default is false; there is no setter.
        return mIsEnableWebViewDebugable;
    }

    /**
     * 更改状态栏布局模式, 黑色或白色字体模式
     *
     * @param isSetStatusBarDarkMode 是否是黑色字体模式
     */
    public void setStatusBarMode(boolean isSetStatusBarDarkMode) {
        this.mIsSetStatusBarDarkMode = isSetStatusBarDarkMode;
    }

    /**
     * 如果使用透明状态栏, 返回底部虚拟导航栏的颜色
     */
    public int getNavigationBarColor() {
        // Zero unless configured, because the builder field has no initializer; 0 as an ARGB int
        // is fully transparent.
        return mNavigationBarColor;
    }

    /**
     * 如果使用透明状态栏, 设置底部虚拟导航栏的颜色
     */
    public void setNavigationBarColor(int navigationBarColor) {
        // Changes only this object; the builder keeps its own value.
        this.mNavigationBarColor = navigationBarColor;
    }

    /**
     * webView加载成功之前是否显示正在加载
     */
    public boolean isShowLoadingPage() {
        // Builder default is true.
        return mIsShowLoadingPage;
    }

    /**
     * 获取是否显示网页公共右上角转发按钮.
     *
     * @return 是否显示网页公共右上角转发按钮
     */
    public boolean isShowShareMenu() {
        // Builder default is true; read-only after construction.
        return mIsShowShareMenu;
    }

    /**
     * 获取是否显示网页ActionBar.
     *
     * @return 是否显示网页ActionBar
     */
    public boolean isShowActionBar() {
        // May differ from the builder value once setmIsShowActionBar has run.
        return mIsShowActionBar;
    }

    /**
     * 设置是否显示ActionBar.
     *
     * @param isShowActionBar 是否显示ActionBar
     */
    public void setmIsShowActionBar(boolean isShowActionBar) {
        // The setter name keeps the field's m prefix, unlike its getter isShowActionBar.
        this.mIsShowActionBar = isShowActionBar;
    }

    /**
     * 获取是否需要将SSOToken等信息保存在Cookie中.
     *
     * @return 是否需要将SSOToken等信息保存在Cookie中
     */
    public boolean isPassBack() {
        // Builder default is false; read-only after construction.
        return mIsPassBack;
    }

    /**
     * 获取网页标题.
     *
     * @return 网页标题.
     */
    public String getWebBrowserTitle() {
        // Defaults to an empty string rather than null.
        return mWebBrowserTitle;
    }

    /**
     * 获取Activity旋转方向.
     *
     * @return Activity旋转方向
     */
    public int getRequestedOrientation() {
        // Portrait unless the builder held another constant or setRequestedOrientation changed it.
        return mRequestedOrientation;
    }

    /**
     * 获取网页加载Loading.
     *
     * @return 网页加载Loading
     */
    public boolean isShowLoadingProgressBar() {
        // Builder default is true; setShowLoadingProgressBar can change it later.
        return mIsShowLoadingProgressBar;
    }

    /**
     * 设置是否打开ProgressBar.
     *
     * @param showLoadingProgressBar 是否打开progressbar
     */
    public void setShowLoadingProgressBar(boolean showLoadingProgressBar) {
        // Affects only this object, not the builder it came from.
        this.mIsShowLoadingProgressBar = showLoadingProgressBar;
    }

    /**
     * 获取是否支持全屏显示.
     *
     * @return 是否支持全屏显示
     */
    public boolean isSupportFullScreen() {
        // Builder default is false.
        return mIsSupportFullScreen;
    }

    /**
     * 获取网页是否需要跳过登录
     *
     * @return 网页是否需要跳过登录
     */
    public boolean isSkipAccountLogin() {
        // Builder default is false.
        return mIsSkipAccountLogin;
    }

    /**
     * 获取ActionBar转发图标配置参数.
     *
     * @return ActionBar转发图标配置参数
     */
    public ActionBarIconOptions getActionBarIconOptions() {
        // Defaults to an ActionBarIconOptions built with its own builder's defaults; this is the
        // same instance the builder held.
        return mActionBarIconOptions;
    }

    /**
     * 获取业务方标识符
     *
     * @return 业务方标识符
     */
    public String getTag() {
        // Null unless the builder supplied a tag; setTag can replace it after construction.
        return mTag;
    }

    /**
     * 获取数据来源
     *
     * @return 数据来源
     */
    public String getSource() {
        // Null unless the builder supplied one; there is no setter.
        return mSource;
    }

    /**
     * 获取ActionBar的title和图标配置参数.
     *
     * @return ActionBar的title和图标配置参数
     */
    public ActionBarOptions getActionBarOptions() {
        // Default is built per builder with height 48, white icon and title colors and a fully
        // opaque background color.
        return mActionBarOptions;
    }

    /**
     * 获取状态栏颜色
     *
     * @return 状态栏颜色
     */
    public int getStatusBarColor() {
        // Zero when left unset, since the builder field has no initializer.
        return mStatusBarColor;
    }

    /**
     * @return 是否显示调试信息
     */
    public boolean isDebugPanelVisible() {
        // False unless the builder set it, since that field uses Java's default.
        return mIsDebugPanelVisible;
    }

    /**
     * 获取自定义分享回调.
     *
     * @return 自定义分享回调
     */
    public BaseHJWebBrowserSDK.ShareCallback getShareCallback() {
        // Null unless supplied; the builder has no default callback.
        return mShareCallback;
    }

    /**
     * 获取小程序分享回调.
     *
     * @return 小程序分享回调
     */
    public BaseHJWebBrowserSDK.MiniProgramShareCallback getMiniProgramShareCallback() {
        // Null unless supplied; the builder has no default callback.
        return mMiniProgramShareCallback;
    }

    /**
     * 获取JS事件回调
     *
     * @return JS事件回调
     */
    public BaseWebBrowserJSEvent getJSEvent() {
        // Non-null by default because each builder creates its own BaseWebBrowserJSEvent; it is
        // null only if null was stored in the builder or passed to setJSEvent.
        return mJSEvent;
    }

    /**
     * 设置JS事件回调
     */
    public void setJSEvent(BaseWebBrowserJSEvent jsEvent) {
        // Replaces the instance shared with the builder for this object only.
        this.mJSEvent = jsEvent;
    }

    /**
     * 是否为透明背景
     *
     * @return true: 透明，false: 白色
     */
    public boolean isTransparentBackground() {
        // Builder default is false.
        return mIsTransparentBackground;
    }

    /**
     * 设置Activity旋转方向.
     *
     * @param requestedOrientation Activity旋转方向，值参考 {@link android.content.pm.ActivityInfo}
     * @return this
     */
    public BaseWebBrowserOptions setRequestedOrientation(int requestedOrientation) {
        // Unlike the other setters in this class, this one returns this, so calls can be chained.
        this.mRequestedOrientation = requestedOrientation;
        return this;
    }

    /**
     * 获取加载中备用图片资源文件.
     *
     * @return 中备用图片资源文件
     */
    public int getLoadingImageResourceID() {
        // Loading and load-failure images both default to the same logo drawable.
        return mLoadingImageResourceID;
    }

    /**
     * 获取加载失败中备用图片资源文件.
     *
     * @return 加载失败中备用图片资源文件
     */
    public int getLoadFailImageResourceID() {
        return mLoadFailImageResourceID;
    }

    /**
     * 加载中显示的文本.
     *
     * @return 加载中显示的文本
     */
    public String getLoadingText() {
        // Resolved from R.string.web_browser_loading when the builder was created, so a later
        // locale change does not update this stored string.
        return mLoadingText;
    }

    /**
     * 加载失败中显示的文本.
     *
     * @return 加载失败中显示的文本
     */
    public String getLoadFailText() {
        // Resolved from R.string.web_browser_loading_fail at builder creation, like the loading
        // text.
        return mLoadFailText;
    }

    /**
     * 获取加载失败页面中重试按钮的图片资源ID.
     *
     * @return 加载失败页面中重试按钮的图片资源ID
     */
    public int getLoadFailRetryButtonImageResourceID() {
        // Defaults to the retry button background drawable id.
        return mLoadFailRetryButtonImageResourceID;
    }

    /**
     * 获取加载失败页面中重试按钮的文本.
     *
     * @return 加载失败页面中重试按钮的文本
     */
    public String getLoadFailRetryButtonText() {
        // Resolved from R.string.web_browser_refresh at builder creation.
        return mLoadFailRetryButtonText;
    }

    /**
     * 加载失败页面中重试按钮的文本颜色.
     *
     * @return 加载失败页面中重试按钮的文本颜色
     */
    public int getLoadFailRetryButtonTextColor() {
        // Returns the stored int unchanged; by default that is the drawable id
        // R.drawable.wb_retry_button_text_color, not a resolved color.
        return mLoadFailRetryButtonTextColor;
    }

    /**
     * 加载中提示文字的大小.
     *
     * @return 加载中提示文字的大小
     */
    public int getLoadingTextSize() {
        // Builder default is 18.
        return mLoadingTextSize;
    }

    /**
     * 设置加载中提示文字的大小.
     */
    public void setLoadingTextSize(int loadingTextSize) {
        // Changes only this object after construction.
        this.mLoadingTextSize = loadingTextSize;
    }

    /**
     * 加载失败页面中提示文字的大小.
     *
     * @return 加载失败页面中提示文字的大小
     */
    public int getLoadFailTextSize() {
        // Builder default is 18, the same as the loading text.
        return mLoadFailTextSize;
    }

    /**
     * 设置加载失败页面中提示文字的大小.
     */
    public void setLoadFailTextSize(int loadFailTextSize) {
        this.mLoadFailTextSize = loadFailTextSize;
    }

    /**
     * 加载中提示文字的颜色.
     *
     * @return 加载中提示文字的颜色
     */
    public int getLoadingTextColor() {
        // Already an ARGB value, resolved from R.color.web_browser_loadingView_text_color, unlike
        // the retry button text color, which is a resource id.
        return mLoadingTextColor;
    }

    /**
     * 设置加载中提示文字的颜色.
     */
    public void setLoadingTextColor(int loadingTextColor) {
        this.mLoadingTextColor = loadingTextColor;
    }

    /**
     * 加载失败页面中提示文字的颜色.
     *
     * @return 加载失败页面中提示文字的颜色
     */
    public int getLoadFailTextColor() {
        // By default uses the same color resource as the loading text.
        return mLoadFailTextColor;
    }

    /**
     * 设置加载失败页面中提示文字的颜色.
     */
    public void setLoadFailTextColor(int loadFailTextColor) {
        this.mLoadFailTextColor = loadFailTextColor;
    }

    /**
     * Overwrites the tag copied from the builder; source has no matching setter.
     */
    public void setTag(String tag) {
        this.mTag = tag;
    }

    /**
     * 是否支持长按菜单
     */
    public boolean isSupportLongPress() {
        // Builder default is false.
        return mIsSupportLongPress;
    }

    /**
     * 获取加载失败页面中重试按钮显示的文字的大小.
     *
     * @return 加载失败页面中重试按钮显示的文字的大小
     */
    public int getLoadFailRetryButtonTextSize() {
        // Builder default is 16, smaller than the loading and fail text sizes of 18.
        return mLoadFailRetryButtonTextSize;
    }

    /**
     * {@link #mBackButtonImageResourceID}.
     *
     * @return see {@link #mBackButtonImageResourceID}.
     */
    public int getBackButtonImageResourceID() {
        // Zero unless configured; 0 is never a valid Android resource id, so it stands for no
        // image set.
        return mBackButtonImageResourceID;
    }

    /**
     * {@link #mIsShowBackShareInWeb}.
     *
     * @return see {@link #mIsShowBackShareInWeb}.
     */
    public boolean isShowBackShareInWeb() {
        // Builder default is false.
        return mIsShowBackShareInWeb;
    }

    /**
     * {@link #mOpenActivityAnimType}.
     *
     * @return see {@link #mOpenActivityAnimType}.
     */
    public int getOpenActivityAnimType() {
        // Builder default is -1 rather than the int default 0.
        return mOpenActivityAnimType;
    }

    /**
     * {@link #mCloseActivityAnimType}.
     *
     * @return see {@link #mCloseActivityAnimType}.
     */
    public int getCloseActivityAnimType() {
        // Builder default is -1, the same as the open animation.
        return mCloseActivityAnimType;
    }

    /**
     * {@link #mBackInWebResourceID}.
     *
     * @return see {@link #mBackInWebResourceID}.
     */
    public int getBackInWebResourceID() {
        // Zero, meaning no resource, unless configured.
        return mBackInWebResourceID;
    }

    /**
     * {@link #mShareInWebResourceID}.
     *
     * @return see {@link #mShareInWebResourceID}.
     */
    public int getShareInWebResourceID() {
        // Zero, meaning no resource, unless configured.
        return mShareInWebResourceID;
    }

    /**
     * @return see {@link #mSchemeClassName}
     */
    public String getSchemeClassName() {
        // Null unless the builder held a class name.
        return mSchemeClassName;
    }

    /**
     * @return see {@link #mIsInWebKeepHeaders}.
     */
    public boolean isInWebKeepHeaders() {
        // Builder default is true.
        return mIsInWebKeepHeaders;
    }

    /**
     * @return see {@link #mIsSkipSslError}.
     */
    public boolean isSkipSslError() {
        // Builder default is false.
        return mIsSkipSslError;
    }

    /**
     * @return see {@link #mForbidReloadAfterSyncSameAccount}.
     */
    public boolean isForbidReloadAfterSyncSameAccount() {
        // Builder default is false.
        return mForbidReloadAfterSyncSameAccount;
    }

    /**
     * @return {@link #mIsAutoPlayMedia}.
     */
    public boolean isAutoPlayMedia() {
        // Builder default is false.
        return mIsAutoPlayMedia;
    }


    /**
     * 获取自定义header信息
     */
    public Map<String, String> getHeaders() {
        // Returns the live map shared with the builder, so changes made through the result change
        // this object's headers too.
        return mHeaders;
    }

    /**
     * 设置web中的头部信息
     */
    public void setHeaders(Map<String, String> headers) {
        // Stores the reference as given, replacing the old map instead of merging with it; a null
        // argument is stored as null.
        this.mHeaders = headers;
    }

    /**
     * Declares only defaulted fields, with no setters or build method; field initializers run in
     * declaration order when a builder is created, and the BaseWebBrowserOptions constructor reads
     * every field.
     */
    public static class BaseWebBrowserOptionsBuilder
    {
        /**
         * The share menu, action bar and loading progress bar all default to shown.
         */
        protected boolean mNestedIsShowShareMenu = true;

        protected boolean mNestedIsShowActionBar = true;

        protected boolean mNestedIsPassBack = false;

        /**
         * The title starts empty, not null.
         */
        protected String mNestedWebBrowserTitle = "";

        protected boolean mNestedIsShowLoadingProgressBar = true;

        protected boolean mNestedIsSupportFullScreen = false;

        protected boolean mNestedIsSkipAccountLogin = false;

        /**
         * Tag and source are left null.
         */
        protected String mNestedTag;

        protected String mNestedSource;

        /**
         * Each builder builds its own ActionBarOptions; in 0xff4caf50 the leading ff is the alpha
         * byte, so the background is fully opaque.
         */
        protected ActionBarOptions mNestedActionBarOptions = new ActionBarOptions.ActionBarOptionsBuilder()
                .setHeight(48)
                .setIconColor(0xffffffff)
                .setBackgroundColor(0xff4caf50)
                .setTitleColor(0xffffffff)
                .build();

        /**
         * The icon options take every default of their own builder.
         */
        protected ActionBarIconOptions mNestedActionBarIconOptions = new ActionBarIconOptions
                .ActionBarOptionsBuilder().build();

        /**
         * Left at 0, which is fully transparent as an ARGB int.
         */
        protected int mNestedStatusBarColor;

        protected boolean mNestedIsDebugPanelVisible;

        protected BaseHJWebBrowserSDK.ShareCallback mNestedShareCallback;

        protected BaseHJWebBrowserSDK.MiniProgramShareCallback mNestedMiniProgramShareCallback;

        /**
         * A new event object for each builder, so two builders start with distinct instances.
         */
        protected BaseWebBrowserJSEvent mNestedJSEvent = new BaseWebBrowserJSEvent();

        protected boolean mNestedIsTransparentBackground = false;

        /**
         * Portrait unless changed.
         */
        protected int mRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        //web各种加载的设置;
        protected int mLoadingImageResourceID = R.drawable.web_browser_quavivik_logo;
        /**
         * The same logo drawable id as the loading image.
         */
        protected int mLoadFailImageResourceID = R.drawable.web_browser_quavivik_logo;
        /**
         * This and the next resource lookups call AppConfig5.getInstance().getContext() during
         * builder construction, so that context must be usable whenever a builder is created.
         */
        protected String mLoadingText = AppConfig5.getInstance().getContext()
                .getString(R.string.web_browser_loading);
        protected String mLoadFailText = AppConfig5.getInstance().getContext()
                .getString(R.string.web_browser_loading_fail);
        protected int mLoadFailRetryButtonImageResourceID = R.drawable.wb_retry_button_background;
        protected String mLoadFailRetryButtonText = AppConfig5.getInstance().getContext()
                .getString(R.string.web_browser_refresh);
        /**
         * A drawable resource id, unlike the two text colors below, which are resolved values.
         */
        protected int mLoadFailRetryButtonTextColor = R.drawable.wb_retry_button_text_color;
        /**
         * The loading and load-failure text sizes both default to 18; the retry button text
         * defaults to 16.
         */
        protected int mLoadingTextSize = 18;
        protected int mLoadFailTextSize = 18;
        /**
         * Resources.getColor resolves the color immediately, so this field holds an ARGB value,
         * not a resource id.
         */
        protected int mLoadingTextColor = AppConfig5.getInstance().getContext().getResources()
                .getColor(R.color.web_browser_loadingView_text_color);
        protected int mLoadFailTextColor = AppConfig5.getInstance().getContext().getResources()
                .getColor(R.color.web_browser_loadingView_text_color);
        protected int mLoadFailRetryButtonTextSize = 16;

        //其他设置;
        protected boolean mIsSupportLongPress = false;

        /**
         * The loading page is shown until loading succeeds unless this is turned off.
         */
        protected boolean mIsShowLoadingPage = true;

        protected boolean mIsSetStatusBarDarkMode = false;

        protected boolean mIsSetNavigationBarDarkMode = false;

        protected boolean mIsEnableWebViewDebugable = false;

        /**
         * The title bar back button defaults to the close behaviour.
         */
        protected boolean mIsBackButtonBeCloseStatus = true;

        /**
         * 0 unless set, the same as the status bar color.
         */
        protected int mNavigationBarColor;

        /**
         * 0 means no back button image is configured.
         */
        protected int mBackButtonImageResourceID;

        protected boolean mIsShowBackShareInWeb = false;

        /**
         * The open and close animation types both start at -1.
         */
        protected int mOpenActivityAnimType = -1;

        protected int mCloseActivityAnimType = -1;

        /**
         * The in-page back and share image ids both default to 0.
         */
        protected int mBackInWebResourceID;

        protected int mShareInWebResourceID;

        protected String mSchemeClassName;

        /**
         * User-set headers are kept in the page by default.
         */
        protected boolean mIsInWebKeepHeaders = true;

        protected boolean mIsSkipSslError = false;

        protected boolean mIsAutoPlayMedia = false;

        protected boolean mForbidReloadAfterSyncSameAccount = false;

        /**
         * Each builder starts with its own empty map, which the options object then takes over by
         * reference.
         */
        protected Map<String, String> mHeaders = new HashMap<>();

    }

}
