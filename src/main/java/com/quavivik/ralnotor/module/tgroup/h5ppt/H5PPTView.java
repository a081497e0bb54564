/*
 * Hosts a WebView page that shows slides, together with a loading overlay and a drag view inflated
 * from one layout, and runs a two-way JavaScript bridge between them. Native-to-page calls
 * (gotoPage, changeRole, receiveMessage) build a JSON map, format it into a "javascript:" URL that
 * invokes a fixed page function, and post that URL to the main thread. Page-to-native calls arrive
 * at JsBridge.invoke. It wraps the name and label in a BaseNamedValue, whose bind methods answer
 * the page through callJsFunction, and hands that value to the JsActionListener. loadUrl shows the
 * overlay until onPageFinished hides it, and release must come last because it destroys and clears
 * the WebView.
 */
package com.quavivik.ralnotor.module.tgroup.h5ppt;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.ui.widget.DragView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

import app.proto.BaseNamedValue;
import app.proto.JsonUtils2;
import app.proto.Logger;
import app.proto.TickListener;

public class H5PPTView extends FrameLayout {

	private final String logTag = H5PPTView.class.getSimpleName();

	/**
	 * The first placeholder gets the escaped function name inside quotes and the second gets the
	 * raw JSON, so "ocsPPT.gotoPage" with a JSON object becomes
	 * javascript:HJApp.invokeFromNative("ocsPPT.gotoPage",{...}).
	 */
	private final String jsCallFormat = "javascript:HJApp.invokeFromNative(\"%s\",%s)";
	
	/****************************************************定义回调JS接口****************************************************/
	
	// 接收消息回调
	private static final String RECEIVE_MESSAGE = "ocsPPT.receiveMessage";
	// 发送消息
	private static final String SEND_MESSAGE = "ocsPPT.sendMessage";
	// 获取环境
	private static final String GET_ENVIRONMENT = "ocsPPT.getEnvironment";
	// PPT加载
	private static final String PPT_LOADED = "ocsPPT.pptLoaded";
	// PPT页面变更
	private static final String GOTO_PAGE = "ocsPPT.gotoPage";
	// 变更角色
	private static final String CHANGE_ROLE = "ocsPPT.changeRole";
	
	/****************************************************定义回调JS接口****************************************************/

	private WebView webView;
	private View loadingView;
	private AnimationDrawable loadingAnimation;

	/**
	 * True only between onPageFinished and the next loadUrl; reloadPage shows the overlay but
	 * leaves this flag unchanged.
	 */
	private boolean pageLoaded = false;

	private DragView dragView;

	/**
	 * Where the current gesture went down, in this view's coordinates; both are reset to 0 after
	 * each ACTION_UP.
	 */
	private float touchDownX, touchDownY;


	private OnSizeChangedListener onSizeChangedListener;

	/**
	 * Gets onTick2 on a tap, but only while this view is not in the presenter role.
	 */
	private TickListener visibleChangedListener;

	private JsActionListener jsActionListener;


	private final String USER_ID_KEY = "user_id";
	private final String PAGE_INDEX_KEY = "pageIndex";
	private final String ROLE_KEY = "role";
	private final String DATA_KEY = "data";

	private final String dataDirPrefix = "/data/data/";
	private final String cacheDirSuffix = "/cache";
	private final int appCacheMaxSize = 1024 * 1024 * 10;
	private final String databasesDirName = "databases";

	/**
	 * Set only by changeRole, and read by tap handling and isPresenter().
	 */
	private boolean isPresenter = false;

	public H5PPTView(@NonNull Context context) {
		this(context, null);
	}

	public H5PPTView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public H5PPTView(@NonNull Context context, @Nullable AttributeSet attrs,
			@AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A gesture counts as a tap when the up point lies under 10 pixels from the down point on
		// both axes. Down at (100, 200) and up at (105, 207) gives 5 and 7, a tap; up at (112,
		// 200) gives 12, not a tap.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = ev.getX();
				touchDownY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (Math.abs(touchDownX - ev.getX()) < 10
						&& Math.abs(touchDownY - ev.getY()) < 10) {
					if (visibleChangedListener != null && !isPresenter) {
						visibleChangedListener.onTick2();
					}
				}
				touchDownX = touchDownY = 0f;
			default:
				break;
		}
		// Every event is passed on, so the WebView and other children still receive taps as well
		// as drags.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (onSizeChangedListener != null) {
			// Only the new width and height are reported; the old size is not forwarded.
			onSizeChangedListener.onSizeChanged(w, h);
		}
	}

	private void initViews(Context context) {
		// Inflated without a parent, so the layout root's params are dropped and addView below
		// gives it FrameLayout's default params, which match the parent on both axes.
		View rootView = LayoutInflater.from(context)
				.inflate(R.layout.live_h5_ppt, null);
		webView = (WebView) rootView.findViewById(R.id.web_view);
		dragView = (DragView) rootView.findViewById(R.id.drag_view);
		loadingView = rootView.findViewById(R.id.loading_view);
		ImageView loading = (ImageView) rootView.findViewById(R.id.loading);
		// The loading image's drawable must be an AnimationDrawable or this cast throws; the later
		// null checks cover a missing drawable.
		loadingAnimation = (AnimationDrawable) loading.getDrawable();

		configureWebView(context, webView);

		addView(rootView);
	}

	private void configureWebView(final Context context, final WebView webView) {
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		// For example, package "a.b" gives "/data/data/a.b/cache".
		String appCachePath = dataDirPrefix + context.getPackageName() + cacheDirSuffix;
		webView.getSettings().setAppCachePath(appCachePath);
		webView.getSettings().setAppCacheMaxSize(appCacheMaxSize);

		String databasesPath = context.getDir(databasesDirName, Context.MODE_PRIVATE).getPath();
		webView.getSettings().setDatabasePath(databasesPath);

		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		// The page reaches JsBridge's @JavascriptInterface methods under
		// JsBridge.JS_INTERFACE_NAME, and the bridge keeps a reference to this view.
		webView.addJavascriptInterface(new JsBridge(this), JsBridge.JS_INTERFACE_NAME);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView webView, String s) {
				super.onPageFinished(webView, s);
				// Marks the page ready and hides the overlay that loadUrl or reloadPage showed.
				pageLoaded = true;
				if (loadingAnimation != null) {
					loadingAnimation.stop();
				}
				loadingView.setVisibility(View.GONE);
			}
		});

		webView.setWebChromeClient(new WebChromeClient());
	}

	public void setIsFloatContainer(boolean isFloatContainer) {
		// Passes the flag straight to the drag view and leaves the WebView unchanged.
		dragView.setDragEnabled(isFloatContainer);
	}

	public JsActionListener getJsActionListener() {
		return jsActionListener;
	}

	public void setJSActionListener(JsActionListener jsActionListener) {
		this.jsActionListener = jsActionListener;
	}

	public void setVisibleChangedListener(TickListener visibleChangedListener) {
		this.visibleChangedListener = visibleChangedListener;
	}

	public void loadUrl(String url) {
		Logger.d(logTag, "open url: " + url);
		// Cleared before the load starts, so isPageLoaded reports false until onPageFinished runs
		// for this URL.
		pageLoaded = false;
		loadingView.setVisibility(View.VISIBLE);
		if (loadingAnimation != null) {
			loadingAnimation.start();
		}
		webView.loadUrl(url);
	}

	public void reloadPage() {
		loadingView.setVisibility(View.VISIBLE);
		if (loadingAnimation != null) {
			loadingAnimation.start();
		}
		webView.reload();
	}

	/**
	 * 暂停
	 */
	public void pauseWebView() {
		if (webView != null) {
			webView.onPause();
		}
	}

	/**
	 * 恢复
	 */
	public void resumeWebView() {
		// Unlike pauseWebView this has no null check, so it must not be called after release.
		webView.onResume();
	}

	public void release() {
		// Listeners are dropped first, so no callback reaches the host while the WebView is torn
		// down.
		jsActionListener = null;
		onSizeChangedListener = null;
		visibleChangedListener = null;
		if (webView != null) {
			// The WebView is detached from its parent before destroy and nulled afterwards. A
			// loadJavascript runnable that runs after this then throws, and its catch logs the
			// failure.
			ViewParent viewParent = webView.getParent();
			if (viewParent != null) {
				((ViewGroup) viewParent).removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}


	// 当前页面是否加载完毕
	public boolean isPageLoaded() {
		return pageLoaded;
	}

	public boolean isPresenter() {
		return isPresenter;
	}

	/**
	 * 切换页面
	 */
	public void gotoPage(final int userId, final int pageIndex) {
		callJsFunction(GOTO_PAGE, new JsMessageBuilder()
           .put(USER_ID_KEY, userId)
		   .put(PAGE_INDEX_KEY, pageIndex)
		   .toJson());
	}

	/**
	 * 变更角色
	 */
	public void changeRole(final int userId, boolean isPresenter) {
		this.isPresenter = isPresenter;
		// Role code 2 marks the presenter, and 0 marks any other user.
		callJsFunction(CHANGE_ROLE, new JsMessageBuilder()
		   .put(USER_ID_KEY, userId)
		   .put(ROLE_KEY, isPresenter ? 2 : 0)
		   .toJson());
	}

	/**
	 * 接收消息
	 */
	public void receiveMessage(final int userId, final Object object) {
		callJsFunction(RECEIVE_MESSAGE, new JsMessageBuilder()
			.put(USER_ID_KEY, userId)
			.put(DATA_KEY, object)
			.toJson());
	}

	/**
	 * 调用 JS 函数
	 */
	public void callJsFunction(String functionName, String paramJson) {
		// Only the function name is escaped. paramJson goes in unchanged, so it must already be a
		// valid JavaScript expression, such as JsMessageBuilder output.
		loadJavascript((String.format(jsCallFormat, escapeJsString(functionName), paramJson)));
	}

	private static String escapeJsString(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '"' || c == '\'') {
				builder.append('\\').append(c);
			} else if (c < 0x20 || c == '%' || c == '<' || c == '>'
					|| c == '\u2028' || c == '\u2029') {
				builder.append(String.format("\\u%04x", (int) c));
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}


	/**
	 * 调用 HJApp.invokeFromNative
	 */
	private void loadJavascript(final String javascript) {
		// A string formatted from jsCallFormat is never empty, so this guard only stops direct
		// null or empty input.
		if (TextUtils.isEmpty(javascript)) {
			return;
		}
		Logger.d(logTag, "call on JS url: " + javascript);
		// Posting to the main looper lets callers on any thread, including JsBridge callbacks,
		// reach the WebView on the UI thread. The load runs later, not before this method returns.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					webView.loadUrl(javascript);
				} catch (Exception e) {
					Logger.d(logTag, "call on JS url fail!!!");
				}
			}
		});
	}


	/**
	 * 设置布局大小改变时的回调监听
	 */
	public void setOnSizeChangedListener(
			OnSizeChangedListener onSizeChangedListener) {
		this.onSizeChangedListener = onSizeChangedListener;
	}

	public interface OnSizeChangedListener {
		void onSizeChanged(int w, int h);
	}

	/**
	 * Receives page requests from JsBridge. Each method gets the view's context and a
	 * BaseNamedValue whose bind methods send a reply back to the page.
	 */
	public interface JsActionListener {
		void onSendMessage(Context context, String data, BaseNamedValue baseValue);
		void onGetEnvironment(Context context, BaseNamedValue baseValue);
		void onPptLoaded(Context context, String data, BaseNamedValue baseValue);
		void onChangeRole(Context context, String data, BaseNamedValue baseValue);
	}

	static class JsBridge {
		public static final String JS_INTERFACE_NAME = "HJApp";
		private H5PPTView host;

		public JsBridge(H5PPTView host) {
			this.host = host;
		}

		@JavascriptInterface
		public void invoke(String action, String data, String name, String label) {
			// The four-argument form forwards with an empty string as the last argument.
			invoke(action, data, name, label, "");
		}

		@JavascriptInterface
		public void invoke(String action, String data, String name, String label, String object) {
			// An empty or null action is dropped before any listener is touched.
			if (TextUtils.isEmpty(action)) {
				return;
			}
			BaseNamedValue value = new BaseNamedValue() {
				@Override
				public void bindName(String s) {
					// bindName replies by calling the page function whose name getLabel() returns,
					// and bindLabel calls the one getName() returns, each with the given string as
					// its parameter JSON.
					host.callJsFunction(getLabel(), s);
				}
				@Override
				public void bindLabel(String s) {
					host.callJsFunction(getName(), s);
				}
			};
			value.setName(name);
			value.setLabel(label);
			
			// Actions are matched by exact string against the constants. With no listener set, or
			// with any other action, the call does nothing.
			if (action.equals(SEND_MESSAGE)) {
				if (host.getJsActionListener() != null) {
					host.getJsActionListener().onSendMessage(host.getContext(), data, value);
				}
			} else if (action.equals(GET_ENVIRONMENT)) {
				if (host.getJsActionListener() != null) {
					host.getJsActionListener().onGetEnvironment(host.getContext(), value);
				}
			} else if (action.equals(PPT_LOADED)) {
				if (host.getJsActionListener() != null) {
					host.getJsActionListener().onPptLoaded(host.getContext(), data, value);
				}
			} else if (action.equals(CHANGE_ROLE)) {
				if (host.getJsActionListener() != null) {
					host.getJsActionListener().onChangeRole(host.getContext(), data, value);
				}
			} else if (action.equals(GOTO_PAGE)) {

			}
		}
	}

	static class JsMessageBuilder {
		/**
		 * A later put with the same key replaces the earlier value.
		 */
		private HashMap<String, Object> params = new HashMap<>();

		public JsMessageBuilder put(String key, Object object) {
			params.put(key, object);
			return this;
		}

		public String toJson() {
			return JsonUtils2.toJson(params);
		}
	}

}
