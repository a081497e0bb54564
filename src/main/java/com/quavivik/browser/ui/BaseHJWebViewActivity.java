/*
 * Base activity for the web-view screens. onCreate is routed through an AspectJ around advice,
 * AspectManager.aroundOnCreate, which receives a closure; when that closure runs it calls
 * onCreateAdvice, which sets the full-screen flags, calls the framework onCreate, inflates the
 * layout and registers with ActionBarNotifier. Titles come from three fields: a non-empty app-set
 * title takes priority over a JS-set one, and mWebSelfTitle is reset to a default string.
 * onDestroy removes that registration, dismisses the shared loading dialog, stops audio playback
 * and clears share listeners.
 */
package com.quavivik.browser.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.quavivik.acionbar.ActionBarActivity;
import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.base.BaseHJWebBrowserSDK;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.browser.model.ShareMiniProgramInfo;
import com.quavivik.browser.util.StatusBarCompat;
import com.quavivik.commbrowser.R;
import com.quavivik.js.model.NavigatorActionData;

import app.proto.ActionBarNotifier;
import app.proto.AspectManager;
import app.proto.AudioPlayer;
import app.proto.LoadingDialog;
import app.proto.Logger;
import app.proto.ShareManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseHJWebViewActivity extends ActionBarActivity implements ActionBarNotifier.ActionBarListener, ShareInstance.ShareCallback, ShareInstance.MiniProgramShareCallback {
    public static final String JS_WEB_VIEW_IS_TRANSPARENT_BACKGROUND = "js_web_view_is_transparent_background";
    public static final String JS_WEB_VIEW_IS_FULL_SCREEN = "js_web_view_is_full_screen";
    public static final String HJ_WEB_VIEW_FRAGMENT_TAG = "hj_web_view_fragment";
    public static final String METHOD_NAME_ON_PAUSE = "onPause";
    public static final String METHOD_NAME_ON_RESUME = "onResume";
    /**
     * A color of 0 means "not set" to setStatusBarColor and setNavigationBarColor, so passing 0
     * leaves the current bar color unchanged instead of applying it.
     */
    public static final int DEFAULT_STATUS_BAR_COLOR_VALUE = 0;
    public static final int DEFAULT_NAVIGATION_BAR_COLOR_VALUE = 0;

    // onCreate 的 AspectJ 切点
    private static JoinPoint.StaticPart onCreateStaticPart;

    protected String mTag;
    protected String mSource;
    public String mAppSettingTitle;// 应用层设定的title
    public String mJSSettingTitle;// js层设定的title
    protected String mWebSelfTitle;// 网页自己设定的Title：网页title标签
    protected String mUrl;
    protected boolean mIsShowLoadingPage;
    protected boolean mIsTransparentBackground = false;

    protected int alwaysFinish;
    protected static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * 根据不同参数 设置全屏状态 或者 非全屏状态
     */
    protected void setFullScreenStatus() {
        if (getIntent() == null) {
            return;
        }

        // Each branch clears the opposite flag before setting its own, so FLAG_FULLSCREEN and
        // FLAG_FORCE_NOT_FULLSCREEN are never set together; a missing extra takes the
        // non-full-screen branch.
        boolean isFullScreen = getIntent().getBooleanExtra(JS_WEB_VIEW_IS_FULL_SCREEN, false);
        if (isFullScreen) { // 全屏显示
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else { // 非全屏显示
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

    }

    /**
     * backToClose always shows the close icon and ignores resId; otherwise a resId of 0 falls back
     * to the default arrow, e.g. setBackButtonStatus(false, 0) shows common_icon_actionbar_back.
     */
    public void setBackButtonStatus(boolean backToClose, int resId) {
        setIsBackButtonBeCloseStatus(backToClose);

        if (backToClose) {
            setBack(R.drawable.web_browser_btn_close);
        } else {
            resId = (resId == 0) ? R.drawable.common_icon_actionbar_back : resId;
            setBack(resId);
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity   Activity
     * @param color      StatusBar的背景色
     * @param isLightUI  使用亮色
     */
    public void setStatusBarColor(Activity activity, int color, boolean isLightUI){
        if(color == DEFAULT_STATUS_BAR_COLOR_VALUE){
            return;
        }
        StatusBarCompat.compat(activity, color, isLightUI);
    }

    public void setNavigationBarColor(Activity activity, int color){
        if(color == DEFAULT_NAVIGATION_BAR_COLOR_VALUE){
            return;
        }
        StatusBarCompat.setNavigationBarColor(activity, color);
    }

    /**
     * Only forwards to the callback; a null callback leaves the navigation theme unchanged.
     */
    public void setNavigationBarTheme(Activity activity, BaseHJWebBrowserSDK.NavigationCallback callback , boolean darkTheme){
        if(callback != null) {
            callback.setNavigationDarkTheme(activity, darkTheme);
        }
    }

    /**
     * 设置APP或JS 设置的title
     */
    protected void setUserDefinedTitle(){
        //设置默认标题
        mWebSelfTitle = getString(R.string.web_browser_default_title_name);

        // mWebSelfTitle is reset to the default text on every call, but the action-bar title
        // changes only when the app supplied a non-empty title; otherwise the empty title set in
        // onCreateAdvice remains until a JS title arrives.
        if (!TextUtils.isEmpty(mAppSettingTitle)) {
            setTitle(mAppSettingTitle);
            Logger.i("set action bar title, app setting title:" + mAppSettingTitle);
        }
    }

    @Override
    public void onActionBarActionChanged(NavigatorActionData _actionData) {

    }

    @Override
    public void onActionBarTitleChanged(String newLayerTitle) {
        mJSSettingTitle = newLayerTitle;

        // The JS title is stored on every call but shown only while no app title exists, so the
        // app title keeps priority whichever of the two arrives first.
        if (TextUtils.isEmpty(mAppSettingTitle) && !TextUtils.isEmpty(mJSSettingTitle)) {
            setTitle(mJSSettingTitle);
            Logger.i("set action bar title, js setting title:" + mJSSettingTitle);
        }
    }

    //原生方式分享监听
    @Override
    public void onShare(Activity activity, ShareInfo shareInfo, String jsCallBack) {

    }

    @Override
    public void onShare(Activity activity, ShareMiniProgramInfo miniProgramInfo, String jsCallBack) {

    }

    public String getmAppSettingTitle() {
        return mAppSettingTitle;
    }

    public String getmJSSettingTitle() {
        return mJSSettingTitle;
    }

    public String getmWebSelfTitle() {
        return mWebSelfTitle;
    }

    /**
     * Builds the static join-point descriptor for onCreate(Bundle) once. Each onCreate call pairs
     * it with a fresh runtime join point.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BaseHJWebViewActivity.java", BaseHJWebViewActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.quavivik.browser.ui.BaseHJWebViewActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 50);
    }

    // onCreate 的原始方法体，由切面闭包调用
    static final void onCreateAdvice(BaseHJWebViewActivity baseHJWebViewActivity, Bundle savedInstanceState, JoinPoint point) {
        // Order matters: the window flags are applied before the framework onCreate, and the
        // content view is set after it. setTitle("") blanks the title until an app or JS title
        // replaces it.
        baseHJWebViewActivity.setFullScreenStatus();
        baseHJWebViewActivity.callSuperOnCreate(savedInstanceState);
        baseHJWebViewActivity.setContentView(R.layout.activity_hj_web_view);
        baseHJWebViewActivity.setTitle("");
        // Paired with removeListener in onDestroy, so title changes stop reaching this activity
        // once it is destroyed.
        ActionBarNotifier.getInstance().addListener(baseHJWebViewActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The closure's state array holds this activity, the Bundle and the runtime join
            // point, in the same index order the closure reads them in run.
            AspectManager.aspectOf().aroundOnCreate( new BaseHJWebViewActivityOnCreateClosure(new Object[]{this, savedInstanceState, Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes on anything thrown by the advice, including checked exceptions,
            // without wrapping it.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The loading dialog is obtained through getInstance, so one still showing, for example
        // from handleScreenShot, is closed when this activity goes away.
        if (LoadingDialog.getInstance().isShowing()) {
            LoadingDialog.getInstance().dismiss();
        }

        // Reset to 0 first, so on devices below API 17 the value stays 0; on newer devices it is
        // set to the global ALWAYS_FINISH_ACTIVITIES setting, which defaults to 0 when absent.
        alwaysFinish = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            alwaysFinish = Settings.Global.getInt(this.getContentResolver(),
                    Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
        }

        ActionBarNotifier.getInstance().removeListener(this);

        AudioPlayer.getInstance(this).stop();

        ShareManager.getInstance(this).clearListeners();
    }

    // 原样抛出切面中的异常（含受检异常）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter T lets a checked Throwable escape without being declared
        // or wrapped. The RuntimeException return type lets callers write "throw rethrow(t)",
        // although the method never returns normally.
        throw (T) thrown;
    }

    /**
     * A static method cannot call super, so onCreateAdvice reaches the framework onCreate through
     * this instance helper.
     */
    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    static {
        // Runs once when the class loads, so onCreateStaticPart is set before any onCreate call.
        BaseHJWebViewActivity.initJoinPoints();
    }
}
