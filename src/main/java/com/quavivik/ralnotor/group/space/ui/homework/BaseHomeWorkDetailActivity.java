/*
 * Abstract base screen for a homework or test-paper detail page. It inflates one layout and wires
 * a recycler list whose header the subclass supplies, a load-more footer, a reply input bar,
 * loading overlays and an error panel, then passes user actions to abstract hooks. Scrolling
 * slides the navigation bar, bottom bar and reply-success strip off and back on screen, and a
 * scroll-idle check snaps them fully in or out. Navigation to other screens uses services fetched
 * from ServiceLocator2 at call time. Share and promote data arrive through RxJava requests whose
 * results are ignored once the activity is destroyed or finishing.
 */
package com.quavivik.ralnotor.group.space.ui.homework;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quavivik.ralnotor.api.promote.model.PromoteContentType;
import com.quavivik.ralnotor.api.promote.model.PromoteInfoVo;
import com.quavivik.ralnotor.api.promote.model.PromoteShareInfoVo;
import com.quavivik.ralnotor.audiocomponent.AudioRecordComponent;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption;
import com.quavivik.ralnotor.comment.remote.model.BooleanResult;
import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.model.GotoParameVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleEditVO;
import com.quavivik.ralnotor.group.space.view.ArticleDetailNavigationBarView;
import com.quavivik.ralnotor.group.space.view.RichTextTopLayoutManager;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout;
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.JoinGroupDialog;
import com.quavivik.ralnotor.widget.TopLayoutManager;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.RichTextContentHolder;
import app.proto.ShareDialog;
import app.proto.ShareParams;
import app.proto.StatusBarUtil;
import app.proto.KeyboardListenerHelper;
import app.proto.ScreenUtils;
import io.reactivex.functions.Consumer;
import app.proto.SchedulerProvider;
import kotlin.Unit;
import app.proto.Startable;
import app.proto.DialogHelper;
import app.proto.DeviceInfo5;
import app.proto.FastClickChecker;
import app.proto.JsonUtils3;
import app.proto.RouterServiceImpl;
import app.proto.ActivityDisposableKt;
import app.proto.PromoteApi;
import app.proto.ResultCallback;
import app.proto.ReplyMediaInputController;
import app.proto.ServiceLocator2;
import app.proto.DelayedTask;
import app.proto.ForwardService;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.CallbackWrapper;
import app.proto.ResultCallback9;
import app.proto.GroupInviteNavigator;
import app.proto.GroupScreenNavigator;
import app.proto.NoticeNavigator;
import app.proto.BoxNavigator;
import app.proto.ContentReporter;
import app.proto.ReportDialogHelper;
import app.proto.ExecutorManager;
import app.proto.ApiFactory;
import app.proto.ToastUtils;

/**
 * The buttons given this as their listener all arrive in onClick, which drops fast repeat taps and
 * then dispatches by view id to an abstract hook.
 */
public abstract class BaseHomeWorkDetailActivity extends AbstractActivity
        implements View.OnClickListener {

    //专题类型为试卷
    protected static final int TYPE_TEST_PAPER = 1;
    //专题类型为普通作业
    protected static final int TYPE_NORMAL = 2;
    //收起导航栏与底部栏的滚动距离
    protected int collapseDistance = 400;
    //切换工具栏显示状态的滚动距离
    protected int hideDistance = 300;
    /**
     * Holds the dy of the latest onScrolled call. A positive value means the last movement went
     * toward later items; onScrollStateChanged reads it at idle to decide whether the bars
     * collapse or return.
     */
    private int scrollOffset;

    /**
     * Root of the layout, used as the anchor for keyboard detection and for the extra top padding
     * on notched screens.
     */
    private View rootView;
    protected View bottomBar;
    protected ArticleDetailNavigationBarView navigationBar;
    protected RecyclerView recyclerView;
    protected TextView gotoButton;
    /**
     * Success strip shown after a reply. Its translationY is kept in step with the bottom bar both
     * while scrolling and when it first appears.
     */
    protected View replySuccessView;
    /**
     * Blocking overlay shown while share info is fetched or a report is submitted. Its touch
     * listener consumes every touch so nothing under it can be tapped meanwhile.
     */
    protected View contentLoadingView;
    /**
     * Overlay for TYPE_NORMAL pages; testPaperLoadingView plays the same role for TYPE_TEST_PAPER.
     * getMode decides which one the show and hide calls touch.
     */
    private View loadingView;
    private View testPaperLoadingView;
    protected View makeButton;

    private View replyContainer;
    private AudioRecordComponent audioRecord;
    private FrameLayout mediaPanelContainer;
    private View editArea;
    protected EditText replyEdit;
    private ImageView replyImageButton;
    private ImageView replyAudioButton;
    protected TextView sendButton;
    private View editLayout;
    /**
     * Built in initReplyViews during onCreate, so onResume and handleReplyTap depend on onCreate
     * having completed first.
     */
    protected ReplyMediaInputController replyInputController;
    /**
     * Reports keyboard show and hide for rootView. Its listener is registered in initReplyViews
     * and removed in onDestroy.
     */
    private KeyboardListenerHelper keyboardWatcher;

    private View anonymityContainer;
    private ImageView anonymityImage;
    private TextView anonymityContent;
    private TextView anonymitySubContent;
    private Button anonymityButton;

    /**
     * A subclass may assign its own manager before onCreate; initRecyclerView only creates a
     * RichTextTopLayoutManager when this is still null.
     */
    protected TopLayoutManager layoutManager;
    /**
     * Must be set by the subclass before onCreate for the header to be attached. While it is null,
     * onScrolled returns early.
     */
    protected HFRecyclerViewAdapter adapter;
    protected PullRefreshLayout pullRefreshLayout;
    /**
     * Its current content is handed to the reply screen in openReply, and it is cleared in
     * onDestroy.
     */
    protected RichTextContentHolder richTextEditor;
    private PromoteApi promoteApi;
    /**
     * Reset to null at the start of every loadPromoteInfo call and set only when the response
     * grants promote power. sharePromote reads it for the distribution type, poster visibility and
     * reward name.
     */
    private PromoteInfoVo promoteInfo;
    /**
     * Created on the first report request and reused afterwards; each showReplyDialog call
     * replaces its listener so the newest arguments are the ones submitted.
     */
    private ReportDialogHelper reportDialogHelper;
    /**
     * The single tracked message dialog; showMessageDialog dismisses a showing one before opening
     * the next.
     */
    private Dialog dialog;

    /**
     * Created lazily by showGotoButton and reused, so its pending hide of the success strip can be
     * cancelled when a new success arrives.
     */
    private DelayedTask delayedTask;

    /**
     * The promote API exists from construction on, so loadPromoteInfo and loadShareInfo work
     * whenever a subclass calls them.
     */
    public BaseHomeWorkDetailActivity() {
        promoteApi = ApiFactory.createServiceWithDefaults(PromoteApi.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before initViews, because every view lookup there uses
        // findViewById.
        setContentView(R.layout.cc_group_space_activity_home_work);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground lets the reply controller finish an image pick, for
        // instance one started from the image button.
        replyInputController.finishImagePicking();
    }

    @Override
    public void onDestroy() {
        // Unregisters the keyboard listener before the activity goes away; the null check covers a
        // create that failed before initReplyViews ran.
        if (keyboardWatcher != null) {
            keyboardWatcher.removeListener(keyboardListener);
        }
        if (null != richTextEditor) {
            richTextEditor.clearContent();
        }

        super.onDestroy();
    }

    /**
     * Order matters: initRootViews must run before initReplyViews, which hands rootView to the
     * keyboard helper and the notch padding. The list's touch listener reads replyContainer only
     * when an event arrives, so assigning it later is still in time.
     */
    protected void initViews() {
        initRootViews();
        initAnonymityViews();
        initLoadingViews();
        initRecyclerView();
        initPullRefresh();
        initReplyViews();
    }

    /**
     * Every reply subview is looked up inside replyContainer, so the ids only need to be unique
     * within that container.
     */
    private void initReplyViews() {
        replyContainer = findViewById(R.id.rl_reply);
        replyEdit = (EditText) replyContainer.findViewById(R.id.reply_edit);
        editArea = replyContainer.findViewById(R.id.edit_area);
        audioRecord = (AudioRecordComponent) replyContainer.findViewById(R.id.reply_record);
        mediaPanelContainer = (FrameLayout) replyContainer.findViewById(R.id.reply_media_panel_container);
        replyImageButton = (ImageView) replyContainer.findViewById(R.id.reply_image);
        replyAudioButton = (ImageView) replyContainer.findViewById(R.id.reply_audio);
        sendButton = (TextView) replyContainer.findViewById(R.id.tv_send_msg);
        editLayout = replyContainer.findViewById(R.id.rl_edit);
        keyboardWatcher = new KeyboardListenerHelper(rootView);
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //吸收点击事件
            }
        });
        mediaPanelContainer.setOnClickListener(this);
        replyImageButton.setOnClickListener(this);
        replyAudioButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        keyboardWatcher.addListener(keyboardListener);
        // The controller gets two callbacks. The first recomputes whether Send is enabled; the
        // second dims or clears the backgrounds of the edit area and media panel.
        replyInputController = new ReplyMediaInputController(replyEdit, replyImageButton,
                replyAudioButton, mediaPanelContainer, audioRecord,
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        // Send is enabled when the trimmed text has 1 to 1000 characters, or
                        // whenever the controller passes true. Example: input of only spaces trims
                        // to length 0, so Send stays disabled unless the flag is true; 1001
                        // characters with false also disables it.
                        String text = replyEdit.getText().toString().trim();
                        boolean isTextValid = text.length() > 0 && text.length() <= 1000;
                        sendButton.setEnabled(isTextValid || aBoolean);
                        return null;
                    }
                }, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean show) {
                        // true paints both areas with the half-transparent colour. false sets
                        // colour 0, which in ARGB is fully transparent, removing the dimming.
                        if (show) {
                            editArea.setBackgroundColor(getResources().getColor(R.color.cc_core_half_transparent));
                            mediaPanelContainer.setBackgroundColor(getResources().getColor(R.color.cc_core_half_transparent));
                        } else {
                            editArea.setBackgroundColor(0);
                            mediaPanelContainer.setBackgroundColor(0);
                        }
                        return null;
                    }
                });
        // Top padding is added to the root only on notched screens, so content starts below the
        // cut-out.
        if (ScreenUtils.hasNotch(this)) StatusBarUtil.applyTopPadding(rootView);
    }

    private void initRootViews() {
        rootView = findViewById(R.id.root_view);
        bottomBar = findViewById(R.id.bottom_bar);
        navigationBar = (ArticleDetailNavigationBarView) findViewById(R.id.navigation_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        contentLoadingView = findViewById(R.id.content_loading_view);
        makeButton = findViewById(R.id.make_btn);
        gotoButton = (TextView) findViewById(R.id.tv_goto);
        replySuccessView = findViewById(R.id.rl_reply_success);
        gotoButton.setOnClickListener(this);
        navigationBar.setOnSelfClickListener(this);
        // Returning true consumes every touch that reaches the overlay, so taps do not fall
        // through to the list while it is visible.
        contentLoadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        makeButton.setOnClickListener(this);
    }

    private void initAnonymityViews() {
        anonymityContainer = findViewById(R.id.ll_anonymity_container);
        anonymityImage = (ImageView) findViewById(R.id.image_anonymity);
        anonymityContent = (TextView) findViewById(R.id.tv_anonymity_content);
        anonymitySubContent = (TextView) findViewById(R.id.tv_anonymity_subcontent);
        anonymityButton = (Button) findViewById(R.id.btn_anonymity);
        anonymityButton.setOnClickListener(this);
        // The error panel consumes touches the same way, so the list under it cannot be scrolled
        // or tapped while an error is shown.
        anonymityContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void initLoadingViews() {
        loadingView = findViewById(R.id.loading_view);
        testPaperLoadingView = findViewById(R.id.test_paper_loading_view);
        // The two loading overlays swallow touches for the same reason.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        testPaperLoadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void initRecyclerView() {
        // Keeps a manager a subclass set beforehand; otherwise the rich-text manager is used.
        if (layoutManager == null) {
            layoutManager = new RichTextTopLayoutManager(recyclerView.getContext());
        }
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // While the reply panel is visible, a tap on the list closes the keyboard instead of
        // reaching the items. pressed tells a tap from a drag: DOWN sets it and any MOVE clears
        // it, so only a DOWN followed by an UP with no movement counts as a tap.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            boolean pressed = false;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressed = true;
                        // Returning true here takes over the whole gesture: the items and the
                        // list's own scrolling get nothing, and later MOVE and UP events go to
                        // onTouchEvent below.
                        if (replyContainer.getVisibility() == View.VISIBLE) {
                            return true;
                        } else {
                            return false;
                        }
                    case MotionEvent.ACTION_MOVE:
                        pressed = false;
                        return false;
                    // Reached only when DOWN was not intercepted, for example when the panel
                    // became visible during the press. The tap is still handled here, and the UP
                    // is consumed while the panel shows.
                    case MotionEvent.ACTION_UP:
                        if (pressed && replyContainer.getVisibility() == View.VISIBLE) {
                            handleReplyTap();
                        }
                        if (replyContainer.getVisibility() == View.VISIBLE) {
                            return true;
                        } else {
                            return false;
                        }
                    default:
                        return false;
                }
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        pressed = false;
                        break;
                    // Handles the UP of a gesture intercepted on DOWN. A drag in between leaves
                    // pressed false, so no keyboard hide happens.
                    case MotionEvent.ACTION_UP:
                        if (pressed && replyContainer.getVisibility() == View.VISIBLE) {
                            handleReplyTap();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // The header always spans the full width with wrapped height. onHeaderReady runs after the
        // params are set but before the header joins the adapter, and it is attached only when an
        // adapter already exists.
        View headerView = createHeaderView();
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        onHeaderReady();
        if (adapter != null) {
            adapter.setHeaderView(headerView);
        }
    }

    private void initPullRefresh() {
        // Pull-to-refresh and load-more both start disabled; a subclass turns paging on with
        // setLoadMoreEnabled and setHasMoreData.
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.pull_refresh_layout);
        pullRefreshLayout.setRefreshEnable(false);
        pullRefreshLayout.setFooterView(new LoadMoreFooter(this));
        pullRefreshLayout.setLoadMoreEnable(false);
        pullRefreshLayout.setAutoLoadingEnable(true);
        pullRefreshLayout.setFooterShowGravity(6);
        // Refresh is disabled, so only onLoadMore matters; it forwards to the abstract hook of the
        // same name.
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                BaseHomeWorkDetailActivity.this.onLoadMore();
            }
        });
    }

    /**
     * 分享相关
     */

    protected void loadPromoteInfo(String userName, int contentType, long contentId) {
        // Cleared first so a share started while the request runs, or after it fails, sees no
        // promote rights.
        promoteInfo = null;
        ActivityDisposableKt.addDisposable(promoteApi.fetchPromotePower(userName, contentType, contentId)
                .subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread()).subscribe(new Consumer<BaseResponseSingleData<PromoteInfoVo>>() {
                    @Override
                    public void accept(BaseResponseSingleData<PromoteInfoVo> promoteInfoVoBaseResponseSingleData) throws Exception {
                        // Responses that arrive after the activity is destroyed or finishing are
                        // ignored, so views of a dead screen are not touched.
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        // Missing data or no promote power keeps promoteInfo null and shows the
                        // plain share icon. Otherwise the info is kept and the promote icon is
                        // used.
                        if (promoteInfoVoBaseResponseSingleData.getData() == null
                                || !promoteInfoVoBaseResponseSingleData.getData().hasPromotePower()) {
                            navigationBar.setBtnShareBackground(R.drawable.cc_group_space_post_header_share);
                        } else {
                            promoteInfo = promoteInfoVoBaseResponseSingleData.getData();
                            navigationBar.setBtnShareBackground(R.drawable.cc_icon_share_promote);
                        }
                        // The share button becomes visible in every outcome, and the error
                        // callback below also shows it with the plain icon.
                        navigationBar.setBtnShareIsVisibility(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        navigationBar.setBtnShareBackground(R.drawable.cc_group_space_post_header_share);
                        navigationBar.setBtnShareIsVisibility(true);
                    }
                }), this);
    }

    /**
     * 分享之前请求
     */
    protected void loadShareInfo(String token, long contentId) {
        // The blocking overlay stays up until either callback hides it; if the activity is already
        // finishing, the callback returns early and leaves it.
        contentLoadingView.setVisibility(View.VISIBLE);
        HashMap<String, Object> requestMap = new HashMap<>();
        // The body always carries the ASSIGNMENT content type together with the given content id.
        requestMap.put("contentType", PromoteContentType.ASSIGNMENT.getValue());
        requestMap.put("contentId", contentId);

        ActivityDisposableKt.addDisposable(promoteApi.fetchShareInfo(token, requestMap)
                .subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread()).subscribe(new Consumer<BaseResponseSingleData<PromoteShareInfoVo>>() {
                    @Override
                    public void accept(BaseResponseSingleData<PromoteShareInfoVo> shareInfoVo) throws Exception {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        contentLoadingView.setVisibility(View.GONE);
                        PromoteShareInfoVo vo = shareInfoVo.getData();
                        // A present payload opens the share dialog. An empty one shows the
                        // share-failed toast, while a request error only hides the overlay without
                        // any message.
                        if (vo != null) {
                            sharePromote(vo, contentId);
                        } else {
                            ToastUtils.makeText(BaseHomeWorkDetailActivity.this, getResources().getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        contentLoadingView.setVisibility(View.GONE);
                    }
                }), this);
    }


    /**
     * 加载状态
     */

    protected void showLoadingView() {
        // A mode that is neither TYPE_NORMAL nor TYPE_TEST_PAPER shows no overlay; hideLoadingView
        // follows the same rule.
        if (getMode() == TYPE_NORMAL) {
            loadingView.setVisibility(View.VISIBLE);
        } else if (getMode() == TYPE_TEST_PAPER) {
            testPaperLoadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoadingView() {
        if (getMode() == TYPE_NORMAL) {
            loadingView.setVisibility(View.GONE);
        } else if (getMode() == TYPE_TEST_PAPER) {
            testPaperLoadingView.setVisibility(View.GONE);
        }
    }


    /**
     * 评论功能
     */

    protected void hideReplyPanel() {
        // INVISIBLE keeps the panel's layout space. The list's touch listener only reacts when the
        // panel is exactly VISIBLE.
        replyContainer.setVisibility(View.INVISIBLE);
    }

    protected void showReplyPanel() {
        replyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * While audio is recording, list taps are ignored so the panel and keyboard stay as they are.
     * Otherwise the tap closes the keyboard and hides the panel.
     */
    protected void handleReplyTap() {
        if (replyInputController.isAudioRecording()) {
            return;
        }
        hideKeyboard();
    }

    /**
     * Long jumps are shortened before the smooth scroll. If the target is more than 20 items
     * outside the visible range, the list first jumps to 20 items short of it. Example: first
     * visible 50, target 10, so 40 is more than 20; it jumps to 30, then smooth-scrolls to 10.
     * Targets already visible only get the smooth scroll.
     */
    public void scrollToPosition(int position, int extraTop) {
        if (null != recyclerView && null != layoutManager) {
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            // -1 marks that no pre-jump is needed. Positions are non-negative, so it never
            // collides with a real target.
            int restorePosition = -1;
            if (position < firstItem) {
                // 目标位置距离较远时先跳到其附近，再平滑滚动
                if (firstItem - position > 20) {
                    restorePosition = position + 20;
                }
            } else if (position <= lastItem) {
                // 目标位置在可见范围内，不需要处理
            } else {
                if (position - lastItem > 20) {
                    restorePosition = position - 20;
                }
            }

            if (restorePosition != -1) {
                layoutManager.scrollToPositionWithOffset(restorePosition, 0);
            }
            // extraTop is passed on to the top-aligning manager's smooth scroll, so the target can
            // land that many pixels below the top.
            layoutManager.smoothScrollToPosition(recyclerView, position, extraTop);
        }
    }

    /**
     * Animates translationY over 300 ms from wherever the view currently sits, so a bar already
     * moved partway by scrolling continues from there. Entering goes to 0. Leaving moves it by its
     * own height: upward when verticalDirection is true, for example -120 for a 120 px bar, and
     * downward otherwise.
     */
    private void animateView(final View view, boolean enter, boolean verticalDirection) {
        if (view == null) {
            return;
        }

        float start = view.getTranslationY();
        float end = 0;
        if (!enter) {
            end = verticalDirection ? -view.getHeight() : view.getHeight();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * The navigation bar slides out through the top, while the bottom bar and success strip slide
     * out through the bottom; showing returns all three to 0.
     */
    protected void toggleBars(boolean show) {
        if (show) {
            animateView(navigationBar, true, true);
            animateView(bottomBar, true, false);
            animateView(replySuccessView, true, false);
        } else {
            animateView(navigationBar, false, true);
            animateView(bottomBar, false, false);
            animateView(replySuccessView, false, false);
        }
    }

    protected void hideKeyboard() {
        // Needs both reply views, so it does nothing before initReplyViews. The keyboard is hidden
        // first, then the panel.
        if (replyEdit != null && replyContainer != null) {
            InputMethodManager imm = (InputMethodManager) replyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
            hideReplyPanel();
        }
    }

    protected void showKeyboard() {
        if (replyEdit != null && replyContainer != null) {
            // Focus comes before showSoftInput because the input method only opens for a focused
            // view. The panel is shown in between so the field is on screen.
            replyEdit.requestFocus();
            showReplyPanel();
            InputMethodManager imm = (InputMethodManager) replyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(replyEdit, 0);
        }
    }

    /**
     * Packs the goto parameters into a GotoParameVO stored as the button's tag, where onGotoClick
     * can read them back from the clicked view.
     */
    protected void showGotoButton(int assignToType, boolean status, int assignToId, String isEvaluationStatus) {
        GotoParameVO object = new GotoParameVO();
        object.setIndex(assignToId);
        object.setPostion(status);
        object.setType(assignToType);
        object.setObject(isEvaluationStatus);
        replySuccessView.setVisibility(View.VISIBLE);
        // The strip starts where the bottom bar's top is. If the bar is visible it copies the
        // bar's translation (a bar slid down by 40 puts the strip at 40); if not, it starts a full
        // bar height lower.
        replySuccessView.setTranslationY(bottomBar.getVisibility() == View.VISIBLE
                ? bottomBar.getTranslationY() : bottomBar.getHeight());
        if (null == delayedTask) {
            delayedTask = new DelayedTask();
        }
        // The success view hides itself 3000 ms later; an earlier pending hide is removed first.
        // The goto button stays visible.
        delayedTask.removeCallbacksAndMessages(null);
        delayedTask.postDelayed(new Runnable() {
            @Override
            public void run() {
                replySuccessView.setVisibility(View.GONE);
            }
        }, 3000);
        gotoButton.setVisibility(View.VISIBLE);
        gotoButton.setTag(object);
    }

    /**
     * Checks the network first and only shows a toast when none is available. The join request
     * then runs on the common executor, where the token is also read. Only exceptions thrown while
     * building or submitting the task reach the catch; errors inside the task are outside it.
     */
    private void requestData(final int groupid) {
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(
                    this,
                    getResources().getString(R.string.cc_comment_toast_network_error_tip)
            );
            return;
        }
        try {
            final ResultCallback<String> result = new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    handleSuccess(data);
                }

                private void handleSuccess(String data) {
                }

                @Override
                public void onFailure(Integer code, final String message) {
                    // Failures show the message text returned with the failure.
                    ToastUtils.showShort(BaseHomeWorkDetailActivity.this, message);
                }
            };
            ExecutorManager.getInstance().executeCommon(new Runnable() {
                @Override
                public void run() {
                    final String token = AccountDataManager.getInstance().getToken();
                    ProxyFactory.getInstance().getGroupService().applyJoin(
                            groupid, token, false, CallbackWrapper.wrap(result));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the reply panel visible exactly while the keyboard is up, then lets the subclass
     * react. It is created with the object, before initReplyViews registers it.
     */
    private KeyboardListenerHelper.KeyboardVisibilityListener keyboardListener = new
            KeyboardListenerHelper.KeyboardVisibilityListener() {
                @Override
                public void onKeyboardShown(int height) {
                    showReplyPanel();
                    BaseHomeWorkDetailActivity.this.onKeyboardShown();
                }

                @Override
                public void onKeyboardHidden() {
                    hideReplyPanel();
                    BaseHomeWorkDetailActivity.this.onKeyboardHidden();
                }
            };

    /**
     * Protected so a subclass can swap it before onCreate, since initRecyclerView adds whatever
     * this field holds at that moment.
     */
    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
            View firstView = layoutManager.findViewByPosition(0);
            // Position 0 is the header. Once it has left the screen it has no view, and the offset
            // is taken as collapseDistance, meaning far enough down.
            float offset = firstView != null ? Math.abs(firstView.getY()):collapseDistance;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // At idle the bars collapse only when the last move went forward, the final item
                // is not fully visible, and the header has moved at least collapseDistance.
                // Example: dy 12, last fully visible item 5 of 20, header at -450 with a threshold
                // of 400, so the bars hide. Reaching the end of the list or any backward move
                // restores them.
                if (scrollOffset > 0 &&
                        lastItem != adapter.getItemCount() - 1&&
                        offset >= collapseDistance) {
                    toggleBars(false);
                } else {
                    toggleBars(true);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (layoutManager == null || adapter == null) {
                return;
            }
            scrollOffset = dy;
            int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
            View firstView = layoutManager.findViewByPosition(0);
            float offset = firstView != null ? Math.abs(firstView.getY()) : collapseDistance;
            int navHeight = navigationBar.getHeight();
            int bottomHeight = bottomBar.getHeight();
            float navY = navigationBar.getTranslationY();
            float bottomY = bottomBar.getTranslationY();
            float replyY = replySuccessView.getTranslationY();
            // Toolbar visibility follows the header offset on every scroll callback: hideDistance
            // or more reports false, anything less reports true.
            if(offset >= hideDistance){
                onToolbarVisibilityChange(false);
            }else{
                onToolbarVisibilityChange(true);
            }
            // Forward scrolling does nothing until the header has moved collapseDistance, and it
            // stops at the end of the list so the bars stay visible there.
            if (dy > 0) {
                if (offset < collapseDistance || lastItem == adapter.getItemCount() - 1) {
                    return;
                }

                // Each bar moves by dy but never beyond its own height. Example: nav height 100,
                // current -80, dy 30 gives -110, which exceeds 100, so it becomes -100. The
                // success strip uses the bottom bar's height as its limit, so it travels with that
                // bar.
                navigationBar.setTranslationY(Math.abs(navY - dy) <= navHeight ? navY - dy : -navHeight);
                bottomBar.setTranslationY(Math.abs(bottomY + dy) <= bottomHeight ? bottomY + dy : bottomHeight);
                replySuccessView.setTranslationY(Math.abs(replyY + dy) <= bottomHeight ? replyY + dy : bottomHeight);
            } else {
                navigationBar.setTranslationY(navY - dy <= 0 ? navY - dy : 0);
                bottomBar.setTranslationY(bottomY + dy >= 0 ? bottomY + dy : 0);
                replySuccessView.setTranslationY(replyY + dy >= 0 ? replyY + dy : 0);
            }
        }
    };

    /**
     * Does nothing when the navigator lookup returns null; openUserPage and the other navigation
     * helpers below follow the same pattern.
     */
    private void openGroupPage(long id){
        GroupScreenNavigator groupJumper = (GroupScreenNavigator) ServiceLocator2.getInstance()
                .getService(GroupScreenNavigator.class);
        if (groupJumper != null) {
            groupJumper.openGroupAuto(this,id);
        }
    }

    private void openUserPage(long id) {
        // Opens the group intro screen through GroupInviteNavigator with the given id.
        GroupInviteNavigator params = (GroupInviteNavigator) ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
        if (params != null) {
            params.openGroupIntro(this, id);
        }
    }

    protected void showMessageDialog(String message) {
        // Dismisses a still-showing earlier dialog so the field only ever refers to the newest
        // one.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = DialogHelper.showDialog(this, message,
                getString(R.string.common_known), new Startable() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void stop() {

                    }
                });
    }

    protected void requireLogin() {
        // Starts login only when no token is stored; callers return afterwards and do not wait for
        // a result.
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(this, false, null);
        }
    }

    protected void openGroupById(int groupId, String comeFrom){
        // Opens the group through the same navigator call as openGroupPage, using groupId.
        GroupScreenNavigator groupJumper = (GroupScreenNavigator) ServiceLocator2.getInstance()
                .getService(GroupScreenNavigator.class);
        if (groupJumper != null) {
            groupJumper.openGroupAuto(this,groupId);
        }
    }

    protected void openReply(String replyId){
        // replyId must be a decimal long; Long.valueOf throws NumberFormatException otherwise. The
        // editor content is passed as null when no rich text holder exists.
        ForwardService forwardService= (ForwardService) ServiceLocator2.getInstance().getService(ForwardService.class);
        if(forwardService!=null){
            RichTextEditorContent content=null;
            if(richTextEditor!=null){
                content=richTextEditor.getContent();
            }
            forwardService.openCreateAssignmentComment(this,Long.valueOf(replyId),"1",content);
        }
    }

    protected void openEditor(ArticleEditVO data, long id) {
        NoticeNavigator noticeNavigator=ServiceLocator2.getInstance().getService(NoticeNavigator.class);
        if(noticeNavigator!=null){
            // Copies the article into editor content. View and reply statuses are converted
            // through the RichTextEditorIntentOption lookups, and sourceInfo is serialised with
            // Gson, which writes the text "null" for a null object.
            RichTextEditorContent content = new RichTextEditorContent(
                    data.getId(), data.getTitle(), data.getContent(),
                    data.getSimpleContent(),data.getPartContent(),null, RichTextEditorIntentOption.RichTextEditorArticleViewStatus.getViewStatus(data.getViewStatus()),
                    RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.getReplyStatus(data.getReplyStatus()),
                    data.getSourceId(),new Gson().toJson(data.getSourceInfo()),data.getPublishStatus(),data.getSourceType());
            noticeNavigator.gotoEditNotice(this,data.getId(),"1",
                    data.getBusinessInfoType(),id,content);
        }
    }

    protected void openLoggedInPage(int id){
        // School product builds never open this page. Otherwise a logged-in user goes to the
        // homepage and a logged-out user is sent to login.
        if(ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())){
            return;
        }
        if (UserManager.getInstance().hasLoginToken()) {
            BoxNavigator boxNavigator=(BoxNavigator)ServiceLocator2.getInstance().getService(BoxNavigator.class);
            if(boxNavigator!=null){
                boxNavigator.openHomepage(this,id,13);
            }

        } else {
            requireLogin();
        }
    }

    protected void openReplyDetail(long id, long replyId0){
        // Opens the reply list for the article id, positioned by replyId0.
        ForwardService forwardService=(ForwardService)ServiceLocator2.getInstance().getService(ForwardService.class);
        if(forwardService!=null){
            forwardService.openReplyList(this,"1",id,replyId0);
        }
    }

    protected void editReplyDialog(long id, long commentId){
        ForwardService forwardService=(ForwardService)ServiceLocator2.getInstance().getService(ForwardService.class);
        if(forwardService!=null){
            forwardService.openEditAssignmentComment(this,id,commentId,"1");
        }
    }

    /**
     * Same as shareContent without the description text.
     */
    protected void shareLink(String url,String shareText){
        shareContent(url,shareText,false);
    }

    protected void shareContent(String url,String shareText,boolean needShowDescTxt) {
        // getMode picks the router call; any other mode does nothing.
        if(getMode() == TYPE_TEST_PAPER){
            new RouterServiceImpl().removeNoticeByTitle(this,url,shareText,needShowDescTxt);
        }else if(getMode() == TYPE_NORMAL){
            new RouterServiceImpl().gotoNoticeWithTitle(this,url,shareText,needShowDescTxt);
        }
    }

    private void sharePromote(PromoteShareInfoVo vo, long id) {
        ShareParams shareParams = new ShareParams();
        // The brief is parsed from the content's JSON and falls back to an empty BriefVO, so the
        // text and image reads below have an object to work on.
        BriefVO shareBrief = JsonUtils3.fromJsonClass(vo.getSimpleContent(), BriefVO.class);
        if (shareBrief == null) shareBrief = new BriefVO();
        String summary = "";
        // A test-paper extension gives a formatted summary with its question count and estimated
        // time; otherwise the brief's plain text is used.
        if (vo.getExtend() != null && vo.getExtend().getPaperWorkExtend() != null) {
            summary = getResources().getString(R.string.cc_group_space_test_paper_share_text, String.valueOf(vo.getExtend().getPaperWorkExtend().getQuestionNum()), String.valueOf(vo.getExtend().getPaperWorkExtend().getEstimatedTime()));
        } else {
            summary = shareBrief.getText();
        }
        int shareType = -1;
        // vo types 1, 2 and 3 map to share types 105, 106 and 107; any other type leaves -1.
        if(1==vo.getType()){
            shareType=105;
        }else if(2==vo.getType()){
            shareType=106;
        }else if(3==vo.getType()){
            shareType=107;
        }
        shareParams.shareTitle = vo.getTitle();
        shareParams.description = summary;
        // The first image of the brief is preferred, with the content's default picture used when
        // the brief has none.
        shareParams.imageUrl = shareBrief.getImages().size() > 0 ? ((BriefImageItemVO) shareBrief.getImages().get(0)).getSrc() : vo.getDefaultPic();
        shareParams.type = shareType;
        shareParams.link = vo.getShareUrl();
        shareParams.jumpAddressForweibo = vo.getRalnotorShareUrl();
        shareParams.imagePath = vo.getPromotePosterUrl();
        shareParams.id = String.valueOf(id);
        // Without promote info the distribution type is 0, the poster entry is hidden and the
        // reward name is empty.
        shareParams.distributionType = promoteInfo == null ? 0 : promoteInfo.getDistributionType();
        // The copyable text is the title, a space, then the link; title T and link L give "T L".
        String shareTitle = shareParams.shareTitle + " " + shareParams.link;
        String title = getString(R.string.cc_group_space_share_article_assignment);
        ShareDialog.ShareDialogBuilder dialogBuilder = new ShareDialog.ShareDialogBuilder();
        dialogBuilder.setActivity(this)
                .setTitle(title)
                .setShareModel(shareParams)
                .setUrl(shareTitle)
                .setPromotePosterVisible(promoteInfo != null && promoteInfo.hasPromotePower() ? true : false)
                .setRewardName(promoteInfo != null ? String.valueOf(promoteInfo.getPromoteEarnPrice()) : "");
        ShareDialog shareDialog = dialogBuilder.build();
        shareDialog.buildDialog();
        shareDialog.show();
    }

    /**
     * Builds the same kind of share dialog as sharePromote, but from ArticleShareVO. It takes the
     * type from threadType and the link from getUrl, checks the image list for null, and sets no
     * promote fields.
     */
    protected void shareArticle(ArticleShareVO vo){
        ShareParams shareParams = new ShareParams();
        BriefVO shareBrief = JsonUtils3.fromJsonClass(vo.getSimpleContent(), BriefVO.class);
        if (shareBrief == null) shareBrief = new BriefVO();
        String summary = "";
        if (vo.getExtend() != null && vo.getExtend().getPaperWorkExtend() != null) {
            summary = getResources().getString(R.string.cc_group_space_test_paper_share_text, String.valueOf(vo.getExtend().getPaperWorkExtend().getQuestionNum()), String.valueOf(vo.getExtend().getPaperWorkExtend().getShowEstimatedTime()));
        } else {
            summary = shareBrief.getText();
        }
        int shareType = -1;
        if(1==vo.getThreadType()){
            shareType=105;
        }else if(2==vo.getThreadType()){
            shareType=106;
        }else if(3==vo.getThreadType()){
            shareType=107;
        }
        shareParams.shareTitle = vo.getTitle();
        shareParams.description = summary;
        shareParams.imageUrl = (shareBrief.getImages()!=null&&shareBrief.getImages().size() > 0) ? ((BriefImageItemVO) shareBrief.getImages().get(0)).getSrc() : vo.getDefaultPic();
        shareParams.type = shareType;
        shareParams.link = vo.getUrl();
        String shareTitle = shareParams.shareTitle + " " + shareParams.link;
        String title = getString(R.string.cc_group_space_share_article_assignment);
        ShareDialog.ShareDialogBuilder dialogBuilder = new ShareDialog.ShareDialogBuilder();
        dialogBuilder.setActivity(this)
                .setTitle(title)
                .setShareModel(shareParams)
                .setUrl(shareTitle);
        ShareDialog shareDialog = dialogBuilder.build();
        shareDialog.buildDialog();
        shareDialog.show();
    }

    protected void showJoinGroupDialog(String groupName,String groupPrice,boolean isSpecial,boolean isJointToPayEnable,int joinType,int groupId){
        JoinGroupDialog.Builder builder=new JoinGroupDialog.Builder();
        // Null or empty name and price are passed on as empty strings.
        String tempGroupName=TextUtils.isEmpty(groupName)?"":groupName;
        String tempGroupPrice=TextUtils.isEmpty(groupPrice)?"":groupPrice;
        int businessType = -1;
        // A special group always gets 2000. Otherwise joinType 0, 1, 2 and 3 map to 2002, 2001,
        // 2005 and 2003, and any other value leaves -1.
        if (isSpecial) {
            businessType = 2000;
        } else {
            if (joinType == 0) {
                businessType = 2002;
            } else if (joinType == 1) {
                businessType = 2001;
            } else if (joinType == 2) {
                businessType = 2005;
            } else if (joinType == 3) {
                businessType = 2003;
            }
        }
        // The charge type is 3001 when paying to join is enabled and 3000 otherwise.
        int chargeType = isJointToPayEnable ? 3001 : 3000;
        builder.setContext(this).setGroupPrice(tempGroupPrice).setGroupName(tempGroupName).setGroupId(groupId)
                .setGroupChargeType(chargeType)
                .setBtnText(businessType)
                .setBusinessType(1000)
                .setBtnClickLister(new JoinGroupDialog.JoinGroupClickListener() {
                    @Override
                    public void onJoinClick(int orderType, int groupId) {
                        // The dialog's order type picks the action: 2001 opens the group page,
                        // 2002 sends the join request through requestData, and 2003 opens the
                        // group intro; other values are ignored.
                        if (orderType == 2001) {
                            openGroupPage(groupId);
                        } else if (orderType == 2002) {
                            requestData(groupId);
                        } else if (orderType == 2003) {
                            openUserPage(groupId);
                        }
                    }

                    @Override
                    public void onGroupNameClick(int mGroupId, String type) {
                        // A group-name tap only navigates for a positive id.
                        if (mGroupId > 0) {
                            openGroupById(mGroupId,type);
                        }
                    }
                });
        builder.build().show();
    }

    protected void showReplyDialog(final String replyId,final int type, final String reason,final String info, final int groupId, final int businessType) {
        // Logged-out users are sent to login and no dialog opens.
        if (!UserManager.getInstance().hasLoginToken()) {
            requireLogin();
            return;
        }
        if(reportDialogHelper==null){
            reportDialogHelper=new ReportDialogHelper(this);
        }
        reportDialogHelper.setOnReportTypeListener(new ReportDialogHelper.OnReportTypeListener() {
            @Override
            public void onReportTypeSelected(int v) {
                // The reported text comes from the info JSON and is cut to 1000 characters;
                // TextUtils.isEmpty also covers a null text.
                BriefVO tempBriefVO=JsonUtils3.fromJsonClass(info,BriefVO.class);
                if(tempBriefVO==null){
                    tempBriefVO = new BriefVO();
                }
                String content = tempBriefVO.getText();
                if(!TextUtils.isEmpty(content)&&content.length()>1000){
                    content = content.substring(0,1000);
                }
                long articleId = Long.valueOf(replyId);
                int sourceType = type;
                String articleTitle = reason;
                // The title is reason, or the content when reason is empty, cut to 64 characters.
                // Example: empty reason and 1500 characters of text give content of 1000
                // characters and a title of its first 64. replyId must parse as a long.
                if(TextUtils.isEmpty(articleTitle)){
                    articleTitle = content;
                }
                if(!TextUtils.isEmpty(articleTitle)&&articleTitle.length()>64){
                    articleTitle = articleTitle.substring(0,64);
                }
                // The source id is always empty and the app id 0 for reports made here.
                submitAccusation(content, businessType, groupId, articleId,"", 0,
                        v, sourceType,articleTitle);
            }
        });
        reportDialogHelper.showDialog();
    }

    protected void submitAccusation(final String content, int businessType, long groupId, long refContentId,
                                    String sourceId, long appId, final int reportCode, int sourceType,
                                    final String articleTitle){
        // Without a network only a toast is shown and nothing is sent.
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(
                    this,
                    getResources().getString(R.string.cc_comment_toast_network_error_tip)
            );
            return;
        }
        // The overlay blocks the screen until a callback runs; either callback hides it unless the
        // activity is finishing.
        contentLoadingView.setVisibility(View.VISIBLE);
        ResultCallback9<BooleanResult> callback = new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult data) {
                if (BaseHomeWorkDetailActivity.this == null || BaseHomeWorkDetailActivity.this.isFinishing()) {
                    return;
                }
                contentLoadingView.setVisibility(View.GONE);
                // A success flag in the result shows the confirmation dialog; false shows the
                // failure toast.
                if ((data.getData()).isSuccess()) {
                    showMessageDialog(BaseHomeWorkDetailActivity.this.getResources().getString(R.string.cc_core_accuse_submit_success));
                } else {
                    ToastUtils.showShort(BaseHomeWorkDetailActivity.this,BaseHomeWorkDetailActivity.this.getString(R.string.cc_core_accuse_fail));
                }
            }

            @Override
            public boolean onError(int code, String msg) {
                if (BaseHomeWorkDetailActivity.this == null || BaseHomeWorkDetailActivity.this.isFinishing()) {
                    return true;
                }
                contentLoadingView.setVisibility(View.GONE);
                // Error code -3230016 selects the repeat-report string; every other code shows the
                // generic failure text.
                int tipMsgRes = code == -3230016 ? R.string.cc_group_space_report_repeat : R.string.cc_core_accuse_fail;
                ToastUtils.showShort(BaseHomeWorkDetailActivity.this,BaseHomeWorkDetailActivity.this.getString(tipMsgRes));
                return false;
            }
        };
        ContentReporter.reportContent(content, businessType, groupId, refContentId,sourceId,appId, reportCode,
                sourceType, articleTitle,callback);
    }

    /**
     * 下拉刷新接口
     */
    protected void setRefreshState(boolean isRefresh, boolean animate) {
        pullRefreshLayout.setRefreshing(isRefresh, animate);
    }

    /**
     * Tells the footer whether another page exists; it only has an effect once
     * setLoadMoreEnabled(true) has turned paging on.
     */
    protected void setHasMoreData(boolean hasMoreData) {
        pullRefreshLayout.setHasLoadMoreData(hasMoreData);
    }

    protected void setLoadMoreEnabled(boolean enable) {
        pullRefreshLayout.setLoadMoreEnable(enable);
    }

    /**
     * 对于错误信息进行处理
     */
    protected void showError(ErrorStatus status){
        // Every part is hidden first so pieces of an earlier status do not remain. Each part is
        // then shown only if this status set it. status must be non-null, since a switch on a null
        // enum throws.
        anonymityContent.setVisibility(View.GONE);
        anonymityButton.setVisibility(View.GONE);
        anonymitySubContent.setVisibility(View.GONE);
        anonymityImage.setVisibility(View.GONE);
        String message = "";
        String subMessage = "";
        String buttonMessage = "";
        ErrorStatus buttonStatus = null;
        int resId = -1;
        switch (status) {
            case NET_WORK_ERROR:
                message = getResources().getString(R.string.cc_comment_toast_network_error_tip);
                buttonMessage = getResources().getString(R.string.cc_pubres_failed_refresh);
                // Only the network error and the no-permission status get a button. The status is
                // stored as the button's tag so onAnonymityClick can tell refresh apart from going
                // to the group.
                buttonStatus = ErrorStatus.NET_WORK_ERROR;
                resId = R.drawable.cc_pubres_vacant_04;
                break;
            case ARTICLE_DELETE:
                message = getResources().getString(R.string.cc_group_space_post_error_article_delete);
                resId = R.drawable.cc_pubres_vacant_12;
                break;
            case ARTICLE_NO_EXIST:
                message = getResources().getString(R.string.cc_group_space_post_error_no_exits);
                resId = R.drawable.cc_pubres_vacant_12;
                break;
            case COMMEND_DELETE:
                message = getResources().getString(R.string.cc_group_space_post_error_commend_delete);
                resId = R.drawable.cc_pubres_vacant_12;
                break;
            case ARTICLE_NO_PASS:
                message = getResources().getString(R.string.cc_group_space_post_error_article_no_pass);
                resId = R.drawable.cc_pubres_vacant_11;
                break;
            case ARTICLE_NO_PERMISSION:
                message = getResources().getString(R.string.cc_group_space_post_error_article_no_permission);
                buttonMessage = getResources().getString(R.string.cc_group_space_post_error_go_to_group);
                buttonStatus = ErrorStatus.ARTICLE_NO_PERMISSION;
                resId = R.drawable.cc_pubres_vacant_11;
                break;
            case ARTICLE_GROUP_DISMISS:
                message = getResources().getString(R.string.cc_group_space_post_error_content_no_read);
                // Group dismissal is the only status that also shows a sub-message.
                subMessage = getResources().getString(R.string.cc_group_space_post_error_group_dismiss);
                resId = R.drawable.cc_pubres_vacant_12;
                break;
            case ERROR_VERSION_NO_SUPPORT:
                message = getResources().getString(R.string.cc_group_space_post_error_version_no_support);
                resId = R.drawable.cc_pubres_vacant_11;
                break;
            case COMMEND_NO_PASS:
                message = getResources().getString(R.string.cc_group_space_post_error_commend_no_pass);
                resId = R.drawable.cc_pubres_vacant_11;
                break;
            case COMMEND_NO_EXIST:
                message = getResources().getString(R.string.cc_group_space_post_error_commend_no_exits);
                resId = R.drawable.cc_pubres_vacant_12;
                break;
            case ERROR_CONTENT_PERMISSION:
                message = getResources().getString(R.string.cc_group_space_post_error_article_content_no_permission);
                resId = R.drawable.cc_pubres_vacant_11;
                break;
            case CONTENT_DELETE_PERMISSION:
                message = getResources().getString(R.string.cc_group_space_post_error_article_delete_no_permission);
                resId = R.drawable.cc_pubres_vacant_11;
                break;
            case CONTENT_DELETE_TEACHER_PERMISSION:
                message = getResources().getString(R.string.cc_group_space_post_error_article_delete_teacher_no_permission);
                resId = R.drawable.cc_pubres_vacant_11;
                break;
        }
        if(!message.isEmpty()){
            anonymityContent.setVisibility(View.VISIBLE);
            anonymityContent.setText(message);
        }
        if(!buttonMessage.isEmpty()){
            anonymityButton.setVisibility(View.VISIBLE);
            anonymityButton.setText(buttonMessage);
            anonymityButton.setTag(buttonStatus);
        }
        if(!subMessage.isEmpty()){
            anonymitySubContent.setVisibility(View.VISIBLE);
            anonymitySubContent.setText(subMessage);
        }
        if(resId!=-1){
            anonymityImage.setVisibility(View.VISIBLE);
            anonymityImage.setImageDrawable(getResources().getDrawable(resId));
        }
        // The panel is shown for every status, even one that set no parts.
        anonymityContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 获取错误信息
     */
    protected String getErrorMessage(ErrorStatus status){
        String message = "";
        switch (status) {
            case NET_WORK_ERROR:
                message = getResources().getString(R.string.cc_comment_toast_network_error_tip);
                break;
            case ARTICLE_DELETE:
                message = getResources().getString(R.string.cc_group_space_post_error_article_delete);
                break;
            case ARTICLE_NO_EXIST:
                message = getResources().getString(R.string.cc_group_space_post_error_no_exits);
                break;
            case COMMEND_DELETE:
                message = getResources().getString(R.string.cc_group_space_post_error_commend_delete);
                break;
            case ARTICLE_NO_PASS:
                message = getResources().getString(R.string.cc_group_space_post_error_article_no_pass);
                break;
            case ARTICLE_NO_PERMISSION:
                message = getResources().getString(R.string.cc_group_space_post_error_article_no_permission);
                break;
            case ARTICLE_GROUP_DISMISS:
                message = getResources().getString(R.string.cc_group_space_post_error_content_no_read);
                break;
            case ERROR_VERSION_NO_SUPPORT:
                message = getResources().getString(R.string.cc_group_space_post_error_version_no_support);
                break;
            case COMMEND_NO_PASS:
                message = getResources().getString(R.string.cc_group_space_post_error_commend_no_pass);
                break;
            case COMMEND_NO_EXIST:
                message = getResources().getString(R.string.cc_group_space_post_error_commend_no_exits);
                break;
            case ERROR_CONTENT_PERMISSION:
                message = getResources().getString(R.string.cc_group_space_post_error_article_content_no_permission);
                break;
            case CONTENT_DELETE_PERMISSION:
                message = getResources().getString(R.string.cc_group_space_post_error_article_delete_no_permission);
                break;
            case CONTENT_DELETE_TEACHER_PERMISSION:
                message = getResources().getString(R.string.cc_group_space_post_error_article_delete_teacher_no_permission);
                break;
        }
        return message;
    }

    /**
     * 将后台需要判断的错误码转化状态
     */
    protected ErrorStatus toErrorStatus(int errorCode){
        ErrorStatus status;
        // Three server codes all map to the no-permission status. Any code not listed becomes
        // NET_WORK_ERROR, which shows the refresh button. This mapping never yields the COMMEND_
        // statuses or ERROR_VERSION_NO_SUPPORT.
        switch (errorCode){
            case -3310005:
                status = ErrorStatus.ARTICLE_NO_EXIST;
                break;
            case -3310010:
                status = ErrorStatus.ARTICLE_DELETE;
                break;
            case -3310013:
            case -3310049:
            case -3310058:
                status = ErrorStatus.ARTICLE_NO_PERMISSION;
                break;
            case -3310050:
                status = ErrorStatus.ARTICLE_GROUP_DISMISS;
                break;
            case -3310012:
                status = ErrorStatus.ARTICLE_NO_PASS;
                break;
            case -3310100:
                status = ErrorStatus.ERROR_CONTENT_PERMISSION;
                break;
            case -3310112:
                status = ErrorStatus.CONTENT_DELETE_PERMISSION;
                break;
            case -3310111:
                status = ErrorStatus.CONTENT_DELETE_TEACHER_PERMISSION;
                break;
            default:
                status = ErrorStatus.NET_WORK_ERROR;
                break;
        }
        return status;
    }

    protected void hideError(){
        anonymityContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // A click detected as too quick after the previous one is dropped before dispatch. Ids not
        // listed below are ignored.
        if (FastClickChecker.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackClick();
        } else if (id == R.id.iv_share) {
            onShareClick();
        } else if (id == R.id.iv_more) {
            onMoreClick();
        } else if (id == R.id.make_btn) {
            onMakeClick();
        }else if(id == R.id.btn_anonymity){
            onAnonymityClick(view);
        }else if (id == R.id.reply_image) {
            onImageClick(view);
        } else if (id == R.id.reply_audio) {
            onAudioClick(view);
        } else if (id == R.id.reply_media_panel_container) {
            onMediaPanelClick();
        } else if (id == R.id.tv_send_msg) {
            onSendClick();
        } else if (id == R.id.tv_goto) {
            onGotoClick(view);
        }
    }

    /**
     * Called once during onCreate, before onHeaderReady. It must return a non-null view, since
     * layout params are set on it right away.
     */
    protected abstract View createHeaderView();

    /**
     * Must return TYPE_NORMAL or TYPE_TEST_PAPER for the loading overlays and shareContent to act.
     */
    protected abstract int getMode();


    protected abstract void onHeaderReady();

    protected abstract void onDataLoaded();

    protected abstract void onEmptyState();

    protected abstract void onDataError();

    /**
     * Called after the reply panel has been made visible; onKeyboardHidden is called after it has
     * been hidden.
     */
    protected abstract void onKeyboardShown();

    protected abstract void onKeyboardHidden();

    /**
     * Called on every scroll callback, with true while the header offset is under hideDistance, so
     * implementations should tolerate repeated equal values.
     */
    protected abstract void onToolbarVisibilityChange(boolean show);

    protected abstract void onBackClick();

    protected abstract void onShareClick();

    protected abstract void onMoreClick();

    protected abstract void onViewRecreated();

    /**
     * Invoked by the pull layout's footer once load-more is enabled.
     */
    protected abstract void onLoadMore();

    protected abstract void onImageClick(View view);

    protected abstract void onAudioClick(View view);

    protected abstract void onMediaPanelClick();

    protected abstract void onSendClick();

    protected abstract void onGotoClick(View view);

    protected abstract void onMakeClick();

    protected abstract void onAnonymityClick(View v);

    /**
     * Sort options, each with a number and a label string resource. The three publish-time orders
     * share the value 1 and the two edit-time orders share 2, so the number alone does not tell
     * ascending from descending.
     */
    protected enum OrderByEmum{
        //一般排序
        NORMAL(1, R.string.cc_group_space_complete_assignment_sort_normal),
        //发布时间正序
        CATE_TIME_ASC(1, R.string.cc_group_space_complete_assignment_sort_push_asc),
        //发布时间倒序
        CATE_TIME_DESC(1, R.string.cc_group_space_complete_assignment_sort_push_desc),
        //编辑时间正序
        UPDATE_TIME_ASC(2, R.string.cc_group_space_complete_assignment_sort_update_asc),
        //编辑时间倒序
        UPDATE_TIME_DESC(2, R.string.cc_group_space_complete_assignment_sort_update_desc);

        int value;

        int nameResId;

        OrderByEmum(int value, int resId){
            this.value = value;
            this.nameResId = resId;
        }

        int getValue(){
            return value;
        }

        int getNameResId(){
            return nameResId;
        }
    }

    /**
     * Page error states. showError maps each one to a message and an image, and toErrorStatus
     * produces some of them from server codes.
     */
    protected enum ErrorStatus{
        NET_WORK_ERROR,
        ARTICLE_DELETE,
        ARTICLE_NO_EXIST,
        COMMEND_NO_EXIST,
        COMMEND_DELETE,
        ARTICLE_NO_PASS,
        COMMEND_NO_PASS,
        ARTICLE_NO_PERMISSION,
        ARTICLE_GROUP_DISMISS,
        ERROR_CONTENT_PERMISSION,
        ERROR_VERSION_NO_SUPPORT,
        CONTENT_DELETE_TEACHER_PERMISSION,
        CONTENT_DELETE_PERMISSION

    }
}
