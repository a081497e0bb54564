/*
 * Shows a group session's courseware either as image pages in a ViewPager or as an H5 player in a
 * web view, driven by server notifications for start, stop, pause, resume, page turns and
 * animation messages. Transparent overlays sit on top: a laser pen view, a draw view for the local
 * user's doodles, and a holder view that draws whiteboard elements over H5 pages, all sized to the
 * rect computed from the current page's native size. The WhiteboardSession in elementManager is
 * the editing session: while it is active, incoming whiteboard elements go to it; otherwise they
 * go straight to the per-page cache of the active path (wbCache for H5, the adapter's cache for
 * images). Shared state ties it together: currentPageNumber is 1-based while ViewPager items are
 * 0-based, isH5Ppt picks the path, and isSleep mutes most notifications between PAUSE and RESUME.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.business.logic.object.TGroupLaserPenNotify;
import com.quavivik.ralnotor.business.logic.object.TGroupPptNotify;
import com.quavivik.ralnotor.business.logic.object.TGroupWBDrawInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupWhiteBoardNotify;
import com.quavivik.ralnotor.business.tgroup.ppt.object.DemonstrateVo;
import com.quavivik.ralnotor.business.tgroup.whiteboard.object.WBCacheVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.adapter.CoursewarePagerAdapter;
import com.quavivik.ralnotor.module.tgroup.h5ppt.H5PPTView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.CoursewareView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.CoursewareViewPager;
import com.quavivik.ralnotor.module.tgroup.ui.widget.WBHolderView;
import com.quavivik.ralnotor.module.tgroup.whiteboard.draw.WBDrawView;
import com.quavivik.ralnotor.module.tgroup.whiteboard.draw.WBPaintMode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.proto.UserManager;
import app.proto.ProxyFactory;
import app.proto.Callback3;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import app.proto.WhiteboardSession;
import app.proto.ImageFitUtil;
import app.proto.ImageLoaderHelper;
import app.proto.ImageSize2;
import app.proto.ImageSizeResponse;
import app.proto.ItemEventListener;
import app.proto.JsonUtils3;
import app.proto.Logger;
import app.proto.MainThreadScheduler;
import app.proto.MediaActivityHolder;
import app.proto.BaseNamedValue;
import app.proto.CallbackWrapper;
import app.proto.AppConfig2;
import app.proto.H5PptVo;
import app.proto.PageRequest;
import app.proto.PlayerControlCallback;
import app.proto.PptInfo;
import app.proto.PptStatus;
import app.proto.PptSyncInfo;
import app.proto.RawApiResponse;
import app.proto.ResultCallback;
import app.proto.ServiceManager;
import app.proto.StrokeData;
import app.proto.TaskManager;
import app.proto.TickListener;
import app.proto.UserInfoPage;
import app.proto.WareActionListener;
import app.proto.WhiteboardController;
import app.proto.WhiteboardJsonConverter;
import io.reactivex.Observable;

/**
 * 课件界面Fragment
 */
public class CoursewareFragment extends WareFragment implements ViewPager.OnPageChangeListener,
        CoursewareView.OnPPTPreviewListener, WhiteboardController, ItemEventListener,
        H5PPTView.JsActionListener, H5PPTView.OnSizeChangedListener {

    private static final String TAG = "CoursewareFragment";

    /**
     * Image page path; hidden until showPpt, locked while editing, and blocked from scrolling left
     * while it sits behind the furthest page reached.
     */
    private CoursewareViewPager viewPager;

    private CoursewarePagerAdapter pagerAdapter;

    /**
     * Overlay for laser pen strokes from the server; it is only fed elements for currentPageNumber
     * and is cleared on every page change.
     */
    private WBHolderView laserPenView;

    /**
     * Web player used when the demonstrate info has ppt type 1; it reports back through the
     * JsActionListener methods with JSON that carries a client key.
     */
    private H5PPTView h5PPTView;

    /**
     * Draws whiteboard elements over the H5 player for currentPageNumber only; it is kept in step
     * with wbCache by cacheChangedListener and fully redrawn on each page switch.
     */
    private WBHolderView h5PPTHolderView;

    /**
     * 翻页指示
     */
    private TextView pagerTextView;

    /**
     * 翻页指示隐藏
     */
    private CountDownTimer pagerHideTimer;

    /**
     * 是否处于忽略Notify的状态
     */
    private boolean isSleep;

    /**
     * Receives raw-state pages and ppt sync results; it is null after unbindControllers, so each
     * use checks for null first.
     */
    private CoursewareListener coursewareListener;

    /**
     * 界面可见性变化监听器
     */
    private TickListener visibleChangedListener;

    /**
     * Told when a doodle starts, is cancelled or is committed; the draw listener calls it without
     * a null check, so bindControllers must run before any drawing.
     */
    private PlayerControlCallback drawController;

    /**
     * 涂鸦View
     */
    private WBDrawView drawView;

    /**
     * Told when a ppt is shown (onWareClick) and when it is reset (onWareUpdate); it may be null.
     */
    private WareActionListener wareStateListener;
    /**
     * PPT信息
     */
    private DemonstrateVo demonstrateVo = null;
    /**
     * 课件已翻至的最大页面索引
     */
    private int maxPageIndex = 0;

    /**
     * Editing session for local whiteboard elements. setEditMode(true) binds it to a cache and a
     * syncer and starts it, and setEditMode(false) ends it.
     */
    private WhiteboardSession elementManager = new WhiteboardSession();

    /**
     * 当前页，重置时为-1
     */
    private int currentPage = -1;

    private View rootView;

    /**
     * The player URL is the configured host followed by this session's id as client_key; JS
     * messages are accepted only when their clientKey equals that id.
     */
    private final String pptPlayerUrlFormat = "%s?client_key=%s";

    /**
     * Random id of the current H5 load, set by showH5Ppt and compared against the client key in
     * every player callback.
     */
    private String pptSessionId;

    /**
     * 1-based page now shown. It is set by notifications and by onPageChanged, and compared with
     * the page numbers of laser, cache and preview events.
     */
    private int currentPageNumber = 1;

    /**
     * Set from the demonstrate info on START and RESPONSE; it chooses between the H5 and the image
     * path in every later step.
     */
    private boolean isH5Ppt = false;

    private H5PptVo h5PptVo;

    /**
     * Native slide width reported by onPptLoaded; while it or the height is zero, relayoutH5Ppt
     * does nothing.
     */
    private int h5PPTWidth;

    private int h5PPTHeight;

    /**
     * Per-page whiteboard elements for the H5 path; it feeds h5PPTHolderView through
     * cacheChangedListener.
     */
    private WBCacheVo wbCache = new WBCacheVo();

    /**
     * Set by onItemEvent so that the next showH5Ppt reloads the player even when the session id is
     * unchanged; it is cleared after a load or a reload.
     */
    private boolean h5NeedsReload = false;

    /**
     * 0-based page indices already reported to the ppt service since the last show or reset, so
     * each page is reported at most once per showing.
     */
    private Set<Integer> reportedPages = new HashSet<>();

    /**
     * Holds the pending main-thread layout updates so that onDestroyView can dispose them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Last lock state taken from raw-state notifications; it is reapplied to the player each time
     * the H5 ppt is shown.
     */
    private boolean isPptLocked = false;

    /**
     * Mirrors wbCache changes into the holder view only for the page on screen; elements for other
     * pages stay in the cache and are drawn by showH5PptPage when that page is reached.
     */
    private WBCacheVo.CacheChangedListener cacheChangedListener = new WBCacheVo.CacheChangedListener() {
        @Override
        public void onElementAdded(int page, int elementId, String content) {
            Logger.d(TAG, "onCacheAdd :" + content);
            if (currentPageNumber == page) {
                h5PPTHolderView.addElement(elementId, content);
            }
        }

        @Override
        public void onElementRemoved(int page, int elementId) {
            Logger.d(TAG, "onCacheDel :" + page);
            if (currentPageNumber == page) {
                h5PPTHolderView.deleteElement(elementId);
            }
        }

        @Override
        public void onElementsCleared(int page) {
            Logger.d(TAG, "onCacheClear :" + page);
            if (currentPageNumber == page) {
                h5PPTHolderView.clear();
            }
        }
    };

	/**
	 * Marks this fragment as the ppt kind for the base class.
	 */
	public CoursewareFragment() {
		type = WareFragment.Type.ppt;
	}

    /**
     * Stores the host callbacks. This must happen before onCreateView, because initViews passes
     * visibleChangedListener to the pager and the H5 view at that point.
     */
    public void bindControllers(TickListener l,PlayerControlCallback controller,WareActionListener controllerState, CoursewareListener coursewareListener) {
        visibleChangedListener = l;
        drawController = controller;
        wareStateListener = controllerState;
        this.coursewareListener = coursewareListener;
    }

    /**
     * Drops all host callbacks; onDestroyView calls it.
     */
    public void unbindControllers() {
        visibleChangedListener = null;
        drawController = null;
        wareStateListener = null;
        coursewareListener = null;
    }

	/**
	 * Reuses the inflated root across view recreations and detaches it from any old parent first,
	 * since an Android View can have only one parent. Views are rewired each time, sleep is
	 * cleared and the notifications are registered again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null){
            rootView = inflater.inflate(R.layout.live_frag_courseware, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initViews(rootView);
        isSleep = false;
        registerNotifyListeners();
		return rootView;
	}

    /**
     * Unregisters notifications first, then frees painters, the web view and the timer, detaches
     * the listeners, and clears the session and the caches. viewPager, h5PPTView, drawView and
     * pagerAdapter are used without checks, so onCreateView must have run.
     */
    @Override
    public void onDestroyView() {
        unregisterNotifyListeners();
        ImageLoaderHelper.getInstance().clearMemoryCache();
        if (h5PPTHolderView != null) {
            h5PPTHolderView.destroyPainter();
        }
        h5PPTView.release();
        cancelPagerHideTimer();
        unbindControllers();
        viewPager.setOnSizeChangedListener(null);
        viewPager.setVisiableChangedListener(null);
        drawView.setOnDrawListener(null);
        elementManager.setSyncer(null);
        if (laserPenView != null) {
            laserPenView.destroyPainter();
        }
        if (elementManager.isInSession()){
            elementManager.clearStates();
        }
        pagerAdapter.release();
        pagerAdapter.dispose();
        wbCache.clear();
        wbCache.setCacheChangedListener(null);
        // A disposed CompositeDisposable disposes anything added to it later, so a fresh one is
        // made to let a recreated view schedule layout updates again.
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
            disposables = new CompositeDisposable();
        }
        super.onDestroyView();
    }

    /**
     * Swipes and setCurrentItem calls both end here and share the path used for server-driven page
     * changes.
     */
    @Override
    public void onPageSelected(int position) {
        onPageChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * True only when the image pager is GONE or INVISIBLE and the H5 player is not visible either,
     * as happens after resetPpt.
     */
    @Override
    public boolean isVideoBlocked() {
        return (viewPager.getVisibility() == View.GONE || viewPager.getVisibility() == View.INVISIBLE) && h5PPTView.getVisibility() != View.VISIBLE;
    }

    /**
     * A failed preview is reported only for the page on screen; failures of neighbouring pages
     * kept loaded by the offscreen limit are ignored.
     */
    @Override
    public void onPPTUnavailable(int position) {
        if (position == viewPager.getCurrentItem()) {
            Logger.d(TAG, "CoursewareView 图片加载失败打点 : position = " + position);
            TaskManager.report(TaskManager.createReport("ppt_preview_failed"));
        }
    }

    /**
     * Fits the overlays once the current page's image is ready. position is 0-based and
     * currentPageNumber is 1-based, so page 3 matches position 2.
     */
    @Override
    public void onPPTLoaded(int position, int originWidth, int originHeight) {
        if (position == currentPageNumber - 1) {
            resizePageView(position, viewPager.getWidth(), viewPager.getHeight());
        }
    }

    /**
     * Resets fully for a new activity: it ends any drawing, resets the views, forces the next H5
     * show to reload and re-registers notifications. It asks for ppt info only when the activity
     * info carries a nonzero ppt user id.
     */
    @Override
    public void onItemEvent(MediaActivityHolder activityContext){
        if (elementManager.isInSession()){
            drawView.finishTextEdit();
            elementManager.clearStates();
        }
        resetPpt();
        h5NeedsReload = true;
        unregisterNotifyListeners();
        registerNotifyListeners();
        if (activityContext.getActivityInfo() != null && activityContext.getActivityInfo().getUserIds() != null && activityContext.getActivityInfo().getUserIds().getPpt() != 0) {
            Logger.d(TAG, "request ppt info...");
            ServiceManager.getInstance().getPptService().requestPptInfo(groupId);
        }
    }

    /**
     * Edit mode is switched on first. When enabled is true, the ids of elements this user already
     * drew are fetched, and confirmIds hands them to the session if it is still active when the
     * answer arrives.
     */
    @Override
    public void setDrawingEnabled(boolean enabled) {
        setEditMode(true);
        ResultCallback<List<Integer>> queryIdListener = new ResultCallback<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> value) {
                if (value != null) {
                    Logger.d(TAG, "请求在写画绘画中，用户已经绘制的elementId列表个数为" + value.size());
                    if (elementManager.isInSession()) {
                        elementManager.confirmIds(value);
                    }
                }else{
                    Logger.w(TAG, "请求在写画绘画中，用户已经绘制的elementId列表为空");
                }
            }
            @Override
            public void onFailure(Integer code, String errorInfo) {
                Logger.e(TAG, "请求在写画绘画中，用户已经绘制的elementId列表 失败");
            }
        };
        if (enabled) {
            ServiceManager.getInstance().getGroupInfoService().requestPptElementIds(groupId,CallbackWrapper.wrap(queryIdListener));
        }
    }

    @Override
    public void redo() {
        setEditMode(false);
    }

    @Override
    public void setColor(int colorInt) {
        // Solid and dashed strokes share one color.
        drawView.setPaintColor(colorInt);
        drawView.setDashColor(colorInt);
    }

    @Override
    public void setFontSize(float fontSize) {
        drawView.setStrokeWidth(fontSize);
    }

    @Override
    public void setPaintMode(WBPaintMode mode) {
        drawView.setPaintMode(mode);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        drawView.setTextSize(strokeWidth);
    }

    @Override
    public void undo() {
        // Removes only on the page now shown and only when the session allows it; canUndo applies
        // the same test.
        if (elementManager.canRemoveElement(currentPageNumber)){
            elementManager.removeElement(currentPageNumber);
        }
    }

    @Override
    public void setText(String text) {
        drawView.updateText(text);
    }

    @Override
    public void clear(){
        drawView.clear();
    }

    @Override
    public void commit() {
        drawView.finishTextEdit();
    }

    @Override
    public boolean canUndo() {
        return elementManager.canRemoveElement(currentPageNumber);
    }

    /**
     * Answers the player's environment query with a JSON status holding the ppt urls, the group,
     * role 2 for a presenter or 0 otherwise, the user id and the 1-based current page. Without H5
     * info the result gets an empty name instead of a label.
     */
    @Override
    public void onGetEnvironment(Context context, BaseNamedValue result) {
        if (h5PptVo != null) {
            PptInfo pptInfo = new PptInfo();
            pptInfo.setPptId(h5PptVo.getPptId());
            pptInfo.setPptHost(h5PptVo.getPptHost());
            pptInfo.setPptRootUrl(h5PptVo.getPptRootUrl());
            pptInfo.setPreviewUrl(h5PptVo.getPreviewUrl());
            PptStatus status = new PptStatus();
            status.setPpt(pptInfo);
            status.setGroupId(groupId);
            status.setRole(h5PPTView.isPresenter() ? 2 : 0);
            status.setUserId(UserManager.getInstance().getCurrentUid());
            status.setCurrentPageNo(currentPageNumber);
            result.bindLabel(JsonUtils3.toJson2(status));
        }else{
            result.bindName("");
        }
    }

    /**
     * Passes player data to the ppt service only when the client key matches this load. A parsed
     * message with another key leaves result untouched, and one that cannot be parsed gets an
     * empty name.
     */
    @Override
    public void onSendMessage(Context context, String json, app.proto.BaseNamedValue result) {
        RawApiResponse response = JsonUtils3.fromJsonClass(json, RawApiResponse.class);
        if (response != null) {
            if (pptSessionId.equals(response.getClientKey())) {
                String data = JsonUtils3.toJson2(response.getData());
                ServiceManager.getInstance().getPptService().updatePptInfo(groupId, data);
                result.bindLabel("");
            }
        } else {
            result.bindName("");
        }
    }

    /**
     * Moves to the page the player asks for. Its 1-based index minus one is the 0-based index
     * onPageChanged takes, so page 4 becomes index 3, and the change is posted to the UI thread
     * because it touches views.
     */
    @Override
    public void onChangeRole(Context context, String json, BaseNamedValue result) {
        PageRequest request = JsonUtils3.fromJsonClass(json, PageRequest.class);
        if (request != null) {
            if (pptSessionId.equals(request.getClientKey())) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onPageChanged(request.getPageIndex() - 1);
                        }
                    });
                }
                result.bindLabel("");
            }
        } else {
            result.bindName("");
        }
    }

    /**
     * Records the slide's native size, then refits the overlays to the player's current size on
     * the UI thread; a missing data field counts like a failed parse.
     */
    @Override
    public void onPptLoaded(Context context, String json, BaseNamedValue result) {
        ImageSizeResponse response = JsonUtils3.fromJsonClass(json, ImageSizeResponse.class);
        if (response != null && response.getData() != null) {
            if (pptSessionId.equals(response.getClientKey())) {
                ImageSize2 data = response.getData();
                h5PPTWidth = data.getWidth();
                h5PPTHeight = data.getHeight();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            relayoutH5Ppt(h5PPTView.getWidth(), h5PPTView.getHeight());
                        }
                    });
                }
                result.bindLabel("");
            }
        } else {
            result.bindName("");
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Only the H5 path reacts here; the image path resizes through the pager's own size
        // listener.
        if (isH5Ppt) {
            relayoutH5Ppt(width, height);
        }
    }

    /**
     * 初始化View
     */
    private void initViews(View view) {
        // A new adapter is made on every view creation. An offscreen limit of 1 keeps one
        // neighbour loaded on each side, and the pager stays GONE until showPpt.
        viewPager = (CoursewareViewPager) view.findViewById(R.id.viewPager);
        pagerAdapter = new CoursewarePagerAdapter(getActivity());
        viewPager.setVisiableChangedListener(visibleChangedListener);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(this);

        laserPenView = (WBHolderView) view.findViewById(R.id.laserPenView);
        laserPenView.setTag("laser");
        laserPenView.initPainter(null);
        pagerTextView = (TextView) view.findViewById(R.id.pagerTextView);
        pagerTextView.setVisibility(View.GONE);

        // When the pager's size changes, the overlays are refitted for the page now shown
        // (currentPageNumber minus one).
        viewPager.setOnSizeChangedListener(new CoursewareViewPager.OnSizeChangedListener() {
            @Override
            public void onSizeChanged3(int w, int h) {
                Logger.d(TAG, "viewPager sizeChanged width = " +w + ", height = " + h);
                resizePageView(currentPageNumber - 1, w, h);
            }
        });
        drawView = (WBDrawView) view.findViewById(R.id.drawView);
        // Bridges drawing to drawController: full screen while a stroke or a text is in progress,
        // and text editing also pauses, stops or starts the controller.
        drawView.setOnDrawListener(new WBDrawView.OnDrawListener() {
            @Override
            public void onStart(WBPaintMode mode) {
                drawController.onFullScreen(true);
                if(elementManager.isInSession() && mode == WBPaintMode.TEXT){
                    drawController.onPause2();
                }
            }

            @Override
            public void onCancel(WBPaintMode mode) {
                if(mode == WBPaintMode.TEXT){
                    drawController.onStop3();
                }
                drawController.onFullScreen(false);
            }

            @Override
            public void onClear() {
            }

            // A valid stroke becomes a JSON element on the page being shown, which is
            // currentPageNumber for H5 and the pager item plus one for images. This happens only
            // while a session is active; otherwise the stroke is not stored.
            @Override
            public void onCommit(WBPaintMode mode, int width, int height, StrokeData stroke) {
                drawController.onFullScreen(false);
                if(mode == WBPaintMode.TEXT){
                    drawController.onStart3();
                }
                if (elementManager.isInSession()) {
                    if (stroke != null && stroke.isValid()) {
                        if (isH5Ppt) {
                            elementManager.addElement(currentPageNumber, WhiteboardJsonConverter.toJsonString(width, height, stroke));
                        }else{
                            elementManager.addElement(viewPager.getCurrentItem() + 1, WhiteboardJsonConverter.toJsonString(width, height, stroke));
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(String text) {
                drawController.onTitle(text);
            }
        });

        h5PPTView = (H5PPTView) view.findViewById(R.id.h5_ppt);
        h5PPTView.setVisibleChangedListener(visibleChangedListener);
        h5PPTHolderView = (WBHolderView) view.findViewById(R.id.h5_ppt_wb);
        h5PPTHolderView.setTag("h5ppt");
        h5PPTHolderView.initPainter(null);
    }

    /**
     * Shows image pages from the demonstrate info, starting at the 1-based pageNumber. With no
     * info or zero pages it returns early and leaves the pager as it was; otherwise maxPageIndex
     * restarts at this page.
     */
    private void showPpt(int pageNumber) {
        reportedPages.clear();
        ImageLoaderHelper.getInstance().clearMemoryCache();
        if (demonstrateVo == null || demonstrateVo.getPptVo() == null) {
            return;
        }
        if (demonstrateVo.getPptVo().getPageCount() == 0) {
            return;
        }
        if(wareStateListener != null){
            wareStateListener.onWareClick(Type.ppt,null);
        }
        pagerAdapter.setPptVo(demonstrateVo.getPptVo());
        pagerAdapter.setPreviewListener(this);
        pagerAdapter.notifyDataSetChanged();
        currentPage = pageNumber;
        int index = pageNumber - 1;
        int oldCurrentIndex = viewPager.getCurrentItem();
        maxPageIndex = index;
        viewPager.setCurrentItem(index);
        viewPager.setVisibility(View.VISIBLE);
        // setCurrentItem fires onPageSelected only when the item changes, so when the pager
        // already sits on this index onPageChanged is called directly to still report the page and
        // show the indicator. Example: item 0 and page 1 give index 0, which triggers the direct
        // call.
        if (oldCurrentIndex == maxPageIndex){
            onPageChanged(index);
        }
        // Notifications set currentPageNumber before calling here, so this usually holds and the
        // overlays are fitted at once; if the image has no size yet, resizePageView hides them
        // until onPPTLoaded.
        if (index == currentPageNumber - 1) {
            resizePageView(index, viewPager.getWidth(), viewPager.getHeight());
        }
    }

    /**
     * 设置ppt页码
     */
    private void setCurrentPage(int pageNumber) {
        // Turns the image pager to a 1-based page; if the item changes, onPageSelected does the
        // rest. Any text edit in progress is ended.
        currentPage = pageNumber;
        viewPager.setCurrentItem(currentPage - 1);
        pagerAdapter.notifyDataSetChanged();
        drawView.finishTextEdit();
    }

    /**
     * 将所有的状态恢复到初始值
     */
    private void resetPpt() {
        // Returns to showing no courseware: it hides both paths, clears the overlays and the H5
        // cache, and pauses the web view. The adapter is released only when no session is active;
        // during a session its state is cleared instead.
        currentPage = -1;
        maxPageIndex = 0;
        reportedPages.clear();
        viewPager.setVisibility(View.GONE);
        pagerAdapter.setPreviewListener(null);
        pagerAdapter.notifyDataSetChanged();
        h5PPTView.setVisibility(View.GONE);
        h5PPTHolderView.setVisibility(View.GONE);
        h5PPTHolderView.clear();
        wbCache.clear();
        h5PPTView.pauseWebView();
        if(wareStateListener != null){
            wareStateListener.onWareUpdate(Type.ppt,null);
        }
        if (elementManager.isInSession()) {
            elementManager.clearStates();
        }else{
            pagerAdapter.release();
        }
        ImageLoaderHelper.getInstance().clearMemoryCache();
    }

    /**
     * 页面切换
     */
    private void onPageChanged(int index) {
        // Common page switch for swipes, server turns and player requests. It sets
        // currentPageNumber, updates maxPageIndex, shows the indicator for two seconds on the
        // image path, reports each page once and clears the laser pen.
        currentPageNumber = index + 1;
        Logger.e(TAG, "position = " + index);
        updateMaxPageIndex(index);
        if (!isH5Ppt) {
            // Example: on index 2 after reaching index 4 this shows "3/5".
            pagerTextView.setText(String.format("%d/%d", currentPageNumber, maxPageIndex + 1));
            pagerTextView.setVisibility(View.VISIBLE);
            startPagerHideTimer();
        }
        if (!reportedPages.contains(index)) {
            reportedPages.add(index);
            ServiceManager.getInstance().getPptService().reportPage(groupId, currentPageNumber);
        }
        pagerAdapter.onPageSelected(index);
        clearLaserPen();
    }
    /**
     * 更新最大页面位置
     */
    private void updateMaxPageIndex(int index) {
        // Behind the furthest page, left scrolling is forbidden; at or past it, the index becomes
        // the new maximum and left scrolling is allowed. Example: max 4 and index 2 forbids; index
        // 5 sets the max to 5.
        if (maxPageIndex > index) {
            viewPager.setForbidLeftScrollable(true);
        } else {
            maxPageIndex = index;
            viewPager.setForbidLeftScrollable(false);
        }
    }

    /**
     * 清空激光笔
     */
    private void clearLaserPen() {
        laserPenView.clear();
    }

    /**
     * 调整CoursewarePagerView的宽高
     *
     */
    private void resizePageView(int position, int w, int h) {
        // Takes the page image's preview size and the view size, gets a rect from ImageFitUtil,
        // and applies its first two entries as the width and height of the draw view, the laser
        // view and the page view. Until the preview size is known, the overlays are hidden.
        Pair<Integer, Integer> size = pagerAdapter.getPreviewSize(position);
        Logger.d(TAG, "position = " + position);
        Logger.d(TAG, "width = " + w);
        Logger.d(TAG, "height = " + h);

        if (size != null) {
            Logger.d(TAG, "size.width = " + size.first);
            Logger.d(TAG, "size.height = " + size.second);
            int[] rect = ImageFitUtil.computeFitRect(size.first, size.second, w, h);
            resizeDrawView(rect[0], rect[1]);
            resizeLaserPenView(rect[0], rect[1]);
            pagerAdapter.updateViewSize(position, rect[0], rect[1]);
        } else {
            drawView.setVisibility(View.INVISIBLE);
            laserPenView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 调整LaserPenView大小
     */
    private void resizeLaserPenView(int width, int height) {
        // The range changes at once, while the layout params are applied in a step scheduled on
        // MainThreadScheduler and tracked in disposables. The view is centred and shown only after
        // it has its new size.
        laserPenView.updateRange(width, height);
        disposables.add(Observable.just(1).observeOn(MainThreadScheduler.getInstance()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer i) throws Exception {
                RelativeLayout.LayoutParams laserParams = (RelativeLayout.LayoutParams) laserPenView.getLayoutParams();
                laserParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                laserParams.width = width;
                laserParams.height = height;
                laserPenView.setLayoutParams(laserParams);
                laserPenView.setVisibility(View.VISIBLE);
            }

        }));

    }

    /**
     * 调整DrawView大小
     */
    private void resizeDrawView(int width, int height){
        // Hidden until the new params are applied, so it never shows at the old size.
        drawView.setVisibility(View.INVISIBLE);

        disposables.add(Observable.just(1).observeOn(MainThreadScheduler.getInstance()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer i) throws Exception {
                RelativeLayout.LayoutParams drawParams = (RelativeLayout.LayoutParams) drawView.getLayoutParams();
                drawParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                drawParams.width = width;
                drawParams.height = height;
                drawView.setLayoutParams(drawParams);
                drawView.setVisibility(View.VISIBLE);
            }

        }));
    }

    /**
     * 重新布局H5PPT
     */
    private void relayoutH5Ppt(int vw, int vh) {
        // Needs the slide size from onPptLoaded. It computes one rect from the slide size and
        // vw×vh and sizes the laser, draw and holder overlays to it.
        if (h5PPTWidth == 0 || h5PPTHeight == 0) {
            return;
        }
        int[] rect = ImageFitUtil.computeFitRect(h5PPTWidth, h5PPTHeight, vw, vh);
        h5PPTHolderView.setVisibility(View.INVISIBLE);
        h5PPTHolderView.updateRange(rect[0], rect[1]);
        resizeLaserPenView(rect[0], rect[1]);
        resizeDrawView(rect[0], rect[1]);
        resizeH5PptHolderView(rect[0], rect[1]);
    }

    /**
     * 调整h5 ppt view的大小
     */
    private void resizeH5PptHolderView(int w, int h) {
        // Same deferred, centred resize as the other overlays; the holder stays invisible until
        // its params are set.
        h5PPTHolderView.setVisibility(View.INVISIBLE);
        h5PPTHolderView.updateRange(w, h);
        disposables.add(Observable.just(1).observeOn(MainThreadScheduler.getInstance()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer i) throws Exception {
                RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) h5PPTHolderView.getLayoutParams();
                holderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                holderParams.width = w;
                holderParams.height = h;
                h5PPTHolderView.setLayoutParams(holderParams);
                h5PPTHolderView.setVisibility(View.VISIBLE);
            }

        }));
    }

    /**
     * 设置编辑（涂鸦）模式的开关
     */
    private void setEditMode(boolean editMode){

        // Switching on makes the draw view editable, locks the pager, binds the session to the
        // active path's cache, gives it a syncer that sends adds and deletes to the group service,
        // then starts it. Switching off ends the text edit, hides the draw view and ends the
        // session.
        drawView.setEditable(editMode);
        viewPager.setLock(editMode);

        if(editMode){
            drawView.setVisibility(View.VISIBLE);
            if (isH5Ppt) {
                elementManager.setCacheVo(wbCache);
            }else{
                // -1 means a reset state with no page to return to.
                if (currentPage != -1) {
                    viewPager.setCurrentItem(currentPage - 1);
                }
                elementManager.setCacheVo(pagerAdapter.getCache());
            }

            // Each push calls the group service for this group and reports the outcome through the
            // callback or listener that the session supplied.
            elementManager.setSyncer(new WhiteboardSession.WhiteboardSyncer() {
                @Override
                public void pushElement(int wbId, int localId, String content, WhiteboardSession.UpdateCallback callback) {
                    Logger.d(TAG,"添加元素: wbId = " + wbId + "localId = " + localId + ", content = " + content );
                    ResultCallback addCallback = new ResultCallback<TGroupWBDrawInfo>() {
                        @Override
                        public void onSuccess(TGroupWBDrawInfo value) {
                            callback.onConflict(value.getWbId(), value.getElementId());
                        }

                        @Override
                        public void onFailure(Integer code, String errorInfo) {
                            callback.onAccepted(wbId, localId);
                        }
                    };
                    ServiceManager.getInstance().getGroupInfoService().requestPptAddElement(groupId, wbId, content, CallbackWrapper.wrap(addCallback));
                }

                @Override
                public void pushDelete(int wbId, int elementId, WhiteboardSession.ElementOperationListener listener) {
                    Logger.d(TAG,"删除元素: wbId = " + wbId + " ,elementId = " + elementId );
                    ResultCallback delCallback = new ResultCallback<TGroupWBDrawInfo>() {
                        @Override
                        public void onSuccess(TGroupWBDrawInfo value) {
                            listener.onDeleted(value.getWbId(), value.getElementId());
                        }

                        @Override
                        public void onFailure(Integer code, String errorInfo) {
                            listener.onSkipped(wbId ,elementId);
                        }
                    };
                    ServiceManager.getInstance().getGroupInfoService().requestPptDelElement(groupId, wbId, elementId, CallbackWrapper.wrap(delCallback));
                }

            });
            elementManager.startSession();
        }else{
            drawView.finishTextEdit();
            drawView.setVisibility(View.INVISIBLE);
            elementManager.endSession();
        }
    }

    /**
     * 注册服务器消息
     */
    private void registerNotifyListeners() {
        // Subscribes to four server streams for this group: ppt state, laser pen, whiteboard
        // elements and raw state. isSleep is set by PAUSE and cleared by RESUME or a new view.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestPptNotify(groupId,  new Callback3<TGroupPptNotify>() {
            @Override
            public void onResult(TGroupPptNotify notify) {
                Logger.d(TAG, "notify = " + notify.getNotifyType() + ", mIsSleep = " + isSleep);
                switch (notify.getNotifyType()) {
                    // START and RESPONSE do the same thing: take the page and the demonstrate
                    // info, choose H5 when the ppt type is 1, show it, and when drawing is on,
                    // rebind the session to the new path's cache.
                    case START:
                        if (!isSleep) {
                            if (elementManager.isInSession()){
                                drawView.setVisibility(View.VISIBLE);
                            }
                            int page = notify.getPage();
                            currentPageNumber = page;
                            demonstrateVo = notify.getDemonstrateInfo();
                            if (demonstrateVo != null) {
                                isH5Ppt = demonstrateVo.getPptType() == 1;
                            } else {
                                isH5Ppt = false;
                            }
                            if (isH5Ppt) {
                                showH5Ppt(page);
                                if (drawView.isEditable()) {
                                    elementManager.setCacheVo(wbCache);
                                }

                            } else {
                                showPpt(page);
                                if (drawView.isEditable()) {
                                    elementManager.setCacheVo(pagerAdapter.getCache());
                                }
                            }
                        }
                        break;
                    case STOP:
                        if (!isSleep) {
                            drawView.finishTextEdit();
                            if (elementManager.isInSession()){
                                drawView.setVisibility(View.INVISIBLE);
                            }
                            resetPpt();
                        }
                        break;
                    // While asleep, only PAUSE, RESUME and ANIM_MSG still take effect; PAUSE
                    // resets the view every time.
                    case PAUSE:
                        isSleep = true;
                        resetPpt();
                        break;
                    // Only turns the page, on the path chosen by the last START or RESPONSE; no
                    // info is reloaded.
                    case TURN_PAGE:
                        if (!isSleep) {
                            int page = notify.getPage();
                            currentPageNumber = page;
                            if (isH5Ppt) {
                                showH5PptPage(page);
                            } else {
                                setCurrentPage(page);
                            }
                        }
                        break;
                    case RESUME:
                        isSleep = false;
                        break;
                    case RESPONSE:
                        if (!isSleep) {
                            int page = notify.getPage();
                            currentPageNumber = page;
                            demonstrateVo = notify.getDemonstrateInfo();
                            if (demonstrateVo != null) {
                                isH5Ppt = demonstrateVo.getPptType() == 1;
                            } else {
                                isH5Ppt = false;
                            }
                            if (isH5Ppt) {
                                showH5Ppt(page);
                                if (drawView.isEditable()) {
                                    elementManager.setCacheVo(wbCache);
                                }
                            } else {
                                showPpt(page);
                                if (drawView.isEditable()) {
                                    elementManager.setCacheVo(pagerAdapter.getCache());
                                }
                            }
                        }
                        break;
                    // Forwarded to the player's JavaScript whether or not sleep is on.
                    case ANIM_MSG:
                        h5PPTView.callJsFunction(notify.getAnimMsgVo().getFunctionName(), notify.getAnimMsgVo().getArguments());
                        break;
                }
                Logger.d(TAG, "notify = " + notify.getNotifyType() + ", mIsSleep = " + isSleep);
            }
        });
        // Laser strokes for pages other than the current one are dropped, not cached.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestLaserPen(groupId, new Callback3<TGroupLaserPenNotify>() {
            @Override
            public void onResult(TGroupLaserPenNotify notify) {
                if (isSleep) {
                    return;
                }
                if (notify.getPage() == currentPageNumber) {
                    laserPenView.addElement(notify.getElementId(), notify.getContent());
                }
            }
        });
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestWhiteBoard(groupId, new Callback3<TGroupWhiteBoardNotify>() {
            @Override
            public void onResult(TGroupWhiteBoardNotify notify) {
                int page = notify.getPage();
                // During a session, ADD, RESPONSE and DEL go to elementManager; otherwise they go
                // straight to the active path's cache. CLEAR is applied to the session and to the
                // cache alike.
                switch (notify.getNotifyType()) {
                    case ADD:
                        if (!isSleep) {
                            if (elementManager.isInSession()){
                                elementManager.saveElement(page, notify.getElementId(), notify.getContent());
                            }else{
                                if (isH5Ppt) {
                                    Logger.d(TAG,"mOnCacheChangedListener", "onCacheAdd :" + notify.getContent());
                                    wbCache.addElement(page, notify.getElementId(), notify.getContent());
                                } else {
                                    pagerAdapter.addCachedElement(page, notify.getElementId(), notify.getContent());
                                }
                            }
                        }
                        break;
                    case DEL:
                        if (!isSleep) {
                            if (elementManager.isInSession()){
                                elementManager.deleteElement(page, notify.getElementId());
                            }else{
                                if (isH5Ppt) {
                                    Logger.d(TAG,"mOnCacheChangedListener", "deleteElement :" + notify.getContent());
                                    wbCache.deleteElement(page, notify.getElementId());
                                } else {
                                    pagerAdapter.removeCachedElement(page, notify.getElementId());
                                }
                            }
                        }
                        break;
                    case CLEAR:
                        if (!isSleep) {
                            if (elementManager.isInSession()){
                                drawView.finishTextEdit();
                                elementManager.clearElements(page);
                            }
                            if (isH5Ppt) {
                                wbCache.clearElements(page);
                            } else {
                                pagerAdapter.clearCachedElements(page);
                            }
                        }
                        break;
                    case RESPONSE:
                        if (!isSleep) {
                            if (elementManager.isInSession()){
                                elementManager.saveElement(page, notify.getElementId(), notify.getContent());
                            }else{
                                if (isH5Ppt) {
                                    Logger.d(TAG,"mOnCacheChangedListener", "onCacheAdd :" + notify.getContent());
                                    wbCache.addElement(page, notify.getElementId(), notify.getContent());
                                } else {
                                    pagerAdapter.addCachedElement(page, notify.getElementId(), notify.getContent());
                                }
                            }
                        }
                        break;
                }
            }
        });

        // Non-null pages always reach coursewareListener; the lock changes only when the page's
        // getPageSize value equals the current uid, and then it takes the value of isEmpty.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestRawState(groupId, new Callback3<UserInfoPage>() {
            @Override
            public void onResult(UserInfoPage userInfoPage) {
                if (userInfoPage != null) {

                    if (userInfoPage.getPageSize() == UserManager.getInstance().getCurrentUid()) {
                        isPptLocked = userInfoPage.isEmpty();
                        setH5PptLocked(isPptLocked);
                    }
                    if (coursewareListener != null) {
                        coursewareListener.onPptNotify(userInfoPage);
                    }
                }
            }
        });
    }

    /**
     * 注销服务器消息
     */
    private void unregisterNotifyListeners() {
        // Resets four notify channels for the group; onDestroyView and onItemEvent call it.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onLaserReset(groupId);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onHandReset(groupId);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onTimerReset(groupId);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onAnswerReset(groupId);
    }

    /**
     * Needs H5 info to proceed. Each call makes a new random id; when it differs from the stored
     * one the player loads the URL with it, otherwise a pending reload is done. Then the player
     * and holder are shown, the lock is reapplied, the page is drawn and the ppt state is fetched.
     */
    private void showH5Ppt(int pageNumber) {
        reportedPages.clear();
        if (demonstrateVo == null || demonstrateVo.getPptVo() == null) {
            return;
        }
        if (demonstrateVo.getPptVo().getH5PPTVo() == null) {
            return;
        }
        h5PptVo = demonstrateVo.getPptVo().getH5PPTVo();
        h5PPTView.setJSActionListener(this);
        h5PPTView.setOnSizeChangedListener(this);
        String sessionId = createSessionId();
        h5PPTView.resumeWebView();
        if (!sessionId.equals(pptSessionId)) {
            pptSessionId = sessionId;
            // 加载H5
            String url = String.format(pptPlayerUrlFormat,
                    AppConfig2.getInstance().getConfig("ppt_player_host"),
                    pptSessionId);
            h5PPTView.loadUrl(url);
            h5NeedsReload = false;
        } else if (h5NeedsReload) {
            h5PPTView.reloadPage();
            h5NeedsReload = false;
        }
        h5PPTView.setVisibility(View.VISIBLE);
        setH5PptLocked(isPptLocked);
        h5PPTHolderView.setVisibility(View.VISIBLE);
        wbCache.setCacheChangedListener(cacheChangedListener);
        showH5PptPage(pageNumber);

        requestPptInfo();

        if(wareStateListener != null){
            wareStateListener.onWareClick(Type.ppt,null);
        }
    }

    private void showH5PptPage(int pageNumber) {
        // The holder is cleared before the page's cached elements are added, so elements from the
        // previous page do not stay on screen.
        onPageChanged(pageNumber - 1);
        h5PPTView.gotoPage(UserManager.getInstance().getCurrentUid(), pageNumber);
        HashMap<Integer, String> map = wbCache.getElements(pageNumber);
        h5PPTHolderView.clear();
        for (Integer id : map.keySet()) {
            h5PPTHolderView.addElement(id, map.get(id));
        }
    }

    private void setH5PptLocked(boolean locked) {
        // The lock reaches the player as a role change for the current user.
        h5PPTView.changeRole(UserManager.getInstance().getCurrentUid(), locked);
    }

    private String createSessionId() {
        return UUID.randomUUID().toString();
    }

    private void requestPptInfo() {
        // Locks the player when the state's user is the current user and a login token exists; the
        // sync info always goes to the listener on success. Failures do nothing.
        ServiceManager.getInstance().getPptService().queryPptState(groupId,CallbackWrapper.wrap(new ResultCallback<PptSyncInfo>() {
            @Override
            public void onSuccess(PptSyncInfo pptSyncInfo) {
                if (UserManager.getInstance().getCurrentUid() == pptSyncInfo.getUserId()) {
                    if (UserManager.getInstance().hasLoginToken()) {
                        setH5PptLocked(true);
                    }
                }
                if (coursewareListener != null) {
                    coursewareListener.onPptStateSync(pptSyncInfo);
                }
            }

            @Override
            public void onFailure(Integer code, String errorInfo) {

            }
        }));
    }

    /**
     * Host callbacks handed in through bindControllers.
     */
    public interface CoursewareListener {
        void onPptStateSync(PptSyncInfo pptSyncInfo);

        void onPptNotify(UserInfoPage userInfoPage);
    }

    private void startPagerHideTimer() {
        // Restarts a two-second countdown that blanks and hides the indicator; the 500 ms ticks do
        // nothing. Cancelling first means quick page turns keep it visible until two seconds after
        // the last one.
        cancelPagerHideTimer();
        pagerHideTimer = new CountDownTimer(2000L, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                pagerTextView.setText("");
                pagerTextView.setVisibility(View.GONE);

            }
        };
        pagerHideTimer.start();
    }

    private void cancelPagerHideTimer() {
        if (pagerHideTimer != null) {
            pagerHideTimer.cancel();
            pagerHideTimer = null;

        }
    }

    // Roles the live room fragment takes; they declare no calls of their own.
    public interface Callback {
    }

    public interface Listener {
    }

    public interface OnCoursewareFragmentInteractionListener {
    }
}
