/*
 * Holds one process-wide X5 browser configuration and routes calls to pages registered in
 * X5WebBrowserInstanceManager. init stores the caller's options, or keeps the built-in defaults,
 * then starts PreLoadX5Service, may create the engine, copies the action-bar options and installs
 * an AuthProvider. start builds per-launch options from those defaults and hands them to
 * X5JSWebViewActivity. loadUrl, notifyJS and broadcastToJS find WebViews by instance name or in
 * the manager's shared set, so they reach only pages already registered there. All option getters
 * except getWebBrowserOptions() read from the manager, not from fields of this class.
 */
package com.quavivik.browser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.browser.base.BaseHJWebBrowserSDK;
import com.quavivik.browser.service.PreLoadX5Service;
import com.quavivik.imagerequest.HJImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import java.util.HashSet;
import java.util.Locale;

import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.AuthProvider;
import app.proto.AuthManager;

/**
 * 
 * X5 内核 WebViewSDK
 */
public class X5HJWebBrowserSDK extends BaseHJWebBrowserSDK {
	/**
	 * volatile so that a thread passing the unlocked null check in getInstance never sees a
	 * reference to a partly constructed object.
	 */
	private static volatile X5HJWebBrowserSDK sInstance;
	/**
	 * Written by init when its options are non-null and by every start call, so it ends up holding
	 * the options of the most recent launch; getLastWebBrowserOptions does not read it.
	 */
	private X5WebBrowserOptions mLastWebBrowserOptions;
	/**
	 * Both callbacks start as null, and their setters change only these fields, so options already
	 * built from them keep the value they had.
	 */
	private BackPressedCallback mBackPressedCallback = null;
	private WebViewCallback mWebViewCallback = null;
	/**
	 * Defaults used until init gets non-null options. The two callbacks passed in are the fields
	 * above, still null when this initializer runs; mActionBarOptions, mShareCallback and
	 * mMiniProgramShareCallback are the inherited fields as they stand at construction.
	 */
	private X5WebBrowserOptions mWebBrowserOptions = new X5WebBrowserOptions.X5WebBrowserOptionsBuilder()
			.setWebViewCallback(mWebViewCallback).setBackPressedCallback(mBackPressedCallback).setWebBrowserTitle("")
			.setIsPassBack(false).setIsShareDefaultMenu(true).setIsShowActionBar(true).setIsShowLoadingProgressBar(true)
			.setActionBarOptions(mActionBarOptions).setStatusBarColor(-1).setShareCallback(mShareCallback)
			.setMiniProgramShareCallback(mMiniProgramShareCallback).build();

	public static X5HJWebBrowserSDK getInstance() {
		// Double-checked locking: the outer check skips the lock once the instance exists, and the
		// inner check stops two threads that both saw null from creating two instances.
		if (null == sInstance) {
			synchronized (X5HJWebBrowserSDK.class) {
				if (sInstance == null) {
					sInstance = new X5HJWebBrowserSDK();
				}
			}
		}
		return sInstance;
	}
	
	/**
	 * 加载URL
	 */
	public WebView loadUrl(String instanceName, String url) {
		// When no WebView is registered under instanceName, nothing is loaded and null is
		// returned; otherwise the same WebView comes back after the load is requested.
		WebView webView = X5WebBrowserInstanceManager.getInstance().getWebView(instanceName);
		if (null != webView) {
			webView.loadUrl(url);
		}
		return webView;
	}

	/**
	 * 强制使用系统 WebView
	 */
	public void setForceSysWebView() {
		QbSdk.forceSysWebView();
	}

	public void init(Context context, X5WebBrowserOptions options) {
		// The image loader is set up once per process, so a second init call skips this.
		if (!ImageLoader.getInstance().isInited()) {
			HJImageLoader.init(context);
		}

		// Null options leave the current defaults in place, including those stored by an earlier
		// init.
		if (null != options) {
			this.mWebBrowserOptions = options;
			this.mLastWebBrowserOptions = options;
		}

		// Any Throwable from starting the preload service is printed and init goes on, so the
		// steps below still run.
		try {
			Intent x5ServiceIntent = new Intent(context, PreLoadX5Service.class);
			context.startService(x5ServiceIntent);

		} catch (Throwable e) {
			e.printStackTrace();
		}

		// createEngine runs only when the inherited Sonic flag is on.
		if(getIsEnableSonic()){
			createEngine(context);
		}
		// From here getActionBarOptions returns the action-bar options now in effect, which the
		// legacy start methods of X5JSWebViewActivity read.
		this.mActionBarOptions = mWebBrowserOptions.getActionBarOptions();

		configXUserDomain();

		// The provider is asked later, so getUserToken reads the account token at each call
		// instead of capturing one now.
		AuthManager.getInstance().setProvider(new AuthProvider() {

			@Override
			public String getUserToken() {
				return AccountIntruder.getInstance().getUserToken();
			}

			@Override
			public String getUploadAppKey() {
				return "YOUR_UPLOAD_APP_KEY";
			}
		});
	}

	/**
	 * 打开独立的浏览器
	 *
	 * @param context 上下文  Activity/Application
	 * @param url     请求路径 当前所使用的是 @{link X5JSWebViewActivity}
	 */
	public void start(Context context, String url) {
		// Uses a new X5WebBrowserJSEvent and null options, so the SDK defaults are copied for this
		// launch.
		start(context, url, new X5WebBrowserJSEvent(), null);
	}

	/**
	 * 打开独立的浏览器
	 *
	 * @param context           上下文  Activity/Application
	 * @param url               请求路径
	 * @param webBrowserOptions 浏览器配置项
	 */
	public void start(Context context, String url, X5WebBrowserOptions webBrowserOptions) {
		// Caller options are used as given and are not merged with the defaults.
		start(context, url, new X5WebBrowserJSEvent(), webBrowserOptions);
	}

	/**
	 * 打开独立的浏览器
	 *
	 * @param context           上下文  Activity/Application
	 * @param url               请求路径
	 * @param jsEvent           JS事件触发类
	 * @param webBrowserOptions 浏览器配置项
	 */
	public <T extends X5WebBrowserJSEvent> void start(Context context, String url, T jsEvent, X5WebBrowserOptions
			webBrowserOptions) {
		// With no options given, a per-launch copy of the SDK defaults, callbacks included, is
		// built and tagged with the url.
		if (null == webBrowserOptions) {
			// Fields are copied one by one, so a field added to X5WebBrowserOptions keeps the
			// builder's default here unless a setter is added to this chain; setTag(url) is the
			// only value not taken from the defaults.
			webBrowserOptions = new X5WebBrowserOptions.X5WebBrowserOptionsBuilder
					().setWebBrowserLifeCycleCallback(mWebBrowserOptions.getWebBrowserLifeCycleCallback())
					.setWebViewCallback(mWebBrowserOptions.getWebViewCallback()).setBackPressedCallback(mWebBrowserOptions.getBackPressedCallback())
					.setShareCallback(mWebBrowserOptions.getShareCallback()).setMiniProgramShareCallback(mWebBrowserOptions.getMiniProgramShareCallback()).setWebBrowserTitle
							(mWebBrowserOptions.getWebBrowserTitle()).setIsPassBack(mWebBrowserOptions.isPassBack())
					.setIsShareDefaultMenu(mWebBrowserOptions.isShowShareMenu()).setIsShowActionBar
							(mWebBrowserOptions.isShowActionBar
									()).setActionBarOptions(mWebBrowserOptions.getActionBarOptions())
					.setIsShowLoadingProgressBar(mWebBrowserOptions.isShowLoadingProgressBar
							())
					.setActionBarIconOptions(mWebBrowserOptions.getActionBarIconOptions()).setStatusBarColor(mWebBrowserOptions
							.getStatusBarColor
									())
					.setStatusBarDarkMode(mWebBrowserOptions.isSetStatusBarDarkMode()).setNavigationBarColor(mWebBrowserOptions
							.getNavigationBarColor())
					.setNavigationBarDarkMode(mWebBrowserOptions.isIsSetNavigationBarDarkMode()).setIsSkipAccountLogin
							(mWebBrowserOptions.isSkipAccountLogin()).setSource
							(mWebBrowserOptions.getSource())
					.setLoadFailRetryButtonTextColor(mWebBrowserOptions.getLoadFailRetryButtonTextColor()).setLoadFailRetryButtonText
							(mWebBrowserOptions.getLoadFailRetryButtonText()).setLoadingText(mWebBrowserOptions.getLoadingText())
					.setLoadFailRetryButtonImageResourceID(mWebBrowserOptions.getLoadFailRetryButtonImageResourceID()).setLoadFailImageResourceID
							(mWebBrowserOptions.getLoadFailImageResourceID()).setLoadFailText(mWebBrowserOptions.getLoadFailText
									()).setLoadingImageResourceID
									(mWebBrowserOptions.getLoadingImageResourceID())
					.setLoadingTextColor(mWebBrowserOptions.getLoadingTextColor()).setLoadingTextSize(mWebBrowserOptions
							.getLoadingTextSize
									()).setLoadFailTextColor
									(mWebBrowserOptions.getLoadFailTextColor())
					.setLoadFailTextSize(mWebBrowserOptions.getLoadFailTextSize()).setLoadFailRetryButtonTextSize(mWebBrowserOptions
							.getLoadFailRetryButtonTextSize())
					.setTag(url).setSupportLongPress
							(mWebBrowserOptions.isSupportLongPress()).setIsShowLoadingPage(mWebBrowserOptions.isShowLoadingPage())
					.setIsEnableWebViewDebugable(mWebBrowserOptions.isEnableWebViewDebugable()).build();
		}

		// Recorded for every launch, whether the options were passed in or built above.
		mLastWebBrowserOptions = webBrowserOptions;
		X5JSWebViewActivity.start(context, url, jsEvent, webBrowserOptions);
	}

	@Override
	public X5WebBrowserOptions getWebBrowserOptions() {
		return this.mWebBrowserOptions;
	}

	@Override
	public X5WebBrowserOptions getWebBrowserOptions(String instanceName) {
		return (X5WebBrowserOptions) X5WebBrowserInstanceManager.getInstance().getWebBrowserOption(instanceName);
	}

	@Override
	public X5WebBrowserOptions getLastWebBrowserOptions() {
		// Reads the manager's last options, not the mLastWebBrowserOptions field that init and
		// start write.
		return (X5WebBrowserOptions) X5WebBrowserInstanceManager.getInstance().getLastWebBrowserOptions();
	}

	@Override
	public X5WebBrowserOptions getFragmentWebBrowserOptions() {
		// Same lookup as getLastWebBrowserOptions, so fragment and activity pages share one record
		// here.
		return (X5WebBrowserOptions) X5WebBrowserInstanceManager.getInstance().getLastWebBrowserOptions();
	}

	@Override
	public X5WebBrowserOptions getFragmentWebBrowserOptions(String instanceName) {
		// Same per-instance lookup as getWebBrowserOptions(String).
		return (X5WebBrowserOptions) X5WebBrowserInstanceManager.getInstance().getWebBrowserOption(instanceName);
	}

	public WebViewCallback getWebViewCallback() {
		return mWebViewCallback;
	}

	/**
	 * Only the field changes; options already built, the defaults included, keep the callback they
	 * were given.
	 */
	public void setWebViewCallback(WebViewCallback mWebViewCallback) {
		this.mWebViewCallback = mWebViewCallback;
	}

	public BackPressedCallback getBackPressedCallback() {
		return mBackPressedCallback;
	}

	public void setBackPressedCallback(BackPressedCallback mBackPressedCallback) {
		this.mBackPressedCallback = mBackPressedCallback;
	}

	@Override
	public void notifyJS(String instanceName, String eventKey) {
		// Sends an empty string as the event content.
		notifyJS(instanceName, eventKey, "");
	}

	@Override
	public void notifyJS(String instanceName, String eventKey, String content) {
		// A null or empty name throws, whereas a name with no registered WebView is ignored
		// silently.
		if (TextUtils.isEmpty(instanceName)) {
			throw new IllegalArgumentException("tag can not be null or empty.");
		}

		WebView webView = X5WebBrowserInstanceManager.getInstance().getWebView(instanceName);

		// Only WebViews that implement JSCallback get the event; others are skipped without error.
		// The lookup uses the activity tag map alone, so a WebView registered only as a fragment
		// WebView is not reached.
		if (null != webView && webView instanceof JSCallback) {
			JSBridge.callJSFireEvent((JSCallback) webView, eventKey, content);
		}
	}

	@Override
	public void x5Preload(Context context, String url) {
	}

	@Override
	public void broadcastToJS(String eventKey) {
		broadcastToJS(eventKey, "");
	}

	@Override
	public void broadcastToJS(String eventKey, String data) {
		// Iterates the manager's live set, so each WebView added with addWebViewToSet and not yet
		// removed gets the event, whatever its instance name.
		HashSet<WebView> webViewHashSet = X5WebBrowserInstanceManager.getInstance().getWebViewHashSet();
		for (WebView webView : webViewHashSet) {
			if (null != webView && webView instanceof JSCallback) {
				JSBridge.callJSFireEvent((JSCallback) webView, eventKey, data);
			}
		}
	}

	public ShareCallback getShareCallback() {
		return mShareCallback;
	}

	public Locale getLocale() {
		return mLocale;
	}

	public ActionBarOptions getActionBarOptions() {
		return mActionBarOptions;
	}

	public interface WebViewCallback {
		boolean shouldOverrideUrlLoading(WebView webView, String url);
	}


	public interface BackPressedCallback {
		boolean onBackPressed(WebView webView);
	}

}
