/*
 * Fetches an ad for a DSP id, builds a child view from the response's template and creative JSON,
 * and logs an exposure when that view is shown. setDspId, refresh and updateIndicators start
 * loadFromServer. Its callback posts message 0 with the entity when the response is usable and
 * message 1 when the request fails; a response without a positive sid instead hides the view and
 * reports onRenderFail. RenderHandler holds back both messages until onMeasure has run once after
 * the last id change, and onMeasure replays any message held back. When a server render or the
 * request fails, showFallback tries a cached template and reports the outcome through
 * DSPRenderCallback.
 */
package com.quavivik.dsp.templates;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.quavivik.basejournal.models.ExtJsonData;
import com.quavivik.dsp.api.entity.DSPEntity;
import com.quavivik.dsp.journal.models.DSPJournalInfo;
import com.quavivik.dsp.views.DSPBaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.proto.AdRequestParams;
import app.proto.AdUtils;
import app.proto.CallbackRegistry;
import app.proto.CompletionCallback;
import app.proto.DspAdApi;
import app.proto.ApiResponse2;
import app.proto.AppConfig4;
import app.proto.DspJournalLogger;
import app.proto.DspPrefs;
import app.proto.DspSize;
import app.proto.JsonUtils2;
import app.proto.Logger;
import app.proto.RequestCallback2;
import app.proto.SizeInfo;
import app.proto.TemplateParser;

/**
 * Template view of DSP ad.
 * <p/>
 */
public class TemplateView extends DSPBaseView implements CompletionCallback {

    /**
     * Starts from the parsed layout_width and layout_height attributes; the first measure pass
     * then replaces the width. It is sent with the ad request, passed to buildView and used for
     * the logged size.
     */
    private SizeInfo viewSize;
    private String dspId;
    /**
     * Counts measure passes since construction or the last id change. RenderHandler renders only
     * once this reaches 1, and setDspId resets it to 0.
     */
    private int layoutPassCount;
    private DSPRenderCallback dspRenderCallback;
    private DSPClickListener clickListener;
    private RefreshListener refreshListener;
    /**
     * The what code (0 render, 1 fallback) of the message being handled or held back; -1 means
     * nothing is pending. onMeasure re-sends it on the first pass.
     */
    private int pendingMessageWhat = -1;
    /**
     * Entity from a message 0 that arrived before measurement; onMeasure sends it again as the
     * message object.
     */
    private DSPEntity pendingEntity;
    /**
     * Created with no looper argument, so it binds to the thread that constructs the view, and all
     * rendering runs on that thread.
     */
    private Handler handler = new RenderHandler();
    /**
     * Package-visible; when it is null the built view is always shown.
     */
    TemplateShowListener templateShowListener;
    private LoadCompleteCallback loadCompleteCallback;

    /**
     * Summary given to LoadCompleteCallback: whether the render used the cache, and the creative
     * id of the first ad info entry.
     */
    public static class RenderResult {
        private boolean cached;
        private String creativeId;

        public RenderResult(DSPEntity dspEntity, boolean cached) {
            this.cached = cached;
            // creativeId stays null unless the ad has at least one ad info entry, and only the
            // first entry's id is kept.
            if (dspEntity != null && dspEntity.getData() != null && dspEntity.getData().getAd() != null && dspEntity.getData().getAd().getAdInfoList().size() > 0) {
                creativeId = String.valueOf(((DSPEntity.DataBean.AD.ADInfo) dspEntity.getData().getAd().getAdInfoList().get(0)).getCreativeId());
            }
        }

        public boolean isCached() {
            return cached;
        }

        public String getCreativeId() {
            return creativeId;
        }
    }

    public interface LoadCompleteCallback {
        /**
         * on data load complete
         *
         * @param renderResult
         */
        void onLoadDataComplete(RenderResult renderResult);
    }

    /**
     * Listener deciding whether the template is shown.
     */
    public interface TemplateShowListener {
        /**
         * When return false, the view will not show.
         *
         * @return True to show view, false will not show view.
         */
        boolean shouldShow();
    }

    /**
     * Interface for refreshing template view.
     */
    public interface RefreshListener {
        /**
         * When template view need refresh, user will be notified.
         */
        void onRefresh();
    }

    @Deprecated
    public interface DSPClickListener {
        /**
         * Callback to handle the click event
         *
         * @param target
         * @param url
         */
        void onDSPClick(int target, String url);
    }

    /**
     * Notified when rendering decision should be made.
     */
    public interface RenderDecisionListener extends DSPClickListener {
        /**
         * @return Decide whether to continue rendering the ad. Return false to stop rendering.
         */
        boolean shouldContinue();
    }

    /**
     * Render callback.
     */
    public interface DSPRenderCallback {
        /**
         * When rendering complete, this callback will be involved.
         */
        void onRenderSuccess();

        /**
         * When render error, this callback will be involved.
         */
        void onRenderFail();
    }

    public TemplateView(@NonNull Context context) {
        this(context, null);
    }

    public TemplateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads layout_width and layout_height from the XML attributes as strings and turns them into
     * the initial viewSize through AdUtils.parseDimension.
     */
    public TemplateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewSize = new SizeInfo(0, 0);
        final TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.layout_width, // 0
                android.R.attr.layout_height, // 1
        });
        final String width = ta.getString(0);
        final String height = ta.getString(1);
        // Recycled once both strings have been copied out, because the TypedArray must not be used
        // after this call.
        ta.recycle();
        viewSize = createSize(width, height);
        Logger.i("init: width:" + width + ",height:" + height);
    }

    private SizeInfo createSize(String width, String height) {
        return new SizeInfo(AdUtils.parseDimension(width, getContext()), AdUtils.parseDimension(height, getContext()));
    }

    /**
     * Only the first measure pass after construction or an id change takes the width from the
     * measure spec. It then re-sends any message that RenderHandler held back, so a response that
     * came in before layout is rendered once a width is known.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (layoutPassCount < 1) {
            viewSize.setWidth(MeasureSpec.getSize(widthMeasureSpec));
            // Height is left at the value parsed from the layout attributes; only the width comes
            // from the measure spec.
            viewSize.setHeight(viewSize.getHeight());
            Logger.info("onMeasure=>:width=" + viewSize.getWidth() + ",height=" + viewSize.getHeight());
            // From here on, RenderHandler no longer holds back messages for this id.
            layoutPassCount++;
            // The message is posted rather than handled here, so RenderHandler clears the pending
            // state in the usual way.
            if (pendingMessageWhat >= 0) {
                Message msg = handler.obtainMessage();
                msg.what = pendingMessageWhat;
                msg.obj = pendingEntity;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Does nothing when the id is unchanged (TextUtils.equals treats two nulls as equal), so the
     * render callback is not replaced either. Otherwise it resets the measure counter, requests
     * layout and starts a new request.
     */
    public void setDspId(String dspId, DSPRenderCallback renderCallback) {
        if (!TextUtils.equals(dspId, this.dspId)) {
            this.dspId = dspId;
            layoutPassCount = 0;
            this.dspRenderCallback = renderCallback;
            // With layoutPassCount back at 0, the next measure pass re-reads the width and
            // re-sends any message that arrived in the meantime.
            requestLayout();
            requestData(this.dspId);
        }
    }

    public void setDspId(String dspId) {
        setDspId(dspId, null);
    }

    public String getDspId() {
        return this.dspId;
    }

    /**
     * Always asks the server first; the cache is read only through showFallback.
     */
    private void requestData(final String dspId) {
        loadFromServer(dspId);
    }

    /**
     * True only when a cached entity exists and renderTemplate attaches its view.
     */
    private boolean renderCached(String dspId) {
        final DSPEntity dspEntity = AdUtils.loadCachedTemplate(getContext(), dspId);
        return dspEntity != null && renderTemplate(dspEntity, true);
    }

    class RenderHandler extends Handler {
        private RenderHandler() {
        }

        /**
         * Keeps only the newest message of each what. Message 0 renders after the first measure
         * pass and otherwise stores its entity. Message 1 runs the fallback after that pass, and
         * otherwise only its what code stays recorded.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops queued copies of the same kind, for example two quick refreshes, so each kind
            // is acted on only once.
            removeMessages(msg.what);
            // Recorded before the measure check so that onMeasure can re-send a message that
            // arrives before layout.
            pendingMessageWhat = msg.what;
            if (msg.what == 0) {
                if (layoutPassCount < 1) {
                    Logger.info("renderServerData delay, dsp id=" + dspId);
                    pendingEntity = (DSPEntity) msg.obj;
                } else {
                    pendingEntity = null;
                    // A null object ends the message without rendering or any callback, but the
                    // pending state is still cleared.
                    if (msg.obj != null && msg.obj instanceof DSPEntity) {
                        Logger.info("renderServerData start, dsp id=" + dspId);
                        renderEntity((DSPEntity) msg.obj);
                    }
                    pendingMessageWhat = -1;
                }
            } else if (msg.what == 1 && layoutPassCount >= 1) {
                showFallback();
                pendingMessageWhat = -1;
            }
        }
    }

    /**
     * Requests ads for dspId, passing the signature from AppConfig4 and viewSize as text. Results
     * reach the view only through handler messages, which puts rendering on the handler's thread.
     */
    private void loadFromServer(String dspId) {
        AdRequestParams requestParams = AdUtils.createRequest(getContext(), dspId, AppConfig4.getSign(dspId), viewSize.toString(), false);
        DspAdApi.fetchAds(getContext(), requestParams, new RequestCallback2() {
            @Override
            public void onFail(int code, Object data, Map headers, boolean fromServer, long currentTime, String obj) {
                handleFailure(code, (DSPEntity) data, headers, fromServer, currentTime, obj);
            }

            @Override
            public void onSuccess(int code, Object data, Map headers, boolean fromServer, long currentTime, String obj) {
                handleSuccess(code, (DSPEntity) data, headers, fromServer, currentTime, obj);
            }

            public void handleSuccess(int code, DSPEntity data, Map<String, String> headers, boolean fromServer, long currentTime, String obj) {
                // A response is usable only when it has an ad with a sid greater than 0. Otherwise
                // the view is hidden and onRenderFail fires at once, without trying the cache.
                if (data != null && data.getData() != null && data.getData().getAd() != null && data.getData().getAd().getSid() > 0) {
                    TemplateView.this.setVisibility(View.VISIBLE);
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = data;
                    handler.sendMessage(msg);
                } else {
                    TemplateView.this.setVisibility(View.GONE);
                    if (dspRenderCallback != null) dspRenderCallback.onRenderFail();
                }
            }

            public void handleFailure(int code, DSPEntity data, Map<String, String> headers, boolean fromServer, long currentTime, String obj) {
                // All failure details are dropped, and a failure always leads to the cached
                // fallback through message 1.
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Renders the cached template for the current dspId and reports success or failure; nothing is
     * reported when no callback is set.
     */
    private void showFallback() {
        final boolean fallbackRendered = renderCached(dspId);
        if (dspRenderCallback != null) {
            if (fallbackRendered) {
                dspRenderCallback.onRenderSuccess();
            } else {
                dspRenderCallback.onRenderFail();
            }
        }
    }

    /**
     * A successful server render reports onRenderSuccess. A failed one falls back to the cache,
     * which reports its own outcome, so the callback fires once either way.
     */
    private void renderEntity(DSPEntity entity) {
        if (renderTemplate(entity, false)) {
            bindEntity(entity);
            if (dspRenderCallback != null) {
                dspRenderCallback.onRenderSuccess();
            }
        } else {
            showFallback();
        }
    }

    /**
     * Returns true only when the template and creative JSON are non-empty, both parse, buildView
     * returns a view and the show listener allows it. The new view then replaces all children and
     * an exposure is logged. Any exception is printed and gives false.
     */
    private boolean renderTemplate(DSPEntity entity, boolean cached) {
        if (entity != null && entity.getData() != null) {
            String template = entity.getData().getTemplate();
            String creative = JsonUtils2.toJson(entity.getData().getCreative());
            Logger.i("render, isCached:" + cached);
            try {
                if (!TextUtils.isEmpty(template) && !TextUtils.isEmpty(creative)) {
                    LayoutNode templateNode = TemplateParser.parseNode(template);
                    TemplateData templateData = TemplateParser.parseTemplateData(creative);
                    if (templateData != null) {
                        // One tag per view instance, taken from hashCode; it keys this view's
                        // listeners and flag in CallbackRegistry, so repeated renders of the same
                        // view share it.
                        final String templateCallbackTag = String.valueOf(this.hashCode());
                        View view = TemplateParser.buildView(getContext(), templateNode, templateData, entity.getData().getAd(), viewSize, clickListener, cached, new CallbackRegistry.Listener() {
                            // Each listener removes itself when its event fires. refreshListener
                            // runs only when the flag is set and no listeners remain under the
                            // tag, that is, when the last one has finished.
                            @Override
                            public void onEvent() {
                                CallbackRegistry.getInstance().removeListener(templateCallbackTag, this);
                                boolean anyShow = CallbackRegistry.getInstance().isFlagSet(templateCallbackTag);
                                boolean allFinish = CallbackRegistry.getInstance().getListenerCount(templateCallbackTag) == 0;
                                if (anyShow && allFinish && refreshListener != null) {
                                    refreshListener.onRefresh();
                                }
                            }
                        }, templateCallbackTag);
                        // Runs whenever the template data parses and buildView returns, even when
                        // the view is null or then not shown.
                        if (loadCompleteCallback != null) {
                            loadCompleteCallback.onLoadDataComplete(new RenderResult(entity, cached));
                        }
                        // Set only after buildView returns, so an onEvent that fires during
                        // buildView sees the flag unset and does not trigger a refresh.
                        CallbackRegistry.getInstance().setFlag(templateCallbackTag);
                        if (view != null) {
                            if (templateShowListener == null || templateShowListener.shouldShow()) {
                                removeAllViews();
                                addView(view);
                                reportExposure(templateData, entity.getData().getAd(), cached);
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Builds one journal entry from the parsed items and the ad. Nothing is logged when dspAd is
     * null or no item yields a strategy.
     */
    private void reportExposure(TemplateData templateData, DSPEntity.DataBean.AD dspAd, boolean cached) {
        List<ApiResponse2.ResponseItem.AdStrategy> adStrategyList = new ArrayList<>();
        // Each item's "g0" map is converted into an AdStrategy through a JSON round trip; items
        // whose conversion yields null are skipped.
        ArrayList<LinkedTreeMap> itemList = (ArrayList<LinkedTreeMap>) templateData.get("items");
        if (itemList != null) {
            for (LinkedTreeMap itemMap : itemList) {
                if (itemMap != null) {
                    String jsonData = JsonUtils2.toJson((LinkedTreeMap) itemMap.get("g0"));
                    ApiResponse2.ResponseItem.AdStrategy adStrategy = JsonUtils2.fromJson(jsonData, ApiResponse2.ResponseItem.AdStrategy.class);
                    if (adStrategy != null) {
                        adStrategyList.add(adStrategy);
                    }
                }
            }
        }
        if (dspAd != null && adStrategyList.size() > 0) {
            String sid = String.valueOf(dspAd.getSid());
            // The request id is read from prefs under "request" plus the sid, with an empty string
            // as default; for example, sid 42 reads key "request42".
            String requestId = DspPrefs.getString("request" + sid, "");
            DSPJournalInfo.Builder journalBuilder = new DSPJournalInfo.Builder(getContext(), dspAd.getSid(), requestId, dspAd.isIsDefault(), dspAd.getAType());
            int width = viewSize.getWidth();
            int height = viewSize.getHeight();
            // Negative sizes are clamped to zero, so a width of -1 is logged as 0.
            if (width < 0) {
                width = 0;
            }
            if (height < 0) {
                height = 0;
            }
            DspSize dspSize = new DspSize(width, height);
            journalBuilder.withSize(dspSize);
            List<DSPJournalInfo.BIADInfo> biadInfoList = new ArrayList<>();
            // Creates one BIADInfo per strategy in list order; the template id is taken from the
            // strategy's creative template id.
            for (int i = 0; i < adStrategyList.size(); i++) {
                DSPJournalInfo.BIADInfo biadInfo = new DSPJournalInfo.BIADInfo();
                ApiResponse2.ResponseItem.AdStrategy item = adStrategyList.get(i);
                biadInfo.setCAID(item.getCAID());
                biadInfo.setSTID(item.getSTID());
                biadInfo.setResourceId(item.getResourceId());
                biadInfo.setCID(item.getCID());
                biadInfo.setCost(item.getCost());
                biadInfo.setStrategyType(item.getStrategyType());
                biadInfo.setContentId(item.getContentId());
                biadInfo.setOrder(item.getOrder());
                biadInfo.setTemplateId(item.getCreativeTemplateId());
                biadInfoList.add(biadInfo);
            }
            journalBuilder.withBiadInfoList(biadInfoList);
            ExtJsonData extJsonData = new ExtJsonData();
            // Records in the journal whether the shown template came from the cache.
            extJsonData.put("cache", cached);
            journalBuilder.withExtJsonData(extJsonData);
            DspJournalLogger.getInstance().logShow(getContext(), journalBuilder.build());
        }
    }

    /**
     * Called only after a successful server render; it currently has no body.
     */
    private void bindEntity(DSPEntity entity) {
    }

    /**
     * Fetches the current id again, keeping the existing render callback.
     */
    @Override
    public void updateIndicators() {
        refresh(dspRenderCallback);
    }

    /**
     * Refresh view when template view need refresh.
     *
     * @param renderCallback Render callback.
     */
    public void refresh(DSPRenderCallback renderCallback) {
        // Does nothing until an id has been set. Unlike setDspId, it does not reset
        // layoutPassCount, so the result renders right away if the view has already been measured.
        if (TextUtils.isEmpty(dspId)) return;
        this.dspRenderCallback = renderCallback;
        loadFromServer(dspId);
    }

    public DSPClickListener getDSPClickListener() {
        return clickListener;
    }

    public void setOnDSPClickListener(DSPClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    /**
     * After refresh successful, user will be notified by this listener.
     *
     * @param listener {@link RefreshListener}'s implementation object.
     */
    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public TemplateShowListener getTemplateShowListener() {
        return templateShowListener;
    }

    /**
     * If we need set a listener to tell the TemplateView do show or not.If we not set {@link #templateShowListener} the default value true
     *
     * @param templateShowListener
     */

    public void setOnTemplateShowListener(TemplateShowListener templateShowListener) {
        this.templateShowListener = templateShowListener;
    }

    /**
     * Invoked from renderTemplate for both server and cached renders, before the show decision is
     * made.
     */
    public void setOnLoadDataCompleteCallback(LoadCompleteCallback callback) {
        loadCompleteCallback = callback;
    }
}
