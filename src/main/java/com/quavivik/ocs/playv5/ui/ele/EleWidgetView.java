/*
 * Hosts a web widget as one positioned element of a player page, placed from design-space layout
 * attributes scaled through ScreenMetrics and optionally driven by an EffectPlayer built from the
 * element's effects. The constructor only applies layout. The widget, loading and error children
 * are built when resume() is called and torn down by release() or pause(), so resume must follow
 * construction before anything shows. Opening the widget shows the loading view and arms a
 * 10-second timer; the failure callbacks and the timer show the error view and destroy the widget.
 * The error view's retry button runs release then resume to rebuild and reopen everything.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.Trigger;
import com.quavivik.ocs.player.djinni.WidgetElementInfo;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.widget.OCSWidgetErrorView;
import com.quavivik.ocs.playv5.widget.OCSWidgetLoadingView;
import com.quavivik.widget.WidgetComponent;
import com.quavivik.widget.bi.BIParameter;
import com.quavivik.widget.bi.WidgetBI;
import com.quavivik.widget.browser.OnWidgetStatusListener;
import com.quavivik.widget.browser.WidgetView;
import com.quavivik.widget.browser.WidgetWebView;
import com.quavivik.widget.module.MainWidgetModule;
import com.quavivik.widget.response.WidgetManifest;
import com.quavivik.widget.response.WidgetResponse;

import java.util.List;
import java.util.Map;

import app.proto.EffectInfoWrapper;
import app.proto.EffectPlayer;
import app.proto.ElementInterfaces;
import app.proto.NetworkUtils;
import app.proto.OcsPlayerModel;
import app.proto.OcsWidgetModule;
import app.proto.PlayerUtils;
import app.proto.PracticeResultHandler;
import app.proto.Refreshable;
import app.proto.ScreenMetrics;
import app.proto.TriggerListener;
import app.proto.ViewLayout;
import app.proto.WidgetEnvironmentAdapter;

public class EleWidgetView extends RelativeLayout implements ElementInterfaces.PositionListener,
        Refreshable, ElementInterfaces.TriggerElement, WidgetWebView.OnWidgetOpenListener,
        OnWidgetStatusListener {
    private List<Trigger> triggers;
    /**
     * Created only when the effects list is non-empty, and every effect callback below checks it
     * for null, so an element without effects ignores timeline and trigger calls.
     */
    private EffectPlayer elementController;
    private WidgetElementInfo elementInfo;
    private List<EffectInfoWrapper> effects;
    private LayoutAttributes layoutAttributes;
    private String sourceId;
    private TriggerListener triggerListener;

    /**
     * Position and size in design units, truncated from the float attributes (12.9 becomes 12);
     * they become screen pixels only inside updateLayout.
     */
    private int posX;
    private int posY;
    private int viewWidth;
    private int viewHeight;

    private WidgetView widgetView;
    private WidgetComponent widgetComponent;
    private OCSWidgetLoadingView loadingView;
    private OCSWidgetErrorView errorView;
    private String viewId;
    /*
     * 控制超时
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onOpenTimeout();
        }
    };
    private TextView textView;

    /**
     * No children are created here; resume() must be called to build and open the widget.
     */
    public EleWidgetView(Context context, WidgetElementInfo widgetElementInfo,
                         LayoutAttributes layoutAttributes,
                         List<EffectInfoWrapper> effects, String sourceId) {
        super(context);
        this.elementInfo = widgetElementInfo;
        this.layoutAttributes = layoutAttributes;
        this.effects = effects;
        this.sourceId = sourceId;

        applyAttributes();
    }

    private void applyAttributes() {
        posX = (int) (layoutAttributes.getX());
        posY = (int) layoutAttributes.getY();

        viewWidth = (int) layoutAttributes.getWidth();
        viewHeight = (int) layoutAttributes.getHeight();

        setAlpha(layoutAttributes.getAlpha());
        setRotation(layoutAttributes.getRotation());

        if (this.effects != null && this.effects.size() > 0) {
            elementController = new EffectPlayer(this, this.effects);
            elementController.restart();
        }

        // Children do not exist yet at this point, so updateLayout skips its error and loading
        // branches and only sets this element's own LayoutParams.
        updateLayout();
    }

    /*
     * 重试点击监听
     */
    private OnClickListener retryClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // release nulls the widget, loading and error views, so the following resume builds
            // fresh instances instead of reusing the failed widget.
            release();
            resume();
        }
    };

    private void setupChildViews() {
        // 搞错误View
        if (errorView == null) {
            errorView = new OCSWidgetErrorView(getContext());
            errorView.setRetryOnClickListener(retryClickListener);
        }

        // 搞加载View
        if (loadingView == null) {
            loadingView = new OCSWidgetLoadingView(getContext(), ScreenMetrics
                    .getInstance().toScreenX(viewWidth));
        }
        // Both overlays start hidden; loading appears only when onWidgetOpenStarted fires.
        setLoadingVisible(false);

        setErrorVisible(false);

        // A new WidgetView is made on every call; release, run by pause and by retry, removes the
        // previous one.
        widgetView = new WidgetView(getContext());
        widgetView.setWidgetOpenListener(this);

        widgetView.setWidgetStatusListener(this);
        widgetView.hideMinWidgetImageView();

        RelativeLayout.LayoutParams rllp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams rllp_loading = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp_loading.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Each child is detached from any earlier parent before adding, because addView throws
        // IllegalStateException for a view that already has a parent.
        if (widgetView.getParent() != null) {
            ViewGroup p = (ViewGroup) widgetView.getParent();
            p.removeView(widgetView);
        }
        // Add order sets stacking: the widget fills the element at the bottom, the error view sits
        // above it and the loading view is centered on top.
        addView(widgetView, rllp);

        if (errorView.getParent() != null) {
            ViewGroup p = (ViewGroup) errorView.getParent();
            p.removeView(errorView);
        }
        addView(errorView);

        if (loadingView.getParent() != null) {
            ViewGroup p = (ViewGroup) loadingView.getParent();
            p.removeView(loadingView);
        }
        addView(loadingView, rllp_loading);

        // 生成WidgetComponent
        widgetComponent = new WidgetComponent(widgetView);
        widgetComponent.addWidgetModule(new MainWidgetModule(widgetView, new WidgetEnvironmentAdapter()));

        widgetComponent.addWidgetModule(new OcsWidgetModule(widgetView, new PracticeResultHandler(layoutAttributes.getAttId(), sourceId, EleWidgetView.this)));

        // 打开组件
        openWidget();
    }

    private void openWidget() {
        // Opening needs the element info for its key and a live widgetView; after a timeout
        // widgetView is null, and nothing opens until resume rebuilds it.
        if (elementInfo != null && widgetView != null) {
            widgetView.open(getContext(), elementInfo.getKey());

        }
    }

    private void loadDebugUrl() throws Throwable {
        if (widgetView != null) {
            widgetView.loadUrl("http://203.0.113.10:8009?widgetKey=WIDGET_KEY");
        }
    }

    private void updateLayout() {
        // Each axis is converted separately, x and width through toScreenX and y and height
        // through toScreenY, so the element follows the screen's two scale factors.
        RelativeLayout.LayoutParams rllp = PlayerUtils.createLayoutParams(
                ScreenMetrics.getInstance().toScreenX(posX),
                ScreenMetrics.getInstance().toScreenY(posY),
                ScreenMetrics.getInstance().toScreenX(viewWidth),
                ScreenMetrics.getInstance().toScreenY(viewHeight));
        setLayoutParams(rllp);

        // These children are null before resume and after release, so their updates are skipped
        // then.
        if (errorView != null) {
            errorView.applyLayoutParams();
        }

        if (loadingView != null) {
            loadingView.updateLayoutSize(ScreenMetrics.getInstance().toScreenX(viewWidth));
        }
    }

    public boolean isTouchOnWidget(MotionEvent event) {
        // A fully transparent element never counts as touched, even when the point lies inside the
        // widget.
        boolean invisibleEle = (getAlpha() == 0f);
        return isTouchInside(widgetView, event) && !invisibleEle;
    }

    /**
     * @param view  目标view
     * @param event touch事件触发者
     * @return 返回true表示触摸点在view区域内；反之
     */
    private boolean isTouchInside(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }

        // Raw coordinates are screen-absolute, so they are compared with the view's on-screen
        // location rather than its local bounds.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        Rect rect = new Rect();

        int positionOnScreen[] = new int[2];
        view.getLocationOnScreen(positionOnScreen);
        int x = positionOnScreen[0];
        int y = positionOnScreen[1];

        // Uses the measured size. Rect.contains includes the left and top edges but not the right
        // and bottom, so a view at (100, 200) sized 300x150 accepts (399, 349) but rejects (400,
        // 349).
        rect.set(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        return rect.contains(rawX, rawY);
    }

    @Override
    public void refresh() {
        // Refreshing only recomputes position and size; it does not reopen the widget.
        updateLayout();
    }

    @Override
    public void onIndexChanged(int time) {
        if (elementController != null) {
            elementController.showEffectsAt(time);
        }
    }

    @Override
    public void onStop() {
        if (elementController != null) {
            // On stop the view's running animation is cleared before the effect player restarts.
            clearAnimation();
            elementController.restart();
        }
    }

    @Override
    public void onStart() {
        if (elementController != null) {
            // On start only the effect player's audio is stopped.
            elementController.stopAudio();
        }
    }

    @Override
    public void setTriggers(List<Trigger> triggers) {
        this.triggers = triggers;
    }

    @Override
    public List<Trigger> getTriggers() {
        return triggers;
    }

    @Override
    public ViewLayout getViewNode() {
        return new ViewLayout(layoutAttributes);
    }

    @Override
    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    @Override
    public String getViewId() {
        return viewId;
    }

    @Override
    public void setConditions(List<EffectInfoWrapper> conditionEffects) {
        if (elementController != null) {
            // Condition effects go to scheduleAudioEffects and action effects go to applyEffects;
            // both are ignored when the element has no effects.
            elementController.scheduleAudioEffects(conditionEffects);
        }
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void setActions(List<EffectInfoWrapper> actionEffects) {
        if (elementController != null) {
            elementController.applyEffects(actionEffects);
        }
    }

    @Override
    public void onWidgetOpenStarted(String widgetKey) {
        logMessage("获取entryPage widgetKey = " + widgetKey);
        // Shows loading and arms the 10-second timer, which only setLoadingVisible(false) cancels;
        // in this class that call is reached through the failure callbacks and the error view.
        setLoadingVisible(true);
        startTimeout();
    }

    @Override
    public void onWidgetOpenSuccess(WidgetManifest widgetManifest) {
        logMessage(widgetManifest != null ? "获取entryPage = "
                + widgetManifest.getEntryPage() : "获取entryPage = ");
        if (widgetView != null) {
            widgetView.hideMinWidgetImageView();
        }

        // Reports the open with scene type 2 and, when a current item exists, its lesson id as a
        // string and its business type; without an item those fields stay unset.
        BIParameter param = new BIParameter();

        param.setSceneType(2);

        OCSItemEntity curItem = OcsPlayerModel.getInstance().getCurrentItem();
        if (null != curItem) {
            param.setBusinessId(curItem.mLessonID + "");
            param.setBusinessType(curItem.mBusinessType);
        }

        WidgetBI.statisticsEvent("widget_get_appinfo", param);
    }

    @Override
    public void onWidgetOpenFailed(int errorCode, WidgetResponse wResponse,
                                   Map<String, String> requestParams, boolean requestSuccess,
                                   long startTime, String errorMsg) {
        logMessage("entryPage加载失败 errorCode = " + errorCode + " errorMsg = "
                + errorMsg);
        if (widgetView != null) {
            widgetView.hideMinWidgetImageView();
        }

        setLoadingVisible(false);

        // Failure takes the timeout path: it shows the error text chosen by network state and
        // destroys the widget.
        onOpenTimeout();

        BIParameter param = new BIParameter();

        param.setSceneType(2);

        OCSItemEntity curItem = OcsPlayerModel.getInstance().getCurrentItem();
        if (null != curItem) {
            param.setBusinessId(curItem.mLessonID + "");
            param.setBusinessType(curItem.mBusinessType);
        }

        // The failure event carries errCode and errMsg as parallel key and value arrays.
        WidgetBI.statisticsEvent("widget_get_appinfo", new String[]{
                "errCode", "errMsg"}, new String[]{errorCode + "", errorMsg}, param);
    }

    @Override
    public void onLoadStarted(WebView view, String url, Bitmap facIcon) {
        logMessage("加载html: " + url);
    }

    @Override
    public void onLoadSuccess(WebView view, String url) {
        logMessage("加载html success");
    }

    @Override
    public void onLoadFailed(WebView view, int errorCode, String errorMsg,
                             String failingUrl) {
        logMessage("加载html失败  errorCode = " + errorCode + "errorMsg = "
                + errorMsg + " errorUrl = " + failingUrl);
        setLoadingVisible(false);
        // An HTML load failure ends the same way as an open failure.
        onOpenTimeout();
    }

    public void release() {
        logLifecycleEvent("release");

        // Children are detached first, then each is dismantled and nulled so setupChildViews
        // recreates them; the visibility setters do nothing while the views are null.
        removeAllViews();

        if (widgetView != null) {
            widgetView.destroyWidget();
            widgetView.removeAllViews();
            widgetView = null;
        }
        if (loadingView != null) {
            loadingView.removeAllViews();
            loadingView = null;
        }
        if (errorView != null) {
            errorView.removeAllViews();
            errorView = null;
        }
    }

    public void resume() {
        logLifecycleEvent("resume");
        setupChildViews();
    }

    public void pause() {
        logLifecycleEvent("pause");
        // Pausing fully releases the widget, so resume rebuilds it from nothing.
        release();
    }

    public void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            if (visible) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                // Hiding loading is also how a pending timeout is cancelled.
                removeCallbacks(timeoutTask);
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    private void onOpenTimeout() {
        setErrorVisible(true);
        // Destroys and drops the widget, so openWidget does nothing until resume rebuilds it.
        if (widgetView != null) {
            widgetView.destroyWidget();
            widgetView.removeAllViews();
            widgetView = null;
        }
    }

    private void setErrorVisible(boolean visible) {
        if (errorView != null) {
            if (visible) {
                // The text is picked when the error is shown: a no-network message when offline,
                // otherwise the generic error.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    logMessage("没有网络");
                    errorView.setErrorText(R.string.ocs_widget_error_no_network);
                } else {
                    logMessage("10秒超时 ");
                    errorView.setErrorText(R.string.ocs_widget_error);
                }
                // Showing the error hides loading and therefore cancels any pending timeout.
                setLoadingVisible(false);
                errorView.setVisibility(View.VISIBLE);
            } else {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    private void startTimeout() {
        removeCallbacks(timeoutTask);
        // Removing the task first keeps at most one pending timeout; a second open restarts the
        // 10-second count instead of adding another.
        postDelayed(timeoutTask, 10000L);
    }

    // region ========Log打印函数===============
    private void logMessage(String msg) {
        // Empty or null messages are not logged.
        if (!TextUtils.isEmpty(msg)) {
            Log.d("widgetLog", msg);
        }
    }

    private void logLifecycleEvent(String log) {
    }

    // endregion

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (triggerListener != null) {
            // Reports the element as shown only when its alpha is non-zero and the new visibility
            // is VISIBLE; every other combination reports it hidden.
            triggerListener.onItemUpdated(this, !((getAlpha() == 0f)
                    || (visibility != View.VISIBLE)));
        }
    }

    @Override
    public void setTriggerListener(TriggerListener triggerListener) {
        this.triggerListener = triggerListener;
    }
}
