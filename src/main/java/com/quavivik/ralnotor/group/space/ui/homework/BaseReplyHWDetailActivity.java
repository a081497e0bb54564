/*
 * Base screen for a homework or test-paper reply detail page. It inflates one shared layout and
 * wires a list with a header, a pull-to-load footer, a floating navigation bar and bottom bar, a
 * keyboard-driven reply panel and a full-screen error overlay. Content, clicks and data loading
 * are left to subclasses through abstract hooks. Setup runs once from onCreate through initViews,
 * and every click on the wired views goes to onClick, which dispatches to those hooks by view id.
 * List scrolling drives the bar translations and keyboard visibility drives the reply panel, while
 * shared helpers cover reporting, joining a group, navigating to other screens and turning server
 * error codes into on-screen messages.
 */
package com.quavivik.ralnotor.group.space.ui.homework;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.quavivik.ralnotor.audiocomponent.AudioRecordComponent;
import com.quavivik.ralnotor.comment.remote.model.BooleanResult;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.model.GotoParameVO;
import com.quavivik.ralnotor.group.space.ui.homework.view.ReplyDetailBottomBarView;
import com.quavivik.ralnotor.group.space.view.ArticleDetailNavigationBarView;
import com.quavivik.ralnotor.group.space.view.RichTextTopLayoutManager;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout;
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.JoinGroupDialog;
import com.quavivik.ralnotor.widget.TopLayoutManager;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import kotlin.jvm.functions.Function1;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.ActivityNavigator;
import app.proto.BoxNavigator;
import app.proto.CallbackWrapper;
import app.proto.ContentReporter;
import app.proto.GroupScreenNavigator;
import android.os.Handler;
import app.proto.DeviceInfo5;
import app.proto.DialogHelper;
import app.proto.ExecutorManager;
import app.proto.ForwardService;
import app.proto.GroupInviteNavigator;
import app.proto.RouterServiceImpl;
import app.proto.JsonUtils3;
import app.proto.KeyboardListenerHelper;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.ReplyDialog;
import app.proto.ReplyMediaInputController;
import app.proto.ReportDialogHelper;
import app.proto.ResultCallback;
import app.proto.ResultCallback9;
import app.proto.ScreenUtils;
import app.proto.ServiceLocator2;
import app.proto.StatusBarUtil;
import app.proto.Startable;
import app.proto.ToastUtils;
import kotlin.Unit;

/**
 * @Description: 作业详情基础类
 */

public abstract class BaseReplyHWDetailActivity  extends AbstractActivity implements View.OnClickListener {
    protected HFRecyclerViewAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * If a subclass assigns this before initRecyclerView runs, that instance is kept. Only a null
     * field is replaced with a new RichTextTopLayoutManager, so a subclass can plug in its own
     * manager.
     */
    protected TopLayoutManager layoutManager;
    protected PullRefreshLayout pullRefreshLayout;
    //内容加载loading view
    protected View contentLoadingView;
    //作业类型加载loading
    private View loadingView;
    //试题类型加载loading
    private View testPaperLoadingView;
    //回复成功toast提示
    protected View replySuccessView;
    //前往按钮
    protected TextView gotoView;
    //页面内容类型
    protected static final int TYPE_TEST_PAPER = 1;
    /**
     * getContentType must return one of these two values. showLoading, hideLoading and
     * openGroupSpace test only these two, so any other value makes their type-specific part do
     * nothing.
     */
    protected static final int TYPE_HOMEWORK = 2;
    protected ReplyDetailBottomBarView bottomBarView;
    protected ArticleDetailNavigationBarView navigationBar;
    //首项滚出距离达到此值后，导航栏和底部栏随滚动隐藏
    protected int scrollThreshold = 300;
    //首项滚出距离与此值比较，通知子类底部栏显示状态
    protected int toolbarThreshold = 250;

    /**
     * Created in initReplyViews, it is handed the edit text, the image and audio buttons, the
     * media panel and the audio recorder. It reports back through two callbacks: one whose
     * Boolean, together with the text, decides whether send is enabled, and one that toggles a
     * half-transparent background. onResume and onReplyPanelTap call into it, so it must exist
     * before the activity resumes.
     */
    protected ReplyMediaInputController replyInputController;
    private View rootView;
    private View replyLayout;
    private View editArea;
    private AudioRecordComponent audioRecordComponent;
    private FrameLayout mediaPanelContainer;
    protected EditText replyEdit;
    private ImageView imageButton;
    private ImageView audioButton;
    protected TextView sendMsgView;
    private View editContainer;
    /**
     * Watches keyboard visibility on rootView and calls keyboardListener. It is removed in
     * onDestroy, because the anonymous listener holds a reference to this activity and must not be
     * called after destruction.
     */
    private KeyboardListenerHelper networkStateHelper;
    /**
     * Holds the last dy reported by onScrolled. onScrollStateChanged reads it when scrolling
     * stops, to know whether the last step moved toward the end of the list (positive) before
     * hiding the bars.
     */
    private int scrollDy;

    /**
     * At most one error dialog is tracked. showErrorDialog dismisses a showing one before creating
     * the next, so repeated calls never stack dialogs.
     */
    private Dialog dialog;
    /**
     * Created on the first report and then reused. Each showAccuseDialog call replaces its
     * listener, so a report always uses the latest call's arguments.
     */
    private ReportDialogHelper accuseDialog;
    //匿名及错误提示
    private View anonymityContainer;
    private ImageView anonymityImage;
    private TextView anonymityContent;
    private TextView anonymitySubContent;
    private Button anonymityButton;
    /**
     * Created lazily by showGotoButton or showReplySuccess and bound to the Looper of the thread
     * that first calls either one. Both methods share it, so a new banner cancels the other
     * method's pending hide.
     */
    private Handler delayHandler;


    /**
     * @Descriotion 作业排序类型
     */
    protected enum OrderByEmum {
        /**
         * 默认排序
         */
        NORMAL(3, R.string.cc_group_space_complete_assignment_sort_normal),
        /**
         * 按发布时间升序
         */
        CATE_TIME_ASC(1, R.string.cc_group_space_complete_assignment_sort_push_asc),
        /**
         * 按发布时间降序
         */
        CATE_TIME_DESC(1, R.string.cc_group_space_complete_assignment_sort_push_desc),
        /**
         * 按更新时间升序
         */
        UPDATE_TIME_ASC(2, R.string.cc_group_space_complete_assignment_sort_update_asc),
        /**
         * 按更新时间降序
         */
        UPDATE_TIME_DESC(2, R.string.cc_group_space_complete_assignment_sort_update_desc),
        ;

        /**
         * Sort key of each entry. Both publish-time entries share 1 and both update-time entries
         * share 2, so comparing values cannot tell ascending from descending; only the constant
         * itself carries the direction.
         */
        int value;
        /**
         * String resource id of the label shown for this sort order.
         */
        int nameResId;

        OrderByEmum(int value, int nameResId) {
            this.value = value;
            this.nameResId = nameResId;
        }

        int getValue() {
            return value;
        }

        int getNameResId() {
            return nameResId;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every init step finds its views with
        // findViewById and would get null otherwise.
        setContentView(R.layout.cc_group_space_reply_activity_home_work);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the controller's finishImagePicking is called each time the
        // screen returns to the front. replyInputController is built during onCreate and is
        // therefore already set here.
        replyInputController.finishImagePicking();
    }

    @Override
    public void onDestroy() {
        if (networkStateHelper != null) {
            // The null check covers an onCreate that stopped before initReplyViews built the
            // helper.
            networkStateHelper.removeListener(keyboardListener);
        }
        super.onDestroy();
    }


    //公共页面初始化
    protected void initViews() {
        // Order matters. initBottomViews finds rootView, recyclerView and the bars that the later
        // steps and the scroll listener use, so it must run first. initReplyViews must come after
        // it, because its keyboard helper is built on rootView.
        initBottomViews();
        initAnonymityViews();
        initLoadingViews();
        initRecyclerView();
        initPullRefresh();
        initReplyViews();
    }

    /**
     * 初始化回复区域布局
     */
    private void initReplyViews() {
        // All reply controls are looked up inside the rl_reply container rather than the whole
        // window.
        replyLayout = findViewById(R.id.rl_reply);
        editArea = replyLayout.findViewById(R.id.edit_area);
        audioRecordComponent = (AudioRecordComponent) replyLayout.findViewById(R.id.reply_record);
        mediaPanelContainer = (FrameLayout) replyLayout.findViewById(R.id.reply_media_panel_container);
        replyEdit = (EditText) replyLayout.findViewById(R.id.reply_edit);
        imageButton = (ImageView) replyLayout.findViewById(R.id.reply_image);
        audioButton = (ImageView) replyLayout.findViewById(R.id.reply_audio);
        sendMsgView = (TextView) replyLayout.findViewById(R.id.tv_send_msg);
        editContainer = replyLayout.findViewById(R.id.rl_edit);

        // rootView was set by initBottomViews. Running this before that step in initViews would
        // hand the helper a null view.
        networkStateHelper = new KeyboardListenerHelper(rootView);
        // The empty listener makes the edit container clickable, so taps on its blank area are
        // consumed there instead of passing to the views underneath.
        editContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
            }
        });
        mediaPanelContainer.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        sendMsgView.setOnClickListener(this);

        // From here on, keyboard show and hide events drive the reply panel through
        // keyboardListener.
        networkStateHelper.addListener(keyboardListener);

        replyInputController = new ReplyMediaInputController(replyEdit, imageButton, audioButton,
                mediaPanelContainer, audioRecordComponent, new Function1<Boolean, Unit>() {

            @Override
            public Unit invoke(final Boolean hasMedia) {
                String str = replyEdit.getText().toString().trim();
                // Send is enabled when the trimmed text has 1 to 1000 characters, or whenever the
                // Boolean is true. Example: three spaces trim to length 0, so with false send is
                // disabled. 1001 letters with false is also disabled, but with true it is enabled.
                boolean isEnable = str.length() > 0 && str.length() <= 1000 ? true : false;
                isEnable = isEnable || hasMedia;
                sendMsgView.setEnabled(isEnable);
                return null;
            }
        }, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                // true tints both the edit area and the media panel with the half-transparent
                // color. false sets color 0, which is fully transparent.
                if (aBoolean) {
                    editArea.setBackgroundColor(getResources().getColor(R.color.cc_core_half_transparent));
                    mediaPanelContainer.setBackgroundColor(getResources().getColor(R.color.cc_core_half_transparent));
                } else {
                    editArea.setBackgroundColor(0);
                    mediaPanelContainer.setBackgroundColor(0);
                }
                return null;
            }
        });

        if (ScreenUtils.isPad(this)) {
            StatusBarUtil.applyTopPadding(rootView);
        }
    }

    /**
     * 初始化底部控件
     */
    private void initBottomViews() {
        rootView = findViewById(R.id.root_view);
        bottomBarView = (ReplyDetailBottomBarView) findViewById(R.id.bottom_bar);
        navigationBar = (ArticleDetailNavigationBarView) findViewById(R.id.navigation_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        contentLoadingView = findViewById(R.id.content_loading_view);
        replySuccessView=findViewById(R.id.rl_reply_success);
        gotoView=(TextView)findViewById(R.id.tv_goto);
        // A goto click reaches onClick and then onGotoClick, which gets the GotoParameVO that
        // showGotoButton stored as this view's tag.
        gotoView.setOnClickListener(this);


        // The navigation bar gets this activity as its click listener, so its clicks land in
        // onClick's id dispatch.
        navigationBar.setOnSelfClickListener(this);
        // 屏蔽底部点击
        contentLoadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Returning true consumes every touch while the loading cover is shown, so the
                // list below can't be scrolled or tapped. A GONE cover receives no touches.
                return true;
            }
        });
    }

    /**
     * 初始化匿名和错误提示view
     */
    private void initAnonymityViews() {
        anonymityContainer = findViewById(R.id.ll_anonymity_container);
        anonymityImage = (ImageView) findViewById(R.id.image_anonymity);
        anonymityContent = (TextView) findViewById(R.id.tv_anonymity_content);
        anonymitySubContent = (TextView) findViewById(R.id.tv_anonymity_subcontent);
        anonymityButton = (Button) findViewById(R.id.btn_anonymity);
        anonymityButton.setOnClickListener(this);
        // The error overlay swallows touches the same way. Its own children, such as the button,
        // still get their taps first.
        anonymityContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 初始化加载试题加载效果loading视图
     */
    private void initLoadingViews() {
        loadingView = findViewById(R.id.loading_view);
        testPaperLoadingView = findViewById(R.id.test_paper_loading_view);

        // 屏蔽底部点击
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return true;
            }
        });

        // Both loading covers block touches. Which one showLoading uses depends on getContentType.
        testPaperLoadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return true;
            }
        });

    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        if (layoutManager == null) {
            layoutManager = new RichTextTopLayoutManager(recyclerView.getContext());
        }
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // scrollListener is a field initializer, so it already exists here even though it is
        // declared further down the class.
        recyclerView.addOnScrollListener(scrollListener);
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations stops updated items from cross-fading. The cast relies on
        // the current item animator being a SimpleItemAnimator, which the default animator is.
        animator.setSupportsChangeAnimations(false);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Tracks whether the current gesture is still a tap: set on DOWN and cleared by any
            // MOVE.
            private boolean pressed = false;

            @Override
            public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent e) {
                // While the reply panel is visible, DOWN is intercepted so taps don't reach list
                // items, and the rest of the gesture goes to onTouchEvent. A tap only counts if
                // no MOVE came between DOWN and UP, so a
                // drag never closes the panel.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressed = true;
                        return (replyLayout.getVisibility() == View.VISIBLE);
                    case MotionEvent.ACTION_MOVE:
                        pressed = false;
                        return false;
                    case MotionEvent.ACTION_UP:
                        // RecyclerView keeps sending events to onInterceptTouchEvent only while it
                        // has not intercepted. This branch therefore covers a DOWN that came while
                        // the panel was hidden, followed by an UP after the panel became visible.
                        // Otherwise the UP reaches onTouchEvent below.
                        if (pressed && replyLayout.getVisibility() == View.VISIBLE) {
                            onReplyPanelTap();
                        }
                        return (replyLayout.getVisibility() == View.VISIBLE);
                }
                return false;
            }

            @Override
            public void onTouchEvent(final RecyclerView rv, final MotionEvent e) {
                // Only called after DOWN was intercepted, that is when the panel was visible at
                // DOWN. The same MOVE and UP rules apply here.
                if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    pressed = false;
                } else if (e.getAction() == MotionEvent.ACTION_UP
                        && pressed && replyLayout.getVisibility() == View.VISIBLE) {
                    onReplyPanelTap();
                }
            }

            // Requests from children to disallow interception are ignored by this listener.
            @Override
            public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
            }
        });
        // The header comes from the subclass and is forced to full width and content height.
        // prepareHeaderLayout runs after createHeaderView but before the adapter check, so a
        // subclass can create adapter there and still get the header attached.
        View headerView = createHeaderView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        prepareHeaderLayout();
        if (adapter != null) {
            adapter.setHeaderView(headerView);
        }
    }

    //设置recyclerView header
    protected abstract View createHeaderView();
    //设置前准备
    protected abstract void prepareHeaderLayout();

    /**
     * 初始化下拉刷新组件
     */
    private void initPullRefresh() {
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.pull_refresh_layout);
        // Pull-down refresh starts disabled, and so does load more. Subclasses can turn load more
        // on through setLoadMoreEnable.
        pullRefreshLayout.setRefreshEnable(false);
        // footer view
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(this);
        pullRefreshLayout.setFooterView(loadMoreFooter);
        pullRefreshLayout.setLoadMoreEnable(false);
        pullRefreshLayout.setAutoLoadingEnable(true);
        pullRefreshLayout.setFooterShowGravity(6);
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Once refresh is enabled, a refresh is handed to the subclass's onRefreshData.
                onRefreshData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }


    //刷新列表回调
    protected abstract void onRefreshData();
    //返回按钮点击
    protected abstract void onBackClick();
    //更多按钮点击
    protected abstract void onMoreClick();
    //匿名按钮点击
    protected abstract void onAnonymityClick(final View v);
    //图片按钮点击
    protected abstract void onImageClick(final View v);
    //音频按钮点击
    protected abstract void onAudioClick(final View v);
    //媒体按钮点击
    protected abstract void onMediaPanelClick();
    //发布内容按钮点击
    protected abstract void onSendClick();
    //前往按钮点击
    protected abstract void onGotoClick(final View v);
    //回复panel显示（键盘弹出）
    protected abstract void onReplyPanelShown();
    //回复panel隐藏（键盘收回）
    protected abstract void onReplyPanelHidden();
    //底部栏显示状态变化
    protected abstract void onBottomBarVisibilityChanged(boolean out);

    //当前页面加载类型
    protected abstract int getContentType();

    //显示loading
    protected void showLoading() {
        // getContentType is called anew for each check. A value other than TYPE_HOMEWORK or
        // TYPE_TEST_PAPER shows nothing.
        if (getContentType() == TYPE_HOMEWORK) {
            loadingView.setVisibility(View.VISIBLE);
        } else if (getContentType() == TYPE_TEST_PAPER) {
            testPaperLoadingView.setVisibility(View.VISIBLE);
        }
    }

    //隐藏loading
    protected void hideLoading() {
        if (getContentType() == TYPE_HOMEWORK) {
            loadingView.setVisibility(View.GONE);
        } else if (getContentType() == TYPE_TEST_PAPER) {
            testPaperLoadingView.setVisibility(View.GONE);
        }
    }

    protected void hideReplyPanel() {
        // INVISIBLE hides the panel but keeps its layout space. The list's touch listener checks
        // for VISIBLE, so a hidden panel turns off tap-to-close.
        replyLayout.setVisibility(View.INVISIBLE);
    }

    protected void showReplyPanel() {
        replyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 滚动到指定位置
     */
    public void scrollToPosition(final int position, final int orderBy) {
        // Does nothing until both the list and its layout manager exist.
        if (null == recyclerView || null == layoutManager) {
            return;
        }
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // Far jumps are shortened. When the target lies more than 20 items outside the visible
        // range, the list first jumps without animation to 20 items from it, so the smooth scroll
        // covers about 20 items at most. Example: with first visible 100 and target 30, the gap of
        // 70 exceeds 20, so it jumps to 50 and smooth-scrolls from 50 to 30. A target of 85 is
        // only 15 away, so there is no jump.
        int scrollPosition = -1;
        if (position < firstItem) {
            if ((firstItem - position) > 20) {
                scrollPosition = position + 20;
            }
        } else if (position > lastItem) {
            if ((position - lastItem) > 20) {
                scrollPosition = position - 20;
            }
        }
        if (-1 != scrollPosition) {
            layoutManager.scrollToPositionWithOffset(scrollPosition, 0);
        }
        layoutManager.smoothScrollToPosition(recyclerView, position, orderBy);
    }

    protected void showErrorDialog(final String msg) {
        // The previous dialog is dismissed and dropped first, so only the newest one is shown and
        // referenced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // Both callbacks of the Startable are empty, so no action follows the confirm button here.
        dialog = DialogHelper.showConfirmDialog(this,
                msg, getString(R.string.common_known),
                new Startable() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void stop() {
                    }
                });
    }

    // -----------------共通跳小班课等-----------------//

    /**
     * 跳转小班课
     */
    protected void openGroupChat(final long groupId, final long oid) {
        // Each navigation helper looks up its service in ServiceLocator2 and does nothing when the
        // service is not registered, so these calls can silently have no effect.
        ForwardService service = ServiceLocator2.getInstance().getService(ForwardService.class);
        if (service != null) {
            service.openReplyList(this, "1", groupId, oid);
        }
    }

    /**
     * 跳转小班主页
     */
    private void openGroupDetail(final long groupId) {
        GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
        if (service != null) {
            service.openGroupAuto(this, groupId);
        }
    }

    /**
     * 跳转班级主页
     */
    protected void openGroupProfile(final int id, final String name) {
        GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
        if (service != null) {
            service.openGroupAuto(this, id);
        }
    }

    protected void editComment(long id, long commentId) {
        ForwardService service = ServiceLocator2.getInstance().getService(ForwardService.class);
        if (service != null) {
            service.openEditAssignmentComment(this, id, commentId, "1");
        }
    }

    /**
     * 跳转个人主页
     */
    private void openUserDetail(final long userId) {
        GroupInviteNavigator service = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);

        if (service != null) {
            service.openGroupIntro(this, userId);
        }
    }

    /**
     * 前往小班课、班级空间
     */
    protected void openGroupSpace(final String schoolId) {
        // sourceClassName is a public field. While it is null or empty this method does nothing.
        if (TextUtils.isEmpty(sourceClassName)) {
            return;
        }
        // contains is used on the full class name, so a value that merely includes either name
        // also matches.
        if (sourceClassName.contains(ShortAnswerHWDetailActivity.class.getName()) ||
                sourceClassName.contains(TestPaperHWDetailActivity.class.getName())) {
            //如果是回复、批改之后过来的，直接finish
            finish();
            // finish only schedules closing, so navigateBack still runs with this activity as its
            // context.
            ActivityNavigator.navigateBack(this);
        } else {
            // For any other source, a router set to the "space" notice source opens or hides the
            // notice URL for schoolId, depending on the content type.
            RouterServiceImpl router = new RouterServiceImpl();
            router.setNoticeSource("space");
            if (getContentType() == TYPE_HOMEWORK) {
                router.openNoticeUrl(this, schoolId);
            } else if (getContentType() == TYPE_TEST_PAPER) {
                router.hideNoticeUrl(this, schoolId);
            }
        }
    }

    /**
     * 检查是否登录，未登录时跳转登录
     */
    protected void ensureLoggedIn() {
        // Login starts only when no token is held; when already logged in, nothing happens.
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(this, false, null);
        }
    }

    /**
     * 已登录时打开对应页面，未登录时先登录
     */
    protected void openBox(final int id) {
        // School product builds skip this navigation entirely, even when logged in.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            return;
        }
        // Without a token the user is sent to login, and this method does not open the box page
        // afterward.
        if (UserManager.getInstance().hasLoginToken()) {
            BoxNavigator service = ServiceLocator2.getInstance().getService(BoxNavigator.class);
            if (service != null) {
                service.openHomepage(this, id, 13);
            }
        } else {
            ensureLoggedIn();
        }
    }

    // -----------------共通请求接口-----------------//

    /**
     * 上报
     */
    protected void showAccuseDialog(final String commentId, final int resultType,
                                    final String correctConten, final String briefVOJson, final int messageType,
                                    final int uid) {
        // When not logged in, login starts and no dialog is shown.
        if (!UserManager.getInstance().hasLoginToken()) {
            ensureLoggedIn();
        } else {
            if (accuseDialog == null) {
                accuseDialog = new ReportDialogHelper(this);
            }
            // The listener is set anew on every call, so the reused dialog reports with this
            // call's arguments.
            accuseDialog.setOnReportTypeListener(new ReportDialogHelper.OnReportTypeListener() {
                @Override
                public void onReportTypeSelected(final int type) {
                    // A null parse result is replaced by an empty BriefVO, so getText can be
                    // called safely below.
                    BriefVO briefVO = JsonUtils3.fromJsonClass(briefVOJson, BriefVO.class);
                    if (briefVO == null) {
                        briefVO = new BriefVO();
                    }
                    String tempStr = briefVO.getText();
                    // Report content is capped at 1000 characters; a 1500-character text sends
                    // only its first 1000.
                    if (!TextUtils.isEmpty(tempStr) && tempStr.length() > 1000) {
                        tempStr = tempStr.substring(0, 1000);
                    }
                    String tempSource = correctConten;
                    // The title uses correctConten when it has text and otherwise the brief's
                    // text, capped at 64 characters. Example: an empty correctConten with a
                    // 200-character brief gives the brief's first 64 characters.
                    if (TextUtils.isEmpty(correctConten)) {
                        tempSource = briefVO.getText();
                    }
                    if (!TextUtils.isEmpty(tempSource) && tempSource.length() > 64) {
                        tempSource = tempSource.substring(0, 64);
                    }
                    // Arguments map by position: uid becomes article, messageType becomes group,
                    // the chosen type becomes reason and resultType becomes acType. commentId must
                    // parse as a long, or Long.valueOf throws NumberFormatException.
                    submitAccuse(tempStr, uid, messageType, Long.valueOf(commentId), "",
                            0, type, resultType, tempSource);
                }

            });
            accuseDialog.showDialog();
        }
    }

    /**
     * 正式请求上报接口
     */
    protected void submitAccuse(final String content, final int article,
                                final long group, final long comment, final String commentPath, final long reportType,
                                final int reason, final int acType, final String title) {
        // With no network, a toast is shown and nothing is sent.
        if (!DeviceInfo5.hasAnyNetworkConnection(BaseReplyHWDetailActivity.this)) {
            ToastUtils.showShort(BaseReplyHWDetailActivity.this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        } else {
            // The full-screen loading cover blocks touches until one of the callbacks hides it.
            contentLoadingView.setVisibility(View.VISIBLE);
            ContentReporter.reportContent(content, article, group, comment,
                    commentPath, reportType, reason, acType, title,
                    new ResultCallback9<BooleanResult>() {

                        @Override
                        public void onSuccess(final BooleanResult object) {
                            // Results that arrive after the activity started finishing skip all UI
                            // work, including hiding the cover.
                            if (BaseReplyHWDetailActivity.this != null && !BaseReplyHWDetailActivity.this.isFinishing()) {
                                contentLoadingView.setVisibility(View.GONE);
                                // A success reply can still carry a false flag. That case shows
                                // the failure toast instead of the confirm dialog.
                                if (object.getData().isSuccess()) {
                                    showErrorDialog(getResources().getString(R.string.cc_core_accuse_submit_success));
                                } else {
                                    ToastUtils.showShort(BaseReplyHWDetailActivity.this, getString(R.string.cc_core_accuse_fail));
                                }
                            }
                        }

                        @Override
                        public boolean onError(final int code, final String msg) {
                            if (BaseReplyHWDetailActivity.this != null && !BaseReplyHWDetailActivity.this.isFinishing()) {
                                contentLoadingView.setVisibility(View.GONE);

                                int resId = R.string.cc_core_accuse_fail;
                                // One specific server code gets the repeat-report message; every
                                // other code gets the generic failure text.
                                if (code == -3230016) {
                                    resId = R.string.cc_group_space_report_repeat;
                                }
                                ToastUtils.showShort(BaseReplyHWDetailActivity.this, getString(resId));
                                return false;
                            }
                            return true;
                        }
                    });
        }
    }

    protected void finishLoading(boolean refreshing, boolean loadingMore) {
        // These three methods forward to pullRefreshLayout, which initPullRefresh sets. Calling
        // them before initViews throws NullPointerException.
        pullRefreshLayout.finishLoading(refreshing, loadingMore);
    }

    protected void setHasLoadMoreData(boolean hasMore) {
        pullRefreshLayout.setHasLoadMoreData(hasMore);
    }

    protected void setLoadMoreEnable(boolean enable) {
        pullRefreshLayout.setLoadMoreEnable(enable);
    }

    /**
     * The reply panel follows the soft keyboard, showing and hiding with it. Each subclass hook
     * runs after the visibility change, and keyboardHeight is not used.
     */
    private KeyboardListenerHelper.KeyboardVisibilityListener keyboardListener = new KeyboardListenerHelper.KeyboardVisibilityListener() {
        @Override
        public void onKeyboardShown(final int keyboardHeight) {
            showReplyPanel();
            onReplyPanelShown();
        }

        @Override
        public void onKeyboardHidden() {
            hideReplyPanel();
            onReplyPanelHidden();
        }
    };

    /**
     * 回复面板显示时点击列表
     */
    protected void onReplyPanelTap() {
        // While audio is recording, a tap on the list leaves the keyboard and the panel as they
        // are.
        if (replyInputController.isAudioRecording()) {
            return;
        }
        hideKeyboard();
    }


    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            int completeVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // Position 0 is the header. When it is no longer laid out, its distance is taken as
            // scrollThreshold, which counts as past the threshold.
            View firstVisibleItem = layoutManager.findViewByPosition(0);
            float firstVisibleItemY = 0;
            if (firstVisibleItem != null) {
                firstVisibleItemY = Math.abs(firstVisibleItem.getY());
            } else {
                firstVisibleItemY = scrollThreshold;
            }
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:// 滑动静止
                    // Bars hide only when the last scroll step moved down the content, the last
                    // item is not fully visible and the header has moved at least scrollThreshold.
                    // Any other idle state shows them. Example: header at y -320, last dy 12 and
                    // last item partly visible gives hide; with the last item fully visible it
                    // gives show.
                    if (scrollDy > 0 && completeVisiblePosition != (adapter.getItemCount() - 1) && firstVisibleItemY >= scrollThreshold) {// 向下滑动过，且首项滚出距离达到阈值
                        setBarsVisible(false);
                    } else {
                        setBarsVisible(true);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:// 手指正在被拖动

                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScrolled(final RecyclerView view, final int dx, final int dy) {
            // Until both are set, scroll events are ignored and scrollDy keeps its previous value.
            if (layoutManager == null || adapter == null) {
                return;
            }

            scrollDy = dy;
            int completeVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            View firstVisibleItem = layoutManager.findViewByPosition(0);
            float firstVisibleItemY = 0;
            if (firstVisibleItem != null) {
                firstVisibleItemY = Math.abs(firstVisibleItem.getY());
            } else {
                firstVisibleItemY = scrollThreshold;
            }
            int navigationBarHeight = navigationBar.getHeight();
            float navigationBarY = navigationBar.getTranslationY();
            int bottomBarHeight = bottomBarView.getHeight();
            float bottomBarY = bottomBarView.getTranslationY();
            float successY = replySuccessView.getTranslationY();
            // Past toolbarThreshold (250) the subclass is told false, and before it true. This
            // runs on every scroll step, so the hook gets repeated calls with the same value.
            if (firstVisibleItemY >= toolbarThreshold) {
                onBottomBarVisibilityChanged(false);
            } else {
                onBottomBarVisibilityChanged(true);
            }
            if (dy > 0) {
                // Scrolling down moves the bars out only once the header is past scrollThreshold
                // and the last item is not fully visible.
                if (firstVisibleItemY < scrollThreshold || (completeVisiblePosition) == (adapter.getItemCount() - 1)) {
                    return;
                }
                // Translations follow dy but are clamped. The navigation bar moves up by at most
                // its height, and the bottom bar and success banner move down by at most the
                // bottom bar's height. Example: with bar height 120, current -100 and dy 30, the
                // result -130 exceeds 120, so the bar stops at -120.
                navigationBar.setTranslationY(Math.abs(navigationBarY - dy) <= navigationBarHeight ? (navigationBarY - dy) : -navigationBarHeight);
                bottomBarView.setTranslationY(Math.abs(bottomBarY + dy) <= bottomBarHeight ? (bottomBarY + dy) : bottomBarHeight);
                replySuccessView.setTranslationY(Math.abs(successY + dy) <= bottomBarHeight ? (successY + dy) : bottomBarHeight);

            } else {
                // Scrolling up brings the views back, clamped at 0. Example: navigation bar at -50
                // with dy -20 gives -30; at -10 with dy -20 it would give 10, so it stops at 0.
                // The bottom views mirror this with + dy and never go below 0.
                navigationBar.setTranslationY(navigationBarY - dy <= 0 ? (navigationBarY - dy) : 0);
                bottomBarView.setTranslationY(bottomBarY + dy >= 0 ? (bottomBarY + dy) : 0);
                replySuccessView.setTranslationY(successY + dy >= 0 ? (successY + dy) : 0);
            }
        }
    };

    private void animateTranslation(final View centerBar, final boolean show, final boolean isNavigationBar) {
        if (centerBar == null) {
            return;
        }

        // The animation starts from the current translation, so a bar that onScrolled left halfway
        // moves on from there.
        final float startY = centerBar.getTranslationY();
        float endY = startY;

        if (show) {
            endY = 0;
        } else {
            int barHeight = centerBar.getHeight();
            // Hidden means shifted by the view's own height: upward for the navigation bar and
            // downward for the other views.
            endY = isNavigationBar ? -barHeight : barHeight;
        }
        ObjectAnimator barAnimator = ObjectAnimator.ofFloat(centerBar, "translationY", startY, endY);
        // Each call starts its own 300 ms animator.
        barAnimator.setDuration(300);
        barAnimator.start();
    }

    private void setBarsVisible(final boolean show) {
        if (show) {
            // All three views move together, and the success banner is animated as a bottom view
            // even while it is GONE.
            animateTranslation(navigationBar, true, true);
            animateTranslation(bottomBarView, true, false);
            animateTranslation(replySuccessView,true,false);
        } else {
            animateTranslation(navigationBar, false, true);
            animateTranslation(bottomBarView, false, false);
            animateTranslation(replySuccessView,false,false);
        }
    }

    protected void hideKeyboard() {
        // Hiding the keyboard also hides the panel directly, without waiting for the keyboard
        // listener.
        if (replyEdit != null && replyLayout != null) {
            InputMethodManager inputManager = (InputMethodManager) replyEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
            hideReplyPanel();
        }

    }

    protected void showKeyboard() {
        if (replyEdit != null && replyLayout != null) {
            // Focus comes first so that showSoftInput has a focused editor to attach the keyboard
            // to. The panel is made visible before the keyboard call.
            replyEdit.requestFocus();
            showReplyPanel();
            InputMethodManager inputManager = (InputMethodManager) replyEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(replyEdit, 0);
        }
    }
    protected void showGotoButton(int type,boolean postion,int index,String object){
            // The VO bundles the arguments so onGotoClick can read them back from gotoView's tag.
            GotoParameVO gotoParameVO=new GotoParameVO();
            gotoParameVO.setIndex(index);
            gotoParameVO.setPostion(postion);
            gotoParameVO.setType(type);
            gotoParameVO.setObject(object);
            replySuccessView.setVisibility(View.VISIBLE);
            // The banner takes the bottom bar's current offset when that bar is visible, and
            // otherwise is pushed down by the bar's height. Example: a bottom bar slid 40 px down
            // puts the banner at 40.
            replySuccessView.setTranslationY(bottomBarView.getVisibility()==View.VISIBLE?bottomBarView.getTranslationY():bottomBarView.getHeight());
            if(delayHandler==null){
                delayHandler=new Handler();
            }
            // The banner hides itself 3000 ms later. Any earlier pending hide is removed first,
            // so only the latest call's hide runs.
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only visibility changes when the delay ends, so the translation set above
                    // stays in place until the next show.
                    replySuccessView.setVisibility(View.GONE);
                }
            },3000);
            gotoView.setVisibility(View.VISIBLE);
            // The tag holds these parameters until the next call replaces them. showReplySuccess
            // hides gotoView but leaves the old tag in place.
            gotoView.setTag(gotoParameVO);
    }
    protected void showReplySuccess(){
        replySuccessView.setVisibility(View.VISIBLE);
        // The same placement rule and hide as showGotoButton apply, and the goto button is hidden.
        replySuccessView.setTranslationY(bottomBarView.getVisibility()==View.VISIBLE?bottomBarView.getTranslationY():bottomBarView.getHeight());
        if(delayHandler==null){
            delayHandler=new Handler();
        }
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                replySuccessView.setVisibility(View.GONE);
            }
        },3000);
        gotoView.setVisibility(View.GONE);
    }







    /**
     * 请求评论数据
     */
    private void requestData(final int userId) {
        // Without a network the request stops here with a toast.
        if (!DeviceInfo5.hasAnyNetworkConnection(BaseReplyHWDetailActivity.this)) {
            ToastUtils.showShort(BaseReplyHWDetailActivity.this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }
        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onSuccess(final String s) {
                handleResult(s);
            }

            @Override
            public void onFailure(final Integer code, final String msg) {
                ToastUtils.showShort(BaseReplyHWDetailActivity.this, msg);
            }

            public void handleResult(final String str) {
            }
        };
        try {
            // The join request runs on a common executor thread. The token is read there, at run
            // time, and the callback is wrapped by CallbackWrapper before the service receives it.
            ExecutorManager.getInstance().executeCommon(new Runnable() {
                @Override
                public void run() {
                    String token = AccountDataManager.getInstance().getToken();
                    ProxyFactory.getInstance().getGroupService().applyJoin(userId, token, false, CallbackWrapper.wrap(callback));
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while handing the task to the executor are caught here;
            // exceptions inside run happen on the other thread.
            e.printStackTrace();
        }
    }

    /**
     * 加入小班课
     */
    protected void showJoinGroupDialog(String groupName, String groupPrice, boolean isBuy, boolean isMember, int memberStatus,
                                       final int groupId) {
        JoinGroupDialog.Builder builder = new JoinGroupDialog.Builder();
        // Null name and price become empty strings, so the dialog never receives null.
        if (groupName == null) {
            groupName = "";
        }
        if (groupPrice == null) {
            groupPrice = "";
        }

        final int btnText;
        // Membership takes priority over memberStatus. Statuses 0 to 3 each map to their own code,
        // and any other status gives -1.
        if (isMember) {
            btnText = 2000;
        } else if (memberStatus == 0) {
            btnText = 2002;
        } else if (memberStatus == 1) {
            btnText = 2001;
        } else if (memberStatus == 2) {
            btnText = 2005;
        } else if (memberStatus == 3) {
            btnText = 2003;
        } else {
            btnText = -1;
        }

        final int charge;
        // The charge type code depends only on isBuy.
        if (isBuy) {
            charge = 3001;
        } else {
            charge = 3000;
        }
        builder.setContext(this)
                .setGroupPrice(groupPrice)//参数，小班课价格
                .setGroupName(groupName)//参数，该小班课的名称
                .setGroupId(groupId)
                .setGroupChargeType(charge)
                .setBtnText(btnText)//加入按钮点击类型
                .setBusinessType(1000)//固定值
                .setBtnClickLister(new JoinGroupDialog.JoinGroupClickListener() {
                    @Override
                    public void onJoinClick(final int btnText, final int groupId) {
                        // The listener's btnText and groupId parameters shadow the outer ones.
                        // Only three codes lead anywhere: one opens the group detail, one sends a
                        // join request through requestData, and one opens the user page with the
                        // group id. Any other code does nothing.
                        if (btnText == 2001) {
                            openGroupDetail(groupId);
                        } else if(btnText==2002){
                            requestData(groupId);
                        } else if(btnText==2003){
                            openUserDetail(groupId);
                        }
                    }

                    @Override
                    public void onGroupNameClick(final int groupId, final String groupName) {
                        // Group ids of 0 or below are ignored.
                        if (groupId > 0)
                            openGroupProfile(groupId, groupName);
                    }
                });
        JoinGroupDialog joinGroupDialog = builder.build();
        joinGroupDialog.show();
    }

    /**
     * 显示回复操作弹窗
     */
    protected void showShareDialog(String content, final long commentId, String userLabel,
                                   ReplyDialog.OnDeleteListener listener) {
        // The delete listener is handed straight to ReplyDialog; this class does nothing further
        // with it.
        ReplyDialog.Builder replyDialogBuilder = new ReplyDialog.Builder();
        replyDialogBuilder.setContext(this).setContent(content)
                .setCommentId(commentId).setUserTag(userLabel).setListener(listener);
        ReplyDialog replyDialog = replyDialogBuilder.build();
        replyDialog.show();
    }

    /**************************
     * 错误信息显示
     ***********************************/
    protected enum ErrorStatus {
        //弱网络失败重试
        NET_WORK_ERROR,
        //帖子已经去删除
        ARTICLE_DELETE,
        //帖子不存在
        ARTICLE_NO_EXIST,
        //回复不存在
        COMMEND_NO_EXIST,
        //回复信息已删除
        COMMEND_DELETE,
        //帖子信息没通过审核
        ARTICLE_NO_PASS,
        //回复信息没通过审核
        COMMEND_NO_PASS,
        //您不在该圈子，没有权限查看帖子
        ARTICLE_NO_PERMISSION,
        //群已经解散
        ARTICLE_GROUP_DISMISS,
        //没有权限查看内容
        ERROR_CONTENT_PERMISSION,
        //版本不支持
        ERROR_VERSION_NO_SUPPORT,
        //您没有权限删除老师的发帖或回复
        CONTENT_DELETE_TEACHER_PERMISSION,
        //您没有权限删除该帖子或回复
        CONTENT_DELETE_PERMISSION
    }

    protected void showErrorStatus(ErrorStatus errorStatus) {
        // Every part is hidden first, so pieces from an earlier status don't linger. Only the
        // parts this status fills are shown again.
        anonymityContent.setVisibility(View.GONE);
        anonymityButton.setVisibility(View.GONE);
        anonymitySubContent.setVisibility(View.GONE);
        anonymityImage.setVisibility(View.GONE);

        // Empty strings and -1 mark a part as unused for the checks below. Only NET_WORK_ERROR and
        // ARTICLE_NO_PERMISSION get a button, whose tag carries the status to onAnonymityClick.
        // Only ARTICLE_GROUP_DISMISS gets subtext.
        String error = "";
        String button = "";
        String erroSub = "";
        ErrorStatus buttonStatus = null;
        int imageRes = -1;
        switch (errorStatus) {
            case NET_WORK_ERROR://弱网络错误
                error = getResources().getString(R.string.cc_comment_toast_network_error_tip);
                button = getResources().getString(R.string.cc_pubres_failed_refresh);
                buttonStatus = ErrorStatus.NET_WORK_ERROR;
                imageRes = R.drawable.cc_pubres_vacant_04;
                break;
            case ARTICLE_DELETE://帖子已经去删除
                error = getResources().getString(R.string.cc_group_space_post_error_article_delete);
                imageRes = R.drawable.cc_pubres_vacant_12;
                break;
            case COMMEND_DELETE://回复信息已删除
                error = getResources().getString(R.string.cc_group_space_post_error_commend_delete);
                imageRes = R.drawable.cc_pubres_vacant_12;
                break;
            case ARTICLE_NO_EXIST://帖子不存在
                error = getResources().getString(R.string.cc_group_space_post_error_no_exits);
                imageRes = R.drawable.cc_pubres_vacant_12;
                break;
            case ARTICLE_NO_PASS://帖子信息没通过审核
                error = getResources().getString(R.string.cc_group_space_post_error_article_no_pass);
                imageRes = R.drawable.cc_pubres_vacant_11;
                break;
            case COMMEND_NO_PASS://回复信息没通过审核
                error = getResources().getString(R.string.cc_group_space_post_error_commend_no_pass);
                imageRes = R.drawable.cc_pubres_vacant_11;
                break;
            case ARTICLE_NO_PERMISSION://您不在该圈子，没有权限查看帖子
                error = getResources().getString(R.string.cc_group_space_post_error_article_no_permission);
                button = getResources().getString(R.string.cc_group_space_post_error_go_to_group);
                buttonStatus = ErrorStatus.ARTICLE_NO_PERMISSION;
                imageRes = R.drawable.cc_pubres_vacant_11;
                break;
            case ARTICLE_GROUP_DISMISS://群已经解散
                error = getResources().getString(R.string.cc_group_space_post_error_content_no_read);
                erroSub = getResources().getString(R.string.cc_group_space_post_error_group_dismiss);
                imageRes = R.drawable.cc_pubres_vacant_12;
                break;
            case COMMEND_NO_EXIST://回复不存在
                error = getResources().getString(R.string.cc_group_space_post_error_commend_no_exits);
                imageRes = R.drawable.cc_pubres_vacant_12;
                break;
            case ERROR_CONTENT_PERMISSION://没有权限查看内容
                error = getResources().getString(R.string.cc_group_space_post_error_article_content_no_permission);
                imageRes = R.drawable.cc_pubres_vacant_11;
                break;
            case ERROR_VERSION_NO_SUPPORT://版本不支持
                error = getResources().getString(R.string.cc_group_space_post_error_version_no_support);
                imageRes = R.drawable.cc_pubres_vacant_11;
                break;
            case CONTENT_DELETE_TEACHER_PERMISSION://您没有权限删除老师的发帖或回复
                error = getResources().getString(R.string.cc_group_space_post_error_article_delete_teacher_no_permission);
                imageRes = R.drawable.cc_pubres_vacant_11;
                break;
            case CONTENT_DELETE_PERMISSION://您没有权限删除该帖子或回复
                error = getResources().getString(R.string.cc_group_space_post_error_article_delete_no_permission);
                imageRes = R.drawable.cc_pubres_vacant_11;
                break;
        }
        // Every case sets a message, so the main text line is shown for each status.
        if (!error.isEmpty()) {
            anonymityContent.setVisibility(View.VISIBLE);
            anonymityContent.setText(error);
        }

        if (!button.isEmpty()) {
            anonymityButton.setVisibility(View.VISIBLE);
            anonymityButton.setText(button);
            anonymityButton.setTag(buttonStatus);
        }

        if (!erroSub.isEmpty()) {
            anonymitySubContent.setVisibility(View.VISIBLE);
            anonymitySubContent.setText(erroSub);
        }

        if (imageRes != -1) {
            anonymityImage.setVisibility(View.VISIBLE);
            anonymityImage.setImageDrawable(getResources().getDrawable(imageRes));
        }
        // The container is shown last, after its children are set, and stays up until
        // hideErrorStatus.
        anonymityContainer.setVisibility(View.VISIBLE);
    }

    protected void hideErrorStatus() {
        anonymityContainer.setVisibility(View.GONE);
    }

    /**
     * Three different codes lead to ARTICLE_NO_PERMISSION. Any unlisted code, 0 included, falls
     * back to NET_WORK_ERROR, which gets the overlay button. COMMEND_NO_EXIST, COMMEND_DELETE,
     * COMMEND_NO_PASS and ERROR_VERSION_NO_SUPPORT never come out of this mapping.
     */
    protected ErrorStatus errorStatusFromCode(int errorCode) {
        //根据错误code转换
        switch (errorCode) {
            case -3310005://帖子不存在
                return ErrorStatus.ARTICLE_NO_EXIST;
            case -3310010://帖子已经去删除
                return ErrorStatus.ARTICLE_DELETE;
            case -3310012://帖子信息没通过审核
                return ErrorStatus.ARTICLE_NO_PASS;
            case -3310013://您不在该圈子，没有权限查看该帖子
                return ErrorStatus.ARTICLE_NO_PERMISSION;
            case -3310049://您不在该圈子，没有权限查看帖子
                return ErrorStatus.ARTICLE_NO_PERMISSION;
            case -3310050://群已解散
                return ErrorStatus.ARTICLE_GROUP_DISMISS;
            case -3310058://您不在该圈子，没有权限查看帖子
                return ErrorStatus.ARTICLE_NO_PERMISSION;
            case -3310100://您没有权限查看内容
                return ErrorStatus.ERROR_CONTENT_PERMISSION;
            case -3310111://您没有权限删除老师的发帖或回复
                return ErrorStatus.CONTENT_DELETE_TEACHER_PERMISSION;
            case -3310112://您没有权限删除该帖子或回复
                return ErrorStatus.CONTENT_DELETE_PERMISSION;
            default:
                return ErrorStatus.NET_WORK_ERROR;
        }

    }

    /**
     * Returns the same main text that showErrorStatus uses for each status, without touching any
     * view. For ARTICLE_GROUP_DISMISS it gives only the main line, not the subtext.
     */
    protected String getErrorMessage(ErrorStatus errorStatus) {
        String message = "";
        switch (errorStatus) {
            case NET_WORK_ERROR://弱网络错误
                message = getResources().getString(R.string.cc_comment_toast_network_error_tip);
                break;
            case ARTICLE_DELETE://帖子已经去删除
                message = getResources().getString(R.string.cc_group_space_post_error_article_delete);
                break;
            case COMMEND_DELETE://回复信息已删除
                message = getResources().getString(R.string.cc_group_space_post_error_commend_delete);
                break;
            case ARTICLE_NO_EXIST://帖子不存在
                message = getResources().getString(R.string.cc_group_space_post_error_no_exits);
                break;
            case ARTICLE_NO_PASS://帖子信息没通过审核
                message = getResources().getString(R.string.cc_group_space_post_error_article_no_pass);
                break;
            case COMMEND_NO_PASS://回复信息没通过审核
                message = getResources().getString(R.string.cc_group_space_post_error_commend_no_pass);
                break;
            case ARTICLE_NO_PERMISSION://您不在该圈子，没有权限查看帖子
                message = getResources().getString(R.string.cc_group_space_post_error_article_no_permission);
                break;
            case ARTICLE_GROUP_DISMISS://群已经解散
                message = getResources().getString(R.string.cc_group_space_post_error_content_no_read);
                break;
            case COMMEND_NO_EXIST://回复不存在
                message = getResources().getString(R.string.cc_group_space_post_error_commend_no_exits);
                break;
            case ERROR_CONTENT_PERMISSION://没有权限查看内容
                message = getResources().getString(R.string.cc_group_space_post_error_article_content_no_permission);
                break;
            case ERROR_VERSION_NO_SUPPORT://版本不支持
                message = getResources().getString(R.string.cc_group_space_post_error_version_no_support);
                break;
            case CONTENT_DELETE_TEACHER_PERMISSION://您没有权限删除老师的发帖或回复
                message = getResources().getString(R.string.cc_group_space_post_error_article_delete_teacher_no_permission);
                break;
            case CONTENT_DELETE_PERMISSION://您没有权限删除该帖子或回复
                message = getResources().getString(R.string.cc_group_space_post_error_article_delete_no_permission);
                break;
        }
        return message;
    }

    @Override
    public void onClick(final View v) {
        // Dispatches by view id, and unlisted ids are ignored. The anonymity, image, audio and
        // goto hooks receive the view, so they can read its tag: the status for the anonymity
        // button and the GotoParameVO for goto.
        int id = v.getId();
        if (id == R.id.iv_back) {
            //回退
            onBackClick();
        } else if (id == R.id.iv_more) {
            //更多
            onMoreClick();
        } else if (id == R.id.btn_anonymity) {
            //匿名及错误提示按钮
            onAnonymityClick(v);
        } else if (id == R.id.reply_image) {
            //点击图片按钮
            onImageClick(v);
        } else if (id == R.id.reply_audio) {
            onAudioClick(v);
        } else if (id == R.id.reply_media_panel_container) {
            onMediaPanelClick();
        } else if (id == R.id.tv_send_msg) {
            //发布
            onSendClick();
        } else if (id == R.id.tv_goto) {
            //回复成功，前往按钮
            onGotoClick(v);
        }
    }

    /**
     * Public and mutable. openGroupSpace reads it on each call and does nothing while it is null
     * or empty.
     */
    public String sourceClassName;
}
