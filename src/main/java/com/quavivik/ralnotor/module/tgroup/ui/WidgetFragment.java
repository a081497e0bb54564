/*
 * Hosts a web-based widget inside a live room, shows it full size or as a small draggable window,
 * and answers the widget's calls for user, group and mic data. openWidget ends any current widget,
 * stores the new WidgetFullObject, builds a WidgetComponent with three modules that call back into
 * this fragment, and opens the WidgetView. Window events from the WidgetView then change
 * visibility, the maximized flag and the drag view's layout, and are passed on to the
 * WidgetStateListener. Data getters read the stored widget's scene id, look up group, activity and
 * user data, and return JSON through the module callback. stateLock and the synchronized open and
 * end methods guard the switch between widgets.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupUserListItemVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupUserListVo;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetBroadcastData;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetCommonInfo;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetEnvironment;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetFullObject;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetGroupInfo;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetNotify;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetUserInfo;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetUserInfoExt;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetUserLeaveVo;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetUserOptions;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import com.quavivik.ralnotor.module.tgroup.ui.widget.DragView;
import com.quavivik.ralnotor.module.tgroup.widget.RalnoTorWidgetModule;
import com.quavivik.widget.WidgetComponent;
import com.quavivik.widget.WidgetManifestHelper;
import com.quavivik.widget.bi.BIParameter;
import com.quavivik.widget.browser.OnWidgetStatusListener;
import com.quavivik.widget.browser.WidgetView;
import com.quavivik.widget.browser.WidgetWebView;
import com.quavivik.widget.module.BaseModule;
import com.quavivik.widget.module.MainWidgetModule;
import com.quavivik.widget.module.SocketWidgetModule;
import com.quavivik.widget.response.WidgetIconManifest;
import com.quavivik.widget.response.WidgetManifest;
import com.quavivik.widget.response.WidgetResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.proto.GroupServiceImpl;
import app.proto.ToastWidget;
import app.proto.DensityUtils;
import app.proto.ScreenUtils;
import app.proto.CollectionUtils;
import io.reactivex.functions.Consumer;
import app.proto.SchedulerProvider;
import app.proto.JsonUtils2;
import app.proto.Logger;
import app.proto.GroupUserCache;
import app.proto.ResultCallback;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.CallbackWrapper;
import app.proto.BiEventBuilder;

/**
 * widget 相关代码
 */
public class WidgetFragment extends BaseLiveFragment implements View.OnClickListener,
    MainWidgetModule.OnMainWidgetAdapter, SocketWidgetModule.OnSocketWidgetAdapter,
    RalnoTorWidgetModule.OnRalnoTorWidgetAdapter {

  /**
   * Tag used by most of the logging here; the back-navigation logs use the tagless Logger.d
   * overload.
   */
  private static final String LOG_TAG = "Widget_Log";

  /**
   * Width and height of the minimized window in dp, converted to pixels in
   * updateLayoutForOrientation.
   */
  private static final int DRAG_SIZE_DP = 90;
  /**
   * Gap in dp kept between the minimized window and the right and top edges of the bounds.
   */
  private static final int MARGIN_DP = 20;
  private static final int DRAG_INSET_DP = 20;
  /**
   * Padding applied to the minimized window; at 0 dp it gives 0 px whatever the density.
   */
  private static final int ZERO_INSET_DP = 0;
  /**
   * How long, in milliseconds, the notification popup is given when it is first built.
   */
  private static final int NOTIFY_DURATION_MS = 5000;

  /**
   * Implemented by the hosting screen to learn of widget closes, requested orientations and size
   * changes, and to report which users have a raised hand.
   */
  public interface WidgetStateListener {
    void onWidgetClosed(WidgetCommonInfo widgetCommonInfo);

    void onOrientationRequested(int orientation);

    void onWidgetMinimizedChanged(boolean minimized);

    /**
     * Asked for each user built in the single-user and user-list lookups; when no listener is set,
     * every user is reported with hand down.
     */
    boolean isHandUp(int userId);
  }

  /**
   * Inflated fragment root; its visibility is what shows or hides the whole widget area.
   */
  private ViewGroup rootView;

  private WidgetView widgetView;

  /**
   * Parent of the notification popup; its layout rules are switched between bottom-aligned and
   * vertically centered by orientation.
   */
  private LinearLayout toastContainer;

  /**
   * Frame around the widget; dragging is off while maximized and on while minimized, and clicks on
   * it maximize the widget.
   */
  private DragView dragView;

  private View refreshView;

  private ImageView loadingView;

  private AnimationDrawable loadingAnimation;

  /**
   * Full-screen sizes in pixels for a portrait request and for a landscape request, filled once by
   * updateWidgetBounds.
   */
  private Rect portraitBounds = new Rect();

  private Rect landscapeBounds = new Rect();

  /**
   * Set only by the widget window callbacks, so it follows what the WidgetView actually did rather
   * than what setWidgetMaximized asked for.
   */
  private boolean maximized;

  /**
   * The widget now open, or null; the data getters and the close callback read its common info for
   * the scene id and widget key.
   */
  private WidgetFullObject widgetObject;

  /**
   * Read from the "extra_group_id" argument, defaulting to -1 when the argument is missing.
   */
  private long groupId;

  /**
   * Zero-length array used only as a monitor object around changes to widgetObject.
   */
  private byte[] stateLock = new byte[0];

  /**
   * Set when the widget opens successfully; orientation, container style, icon and back handling
   * all read it, and WidgetManifestHelper is handed it even while it is still null.
   */
  private WidgetManifest manifest = null;

  /**
   * Built on the first notification and reused for later ones.
   */
  private ToastWidget notifyPopup = null;

  private WidgetStateListener stateListener;

  /**
   * The listener is cleared again in onDestroyView, so callbacks after the view is gone reach no
   * one.
   */
  public void setStateListener(WidgetStateListener stateListener) {
    this.stateListener = stateListener;
  }

  public void clearStateListener() {
    this.stateListener = null;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Without arguments groupId keeps its field default of 0 rather than -1.
    Bundle arguments = getArguments();
    if (arguments != null) {
      groupId = arguments.getLong("extra_group_id", -1);
    }
    // Inflated without attaching; the container attaches the returned view.
    rootView = (ViewGroup) inflater.inflate(R.layout.live_frag_widget, container, false);
    // Must run before updateWidgetBounds and any widget call, since those use the views found
    // here.
    initViews();
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Bounds need the activity's requested orientation and window, so they are measured here
    // rather than in onCreateView.
    updateWidgetBounds();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearStateListener();
  }

  @Override
  public void onLiveEvent(int eventWhat) {
    super.onLiveEvent(eventWhat);
    Logger.d(LOG_TAG, "on orientationChange");
    // The event value is used directly as a requested-orientation constant to pick the bounds.
    updateLayoutForOrientation(eventWhat);
  }

  @Override
  public void onClick(View v) {
    // Only the drag view registers this fragment as click listener, so a click means the small
    // window was tapped.
    if (v.getId() == R.id.widget_drag_view) {
      Logger.d(LOG_TAG, "widget small window click event");
      setWidgetMaximized(true);
      // Asks the host again for the manifest's orientation, since the minimized state may have run
      // under a different one.
      applyRequestedOrientation();
    }
  }

  /**
   * Does nothing but log the fallback key when object is null.
   */
  public synchronized void openWidget(WidgetFullObject object) {
    Logger.d(LOG_TAG, "openWidget");
    String widgetKey = "noneWidgetKey";
    if (object != null) {
      synchronized (stateLock) {
        // The previous widget is ended first because endWidget clears widgetComponent and hides
        // the root; doing it after initWidgetModules would drop the modules just built.
        if (widgetObject != null) {
          endWidget(widgetObject.getWidgetCommonInfo());
        }
        widgetObject = object;
        initWidgetModules();
      }

      // The BI parameter carries the new widget's scene, business type and key for the
      // WidgetView's reporting.
      BIParameter parameter = new BIParameter();
      parameter.setSceneId(object.getWidgetCommonInfo().getSceneId());
      parameter.setSceneType(object.getWidgetCommonInfo().getSceneType());
      parameter.setBusinessType(object.getWidgetCommonInfo().getBusinessType());
      parameter.setWidgetKey(object.getWidgetCommonInfo().getWidgetKey());
      widgetKey = widgetObject.getWidgetCommonInfo().getWidgetKey();
      // open keeps the key that setBIParameter stamps into the parameters: it goes first.
      widgetView.open(getActivity(), widgetKey);
      widgetView.setBIParameter(parameter);
    }

    // Logged for every call, with "noneWidgetKey" when no object was given.
    BiEventBuilder.getInstance().begin(getHostContext(), "check_widget_open_openWidget")
        .addParam("widget_key", widgetKey).commit();
  }

  /**
   * Forwards socket payloads to the widget page through SocketWidgetModule; dropped when no widget
   * is open, no component exists or the JSON is empty.
   */
  public void sendDataBroadcast(WidgetBroadcastData data) {
    Logger.d(LOG_TAG, "sendDataBroadcast");
    if (data != null && widgetObject != null) {
      String jsonData = data.getJsonData();
      if (!TextUtils.isEmpty(jsonData)) {
        // A substring test: any payload containing the text data passes, and getStringFromJson
        // then returns the "data" field or "" when that field is absent.
        if (jsonData.contains("data")) {
          String socketJsonData = JsonUtils2.getStringFromJson(jsonData, "data", "");
          Logger.d(LOG_TAG, "sendMsgToJS. event:socket.message. Json data" + socketJsonData);
          if (widgetComponent != null) {
            widgetComponent.getModule(SocketWidgetModule.class).nativeMessage(socketJsonData);
          }
        }
      }
    }
  }

  /**
   * Passes the leave payload to the page as a status change, and only while modules exist.
   */
  public void notifyUserLeave(WidgetUserLeaveVo leaveVo) {
    Logger.d(LOG_TAG, "userLeave");
    if (widgetComponent != null && leaveVo != null) {
      widgetComponent.getModule(SocketWidgetModule.class).nativeStatusChanged(leaveVo.getJsonData());
    }
  }

  /**
   * The stored widget is cleared only if its key matches the given one, but the module component
   * is dropped and the root hidden whenever widgetCommonInfo is non-null.
   */
  public synchronized void endWidget(WidgetCommonInfo widgetCommonInfo) {
    Logger.d(LOG_TAG, "endWidget");
    String widgetKey = "noWidgetKey";
    if (widgetCommonInfo != null) {
      synchronized (stateLock) {
        widgetKey = widgetCommonInfo.getWidgetKey();
        // TextUtils.equals treats two null keys as equal, so a null key also ends a stored widget
        // whose key is null.
        if (widgetObject != null && widgetObject.getWidgetCommonInfo() != null) {
          if (TextUtils
              .equals(widgetKey, widgetObject.getWidgetCommonInfo().getWidgetKey())) {
            widgetObject = null;
          }
        }
      }
      // With the component null, later socket, leave, minimize and maximize calls skip their
      // module messages until the next openWidget.
      widgetComponent = null;
      rootView.setVisibility(View.GONE);
    }

    BiEventBuilder.getInstance().begin(getHostContext(), "check_widget_close_endWidget")
        .addParam("widget_key", widgetKey).commit();
  }

  /**
   * True only while the root is shown, a manifest exists, the window is full size (drag disabled)
   * and the manifest orientation is not "auto".
   */
  public boolean isWidgetVisible() {
    return rootView.getVisibility() == View.VISIBLE && manifest != null
        && !dragView.isDragEnabled()
        && !WidgetManifestHelper.isOrientation(manifest, "auto");
  }

  /**
   * With a minimize button, back is handled here only while minimized; without one, only while the
   * widget is already hidden.
   */
  public boolean canGoBack() {
    boolean result = false;
    if (isMinimizeButtonEnabled()) {
      result = !maximized;
    } else if (rootView.getVisibility() != View.VISIBLE) {
      result = true;
    }
    Logger.d("canGoBack = " + result);
    return result;
  }

  /**
   * With a minimize button back shrinks the widget to the small window; otherwise it hides the
   * whole widget area.
   */
  public void goBack() {
    if (isMinimizeButtonEnabled()) {
      Logger.d("goBack 1");
      setWidgetMaximized(false);
    } else {
      Logger.d("goBack 2");
      rootView.setVisibility(View.GONE);
    }
  }

  /**
   * Only asks the WidgetView; the maximized flag and layout change later in its window callbacks.
   */
  public void setWidgetMaximized(boolean maximized) {
    if (maximized) {
      widgetView.maximizeWidget();
    } else {
      widgetView.minimizeWidget();
    }
  }

  private void initViews() {
    dragView = rootView.findViewById(R.id.widget_drag_view);
    toastContainer = rootView.findViewById(R.id.ll_toast);
    widgetView = rootView.findViewById(R.id.widgetWebView);

    // Starts as a hidden, non-draggable frame until a widget opens successfully.
    dragView.setDragEnabled(false);
    rootView.setVisibility(View.GONE);
    dragView.setOnClickListener(this);

    initWidgetListeners();
  }

  /**
   * Wires the refresh and loading views and the three WidgetView listeners; it runs once per view
   * creation, before any widget is opened.
   */
  private void initWidgetListeners() {
    refreshView = LayoutInflater.from(getActivity())
        .inflate(R.layout.live_frag_widget_refresh, null);
    // The refresh button reloads the current widget page.
    refreshView.findViewById(R.id.widget_refresh).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        widgetView.reload();
      }
    });
    widgetView.setRefreshView(refreshView);
    loadingView = new ImageView(getActivity());
    loadingView.setImageResource(R.drawable.live_widget_loading);
    // The cast holds only if live_widget_loading is an animation-list drawable; the load callbacks
    // start and stop this animation.
    loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
    widgetView.setLoadingView(loadingView);
    widgetView.setMinWidgetDrawableId(R.drawable.live_widget_min_icon);

    widgetView.setWidgetStatusListener(new OnWidgetStatusListener() {
      @Override
      public void onLoadStarted(WebView view, String url, Bitmap favicon) {
        Logger.d(LOG_TAG, "onLoadStarted");
        loadingAnimation.start();
      }

      @Override
      public void onLoadSuccess(WebView view, String url) {
        Logger.d(LOG_TAG, "onLoadSuccess");
        loadingAnimation.stop();
      }

      @Override
      public void onLoadFailed(WebView view, int errCode, String description, String failingUrl) {
        Logger.d(LOG_TAG, "onLoadFailed");
        loadingAnimation.stop();
      }
    });
    // Open results decide when the root becomes visible: success applies the manifest, failure
    // still shows the root, likely so the refresh view is reachable.
    widgetView.setWidgetOpenListener(new WidgetWebView.OnWidgetOpenListener() {
      @Override
      public void onWidgetOpenStarted(String url) {

      }

      @Override
      public void onWidgetOpenSuccess(WidgetManifest widgetManifest) {
        Logger.d(LOG_TAG, "onWidgetOpenSuccess: manifest = " + JsonUtils2.toJson(widgetManifest));
        // Stored before applyRequestedOrientation and the style checks, which all read the field.
        manifest = widgetManifest;
        applyRequestedOrientation();
        // A manifest asking for the "TRANSPARENT" container style gets a transparent frame; any
        // other gets the rounded-corner background.
        if (WidgetManifestHelper.enableContainerStyle(manifest, "TRANSPARENT")) {
          dragView.setBackgroundResource(R.drawable.cc_core_drawable_transparent);

        } else {
          dragView.setBackgroundResource(R.drawable.live_bg_widget_corner);
        }
        rootView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onWidgetOpenFailed(int code, WidgetResponse response,
          Map<String, String> responseHeaders,
          boolean success, long timestamp, String message) {
        Logger.d(LOG_TAG, "onWidgetOpenFail: code = " + code);
        rootView.setVisibility(View.VISIBLE);
      }
    });
    // Window events from the page drive this fragment's state: size changes update the flag, drag
    // mode, layout and listener, while show, hide, close and notify map to visibility, the host
    // and the popup.
    widgetView.setWidgetWindowListener(new WidgetView.OnWidgetWindowListener() {

      @Override
      public void onMinimizeWidget() {
        Logger.d(LOG_TAG, "onMinimizeWidget");
        // The flag is set before updateLayoutForOrientation, which reads it to pick the
        // small-window layout.
        maximized = false;
        if (widgetComponent != null) {
          widgetComponent.getModule(MainWidgetModule.class).nativeMinimize("{}");
        }
        // Dragging is enabled only in the small window; isWidgetVisible treats drag enabled as not
        // visible.
        dragView.setDragEnabled(true);
        if (getActivity() != null) {
          updateLayoutForOrientation(getActivity().getRequestedOrientation());
        }
        if (stateListener != null) {
          // On minimize the listener receives false, and on maximize it receives true.
          stateListener.onWidgetMinimizedChanged(false);
        }
      }

      @Override
      public void onMaximizeWidget() {
        Logger.d(LOG_TAG, "onMaximizeWidget");
        // Set first so the layout pass below sizes the frame to the full bounds.
        maximized = true;
        if (widgetComponent != null) {
          widgetComponent.getModule(MainWidgetModule.class).nativeMaximize("{}");
        }
        dragView.setDragEnabled(false);
        if (getActivity() != null) {
          updateLayoutForOrientation(getActivity().getRequestedOrientation());
        }
        if (stateListener != null) {
          stateListener.onWidgetMinimizedChanged(true);
        }
      }

      @Override
      public void onShowWidget() {
        Logger.d(LOG_TAG, "onShowWidget");
        rootView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onHideWidget() {
        Logger.d(LOG_TAG, "onHideWidget");
        rootView.setVisibility(View.GONE);
      }

      @Override
      public void onCloseWidget() {
        Logger.d(LOG_TAG, "onCloseWidget");
        if (stateListener != null) {
          // Reads widgetObject directly, so it expects a widget to be open when the page asks to
          // close.
          stateListener.onWidgetClosed(widgetObject.getWidgetCommonInfo());
        }
      }

      @Override
      public void onNotifyWidget(String data) {
        Logger.d(LOG_TAG, "onNotifyWidget");
        showNotify(data);
      }
    });
  }

  /**
   * Rebuilt for each opened widget and set to null by endWidget; every caller checks it for null.
   */
  private WidgetComponent widgetComponent = null;

  /**
   * Each module gets this fragment as its adapter, so page requests land in the getters below.
   */
  private void initWidgetModules() {
    widgetComponent = new WidgetComponent(widgetView);
    widgetComponent.addWidgetModule(new MainWidgetModule(widgetView, this));
    widgetComponent.addWidgetModule(new SocketWidgetModule(widgetView, this));
    widgetComponent.addWidgetModule(new RalnoTorWidgetModule(widgetView, this));
  }

  /**
   * Stores the display size for portrait and landscape use, swapping the axes when the activity
   * has requested a landscape orientation.
   */
  private void updateWidgetBounds() {
    if (getActivity() == null) {
      return;
    }
    // Uses the requested orientation, not the current configuration, to decide whether the
    // measured size is already rotated.
    int orientation = getActivity().getRequestedOrientation();
    boolean landscape = false;
    if (orientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        || orientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        || orientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
      landscape = true;
    }
    Point point = new Point();
    WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null){
      // getRealSize includes system bars; the display metrics fallback may exclude them.
      windowManager.getDefaultDisplay().getRealSize(point);
    } else {
      point.y = getActivity().getResources().getDisplayMetrics().heightPixels;
      point.x = getActivity().getResources().getDisplayMetrics().widthPixels;
    }
    // Example: a portrait request on a 1080x2340 display gives width 1080 and height 2340; a
    // landscape request on the rotated 2340x1080 display swaps back to the same 1080 by 2340.
    int width = landscape ? point.y : point.x;
    int height = landscape ? point.x : point.y;

    // portraitBounds is 1080 by 2340 and landscapeBounds 2340 by 1080 in that example, whichever
    // orientation was current.
    portraitBounds.set(0, 0, width, height);
    landscapeBounds.set(0, 0, height, width);
  }

  /**
   * The three landscape constants pick landscapeBounds; every other value, including unspecified,
   * picks portraitBounds.
   */
  private Rect getBoundsForOrientation(int orientation) {
    if (orientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        || orientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        || orientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
      return landscapeBounds;
    } else {
      return portraitBounds;
    }
  }

  /**
   * Maps the manifest orientation to an activity constant for the host: "landscape" to sensor
   * landscape, "portrait" to portrait, anything else or no manifest to unspecified.
   */
  private void applyRequestedOrientation() {
    if (stateListener != null) {
      if (WidgetManifestHelper.isOrientation(manifest, "landscape")) {
        stateListener.onOrientationRequested(
            android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
      } else if (WidgetManifestHelper.isOrientation(manifest, "portrait")) {
        stateListener.onOrientationRequested(
            android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else {
        stateListener.onOrientationRequested(
            android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      }
    }
  }

  /**
   * Sizes and places the drag frame for the given requested orientation, full bounds when
   * maximized and a fixed corner square otherwise.
   */
  private void updateLayoutForOrientation(int orientation) {
    // Skipped while the base fragment reports layout suspended, and before the views exist.
    if (isLayoutSuspended()) {
      return;
    }
    if (dragView == null) {
      return;
    }
    // Full size fills the bounds from the top-left with no padding.
    if (maximized) {
      ViewGroup.MarginLayoutParams layoutParams
          = (ViewGroup.MarginLayoutParams) dragView.getLayoutParams();
      Rect bounds = getBoundsForOrientation(orientation);
      layoutParams.width = bounds.width();
      layoutParams.height = bounds.height();
      layoutParams.leftMargin = 0;
      layoutParams.topMargin = 0;
      dragView.setPadding(0, 0, 0, 0);
      dragView.requestLayout();
    } else {
      ViewGroup.MarginLayoutParams layoutParams
          = (ViewGroup.MarginLayoutParams) dragView.getLayoutParams();
      Rect bounds = getBoundsForOrientation(orientation);
      // The small window is square; at density 3, 90 dp gives 270 px on each side.
      layoutParams.width = DensityUtils.dpToPx(dragView.getContext(), DRAG_SIZE_DP);
      layoutParams.height = DensityUtils.dpToPx(dragView.getContext(), DRAG_SIZE_DP);
      int horizontalInset = 0;
      // On notched screens the notch height is kept clear on the right as well.
      if (ScreenUtils.hasNotch(getActivity())) {
        horizontalInset = ScreenUtils.getNotchHeight(getActivity());
      }

      // Example at density 3 on the 1080 px wide portrait bounds with no notch: 1080 - 0 - 270 -
      // 60 = 750 px left margin and 60 px top margin, leaving a 60 px gap on the right.
      layoutParams.leftMargin = bounds.width() - horizontalInset - layoutParams.width
          - DensityUtils.dpToPx(getActivity(), MARGIN_DP);
      layoutParams.topMargin = DensityUtils.dpToPx(getActivity(), MARGIN_DP);
      int pad = DensityUtils.dpToPx(getActivity(), ZERO_INSET_DP);
      dragView.setPadding(pad, pad, pad, pad);
      dragView.requestLayout();
    }
  }

  /**
   * 屏幕切换回调
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Portrait requests center the popup container vertically and landscape ones align it to the
    // bottom; each branch clears the other rule so both are never set.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toastContainer.getLayoutParams();
    int type = getActivity().getRequestedOrientation();
    if (type != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
        type != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE &&
        type != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    } else {
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }
  }

  /**
   * Gives the page the scene id, business type and scene type as JSON, or null when no widget is
   * open.
   */
  @Override
  public String getWidgetEnvironment(WidgetView webView) {
    if (widgetObject != null) {
      WidgetEnvironment environment = new WidgetEnvironment();
      WidgetCommonInfo commonInfo = widgetObject.getWidgetCommonInfo();
      if (commonInfo != null) {
        environment.setSceneId(commonInfo.getSceneId());
        environment.setBusinessType(commonInfo.getBusinessType());
        environment.setSceneType(commonInfo.getSceneType());
      }
      return JsonUtils2.toJson(environment);
    }
    return null;
  }

  /**
   * Builds the current user from account data and, when no avatar URL is stored, fetches the head
   * info once to fill it in; the callback always gets JSON.
   */
  @Override
  public void getUser(WidgetView view, BaseModule.OnWidgetCallback<String> callback) {
    final WidgetUserInfo userInfo = new WidgetUserInfo();

    String avatarUrl = AccountDataManager.getInstance().getAvatarUrl();
    userInfo.setId(UserManager.getInstance().getCurrentUid());
    userInfo.setName(AccountDataManager.getInstance().getLoginName());
    userInfo.setNickName(AccountDataManager.getInstance().getNickName());
    userInfo.setAvater(avatarUrl);

    // On fetch failure the user is still returned, with the empty avatar.
    if (TextUtils.isEmpty(avatarUrl)) {
      ProxyFactory.getInstance().getUserProxy()
          .getUserHeadInfo(userInfo.getId(), true, new ResultCallback<UserHeadInfoVo>() {
            @Override
            public void onSuccess(UserHeadInfoVo result) {
              if (result != null) {
                userInfo.setAvater(result.getAvatarUrl());
              }
              String json = JsonUtils2.toJson(userInfo);
              Logger.d(LOG_TAG, "getUser success 1. JSON data: " + json);
              callback.onResult(json);
            }

            @Override
            public void onFailure(Integer errorNo, String msg) {
              String json = JsonUtils2.toJson(userInfo);
              Logger.d(LOG_TAG, "getUser success 2. JSON data: " + json);
              callback.onResult(json);
            }
          });
    } else {
      String json = JsonUtils2.toJson(userInfo);
      Logger.d(LOG_TAG, "getUser success 3. JSON data: " + json);
      callback.onResult(json);
    }
  }

  /**
   * Sends the page's message with the open widget's common info and passes the server's reply
   * back; a failed send gets no reply.
   */
  @Override
  public void sendMessage(WidgetView view, String data, BaseModule.OnWidgetCallback<String> callback) {
    ProxyFactory.getInstance().getWidgetService()
        .sendWidgetMessage(widgetObject.getWidgetCommonInfo(), data,
            new ResultCallback<String>() {
              @Override
              public void onSuccess(String result) {
                callback.onResult(result);
              }

              @Override
              public void onFailure(Integer errorNo, String msg) {
              }
            });
  }

  /**
   * Reports the scene id as group id and marks it living when the group service has activity info
   * for it; with no widget open the object stays at its defaults.
   */
  @Override
  public WidgetGroupInfo getWidgetGroupInfo(WidgetView view) {
    WidgetGroupInfo info = new WidgetGroupInfo();
    if (widgetObject != null) {
      if (widgetObject.getWidgetCommonInfo() != null) {
        long sceneId = widgetObject.getWidgetCommonInfo().getSceneId();
        boolean isLiving = false;
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(sceneId);
        if (activityInfo != null) {
          isLiving = true;
        }
        info.setGroupId(sceneId);
        info.setLiving(isLiving);
      }
    }
    return info;
  }

  /**
   * Returns the activity's lecturer with a fetched avatar, or an empty user when there is no
   * widget, activity or lecturer.
   */
  @Override
  public void getTeacher(WidgetView view, final BaseModule.OnWidgetCallback<String> callback) {
    final WidgetUserInfo userInfo = new WidgetUserInfo();
    if (widgetObject != null && widgetObject.getWidgetCommonInfo() != null) {
      long sceneId = widgetObject.getWidgetCommonInfo().getSceneId();
      ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(sceneId);
      if (activityInfo != null) {

        if (activityInfo.getLecturer() != null) {
          userInfo.setId(activityInfo.getLecturer().getUserId());
          userInfo.setName(activityInfo.getLecturer().getAccount());
          userInfo.setNickName(activityInfo.getLecturer().getUserNick());
          userInfo.setAvater("");

          ProxyFactory.getInstance().getUserProxy()
              .getUserHeadInfo(activityInfo.getLecturer().getUserId(), true,
                  new ResultCallback<UserHeadInfoVo>() {
                    @Override
                    public void onSuccess(UserHeadInfoVo result) {
                      if (result != null) {
                        userInfo.setAvater(result.getAvatarUrl());
                      }

                      String json = JsonUtils2.toJson(userInfo);
                      Logger.d(LOG_TAG, "getTeacher. callback event 1: JSON data: " + json);
                      callback.onResult(json);
                    }

                    @Override
                    public void onFailure(Integer errorNo, String msg) {
                      String json = JsonUtils2.toJson(userInfo);
                      Logger.d(LOG_TAG, "getTeacher. callback event 2: JSON data: " + json);
                      callback.onResult(json);
                    }
                  });
          // The head-info callback delivers the result, so the empty fallback below must not also
          // run.
          return;
        }
      }
    }
    String json = JsonUtils2.toJson(userInfo);
    Logger.d(LOG_TAG, "getTeacher. callback event 3: JSON data: " + json);
    callback.onResult(json);
  }

  /**
   * Collects the mic users of the current group with their avatars and answers once every lookup
   * has come back, whether it succeeded or failed.
   */
  @Override
  public void getUsersOnMic(WidgetView view, final BaseModule.OnWidgetCallback<String> callback) {
    final List<WidgetUserInfo> users = new ArrayList<>();
    if (widgetObject != null && widgetObject.getWidgetCommonInfo() != null) {
      long sceneId = widgetObject.getWidgetCommonInfo().getSceneId();
      GroupVo groupVo = ProxyFactory.getInstance().getGroupService().getGroup(sceneId);
      ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(sceneId);

      if (groupVo != null && activityInfo != null) {
        // Each lookup adds its user on completion, so the JSON order follows callback order rather
        // than mic order.
        final List<TGroupUserVo> list = groupVo.getMicUsers();
        for (final TGroupUserVo groupUserVo : list) {
          final WidgetUserInfo item = new WidgetUserInfo();
          item.setId(groupUserVo.getUid());
          item.setName(groupUserVo.getAcc());
          item.setNickName(groupUserVo.getNick());
          item.setAvater("");
          ProxyFactory.getInstance().getUserProxy()
              .getUserHeadInfo(item.getId(), true, new ResultCallback<UserHeadInfoVo>() {
                @Override
                public void onSuccess(UserHeadInfoVo result) {
                  if (result != null) {
                    Logger.d(LOG_TAG, "getUsersOnMic. avatar: " + result.getAvatarUrl());
                    item.setAvater(result.getAvatarUrl());
                  }
                  users.add(item);
                  // Example: with 3 mic users the callback fires on the third completion, when
                  // users.size() reaches 3.
                  if (users.size() == list.size()) {
                    String data = JsonUtils2.toJson(users);
                    Logger.d(LOG_TAG, "getUsersOnMic. callback event 1:JSON data: " + JsonUtils2.toJson(users));
                    callback.onResult(data);
                  }
                }

                @Override
                public void onFailure(Integer errorNo, String msg) {
                  users.add(item);
                  if (users.size() == list.size()) {
                    String data = JsonUtils2.toJson(users);
                    Logger.d(LOG_TAG, "getUsersOnMic. callback event 2:JSON data: " + JsonUtils2.toJson(users));
                    callback.onResult(data);
                  }
                }
              });
        }
        // An empty mic list starts no lookups, so it falls through to answer with an empty list.
        if (!CollectionUtils.isEmpty(list)) {
          return;
        }
      }
    }
    String json = JsonUtils2.toJson(users);
    Logger.d(LOG_TAG, "getUsersOnMic. callback event 3:JSON data: " + JsonUtils2.toJson(users));
    callback.onResult(json);
  }

  /**
   * Looks up one group member named by the "user_id" field of options and returns display name,
   * hand-up, on-mic and avatar.
   */
  @Override
  public void getUser(WidgetView view, String options, BaseModule.OnWidgetCallback<String> callback) {
    final WidgetUserInfoExt userInfo = new WidgetUserInfoExt();
    if (widgetObject != null && widgetObject.getWidgetCommonInfo() != null) {
      long sceneId = widgetObject.getWidgetCommonInfo().getSceneId();

      GroupVo groupVo = ProxyFactory.getInstance().getGroupService().getGroup(sceneId);
      final ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(sceneId);

      if (groupVo != null && activityInfo != null) {
        // A missing user_id asks for user 0.
        int userId = JsonUtils2.getIntValueFromJson(options, "user_id", 0);
        List<Integer> userIds = new ArrayList<>();
        userIds.add(userId);
        // The scene id is narrowed to int for the group user service.
        ProxyFactory.getInstance().getGroupUserService()
            .queryUsers((int) sceneId, userIds, CallbackWrapper.wrap(new ResultCallback<List<TGroupUserVo>>() {
              @Override
              public void onSuccess(List<TGroupUserVo> users) {
                if (!CollectionUtils.isEmpty(users)) {
                  TGroupUserVo user = users.get(0);
                  userInfo.setDisplayName(user.getGnick());
                  userInfo.setId(user.getUid());
                  userInfo.setNickName(user.getNick());
                  userInfo.setName(user.getAcc());
                  userInfo.setHandUp(stateListener != null && stateListener.isHandUp(userInfo.getId()));
                  userInfo.setOnMic(false);
                  // On mic is true when any mic user has the same uid.
                  List<TGroupUserVo> micUsers = groupVo.getMicUsers();
                  if (!CollectionUtils.isEmpty(micUsers)) {
                    for (TGroupUserVo userVo : micUsers) {
                      if (userInfo.getId() == userVo.getUid()) {
                        userInfo.setOnMic(true);
                      }
                    }
                  }
                  userInfo.setAvatar("");

                  ProxyFactory.getInstance().getUserProxy()
                      .getUserHeadInfo(userInfo.getId(), true, new ResultCallback<UserHeadInfoVo>() {
                        @Override
                        public void onSuccess(UserHeadInfoVo result) {
                          if (result != null) {
                            userInfo.setAvatar(result.getAvatarUrl());
                          }
                          String json = JsonUtils2.toJson(userInfo);
                          Logger.d(LOG_TAG, "getUserById. callback event 2:JSON data: " + json);
                          callback.onResult(json);
                        }

                        @Override
                        public void onFailure(Integer errorNo, String msg) {
                          String json = JsonUtils2.toJson(userInfo);
                          Logger.d(LOG_TAG, "getUserById. callback event 2:JSON data: " + json);
                          callback.onResult(json);
                        }
                      });

                } else {
                  String json = JsonUtils2.toJson(userInfo);
                  Logger.d(LOG_TAG, "getUserById. callback event 2:JSON data: " + json);
                  callback.onResult(json);
                }
              }

              @Override
              public void onFailure(Integer errorNo, String msg) {
                String json = JsonUtils2.toJson(userInfo);
                Logger.d(LOG_TAG, "getUserById. callback event 2:JSON data: " + json);
                callback.onResult(json);
              }
            }));
        // Every path through the query callbacks answers the page, so the empty fallback is
        // skipped here.
        return;
      }
    }
    String json = JsonUtils2.toJson(userInfo);
    Logger.d(LOG_TAG, "getUserById. callback event 2:JSON data: " + json);
    callback.onResult(json);
  }

  /**
   * Answers only requests whose "type" equals the in-live type; anything else gets an empty list.
   */
  @Override
  public void getUsers(WidgetView view, String params, BaseModule.OnWidgetCallback<String> callback) {
    final List<WidgetUserInfoExt> users = new ArrayList<>();
    String type = JsonUtils2.getStringFromJson(params, "type", "");
    if (TextUtils.isEmpty(params)
        || !WidgetUserOptions.TYPE.IN_LIVE.getType().equals(type)) {
      String json = JsonUtils2.toJson(users);
      Logger.d(LOG_TAG, "getUsers. callback event 2:JSON data: " + json);
      callback.onResult(json);
      return;
    }
    if (widgetObject != null && widgetObject.getWidgetCommonInfo() != null) {
      long sceneId = widgetObject.getWidgetCommonInfo().getSceneId();
      final GroupVo groupVo = ProxyFactory.getInstance().getGroupService().getGroup(sceneId);
      // The cached member list is used when it has items; otherwise the list is loaded on the io
      // scheduler and the result fed to loadUserList.
      TGroupUserListVo groupUserListVo = GroupUserCache.INSTANCE.getCachedUserList(sceneId);
      if (!CollectionUtils.isEmpty(groupUserListVo.getGroupUserListItemVoList())) {
        loadUserList(callback, users, (int) sceneId, groupUserListVo, groupVo);
      } else {
        GroupUserCache.INSTANCE.loadUserList(sceneId)
            .subscribeOn(SchedulerProvider.io())
            .subscribe(new Consumer<TGroupUserListVo>() {
              @Override
              public void accept(TGroupUserListVo tGroupUserListVo) throws Exception {
                if (!CollectionUtils.isEmpty(tGroupUserListVo.getGroupUserListItemVoList())) {
                  loadUserList(callback, users, (int) sceneId, tGroupUserListVo, groupVo);
                } else {
                  String json = JsonUtils2.toJson(users);
                  Logger.d(LOG_TAG, "getUsers. callback event 2:JSON data: " + json);
                  callback.onResult(json);
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                String json = JsonUtils2.toJson(users);
                Logger.d(LOG_TAG, "getUsers. callback event 2:JSON data: " + json);
                callback.onResult(json);
              }
            });
      }
    } else {
      String json = JsonUtils2.toJson(users);
      Logger.d(LOG_TAG, "getUsers. callback event 2:JSON data: " + json);
      callback.onResult(json);
    }
  }

  /**
   * 获取用户列表详细信息
   */
  @SuppressWarnings("PMD")
  private void loadUserList(final BaseModule.OnWidgetCallback<String> callback, final List<WidgetUserInfoExt> users, final int sceneId, TGroupUserListVo groupUserListVo, final GroupVo groupVo) {
    // Queries details for every member id, builds each user with hand-up, on-mic and avatar, and
    // answers once all avatar lookups return.
    List<Integer> userIds = new ArrayList<>();
    for (TGroupUserListItemVo item : groupUserListVo.getGroupUserListItemVoList()) {
      userIds.add((int) item.getUserId());
    }
    ProxyFactory.getInstance().getGroupUserService().queryUsers(sceneId, userIds, CallbackWrapper.wrap(
        new ResultCallback<List<TGroupUserVo>>() {
          @Override
          public void onSuccess(final List<TGroupUserVo> result) {
            if (!CollectionUtils.isEmpty(result)) {
              for (final TGroupUserVo groupUserVo : result) {

                final WidgetUserInfoExt item = new WidgetUserInfoExt();
                item.setId(groupUserVo.getUid());
                item.setName(groupUserVo.getAcc());
                item.setNickName(groupUserVo.getNick());
                item.setHandUp(stateListener != null && stateListener.isHandUp(item.getId()));

                item.setOnMic(false);
                List<TGroupUserVo> micUsers = groupVo.getMicUsers();
                if (!CollectionUtils.isEmpty(micUsers)) {
                  for (TGroupUserVo userVo : micUsers) {
                    if (item.getId() == userVo.getUid()) {
                      item.setOnMic(true);
                    }
                  }
                }
                item.setAvatar("");

                ProxyFactory.getInstance().getUserProxy()
                    .getUserHeadInfo(groupUserVo.getUid(), true, new ResultCallback<UserHeadInfoVo>() {
                      @Override
                      public void onSuccess(UserHeadInfoVo headInfo) {
                        if (headInfo != null) {
                          item.setAvatar(headInfo.getAvatarUrl());
                        }
                        users.add(item);
                        // The count is compared with the query result size, so members the query
                        // omitted do not hold up the answer.
                        if (users.size() == result.size()) {
                          String json = JsonUtils2.toJson(users);
                          Logger.d(LOG_TAG, "getUsers. callback event 1:JSON data: " + json);
                          callback.onResult(json);
                        }
                      }

                      @Override
                      public void onFailure(Integer errorNo, String msg) {
                        users.add(item);
                        if (users.size() == result.size()) {
                          String json = JsonUtils2.toJson(users);
                          Logger.d(LOG_TAG, "getUsers. callback event 1:JSON data: " + json);
                          callback.onResult(json);
                        }
                      }
                    });
              }
            } else {
              String json = JsonUtils2.toJson(users);
              Logger.d(LOG_TAG, "getUsers. callback event 2:JSON data: " + json);
              callback.onResult(json);
            }

          }

          @Override
          public void onFailure(Integer errorNo, String msg) {
            String json = JsonUtils2.toJson(users);
            Logger.d(LOG_TAG, "getUsers. callback event 2:JSON data: " + json);
            callback.onResult(json);
          }
        }));
  }

  /**
   * Shows a notification the page sent, reusing one popup and placing it by the requested
   * orientation.
   */
  private void showNotify(String notifyJson) {
    final WidgetNotify notify = JsonUtils2.fromJsonClass(notifyJson, WidgetNotify.class);

    if (getActivity() == null) {
      return;
    }
    // Posted to the container so the popup is built and shown after the container's queued work,
    // on its thread.
    toastContainer.post(new Runnable() {
      @Override
      public void run() {
        if (notifyPopup == null) {
          notifyPopup = new ToastWidget(getActivity(), NOTIFY_DURATION_MS,
              notify.getIcon(), notify.getTitle(), notify.getContent());
        } else {
          // A reused popup takes its icon from the manifest's first icon, while a new one takes it
          // from the notification.
          notifyPopup.setIconUrl(getIconUrl());
          notifyPopup.setTitle(notify.getTitle());
          notifyPopup.setContent(notify.getContent());
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toastContainer.getLayoutParams();
        int type = getActivity().getRequestedOrientation();
        if (type != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
            type != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE &&
            type != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
          layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
          layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        // Placement rules are set before show so the popup appears in the position for the current
        // orientation.
        notifyPopup.show(toastContainer);
      }
    });
  }

  /**
   * True when the manifest enables the "MINIMIZE_BUTTON" container style; this decides how back is
   * handled.
   */
  private boolean isMinimizeButtonEnabled() {
    return WidgetManifestHelper.enableContainerStyle(manifest, "MINIMIZE_BUTTON");
  }

  /**
   * Returns the URL of the manifest's first icon, or null when there is no manifest or no icon.
   */
  private String getIconUrl() {
    if (manifest != null) {
      List<WidgetIconManifest> icons = manifest.getIcons();
      if (icons != null && icons.size() > 0) {
        return icons.get(0).getUrl();
      }
    }
    return null;
  }

  // Roles the live room fragment takes; they declare no calls of their own.
  public interface Callback {
  }

  /**
   * Declares no methods and is not used by this class.
   */
  public interface Listener {
  }

  /**
   * Declares no methods and is not used by this class.
   */
  public interface OnWidgetFragmentInteractionListener {
  }
}
