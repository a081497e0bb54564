/*
 * Shows one group topic or assignment post with a paged list of comments under it. The thread id
 * from the launching intent starts two parallel requests, article detail and article group. Each
 * result callback sets its own flag, and showArticle runs once both flags are set. showArticle
 * binds the header, starts comment paging and fires the follow, status, assignment and promotion
 * queries. Comments live in commentItems, a list shared with the ArticleReplyAdapter, and most
 * local edits change that list and notify the adapter, shifting the row by one when a header view
 * exists.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quavivik.ralnotor.api.promote.model.PromoteContentType;
import com.quavivik.ralnotor.api.promote.model.PromoteInfoVo;
import com.quavivik.ralnotor.api.promote.model.PromoteShareInfoVo;
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentBackResult;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption;
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputCommentExtendData;
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputData;
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputServerExtendData;
import com.quavivik.ralnotor.business.group.object.GroupBaseInfo;
import com.quavivik.ralnotor.business.person.object.PersonFollowResVo;
import com.quavivik.ralnotor.comment.remote.model.ArticleShareResult;
import com.quavivik.ralnotor.comment.remote.model.AssignmentListResult;
import com.quavivik.ralnotor.comment.remote.model.BooleanResult;
import com.quavivik.ralnotor.comment.remote.model.CommentEditResult;
import com.quavivik.ralnotor.comment.remote.model.CommentReplyResult;
import com.quavivik.ralnotor.comment.remote.model.LongResult;
import com.quavivik.ralnotor.comment.remote.model.ReplyEditResult;
import com.quavivik.ralnotor.comment.remote.model.ReplyInfoListResult;
import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentEditVO;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentReplyVO;
import com.quavivik.ralnotor.comment.remote.model.vo.GroupProgramVO;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.model.GotoParameVO;
import com.quavivik.ralnotor.group.space.remote.model.ArticleBaseResult;
import com.quavivik.ralnotor.group.space.remote.model.ArticleEditResult;
import com.quavivik.ralnotor.group.space.remote.model.ArticleGroupResult;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleEditVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleGroupVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.MiniProgramVo;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;
import com.quavivik.ralnotor.group.space.view.ArticleDetailHeadView;
import com.quavivik.ralnotor.http.model.BaseResponseData;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.richtext.business.base.utils.Four;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefAudioItemVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.widget.BottomItemDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.proto.ActivityDisposableKt;
import app.proto.ActivityLauncher;
import app.proto.ActivityNavigator;
import app.proto.ApiConfigHolder;
import app.proto.ApiFactory;
import app.proto.AppConfig2;
import app.proto.ArticleReplyAdapter;
import app.proto.AssignmentApi;
import app.proto.AccountDataManager;
import app.proto.BiEventBuilder;
import app.proto.ZoneFormatUtils;
import app.proto.ChatService;
import app.proto.CommentApi2;
import app.proto.ConcurrentPublisher;
import io.reactivex.functions.Consumer;
import app.proto.DateTimeUtils;
import app.proto.DialogHelper;
import app.proto.ForegroundChecker;
import app.proto.IntentExtras;
import app.proto.JsonUtils3;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.PromoteApi;
import app.proto.RemoteErrorConsumer;
import app.proto.RemoteResultTransformsKt;
import app.proto.ResultCallback9;
import app.proto.RichTextContentHolder;
import app.proto.RichTextDataCache;
import app.proto.SchedulerProvider;
import app.proto.ServerTimeOffset;
import app.proto.ServiceLocator2;
import app.proto.ShareDialog;
import app.proto.ShareParams;
import app.proto.Startable;
import app.proto.ToastUtils;
import app.proto.UserManager;
import app.proto.ZoneUiNotifier;

/**
 * Row actions from the comment adapter come back through the ArticleActionListener methods near
 * the end. Network results from inherited request helpers return through the on...Result
 * overrides, whose boolean return is handed back to the base class. Views such as navigationBar,
 * headView, bottomBar and replyEditText are inherited fields that the base class must have created
 * before initViews and setupRecyclerView run.
 */
public class PostDetailActivity extends BaseArticleDetailActivity implements ArticleReplyAdapter.ArticleActionListener {

    private static final String TAG = PostDetailActivity.class.getName();

    private final int maxLength = 500;
    private final int minLength = 300;

    /**
     * Together with groupLoaded, this forms a two-flag gate: whichever of the article and group
     * callbacks arrives second sees the other flag already set and calls showArticle. Both are
     * cleared in resetHeaderViews and again in showArticle, so the article is shown once per load
     * cycle.
     */
    private boolean dataLoaded = false;
    private boolean groupLoaded = false;
    /**
     * Chosen alongside orderBy in showSortMenu. When true, a comment created locally is inserted
     * at the top of the list and its sequence is derived from the first item; when false, it is
     * appended and its sequence is derived from the last item.
     */
    private boolean sortDescending = true;

    /**
     * Taken from the "topicType" intent extra with a default of -1. getGroupType falls back to it
     * until articleEdit arrives. -1 yields an empty title, 1 selects the post title text and any
     * other value selects the assignment title text.
     */
    private int topicType;
    /**
     * Each comment page request asks for this many rows, and loadOffset grows by this amount after
     * every successful page.
     */
    private final int pageSize = 20;
    private final int loadCount = 2;

    /***文章话题的id*/
    private String threadId;
    /****文章评论的数据源*/
    private List<CommentReplyItemVO> commentItems;
    /** 当前用户详情*/
    private UserHeadInfoVo userHeadInfo;

    /**
     * 当前加载文件偏移
     */
    private long loadOffset = 0;
    /**
     * Index in commentItems of the comment that the reply panel, delete confirmation or reply send
     * is acting on. -1 means no target. The text watcher and onLongActionResult stop early on -1.
     * onBooleanSubmitResult removes the row at this index, so it must be set before a comment
     * delete is sent.
     */
    private int replyIndex = -1;
    /**
     * NORMAL is the default order. moveCommentToTop only reorders rows under NORMAL; under any
     * other order it just marks the row as topped in place.
     */
    private OrderByEmum orderBy = OrderByEmum.NORMAL;

    /**
     * Detail of the current article, replaced by the initial load, edit notifications and editor
     * results. Most header, menu and click code dereferences it, so those paths assume the article
     * has loaded.
     */
    private ArticleEditVO articleEdit;
    /**
     * First entry of the group list for this article, or null when the group request failed or
     * returned nothing. A null value shows an empty source name and uses group id 0 in reports and
     * notices.
     */
    private ArticleGroupVO articleGroup;
    /**
     * Set only by onGroupInfoResult. When present, pay-area taps and join-required errors show the
     * join dialog directly; otherwise they open the group detail for articleGroup.
     */
    private GroupBaseInfo groupBaseInfo;
    private MiniProgramVo miniProgram;
    private static final String miniProgramAppId = "YOUR_MINI_PROGRAM_ID";

    private AssignmentApi bookApi;
    private PromoteApi promoteApi;

    /**
     * Kept only when the promotion query says the user has promote power. showShareDialog uses it
     * to enable poster creation and to show the reward price and distribution type.
     */
    private PromoteInfoVo promoteInfo;

    /**
     * Both API services are built when the activity is constructed, so they exist before onCreate
     * triggers any request. The assignment service is bound to the "book_base_url" configuration
     * value and carries the application interceptor.
     */
    public PostDetailActivity() {
        bookApi = ApiFactory.createServiceForBaseUrl(AssignmentApi.class,
                AppConfig2.getInstance().getConfig("book_base_url"), ApiConfigHolder.getConfig().createApplicationInterceptor());
        promoteApi = ApiFactory.createServiceWithDefaults(PromoteApi.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupRecyclerView does the intent-driven start-up. onNewIntent repeats the same call
        // after resetState, so a first launch and a reused instance follow one start sequence.
        super.onCreate(savedInstanceState);
        navigationBar.setBtnShareIsVisibility(false);
        setupRecyclerView();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Re-evaluates the send button after every edit of the inline reply field.
        replyEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String content = replyEditText.getText().toString().trim();
                    // Text alone enables sending only when the trimmed length is between 1 and
                    // 1000. For example, three spaces trim to an empty string and keep the button
                    // disabled.
                    boolean enable = content.length() > 0 && content.length() <= 1000;
                    // With no reply target there is no comment id to check media against, so the
                    // button state is left as it is.
                    if (replyIndex <= -1) {
                        return;
                    }
                    long id = commentItems.get(replyIndex).getId();
                    // When the reply panel holds images or audio for this comment, the helper
                    // decides instead of the text length, so a reply with media and no text can
                    // still be sent.
                    if (replyPanelHelper.hasMediaItems(id)) {
                        sendMsgText.setEnabled(replyPanelHelper.isSendAllowed(id));
                    } else {
                        sendMsgText.setEnabled(enable);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped only when ForegroundChecker no longer reports the app in the
        // foreground. Moving to another screen of the app while it stays in the foreground leaves
        // the audio playing.
        if (!ForegroundChecker.getInstance(this).isForeground()) {
            AudioEngineManager.INSTANCE.finishPlay(this, "foreground onStop: " + this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("PostDetailActivity", "onNewIntent");
        if (intent != null) {
            // setIntent must come before setupRecyclerView, which reads threadId and topicType
            // from getIntent. resetState runs before the new load so that comments from the
            // previous thread are not mixed with the new ones.
            setIntent(intent);
            resetState();
            setupRecyclerView();
        }
    }

    /**
     * Returns every per-thread field to its starting value so this instance can show a different
     * thread. It calls clear on commentItems and notifies the adapter, so it relies on
     * onFooterReady having created both.
     */
    private void resetState() {
        setBarsVisible(true);
        threadId = "";
        articleEdit = null;
        articleGroup = null;
        commentItems.clear();
        adapter.notifyDataSetChanged();
        userHeadInfo = null;
        sortDescending = true;
        loadOffset = 0;
        groupBaseInfo = null;
        dataLoaded = false;
        groupLoaded = false;
        topicType = -1;
        orderBy = OrderByEmum.NORMAL;
        replyIndex = -1;
        // Drops any draft saved from a canceled comment editor, which belongs to the previous
        // thread.
        richTextEditor = null;
        // Clears the reply panel's per-comment media and text caches, which are keyed by comment
        // ids of the old thread.
        replyPanelHelper.clearCache();
        savedFirstPosition = -1;
        listState = 1000;
        savedOffset = 0;
        layoutManager.scrollToPosition(0);
        miniProgram = null;
        promoteInfo = null;

        // Stops any comment audio of the previous thread before the new one loads.
        AudioEngineManager.INSTANCE.finishPlay(this, "foreground resetData(app pause): " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZoneUiNotifier.getInstance().subscribeDefaultType8(articleEditListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType4(commentRemovedListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType3(commentUpdatedListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType6(replyRemovedListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType9(commentTopListener);
    }

    private void setupRecyclerView() {
        threadId = getIntent().getStringExtra("threadId");
        topicType = getIntent().getIntExtra("topicType", -1);
        // A missing or non-numeric id closes the screen immediately. Later code parses threadId
        // with Long.valueOf, which would throw on input such as "abc".
        if (TextUtils.isEmpty(threadId) || !ZoneFormatUtils.isNumeric(threadId)) {
            finish();
            ActivityNavigator.applyExitTransition(this);
            return;
        }
        // These thresholds are inherited fields that are set again on every start-up.
        upperThreshold = 500;
        lowerThreshold = 300;

        //重置数据
        resetHeaderViews();
        // The loading view stays visible until showArticle runs or onArticleEditResult reports an
        // error.
        loadingView.setVisibility(View.VISIBLE);

        //加载数据
        reloadData();

        // Each of the five listeners is registered through both the default and plain subscribe
        // variants. The notice types map to article edits (8), comment removal (4), comment update
        // (3), reply removal (6) and comment top changes (9).
        ZoneUiNotifier.getInstance().subscribeDefaultType8(articleEditListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType4(commentRemovedListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType3(commentUpdatedListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType6(replyRemovedListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType9(commentTopListener);

        ZoneUiNotifier.getInstance().subscribeType8(articleEditListener);
        ZoneUiNotifier.getInstance().subscribeType4(commentRemovedListener);
        ZoneUiNotifier.getInstance().subscribeType3(commentUpdatedListener);
        ZoneUiNotifier.getInstance().subscribeType6(replyRemovedListener);
        ZoneUiNotifier.getInstance().subscribeType9(commentTopListener);
    }

    /**
     * Asks the promotion service whether this topic can be promoted by the current user and
     * chooses the share button icon from the answer. The subscription is tied to this activity
     * through addDisposable.
     */
    private void loadPromoteInfo() {
        ActivityDisposableKt.addDisposable(promoteApi
                .fetchPromotePower("1", PromoteContentType.TOPIC.getValue(), Long.valueOf(threadId))
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new Consumer<BaseResponseSingleData<PromoteInfoVo>>() {
                    @Override
                    public void accept(final BaseResponseSingleData<PromoteInfoVo> result) throws Exception {
                        // The request may finish after the screen is closing, so views are touched
                        // only while the activity is alive.
                        if (!isDestroyed() && !isFinishing()) {
                            // Only a result with promote power is stored. Otherwise promoteInfo
                            // keeps its value, which resetState sets to null, and the plain share
                            // icon is used.
                            if (result.getData() != null && result.getData().hasPromotePower()) {
                                promoteInfo = result.getData();
                                navigationBar.setBtnShareBackground(R.drawable.cc_icon_share_promote);
                            } else {
                                navigationBar.setBtnShareBackground(R.drawable.cc_group_space_post_header_share);
                            }
                            navigationBar.setBtnShareIsVisibility(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On failure the plain share icon is still shown, so sharing stays reachable
                    // without promotion data.
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        if (!isDestroyed() && !isFinishing()) {
                            navigationBar.setBtnShareBackground(R.drawable.cc_group_space_post_header_share);
                            navigationBar.setBtnShareIsVisibility(true);
                        }
                    }
                }), this);
    }

    /**
     * Handles article-edit notices: only makeType 1001 carrying an ArticleEditResult replaces
     * articleEdit and redraws the header. Any other payload is ignored.
     */
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> articleEditListener = new ConcurrentPublisher
            .MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(final ZoneNotifyVO msg) {
            if (msg != null && msg.getMakeType() == 1001) {
                if (msg.getObject() != null && msg.getObject() instanceof ArticleEditResult) {
                    ArticleEditResult result = (ArticleEditResult) msg.getObject();
                    articleEdit = result.getData();
                    bindArticleHeader();
                }
            }
        }
    };

    /**
     * Removes the comment named in a removal notice. Ids that are not in the loaded list, such as
     * rows on pages not yet fetched, return -1 and are ignored.
     */
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> commentRemovedListener = new ConcurrentPublisher
            .MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(final ZoneNotifyVO msg) {
            if (msg != null) {
                int index = findCommentIndex(msg.getCommentId());
                if (index >= 0) {
                    removeLocalComment(index);
                }
            }
        }
    };

    /**
     * Applies an edited comment text from a notice. The brief content is cleared and the simple
     * content is replaced with the notice content. The adapter row is index + 1 when a header
     * occupies row 0.
     */
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> commentUpdatedListener = new ConcurrentPublisher
            .MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(final ZoneNotifyVO msg) {
            if (msg != null) {
                int index = findCommentIndex(msg.getCommentId());
                if (index >= 0) {
                    commentItems.get(index).setBriefTopicVO(null);
                    commentItems.get(index).setSimpleContent(msg.getContent());
                    int position = adapter.getHeaderView() == null ? index : index + 1;
                    adapter.notifyItemChanged(position);
                }
            }
        }
    };

    /**
     * Handles reply removal only for this thread, comparing the notice topic id with the parsed
     * threadId.
     */
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> replyRemovedListener = new ConcurrentPublisher
            .MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(final ZoneNotifyVO msg) {
            if (msg != null && msg.getTopicId() == Long.valueOf(threadId).longValue()) {
                int index = findCommentIndex(msg.getCommentId());
                if (index >= 0) {
                    List<ReplyItemVO> replies = commentItems.get(index).getReplies();
                    if (replies == null) {
                        return;
                    }
                    // The loop keeps the last matching reply. The local replies list can hold only
                    // a preview, since addLocalReply keeps at most two entries. The reply count is
                    // therefore decremented even when the removed reply is not in the list.
                    int replyIndex = -1;
                    for (int i = 0; i < replies.size(); i++) {
                        if (msg.getReplyId() == replies.get(i).getId()) {
                            replyIndex = i;
                        }
                    }
                    commentItems.get(index).setReplyCount(commentItems.get(index).getReplyCount() - 1);
                    if (replyIndex >= 0) {
                        replies.remove(replyIndex);
                    }
                    int position = adapter.getHeaderView() == null ? index : index + 1;
                    adapter.notifyItemChanged(position);
                }
            }
        }
    };

    /**
     * makeType 1000 marks a comment as topped and moves it locally. makeType 1001 reloads the list
     * from offset 0, because the former position of a comment is not recorded.
     */
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> commentTopListener = new ConcurrentPublisher
            .MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(final ZoneNotifyVO msg) {
            if (msg != null) {
                switch (msg.getMakeType()) {
                    case 1000:
                        int topIndex = findCommentIndex(msg.getCommentId());
                        if (topIndex >= 0) {
                            moveCommentToTop(topIndex);
                        }
                        break;
                    case 1001:
                        refreshComments();
                        break;
                }
            }
        }
    };

    /**
     * Fills the assignment strip in the header. onSuccess casts the raw result to
     * AssignmentListResult. The count shown is the article's main comment count, or 0 before the
     * article has loaded.
     */
    private ResultCallback9<AssignmentListResult> assignmentListCallback = new ResultCallback9() {
        @Override
        public void onSuccess(BaseResponseData resultBase) {
            onAssignmentListLoaded((AssignmentListResult) resultBase);
        }

        public void onAssignmentListLoaded(AssignmentListResult result) {
            if (PostDetailActivity.this != null && !PostDetailActivity.this.isFinishing()) {
                ArticleShareVO.AssignmentListVO listVO = result.getData();
                headView.setAssignmentViewData(listVO.getItems(),
                        articleEdit == null ? 0 : articleEdit.getMainCommentCount());
            }
        }

        @Override
        public boolean onError(int errorCode, String message) {
            if (PostDetailActivity.this != null && !PostDetailActivity.this.isFinishing()) {
                // On error the strip is cleared with no items and a count of 0.
                headView.setAssignmentViewData(null, 0);
            }
            return true;
        }
    };

    /**
     * Used to re-query the article after a comment or assignment submission, for example when
     * viewing required a reply first. Success replaces articleEdit and rebinds the header.
     */
    private ResultCallback9<ArticleEditResult> articleEditCallback2 = new ResultCallback9() {
        @Override
        public void onSuccess(BaseResponseData resultBase) {
            onArticleLoaded((ArticleEditResult) resultBase);
        }

        public void onArticleLoaded(ArticleEditResult result) {
            if (PostDetailActivity.this != null && !PostDetailActivity.this.isFinishing()) {
                articleEdit = result.getData();
                bindArticleHeader();
            }
        }

        @Override
        public boolean onError(int errorCode, String message) {
            // Maps server error codes to the same error screens as onArticleEditResult, except
            // that this mapping has no content-permission case. Any unknown code is shown as a
            // network error.
            switch (errorCode) {
                case -3310058:
                case -3310049:
                case -3310013:
                    showErrorStatus(ErrorStatus.ARTICLE_NO_PERMISSION);
                    break;
                case -3310050:
                    showErrorStatus(ErrorStatus.ARTICLE_GROUP_DISMISS);
                    break;
                case -3310012:
                    showErrorStatus(ErrorStatus.ARTICLE_NO_PASS);
                    break;
                case -3310010:
                    showErrorStatus(ErrorStatus.ARTICLE_DELETE);
                    break;
                case -3310005:
                    showErrorStatus(ErrorStatus.ARTICLE_NO_EXIST);
                    break;
                default:
                    showErrorStatus(ErrorStatus.NET_WORK_ERROR);
                    break;
            }
            return true;
        }
    };

    /**
     * Linear scan that returns the first index whose id matches, skipping null entries, or -1 when
     * the id is not loaded. Example: with ids [7, 9, 12], id 9 gives 1 and id 5 gives -1.
     */
    private int findCommentIndex(final long commentId) {
        for (int i = 0, count = commentItems.size(); i < count; i++) {
            CommentReplyItemVO item = commentItems.get(i);
            if (item != null && item.getId() == commentId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Blanks the header, navigation bar and bottom bar before a load and clears both load flags,
     * so the gate waits for two fresh results.
     */
    private void resetHeaderViews() {
        dataLoaded = false;
        groupLoaded = false;

        // 设置导航栏标题
        navigationBar.setTtitle(getGroupType() == -1 ? "" : (getGroupType() == 1 ? getResources().getString(R.string
                .cc_group_space_post_detail_navigation_title_text) : getResources()
                .getString(R.string.cc_group_space_assignment_navigation_title_text)));
        // 重置导航栏编辑按钮
        navigationBar.setBtnMoreIsVisibility(false);
        // 设置导航栏分享按钮
        navigationBar.setBtnShareIsVisibility(true);

        navigationBar.setBtnMore(false);

        navigationBar.setBtnShare(false);

        // 重置底部操作栏
        bottomBar.setBarStyle(getGroupType());
        bottomBar.setTopIsVisibility(false);
        // Before the article arrives, the type comes from topicType, so the bottom bar shows only
        // for type 1. bindArticleHeader decides again once the real type is known.
        bottomBar.setVisibility(getGroupType() == 1 ? View.VISIBLE : View.GONE);
        bottomBar.setReplyEnabled(false);
        bottomBar.setFunCommentEnabled(false);
        bottomBar.setFunLikeEnabled(false);
        bottomBar.setCommentNumber("");
        bottomBar.setLikeNumber("");

        // 重置头部视图

        // 设置作者头像icon
        headView.setAvatar("");
        // 设置作者
        headView.setAuthorName("");
        // 设置标题
        headView.setContentTitle("");
        // 设置跟进状态
        headView.setFollowStatus(false, false);
        // 设置是否允许回复
        headView.setReplyStatus(false);
        // 设置文章创建日期
        headView.setCratedDateTime("");

        headView.setSourceName("");
        // 设置浏览次数
        headView.setViewCount(0);
        // 设置评论排序类型
        headView.setSort(false, getResources().getString(orderBy.getNameResId()));
        // 设置文档是否已经删除
        headView.setDeleteView(false);
        headView.setOriginaTitle("");
        // 设置评论数量
        updateCommentCount(0);
        // 设置最后编辑日期
        headView.setEditDate("");
        // 设置文章后面详情
        headView.setContent("");
        // 设置回复状态
        headView.setReplyContent("");
        headView.setPayView("");
        headView.setReplyHeadStatus(false);
        headView.setAssignmentViewIsVisible(false);

        // 设置节目提示
        headView.setProgramTipsIsVisible(false);
        // 修改节目名称初始值
        headView.setmProgramName("");
        // 设置小程序区是否展示
        headView.setMiniProgramVisible(View.GONE);

        ((ArticleReplyAdapter) adapter).setViewMode(getGroupType());
        // 重置回复成功视图
        replySuccessLayout.setVisibility(View.GONE);
    }


    /**
     * Starts both requests without waiting for either. The order in which the results arrive does
     * not matter, because of the dataLoaded and groupLoaded gate.
     */
    private void reloadData() {
        // 获取文章详情
        loadArticleDetail(threadId);
        // 获取文章组构
        loadArticleGroup(threadId);
    }

    private void showArticle() {
        // Reached only from the gate, once both the article and group results are in.
        loadingView.setVisibility(View.GONE);
        // Only types 1 and 2 are supported. Any other type shows the unsupported-version error and
        // loads nothing else.
        if (!this.isVersionSupported()) {
            showErrorStatus(ErrorStatus.ERROR_VERSION_NO_SUPPORT);
            return;
        }

        // The adapter is attached only once and then reused across reloads and new intents.
        if (recyclerView.getRecyclerView().getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }

        // Clearing both flags means showArticle runs again only after two new results arrive, for
        // example after the network-error retry.
        dataLoaded = false;
        groupLoaded = false;

        // 绑定文章数据
        bindArticleHeader();

        // Status and follow queries need a login token. The follow count is asked only when
        // someone else wrote the article; onCountResult then sets the follow button.
        if (UserManager.getInstance().hasLoginToken()) {
            submitArticleStatus(threadId, "0", 1);
            if (articleEdit.getCreatedUserId() != UserManager.getInstance()
                    .getCurrentUid()) {
                loadArticleCount(articleEdit.getCreatedUserId());
            }

        }
        // These requests run in parallel. Comment paging starts from the current loadOffset, which
        // the reset paths have set to 0.
        loadAssignmentList();
        loadCommentPage();
        queryArticleStatus(threadId);
        loadAssignmentsPage(UserManager.getInstance().getCurrentUid());

        loadPromoteInfo();

        BiEventBuilder.getInstance()
                .begin(this, "group_zone_thread_entry")
                .addParam("threadid", threadId)
                .addParam("title", getArticleTitle(false))
                .commit();
    }

    /**
     * Loads the book card only for a group with a positive business id, which is narrowed to int
     * for the API. Errors are ignored, so the card keeps whatever state it had.
     */
    private void loadMiniProgram(ArticleGroupVO group) {
        if (group != null && group.getBusinessId() > 0) {
            ActivityDisposableKt.addDisposable(RemoteResultTransformsKt.filterSingle(bookApi.getBookInfo((int) group.getBusinessId()))
                            .subscribe(new Consumer<MiniProgramVo>() {
                                @Override
                                public void accept(MiniProgramVo vo) throws Exception {
                                    miniProgram = vo;
                                    if (headView != null) {
                                        headView.setMiniProgram(vo);
                                    }
                                }
                            }, new RemoteErrorConsumer() {
                                @Override
                                public void showError(int code, String error) {

                                }
                            })
                    , this);
        }
    }

    /**
     * Requests the page at loadOffset using the current order. The caller must reset loadOffset
     * and clear commentItems for a fresh list, or rows are appended. isDefault is true only for
     * NORMAL.
     */
    private void loadCommentPage() {
        recyclerView.setLoading(true);
        showLoadStatus(LoadStatus.LOADING);
        boolean isDefault = OrderByEmum.NORMAL == orderBy;
        submitCommentReply(threadId, loadCount, sortDescending, pageSize, loadOffset, orderBy.getValue(),
                isDefault);
    }

    private void loadAssignmentList() {
        // Only assignments (type 2) have an assignment list. It fetches up to 5 entries starting
        // at offset 0.
        if (getGroupType() == 2) {
            loadAssignmentList(threadId, 5, 0, assignmentListCallback);
        }
    }

    private void onCommentsLoaded(CommentReplyResult result) {
        CommentReplyVO data = result.getData();
        // Whether more pages exist comes from the server flag, not from the count returned.
        recyclerView.setHasMore(data.isNextPage());

        // 下一页偏移
        loadOffset = loadOffset + pageSize;

        /***评论列表*/
        List<CommentReplyItemVO> items = data.getItems();
        if (items != null) {
            commentItems.addAll(items);
            adapter.notifyDataSetChanged();
        }

        recyclerView.setLoading(false);
        // The sort control is enabled only when the list has rows. An empty list shows the empty
        // status, otherwise the no-more status.
        if (commentItems.size() < 1) {
            headView.setSort(false, getResources().getString(orderBy.getNameResId()));

            showLoadStatus(LoadStatus.EMPTY);
        } else {
            headView.setSort(true, getResources().getString(orderBy.getNameResId()));

            showLoadStatus(LoadStatus.NO_MORE);
        }
    }

    /**
     * 绑定文章相关数据
     */
    private void bindArticleHeader() {
        if (articleEdit == null) {
            return;
        }

        navigationBar.setBtnMoreIsVisibility(true);
        navigationBar.setBtnMore(true);
        navigationBar.setBtnShare(true);
        //如果用户是大学用户，只有文章的创建者才可以编辑，其他人不可以
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            navigationBar.setBtnMore(UserManager.getInstance().getCurrentUid() == articleEdit.getCreatedUserId());
            navigationBar.setBtnMoreIsVisibility(UserManager.getInstance().getCurrentUid() == articleEdit.getCreatedUserId());
        }
        // 设置导航栏标题
        navigationBar.setTtitle(getGroupType() == -1 ? "" : (getGroupType() == 1 ? getResources().getString(R.string
                .cc_group_space_post_detail_navigation_title_text) : getResources()
                .getString(R.string.cc_group_space_assignment_navigation_title_text)));

        // 设置底部操作栏底部条
        bottomBar.setBarStyle(getGroupType());
        // The creator of an assignment never sees the bottom bar. setForeverGone keeps it hidden.
        boolean foreverGone = UserManager.getInstance().getCurrentUid() == articleEdit.getCreatedUserId() &&
                getGroupType() == 2;
        bottomBar.setVisibility(foreverGone ? View.GONE : View.VISIBLE);
        bottomBar.setForeverGone(foreverGone);
        // The commit button text depends on whether the viewer already has a submission
        // (viewUserCommentId > 0).
        bottomBar.setCommitBtnText(articleEdit.getViewUserCommentId() > 0);
        bottomBar.setReplyEnabled(true);
        // 设置底部条评论数量
        bottomBar.setFunCommentEnabled(true);
        bottomBar.setCommentNumber(String.valueOf(getCommentCount()));
        // 设置底部条喜欢数量
        bottomBar.setLikeNumber(String.valueOf(articleEdit.getLikeCount()));

        // 设置作者
        UserVO user = articleEdit.getCreatedUser();
        if (user != null) {
            headView.setAvatar(user.getAvatar());
            headView.setAuthorName(user.getDisplayName());
        }

        // 设置标题
        headView.setContentTitle(getArticleTitle(true));
        headView.setReplyStatus(articleEdit.getViewNeedReply() == 1);
        // 设置文章创建日期
        headView.setCratedDateTime(articleEdit.getCreatedTime());
        // 设置来源群
        headView.setSourceName(articleGroup != null ? articleGroup.getTitle() : "");
        // 设置浏览次数
        headView.setViewCount(articleEdit.getViewCount());
        // 设置文章后面详情
        headView.setContent(articleEdit.getContent());
        // 设置回复状态
        headView.setReplyContent(articleEdit.getPartContent());
        // 没有删除或是已经删除
        if (articleEdit.getViewStatus() != RichTextEditorIntentOption.RichTextEditorArticleViewStatus.PUBLIC.getValue()
                || articleEdit.isCharge()) {
            headView.setDeleteView(articleGroup == null);
            headView.setDeleteViewText(ArticleDetailHeadView.ArticleStatus.ARTICLE_REMOVE);
        } else {
            headView.setDeleteView(false);
        }

        // 设置评论数量
        updateCommentCount(getCommentCount());
        // 设置最后编辑日期
        headView.setEditDate(articleEdit.getContentUpdatedTime());

        // 修改话题或作业列表是否可见
        headView.setAssignmentViewIsVisible(getGroupType() == 2);

        // 付费且无正文时展示付费视图
        if (articleEdit.isCharge() && TextUtils.isEmpty(articleEdit.getContent())) {
            headView.setPayView(articleEdit.getSimpleContent());
            headView.setReplyStatus(false);
        }

        if (UserManager.getInstance().hasLoginToken()) {
            if (articleEdit.getCreatedUserId() == UserManager.getInstance().getCurrentUid()) {
                headView.setFollowStatus(false, false);
            }
        }

        // A logged-out viewer sees an unfollowed button and an enabled like button, so taps reach
        // the login prompt in onViewClick.
        if (!UserManager.getInstance().hasLoginToken()) {
            headView.setFollowStatus(true, false);
            bottomBar.setLiked(false);
            bottomBar.setFunLikeEnabled(true);

        }

        // A program name is shown only for source type 2 with a positive source id and source info
        // present.
        if (articleEdit.getSourceId() > 0 && articleEdit.getSourceInfo() != null && articleEdit.getSourceType() == 2) {
            //更新节目名称
            headView.setmProgramName(articleEdit.getSourceInfo().getVideoName());
        }

        headView.setProgramTipsIsVisible(articleEdit.getPublishStatus() == 0);

        // For an unpublished article (publishStatus 0) the tip text is chosen as follows. With
        // liveStatus 0, both forecast dates present and the server time before the forecast end,
        // it shows the publish text. With liveStatus 0 and a missing or passed end date, it shows
        // the no-program tip. Any other liveStatus shows the publish text. No source info shows
        // the no-program tip.
        if (articleEdit.getPublishStatus() == 0) {
            String sourceName = null;
            GroupProgramVO groupProgramVO = articleEdit.getSourceInfo();
            if (groupProgramVO != null) {
                if (groupProgramVO.getLiveStatus() == 0) {
                    if (!TextUtils.isEmpty(groupProgramVO.getForecastStartDate()) && !TextUtils.isEmpty(groupProgramVO.getForecastEndDate())
                            && ServerTimeOffset.INSTANCE.getServerTime() < DateTimeUtils.parseMinuteGmtMillis(groupProgramVO.getForecastEndDate())) {
                        sourceName = getResources().getString(R.string.cc_group_space_detail_publish_text);
                    } else {
                        sourceName = getResources().getString(R.string.cc_group_space_publish_tip_no_program);
                    }
                } else {
                    sourceName = getResources().getString(R.string.cc_group_space_detail_publish_text);
                }
            } else {
                sourceName = getResources().getString(R.string.cc_group_space_publish_tip_no_program);
            }
            headView.setProgramTipsText(sourceName);
        }

    }

    /**
     * The creator gets edit and delete. Other users get report, except in school products. Cancel
     * is always last. Clicks are matched by label text, not by index.
     */
    private void showArticleMenu() {
        final List<String> items = new ArrayList<String>();
        final String reportStr = getString(R.string.cc_group_space_report);
        final String deleteStr = getString(R.string.cc_group_space_delete);
        final String editStr = getString(R.string.cc_group_space_edit);
        if (UserManager.getInstance().getCurrentUid() == articleEdit.getCreatedUserId()) {
            items.add(editStr);
            items.add(deleteStr);
        } else if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            items.add(reportStr);
        }
        items.add(getString(R.string.cc_group_space_cancel));

        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this).setItems(items.toArray(new String[items.size()])).setLineHeight(8)
                .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        String item = items.get(position);
                        if (item.equals(reportStr)) {
                            reportContent(threadId, articleEdit.getCreatedUserId(), getArticleTitle(false),
                                    articleEdit
                                            .getSimpleContent(),
                                    articleGroup == null ? 0 : articleGroup.getBusinessId(), 1);
                        } else if (item.equals(deleteStr)) {
                            // Delete asks for confirmation first. Only the positive button, which
                            // calls start, sends the request.
                            DialogHelper.showConfirmDialog(PostDetailActivity.this, getString(R.string
                                            .cc_group_space_delete_prepare),
                                    getString(R.string.cc_group_space_delete),
                                    getString(R.string.cc_group_space_cancel), new Startable() {
                                        @Override
                                        public void start() {
                                            deleteArticle(threadId);
                                        }

                                        @Override
                                        public void stop() {

                                        }
                                    });

                        } else if (item.equals(editStr)) {
                            openArticleEditor(articleEdit, articleGroup == null ? 0L : articleGroup.getBusinessId());
                        }
                    }
                });
        BottomItemDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Builds the comment menu from three roles. The article creator gets top or cancel-top first,
     * share is always present, and the comment's own author gets edit and delete. The article
     * creator viewing another user's comment gets report (non-school only) and delete. Anyone else
     * gets report (non-school only). Example: the article creator viewing their own comment sees
     * top or cancel-top, share, edit, delete and cancel.
     */
    private void showCommentMenu(final int position) {
        // A stale position, for example after rows were removed, shows nothing.
        if (position >= commentItems.size()) {
            return;
        }

        final List<String> items = new ArrayList<String>();
        final String reportStr = getString(R.string.cc_group_space_report);
        final String deleteStr = getString(R.string.cc_group_space_delete);
        final String shareStr = getString(R.string.cc_group_space_share);
        final String editStr = getString(R.string.cc_group_space_edit);
        final String topStr = getString(R.string.cc_group_space_comment_top);
        final String cancelTopStr = getString(R.string.cc_group_space_comment_cancel_top);

        final CommentReplyItemVO item = commentItems.get(position);
        int uid = item.getCreatedUserId();
        int lid = UserManager.getInstance().getCurrentUid();
        if (lid == articleEdit.getCreatedUserId()) {
            items.add(item.getTopSet() == 0 ? topStr : cancelTopStr);
        }

        items.add(shareStr);

        if (uid == lid) {
            items.add(editStr);
            items.add(deleteStr);
        } else {
            if (lid == articleEdit.getCreatedUserId()) {
                if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                    items.add(reportStr);
                }
                items.add(deleteStr);
            } else {
                if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                    items.add(reportStr);
                }
            }
        }

        items.add(getString(R.string.cc_group_space_cancel));

        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this).setItems(items.toArray(new String[items.size()])).setLineHeight(8)
                .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        String tag = items.get(which);
                        if (tag.equals(reportStr)) {
                            // The brief text is sent as both the title and the content of the
                            // report. The group id is 0 when no group is known.
                            reportContent(String.valueOf(item.getId()), item.getCreatedUserId(),
                                    item.getBriefTopicVO().getText(), item.getBriefTopicVO().getText(),
                                    articleGroup == null ? 0 : articleGroup.getBusinessId(), 2);
                        } else if (tag.equals(deleteStr)) {
                            DialogHelper.showConfirmDialog(PostDetailActivity.this, getString(R.string
                                            .cc_group_space_delete_prepare),
                                    getString(R.string.cc_group_space_delete),
                                    getString(R.string.cc_group_space_cancel), new Startable() {
                                        @Override
                                        public void start() {
                                            // replyIndex records the row so that
                                            // onBooleanSubmitResult can broadcast and remove it
                                            // after the server confirms the delete.
                                            replyIndex = position;
                                            deleteComment(String.valueOf(item.getId()), threadId);
                                        }

                                        @Override
                                        public void stop() {

                                        }
                                    });

                        } else if (tag.equals(editStr)) {
                            openReplyEditor(Long.valueOf(threadId), item.getId());
                        } else if (tag.equals(shareStr)) {
                            // Share for a comment requests share data for that comment id within
                            // this thread. The result arrives in the share result overrides.
                            loadArticleShare(String.valueOf(item.getId()), threadId);

                            BiEventBuilder.getInstance()
                                    .begin(PostDetailActivity.this, "thread_comment_share")
                                    .addParam("threadid", threadId)
                                    .addParam("commentid", Long.valueOf(item.getId()))
                                    .commit();
                        } else if (tag.equals(topStr)) {
                            loadWithUserToken(position);
                        } else if (tag.equals(cancelTopStr)) {
                            cancelCommentTop(position);
                        }

                    }
                });
        BottomItemDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Offers the five orders and cancel. The last index is cancel and changes nothing.
     */
    private void showSortMenu() {
        final List<String> items = new ArrayList<String>();
        items.add(getResources().getString(OrderByEmum.NORMAL.getNameResId()));
        items.add(getResources().getString(OrderByEmum.CATE_TIME_ASC.getNameResId()));
        items.add(getResources().getString(OrderByEmum.CATE_TIME_DESC.getNameResId()));
        items.add(getResources().getString(OrderByEmum.UPDATE_TIME_ASC.getNameResId()));
        items.add(getResources().getString(OrderByEmum.UPDATE_TIME_DESC.getNameResId()));
        items.add(getString(R.string.cc_group_space_cancel));

        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this).setItems(items.toArray(new String[items.size()])).setLineHeight(8)
                .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == items.size() - 1) {
                            return;
                        }
                        String item = items.get(position);
                        // Labels are compared with freshly resolved strings. Both ascending orders
                        // set sortDescending to false, and NORMAL and the descending orders set it
                        // to true.
                        if (item.equals(getResources().getString(OrderByEmum.NORMAL.getNameResId()))) {
                            orderBy = OrderByEmum.NORMAL;
                            sortDescending = true;
                        } else if (item.equals(getResources().getString(OrderByEmum.CATE_TIME_ASC.getNameResId()))) {
                            orderBy = OrderByEmum.CATE_TIME_ASC;
                            sortDescending = false;
                        } else if (item.equals(getResources().getString(OrderByEmum.CATE_TIME_DESC.getNameResId()))) {
                            orderBy = OrderByEmum.CATE_TIME_DESC;
                            sortDescending = true;
                        } else if (item.equals(getResources().getString(OrderByEmum.UPDATE_TIME_ASC.getNameResId()))) {
                            orderBy = OrderByEmum.UPDATE_TIME_ASC;
                            sortDescending = false;
                        } else if (item.equals(getResources()
                                .getString(OrderByEmum.UPDATE_TIME_DESC.getNameResId()))) {
                            orderBy = OrderByEmum.UPDATE_TIME_DESC;
                            sortDescending = true;
                        }

                        // Any new order restarts paging from an empty list at offset 0.
                        commentItems.clear();
                        adapter.notifyDataSetChanged();
                        loadOffset = 0;
                        loadCommentPage();
                    }
                });
        BottomItemDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Dispatches on the editor category stored in the result extra. Outputs are looked up in
     * RichTextDataCache by the returned unique key, and that entry is removed after handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            RichTextEditorIntentBackResult result = (RichTextEditorIntentBackResult) data
                    .getSerializableExtra(IntentExtras.Companion.getResultDataKey());
            String dataKey = data.getStringExtra(IntentExtras.Companion.getUniqueIdKey());
            // An edited topic or assignment replaces articleEdit from the server result carried in
            // the output, redraws the header and broadcasts a type-2 notice with the new title and
            // content.
            if (result.component2() == RichTextEditorIntentOption
                    .RichTextEditorIntentCategory.EDIT_TOPIC || result.component2() == RichTextEditorIntentOption
                    .RichTextEditorIntentCategory.EDIT_ASSIGNMENT) {
                RichTextOutputData outputData = RichTextDataCache.Companion.getOutput(dataKey);
                if (outputData != null && outputData.getExtendData() != null && outputData
                        .getExtendData() instanceof RichTextOutputServerExtendData) {
                    articleEdit = ((ArticleEditResult) ((RichTextOutputServerExtendData) outputData
                            .getExtendData()).getEditActionServerResultVO()).getData();
                    bindArticleHeader();
                    ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
                    zoneNotifyVO.setTopicId(Long.valueOf(threadId));
                    zoneNotifyVO.setTitle(getArticleTitle(true));
                    zoneNotifyVO.setContent(articleEdit.getSimpleContent());
                    zoneNotifyVO.setType(1);
                    ZoneUiNotifier.getInstance().sendType2(zoneNotifyVO);
                }
            } else if (result.component2() == RichTextEditorIntentOption.RichTextEditorIntentCategory
                    .CREATE_COMMENT) {
                int position = 0;
                RichTextOutputData comment = RichTextDataCache.Companion.getOutput(dataKey);
                if (comment != null && comment.getExtendData() != null && comment
                        .getExtendData() instanceof RichTextOutputCommentExtendData) {
                    long commentId = ((RichTextOutputCommentExtendData) comment
                            .getExtendData()).getServerResultId();
                    String simpleContent = comment.getSimpleContent();
                    boolean privateStr = ((RichTextOutputCommentExtendData) comment
                            .getExtendData()).getCommentPrivate();

                    // A new comment is inserted locally only when no pages remain or the order is
                    // descending. Otherwise it belongs after rows that are not yet loaded, so
                    // nothing is inserted and isLast stays false. Example: an ascending order with
                    // more pages shows the goto bar without a position.
                    boolean isLast = true;
                    if (!recyclerView.getHasMore() || sortDescending) {
                        isLast = true;
                        position = addLocalComment(commentId, simpleContent, privateStr);
                    } else {
                        isLast = false;
                    }

                    // When viewing requires a reply first, commenting can change what the viewer
                    // may see, so the article is fetched again.
                    if (articleEdit.getViewNeedReply() == 1) {// 需要回复需要重新获取浏览权限
                        queryArticle(threadId, articleEditCallback2);
                    }

                    // 当总评论不超过5条 不显示
                    int count = commentItems.size();
                    // The jump bar is shown only when the list holds more than five comments.
                    if (count <= 5) {
                        hideGotoBar();
                    } else {
                        showGotoBar(2, isLast, position,
                                String.valueOf(commentId));
                    }
                    // A successful post discards any draft saved from an earlier canceled editor.
                    if (richTextEditor != null) {
                        richTextEditor.clearContent();
                        richTextEditor = null;
                    }

                }
            } else if (result.component2() == RichTextEditorIntentOption.RichTextEditorIntentCategory
                    .CREATE_ASSIGNMENT_COMMENT) {
                // 添加回复
                RichTextOutputData comment = RichTextDataCache.Companion.getOutput(dataKey);
                // A submitted assignment answer does not have a local row built for it. The count
                // is raised, and the list and the assignment strip are reloaded from offset 0.
                // Other screens receive a type-10 notice with makeType 2.
                if (comment != null) {
                    articleEdit.setMainCommentCount(articleEdit.getMainCommentCount() + 1);
                    loadAssignmentList();
                    loadOffset = 0;
                    commentItems.clear();
                    adapter.notifyDataSetChanged();
                    loadCommentPage();
                    queryArticle(threadId, articleEditCallback2);
                    if (richTextEditor != null) {
                        richTextEditor.clearContent();
                        richTextEditor = null;
                    }

                    ZoneNotifyVO noticeVO = new ZoneNotifyVO();
                    noticeVO.setTopicId(Long.valueOf(threadId));
                    noticeVO.setMakeType(2);
                    // When no group is known, the group id in the notice is 0.
                    noticeVO.setGroupId(articleGroup != null ? articleGroup.getBusinessId() : 0L);
                    ZoneUiNotifier.getInstance().sendType10(noticeVO);

                }
            } else if (result.component2() == RichTextEditorIntentOption.RichTextEditorIntentCategory
                    .EDIT_COMMENT || result.component2() == RichTextEditorIntentOption
                    .RichTextEditorIntentCategory
                    .EDIT_ASSIGNMENT_COMMENT) {
                // 通知更新评论
                RichTextOutputData comment = RichTextDataCache.Companion.getOutput(dataKey);
                // An edited comment is announced through sendType3. This screen's own update
                // listener is subscribed to that type too.
                if (comment != null && comment.getExtendData() != null && comment
                        .getExtendData() instanceof RichTextOutputServerExtendData) {
                    CommentEditVO commentVO = ((CommentEditResult) ((RichTextOutputServerExtendData) comment
                            .getExtendData())
                            .getEditActionServerResultVO()).getData();
                    ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
                    zoneNotifyVO.setCommentId(commentVO.getId());
                    zoneNotifyVO.setContent(commentVO.getSimpleContent());
                    zoneNotifyVO.setType(3);
                    ZoneUiNotifier.getInstance().sendType3(zoneNotifyVO);
                    shareTitleAndUrl(String.valueOf(commentVO.getObjectId()), String.valueOf(commentVO.getId()));
                }
            }

            RichTextDataCache.Companion.removeData(dataKey);
        } else if (resultCode == RESULT_CANCELED && data != null) {
            RichTextEditorIntentBackResult result = (RichTextEditorIntentBackResult) data
                    .getSerializableExtra(IntentExtras.Companion.getResultDataKey());
            String dataKey = data.getStringExtra(IntentExtras.Companion.getUniqueIdKey());
            if (result.component2() == RichTextEditorIntentOption
                    .RichTextEditorIntentCategory.CREATE_COMMENT || result.component2() == RichTextEditorIntentOption
                    .RichTextEditorIntentCategory.CREATE_ASSIGNMENT_COMMENT) {
                richTextEditor = new RichTextContentHolder();
                RichTextEditorContent content = RichTextDataCache.Companion.getContentCopy(dataKey);
                richTextEditor.setContent(content);
            }

            RichTextDataCache.Companion.removeData(dataKey);
        }
    }


    /**
     * Asks the server to top the comment at position, with a loading overlay while the request
     * runs. Only a successful result moves the row.
     */
    private void loadWithUserToken(final int position) {

        // Guards against a position that is past the end after the list changed.
        if (position >= commentItems.size()) {
            return;
        }
        showContentLoading();
        CommentReplyItemVO item = commentItems.get(position);
        CommentApi2.addTop("1", Long.valueOf(threadId), item.getId(), new ResultCallback9() {
            @Override
            public void onSuccess(BaseResponseData resultBase) {
                onTopResult((BooleanResult) resultBase);
            }

            @Override
            public boolean onError(int errorCode, String message) {
                if (PostDetailActivity.this != null && !PostDetailActivity.this.isFinishing()) {
                    hideContentLoading();
                    return false;
                }
                return true;
            }

            public void onTopResult(BooleanResult result) {
                if (PostDetailActivity.this != null && !PostDetailActivity.this.isFinishing()) {
                    hideContentLoading();
                    if (result.isSuccess()) {
                        moveCommentToTop(position);
                    }
                }
            }
        });
    }

    /**
     * Removes the top mark on the server. On success the list is reloaded from offset 0, because
     * the comment's former place is not recorded.
     */
    private void cancelCommentTop(final int position) {
        if (position >= commentItems.size()) {
            return;
        }
        showContentLoading();
        CommentReplyItemVO item = commentItems.get(position);
        CommentApi2.removeTop("1", Long.valueOf(threadId), item.getId(), new ResultCallback9() {
            @Override
            public void onSuccess(BaseResponseData resultBase) {
                onCancelTopResult((BooleanResult) resultBase);
            }

            @Override
            public boolean onError(int errorCode, String message) {
                if (PostDetailActivity.this != null && !PostDetailActivity.this.isFinishing()) {
                    hideContentLoading();
                    return false;
                }
                return true;
            }

            public void onCancelTopResult(BooleanResult result) {
                if (PostDetailActivity.this != null && !PostDetailActivity.this.isFinishing()) {
                    hideContentLoading();
                    if (result.isSuccess()) {
                        refreshComments();
                    }
                }
            }
        });
    }

    /**
     * 将评论移动到顶部
     */
    private void moveCommentToTop(final int position) {
        CommentReplyItemVO item = commentItems.get(position);
        boolean isHeaderEmpty = adapter.getHeaderView() == null;
        int startItem = isHeaderEmpty ? position : position + 1;
        int toTop = isHeaderEmpty ? 0 : 1;
        item.setTopSet(1);
        if (orderBy != OrderByEmum.NORMAL) {
            adapter.notifyItemChanged(startItem);
        } else {
            commentItems.remove(position);
            commentItems.add(0, item);
            adapter.notifyItemMoved(startItem, toTop);
            adapter.notifyItemRangeChanged(toTop, startItem);
        }
    }

    /**
     * Full reload from offset 0 with an empty list.
     */
    private void refreshComments() {
        commentItems.clear();
        adapter.notifyDataSetChanged();
        loadOffset = 0;
        loadCommentPage();
    }

    /**
     * Assignments count only main comments; other types use the total comment count, which
     * includes replies. Before the article loads, the result is 0.
     */
    private int getCommentCount() {
        if (articleEdit == null) {
            return 0;
        }
        int count = 0;
        if (getGroupType() == 2) {
            count = articleEdit.getMainCommentCount();
        } else {
            count = articleEdit.getCommentCount();
        }
        return count;
    }

    /**
     * Builds a placeholder row for a comment just created in the editor, using the local account
     * data and the server id. The return value is the adapter position, which assumes a header at
     * row 0.
     */
    private int addLocalComment(long commentId, String simpleContent, boolean isPrivate) {
        CommentReplyItemVO commentItem = new CommentReplyItemVO();
        commentItem.setBusinessType(Integer.valueOf("1"));
        commentItem.setCreatedTime(ZoneFormatUtils.getCurrentTimeString());
        UserVO user = new UserVO();
        user.setAvatar(userHeadInfo == null ? "" : userHeadInfo.getAvatarUrl());
        user.setNickName(AccountDataManager.getInstance().getNickName());
        user.setUserId(UserManager.getInstance().getCurrentUid());
        user.setUserName(AccountDataManager.getInstance().getUserName());
        commentItem.setCreatedUser(user);
        commentItem.setCreatedUserId(UserManager.getInstance().getCurrentUid());
        commentItem.setDeleted(0);
        commentItem.setId(commentId);
        commentItem.setLikeCount(0);
        commentItem.setReplyCount(0);
        // The sequence continues from the neighbouring row: descending uses the first item's
        // sequence and ascending uses the last item's sequence, plus 1. Example: a descending list
        // whose first item has sequence 42 gives 43. An empty list gives 1 and leaves the empty
        // state.
        int sequence = 1;
        if (commentItems.size() > 0) {
            if (sortDescending) {
                sequence = commentItems.get(0).getSequence();
            } else {
                sequence = commentItems.get(commentItems.size() - 1).getSequence();
            }
            sequence += 1;
        } else {
            showLoadStatus(LoadStatus.NO_MORE);

            headView.setSort(true, getResources().getString(orderBy.getNameResId()));
        }
        commentItem.setSequence(sequence);
        commentItem.setSimpleContent(simpleContent);
        commentItem.setStatus(0);
        commentItem.setUpdateReplyTime(new Date().toString());
        commentItem.setViewStatus(isPrivate ? 1 : 0);
        commentItem.setViewUserLiked(0);
        int position = 1;
        if (sortDescending) {
            commentItems.add(0, commentItem);
            position = 1;
        } else {
            // The position is computed before the add, so with 10 rows the appended item lands at
            // adapter row 11.
            position = commentItems.size() + 1;
            commentItems.add(commentItem);
        }

        // 更新评论数量
        articleEdit.setCommentCount(articleEdit.getCommentCount() + 1);
        articleEdit.setMainCommentCount(articleEdit.getMainCommentCount() + 1);
        bottomBar.setCommentNumber(String.valueOf(getCommentCount()));
        updateCommentCount(getCommentCount());

        adapter.notifyItemInserted(position);
        // Inserting at the top shifts every later row, so their positions are refreshed too.
        if (position == 1) {
            adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
        }
        return position;
    }

    /**
     * Drops the row at index and fixes the counts. For non-assignments the total loses the comment
     * and all of its replies. Example: a total of 30 and a comment with 4 replies gives 30 - 4 - 1
     * = 25. For assignments the total loses only 1.
     */
    private void removeLocalComment(final int index) {
        int count = getGroupType() == 2 ? articleEdit.getCommentCount() : articleEdit.getCommentCount() -
                commentItems.get(index).getReplyCount();
        articleEdit.setCommentCount(count - 1);
        // Removing an assignment answer also lowers the main count and clears viewUserCommentId,
        // so the commit button offers submission again. The assignment strip is then reloaded.
        if (getGroupType() == 2) {
            articleEdit.setMainCommentCount(articleEdit.getMainCommentCount() - 1);
            articleEdit.setViewUserCommentId(0);
            loadAssignmentList();
            bottomBar.setCommitBtnText(articleEdit.getViewUserCommentId() > 0);
        }
        // Stops playback of the comment's first audio item. A comment without audio throws inside
        // the try and is skipped.
        try {
            AudioEngineManager.INSTANCE.finishPlay(this,
                    ((BriefAudioItemVO) commentItems.get(index).getBriefTopicVO().getAudios().get(0)).getSrc());
        } catch (Exception e) {
            e.printStackTrace();
        }
        commentItems.remove(index);
        int position = adapter.getHeaderView() != null ? index + 1 : index;
        adapter.notifyItemRemoved(position);
        // Rows after the removed one are redrawn, since their positions shifted up by one.
        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - 1 - position);
        bottomBar.setCommentNumber(String.valueOf(getCommentCount()));
        updateCommentCount(getCommentCount());
        if (commentItems.size() < 1) {
            headView.setSort(false, getResources().getString(orderBy.getNameResId()));
            showLoadStatus(LoadStatus.EMPTY);
        }
    }

    /**
     * Adds a just-sent reply to the comment's preview list, which is kept at two entries at most.
     * Example: [A, B] becomes [new, A]. The comment's reply count grows by one and the goto bar
     * points at the comment.
     */
    private void addLocalReply(final int index, long commentId, String simpleContent) {
        List<ReplyItemVO> replyItems = commentItems.get(index).getReplies();
        if (replyItems == null) {
            replyItems = new ArrayList<ReplyItemVO>();
        }
        ReplyItemVO replyItem = new ReplyItemVO();
        replyItem.setBusinessType(Integer.valueOf("1"));
        replyItem.setContent(simpleContent);
        UserVO user = new UserVO();
        user.setAvatar(AccountDataManager.getInstance().getAvatar());
        user.setNickName(AccountDataManager.getInstance().getNickName());
        user.setUserId(UserManager.getInstance().getCurrentUid());
        user.setUserName(AccountDataManager.getInstance().getUserName());
        replyItem.setCreatedUser(user);
        replyItem.setCreatedUserId(UserManager.getInstance().getCurrentUid());
        replyItem.setId(commentId);

        if (replyItems.size() >= 2) {
            replyItems.remove(1);
        }
        replyItems.add(0, replyItem);

        commentItems.get(index).setReplies(replyItems);

        // 评论回复数加 1
        commentItems.get(index).setReplyCount(commentItems.get(index).getReplyCount() + 1);

        int position = adapter.getHeaderView() != null ? index + 1 : index;
        adapter.notifyItemChanged(position);
        showGotoBar(3, false, -1, String.valueOf(commentItems.get(index).getId()));
    }

    /**
     * The header count label needs the group type to choose its wording.
     */
    private void updateCommentCount(final int count) {

        headView.setReplyCount(count, getGroupType());
    }

    /**
     * With isTopic true, the stored title is returned even when it is empty. Otherwise an empty
     * title falls back to the text parsed from the simple content JSON.
     */
    private String getArticleTitle(boolean isTopic) {
        if (isTopic || !TextUtils.isEmpty(articleEdit.getTitle())) {
            return articleEdit.getTitle();
        } else {
            BriefVO briefVO = JsonUtils3.fromJsonClass(articleEdit.getSimpleContent(), BriefVO.class);
            return briefVO.getText();
        }
    }

    /**
     * Only types 1 and 2 can be displayed.
     */
    private boolean isVersionSupported() {
        // 当前只支持话题和作业
        if (getGroupType() == 1 || getGroupType() == 2) {
            return true;
        } else {
            return false;
        }
    }

    // 覆写的方法，区分是文章还是作业
    @Override
    protected int getArticleType() {
        return 1;
    }

    /**
     * Loads the next page from the current loadOffset, which onCommentsLoaded has already
     * advanced.
     */
    @Override
    protected void onLoadMoreData() {
        loadCommentPage();
    }

    /**
     * Creates the shared comment list and the adapter only once. Later methods, resetState
     * included, assume both exist after this call.
     */
    @Override
    protected void onFooterReady() {
        if (commentItems == null) {
            commentItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new ArticleReplyAdapter(commentItems, this);
            ((ArticleReplyAdapter) adapter).setOnItemActionListener(this);
        }
    }

    @Override
    protected void onNavigationVisibilityChanged(final boolean visibility) {
        String title;
        // While the navigation bar is visible it shows the generic label; otherwise it shows the
        // article title, using the content text when the title is empty.
        if (visibility) {
            title = getGroupType() == -1 ? "" : (getGroupType() == 1 ? getResources().getString(R.string
                    .cc_group_space_post_detail_navigation_title_text) : getResources()
                    .getString(R.string.cc_group_space_assignment_navigation_title_text));
        } else {
            title = getArticleTitle(false);
        }
        navigationBar.setTtitle(title);
    }

    @Override
    protected void onScrollToTop() {
        // Saves the reply panel state of the current target, so onReplyClick can restore it for
        // the same comment later.
        if (replyIndex >= 0 && replyIndex < commentItems.size()) {
            long id = commentItems.get(replyIndex).getId();
            replyPanelHelper.addCache(id);
        }
    }

    @Override
    protected int getGroupType() {
        // Once the article has loaded, its own type wins over the intent extra.
        return articleEdit == null ? topicType : articleEdit.getType();
    }

    /**
     * Fetches promotion-aware share data for the article and opens the share dialog. A null
     * payload shows a share-failure toast, and an error only hides the loading overlay.
     */
    @Override
    protected void loadArticleShareInfo(final String articleId) {
        showContentLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("contentType", PromoteContentType.TOPIC.getValue());
        params.put("contentId", articleId);
        ActivityDisposableKt.addDisposable(promoteApi
                .fetchShareInfo("1", params)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new Consumer<BaseResponseSingleData<PromoteShareInfoVo>>() {
                    @Override
                    public void accept(final BaseResponseSingleData<PromoteShareInfoVo> result) throws Exception {
                        if (!PostDetailActivity.this.isDestroyed() &&
                                !PostDetailActivity.this.isFinishing()) {
                            hideContentLoading();
                            PromoteShareInfoVo data = result.getData();
                            if (data != null) {
                                showShareDialog(data, articleId);
                            } else {
                                ToastUtils.createToast(PostDetailActivity.this,
                                        PostDetailActivity.this.getResources().getString(R.string.share_fail),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        if (!PostDetailActivity.this.isDestroyed() &&
                                !PostDetailActivity.this.isFinishing()) {
                            hideContentLoading();
                        }
                    }
                }), this);
    }

    /**
     * Builds the share model from the promotion share data. The description is the paper-work
     * question count and estimated time when that extension exists, otherwise the brief text.
     */
    private void showShareDialog(PromoteShareInfoVo data, String articleId) {
        ShareParams share = new ShareParams();
        String imageUrl;
        int type;
        BriefVO briefVO = JsonUtils3.fromJsonClass(data.getSimpleContent(), BriefVO.class);
        if (briefVO == null) {
            briefVO = new BriefVO();
        }

        String description;
        if (data.getExtend() != null && data.getExtend().getPaperWorkExtend() != null) {
            description = this.getResources().getString(R.string
                            .cc_group_space_test_paper_share_text,
                    String.valueOf(data
                            .getExtend().getPaperWorkExtend().getQuestionNum()),
                    String.valueOf(data
                            .getExtend().getPaperWorkExtend().getEstimatedTime()));
        } else {
            description = briefVO.getText();
        }

        // Server share types 1, 2 and 3 map to 105, 106 and 107; anything else maps to -1.
        if (1 == data.getType()) {
            type = 105;
        } else if (2 == data.getType()) {
            type = 106;
        } else if (3 == data.getType()) {
            type = 107;
        } else {
            type = -1;
        }
        share.shareTitle = data.getTitle();
        share.description = description;
        // Uses the first brief image when there is one, otherwise the default picture from the
        // share data.
        imageUrl = briefVO.getImages().size() > 0 ?
                ((BriefImageItemVO) briefVO.getImages().get(0)).getSrc() : data.getDefaultPic();
        share.imageUrl = imageUrl;
        share.type = type;
        share.link = data.getShareUrl();
        share.subtitle = data.getRalnotorShareUrl();
        share.extra = data.getPromotePosterUrl();
        // The distribution type, the poster option and the reward name come from promoteInfo and
        // fall back to 0, false and an empty string when it is null.
        share.status = promoteInfo != null ? promoteInfo.getDistributionType() : 0;
        share.target = articleId;

        String url = share.shareTitle;
        url += " " + share.link;
        int title = getGroupType() == 1 ? R.string.cc_group_space_share_article : R.string
                .cc_group_space_share_article_assignment;
        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder();
        builder.setActivity(this).setTitle(getString(title)).setShareModel(share).setUrl(url)
                .setCreatePoster(promoteInfo != null && promoteInfo.hasPromotePower())
                .setRewardName(promoteInfo != null ? String.valueOf(promoteInfo.getPromoteEarnPrice()) : "");
        ShareDialog dialog = builder.build();
        dialog.buildDialog();
        dialog.show();
    }

    /**
     * Single click dispatcher for the inherited views, keyed by view id.
     */
    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            ActivityNavigator.applyExitTransition(this);
            return;
        } else if (v.getId() == R.id.iv_share) {
            loadArticleShareInfo(threadId);

            BiEventBuilder.getInstance()
                    .begin(this, "thread_share")
                    .addParam("threadid", threadId)
                    .addParam("title", getArticleTitle(false))
                    .commit();
        } else if (v.getId() == R.id.navigation_bar) {
            if (articleEdit != null) {
                scrollToPositionSmooth(0, 0);
            }
        } else if (v.getId() == R.id.iv_more) {
            showArticleMenu();
        } else if (v.getId() == R.id.tv_add_reply) {
            // Replying is refused with a toast while the article is missing or its reply status is
            // UNAVAILABLE.
            if (articleEdit == null || articleEdit.getReplyStatus() ==
                    RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.UNAVAILABLE.getValue()) {
                ToastUtils.createToast(this, getString(R.string.cc_group_space_reply_no_text), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if (UserManager.getInstance().hasLoginToken()) {
                // A PUBLIC reply status calls editArticle directly. A MEMBERS reply status calls
                // deleteReplyItem instead.
                if (articleEdit.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC.getValue()) {
                    editArticle(threadId);
                } else if (articleEdit.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.MEMBERS.getValue()) {
                    deleteReplyItem(threadId);
                }
                BiEventBuilder.getInstance()
                        .begin(this, "thread_addcomment")
                        .addParam("threadid", threadId)
                        .commit();
            } else {
                requestLogin();
            }
        } else if (v.getId() == R.id.tv_commit_assignment) {
            if (articleEdit == null || articleEdit.getReplyStatus() ==
                    RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.UNAVAILABLE.getValue()) {
                ToastUtils.createToast(this, getString(R.string.cc_group_space_reply_no_text), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // A user who already submitted an answer is taken to that comment through
            // shareTitleAndUrl instead of submitting again.
            if (articleEdit.getViewUserCommentId() > 0) {
                shareTitleAndUrl(threadId, String.valueOf(articleEdit.getViewUserCommentId()));
                return;
            }
            if (UserManager.getInstance().hasLoginToken()) {
                if (articleEdit.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC.getValue()) {
                    editArticle(threadId);
                } else if (articleEdit.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.MEMBERS.getValue()) {
                    deleteReplyItem(threadId);
                }
                BiEventBuilder.getInstance()
                        .begin(this, "thread_addcomment")
                        .addParam("threadid", threadId)
                        .commit();
            } else {
                requestLogin();
            }
        } else if (v.getId() == R.id.ll_fun_like) {
            if (UserManager.getInstance().hasLoginToken()) {
                // The tag holds the current liked state. The count and the icon change right away
                // without waiting for the server. Example: liked with 10 likes becomes unliked
                // with 9.
                boolean enabled = (Boolean) v.getTag();
                if (enabled) {
                    updateLikeState(threadId, "0", 1);
                } else {
                    updateCollectState(threadId, "0", 1);
                }
                bottomBar.setLiked(!enabled);
                int count = articleEdit.getLikeCount();
                count = enabled ? count - 1 : count + 1;
                articleEdit.setLikeCount(count);
                bottomBar.setLikeNumber(String.valueOf(count));

                BiEventBuilder.getInstance()
                        .begin(this, "thread_like")
                        .addParam("threadid", threadId)
                        .addParam("action", enabled ? "dislike" : "like")
                        .commit();
            } else {
                requestLogin();
            }

        } else if (v.getId() == R.id.ll_fun_comment) {
            toggleScrollPosition();

            BiEventBuilder.getInstance()
                    .begin(this, "thread_switch_views")
                    .addParam("threadid", threadId)
                    .addParam("page", "thread")
                    .commit();
        } else if (v.getId() == R.id.image_avatar_icon) {
            openSpaceModule(articleEdit.getCreatedUserId());

            BiEventBuilder.getInstance()
                    .begin(this, "thread_creator")
                    .addParam("creatorid", articleEdit.getCreatedUserId())
                    .addParam("page", "thread")
                    .commit();
        } else if (v.getId() == R.id.tv_author) {
            openSpaceModule(articleEdit.getCreatedUserId());

            BiEventBuilder.getInstance()
                    .begin(this, "thread_creator")
                    .addParam("creatorid", articleEdit.getCreatedUserId())
                    .addParam("page", "thread")
                    .commit();
        } else if (v.getId() == R.id.iv_follow) {
            if (UserManager.getInstance().hasLoginToken()) {
                // The follow button stays disabled until onFollowResult or onIntegerActionResult
                // enables it again.
                headView.setFollowEnabled(false);
                boolean isFollow = (Boolean) v.getTag();
                if (isFollow) {
                    unfollowUser(articleEdit.getCreatedUserId());
                } else {
                    followUser(articleEdit.getCreatedUserId());
                }

                BiEventBuilder.getInstance()
                        .begin(this, "thread_creator_follow")
                        .addParam("creatorid", articleEdit.getCreatedUserId())
                        .addParam("action", isFollow ? "unfollow" : "follow")
                        .addParam("page", "thread")
                        .commit();
            } else {
                requestLogin();
            }
        } else if (v.getId() == R.id.tv_source_group) {
            if (articleGroup != null) {
                openGroupSpace(articleGroup.getBusinessId(), articleGroup.getTitle());

                BiEventBuilder.getInstance()
                        .begin(this, "thread_from_group_click")
                        .addParam("groupid", articleGroup.getBusinessId())
                        .addParam("threadid", threadId)
                        .commit();
            }
        } else if (v.getId() == R.id.tv_article_sort) {
            if (commentItems.size() > 0) {
                showSortMenu();
            }
        } else if (v.getId() == R.id.tv_goto) {
            replySuccessLayout.setVisibility(View.GONE);
            // The tag carries a GotoParameVO. A positional entry of type 2 scrolls to its index;
            // otherwise type 2 calls shareTitleAndUrl and type 3 calls shareContent with the
            // stored object id.
            GotoParameVO vo = (GotoParameVO) v.getTag();
            if (vo.isPostion()) {
                if (vo.getType() == 2) {
                    scrollToPositionSmooth(vo.getIndex(), 0);
                }
            } else {
                if (vo.getType() == 2) {
                    shareTitleAndUrl(threadId, vo.getObject());
                } else if (vo.getType() == 3) {
                    shareContent(threadId, vo.getObject(), true);
                }
            }
        } else if (v.getId() == R.id.retry) {
            loadCommentPage();

        } else if (v.getId() == R.id.btn_anonymity) {
            // The error button's tag is the ErrorStatus shown. A network error restarts the whole
            // load; a permission error opens the group, shows a toast or asks for login.
            ErrorStatus errorStatus = (ErrorStatus) v.getTag();
            switch (errorStatus) {
                case NET_WORK_ERROR:
                    hideAnonymity();
                    resetHeaderViews();
                    loadingView.setVisibility(View.VISIBLE);
                    reloadData();
                    break;
                case ARTICLE_NO_PERMISSION:
                    if (UserManager.getInstance().hasLoginToken()) {
                        if (articleGroup != null) {
                            openGroupSpace(articleGroup.getBusinessId(), articleGroup.getTitle());
                        } else {
                            ToastUtils.showLong(this, getString(R.string.cc_group_space_detail_delete_text));
                        }
                    } else {
                        requestLogin();
                    }
                    break;
                default:
                    break;
            }
        } else if (v.getId() == R.id.tv_send_msg) {
            String content = replyEditText.getText().toString().trim();
            // Sending requires a valid replyIndex. The button is disabled until onLongActionResult
            // enables it again, which blocks double sends.
            if (content.length() <= 1000) {
                sendMsgText.setEnabled(false);
                long id = commentItems.get(replyIndex).getId();
                // The draft's first value is the content that is sent, its second is passed as the
                // last argument, and the third and fourth are the image and audio counts logged to
                // analytics.
                Four<String, String, Integer, Integer> draft =
                        replyPanelHelper.buildSendContent(id);
                submitCommentDraft(String.valueOf(id), threadId, draft.getFirst(),
                        0, getGroupType(), draft.getSecond());

                BiEventBuilder.getInstance()
                        .begin(this, "thread_add_subcomment_submit")
                        .addParam("threadid", threadId)
                        .addParam("commentid", String.valueOf(id))
                        .addParam("image_num", draft.component3())
                        .addParam("audio_num", draft.component4())
                        .addParam("page", "thread")
                        .commit();
            } else {
                ToastUtils.createToast(this, getString(R.string
                                .cc_group_space_detail_send_msg_error_text, 1000),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.reply_media_panel_container) {
            onBlankAreaTap();
        } else if (v.getId() == R.id.rl_pay_split_area) {
            // Cached group info opens the join dialog; otherwise the group detail is opened when
            // the group is known.
            if (groupBaseInfo != null) {
                showJoinGroupDialog(groupBaseInfo.getGroupName(), groupBaseInfo.getPrice(), groupBaseInfo.isCharge(),
                        groupBaseInfo.isFull(), groupBaseInfo.getVerifyType(), groupBaseInfo.getGroupId());
            } else {
                if (articleGroup != null) {
                    openGroupDetail(articleGroup.getBusinessId());
                }
            }
        } else if (v.getId() == R.id.brief_assignment_layout
                || v.getId() == R.id.tv_assignment_count) {
            if (getGroupType() == 2) {
                if (UserManager.getInstance().hasLoginToken()) {
                    shareLink(threadId);
                } else {
                    requestLogin();
                }

            }
        } else if (v.getId() == R.id.reply_image) {//添加图片
            replyPanelHelper.onImageTapped(commentItems.get(replyIndex).getId(), v);
        } else if (v.getId() == R.id.reply_audio) {//添加音频
            replyPanelHelper.onAudioTapped(commentItems.get(replyIndex).getId(), v);
        } else if (v.getId() == R.id.program_ll) {
            ChatService chatService = ServiceLocator2.getInstance().getService(ChatService.class);
            if (chatService != null && articleEdit != null && articleEdit.getSourceId() > 0 && articleEdit
                    .getSourceInfo() != null) {
                chatService.openProgramDetail(PostDetailActivity.this, String.valueOf(articleEdit.getSourceId()));
            }
        } else if (v.getId() == R.id.rl_mini_program_card_container) {
            ActivityLauncher launcher = ServiceLocator2.getInstance().getService(ActivityLauncher.class);
            launcher.launch(this, miniProgramAppId, miniProgram == null ? "" : miniProgram.getRedirectUrl());
        }
    }

    @Override
    public void onItemClick(View v) {
        // The row's tag holds its index in commentItems, not its adapter position. The same holds
        // for the other row callbacks below.
        int position = (int) v.getTag();
        if (position < commentItems.size()) {
            CommentReplyItemVO item = commentItems.get(position);
            shareTitleAndUrl(threadId, String.valueOf(item.getId()));
        }
    }

    @Override
    public void onReplyClick(View v) {
        // Opens the inline reply for a comment after checking the reply status and the login.
        int position = (int) v.getTag();
        if (position < commentItems.size()) {
            if (articleEdit != null && articleEdit.getReplyStatus() != RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.UNAVAILABLE
                    .getValue()) {
                if (UserManager.getInstance().hasLoginToken()) {
                    UserVO user = commentItems.get(position).getCreatedUser();
                    // The hint uses the nickname, or the user name when the nickname is empty.
                    String userName = TextUtils.isEmpty(user.getNickName()) ? user.getUserName() : user.getNickName();
                    replyEditText.setHint(getResources().getString(R.string
                            .cc_group_space_post_detail_navigation_reply_title_text) + userName);

                    // Restores any cached media or text for this comment before replyIndex is
                    // switched to it.
                    replyPanelHelper.restoreCache(commentItems.get(position).getId());
                    replyIndex = position;
                    // The scroll target is index + 1 because of the header row.
                    scrollToPositionSmooth(replyIndex + 1, 0);

                    // PUBLIC shows the input at once. MEMBERS sends a server request first instead
                    // of opening the input.
                    if (articleEdit.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC.getValue()) {
                        //设置输入框有焦点，弹出键盘
                        showReplyInput();

                    } else if (articleEdit.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.MEMBERS.getValue()) {
                        submitCommentReplyText(String.valueOf(commentItems.get(position).getId()),
                                threadId, 0);
                    }

                    BiEventBuilder.getInstance()
                            .begin(this, "thread_add_subcomment")
                            .addParam("threadid", threadId)
                            .addParam("commentid", String.valueOf(commentItems.get(position).getId()))
                            .addParam("page", "thread")
                            .addParam("type", "sidebtn")
                            .commit();
                } else {
                    requestLogin();
                }
            } else {
                ToastUtils.createToast(this, getString(R.string.cc_group_space_reply_no_text), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onMoreClick(View v) {
        int position = (int) v.getTag();
        if (position < commentItems.size()) {
            showCommentMenu(position);
        }
    }

    @Override
    public void onLikeClick(View v) {
        int position = (int) v.getTag();
        if (position < commentItems.size()) {
            if (UserManager.getInstance().hasLoginToken()) {
                CommentReplyItemVO item = commentItems.get(position);
                // The like is toggled locally with the count adjusted, and the row is redrawn at
                // index + 1 when there is a header.
                if (item.getViewUserLiked() == 1) {
                    updateLikeState(String.valueOf(item.getId()), threadId, 2);
                    item.setViewUserLiked(0);
                    item.setLikeCount(item.getLikeCount() - 1);
                } else {
                    updateCollectState(String.valueOf(item.getId()), threadId, 2);
                    item.setViewUserLiked(1);
                    item.setLikeCount(item.getLikeCount() + 1);
                }
                int startItem = adapter.getHeaderView() != null ? position + 1 : position;
                adapter.notifyItemChanged(startItem);

                BiEventBuilder.getInstance()
                        .begin(this, "comment_like")
                        .addParam("commentid", item.getId())
                        .addParam("action", item.getViewUserLiked() == 0 ? "dislike" : "like")
                        .commit();
            } else {
                requestLogin();
            }
        }
    }

    @Override
    public void onAuatarAndNameClick(View v) {
        // This callback reads the position from a keyed tag rather than the default tag.
        int position = (int) v.getTag(R.id.cc_group_space_detail_image_tag);
        if (position < commentItems.size()) {
            openSpaceModule(commentItems.get(position).getCreatedUserId());
        }
    }

    @Override
    public void onUserClick(View v, int position) {
        // The int argument is passed to openSpaceModule as the user id. Values of 0 or below are
        // ignored.
        if (position > 0) {
            openSpaceModule(position);
        }
    }

    /**
     * 内容请求
     *
     * @param isSuccess    请求结果
     * @param content      ArticleEditVO
     * @param errorCode    错误码
     * @param errorMessage 错误消息
     * @return 处理结果
     */
    @Override
    protected boolean onArticleEditResult(boolean isSuccess, ArticleEditResult content, int errorCode, String
            errorMessage) {
        // First half of the load gate: stores the article and shows it only if the group result
        // already arrived.
        if (isSuccess) {
            dataLoaded = true;
            articleEdit = content.getData();
            if (groupLoaded) {
                showArticle();
            }
        } else {
            dataLoaded = false;
            // On failure the loading view is hidden and an error screen is chosen by code.
            // -3310100 is handled only here, not in articleEditCallback2.
            loadingView.setVisibility(View.GONE);
            switch (errorCode) {
                case -3310100:
                    showErrorStatus(ErrorStatus.ERROR_CONTENT_PERMISSION);
                    break;
                case -3310058:
                case -3310049:
                case -3310013:
                    showErrorStatus(ErrorStatus.ARTICLE_NO_PERMISSION);
                    break;
                case -3310050:
                    showErrorStatus(ErrorStatus.ARTICLE_GROUP_DISMISS);
                    break;
                case -3310012:
                    showErrorStatus(ErrorStatus.ARTICLE_NO_PASS);
                    break;
                case -3310010:
                    showErrorStatus(ErrorStatus.ARTICLE_DELETE);
                    break;
                case -3310005:
                    showErrorStatus(ErrorStatus.ARTICLE_NO_EXIST);
                    break;
                default:
                    showErrorStatus(ErrorStatus.NET_WORK_ERROR);
                    break;
            }
        }
        return true;
    }


    @Override
    protected boolean onArticleGroupResult(boolean isSuccess, ArticleGroupResult groupItems, int errorCode,
            String
                    errorMessage) {
        // Second half of the load gate. A failed group request still sets groupLoaded, so the
        // article shows without group info. Only the first group of the list is kept.
        if (isSuccess) {
            groupLoaded = true;

            if (groupItems.getData() != null && groupItems.getData().size() > 0) {
                articleGroup = (ArticleGroupVO) groupItems.getData().get(0);
            }
            if (dataLoaded) {
                showArticle();
            }
            return true;
        } else {
            groupLoaded = true;
            if (dataLoaded) {
                showArticle();
            }
            return false;
        }
    }

    @Override
    protected boolean onLikeResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        return true;
    }

    /**
     * The liked state follows the server's result flag. A failure disables the like button and
     * clears the liked mark.
     */
    @Override
    protected boolean onCollectResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        if (isSuccess) {
            bottomBar.setFunLikeEnabled(true);
            bottomBar.setLiked(result.getData().isSuccess());
        } else {
            bottomBar.setFunLikeEnabled(false);
            bottomBar.setLiked(false);
        }
        return true;
    }

    @Override
    protected boolean onCommentReplyResult(boolean isSuccess, CommentReplyResult result, int errorCode,
            String errorMessage) {
        if (isSuccess) {
            onCommentsLoaded(result);
        } else {
            // -3310049 shows the permission status. Any other error ends the loading state and
            // shows retry.
            switch (errorCode) {
                case -3310049:
                    showLoadStatus(LoadStatus.PERMISSION);
                    break;
                default:
                    recyclerView.setLoading(false);
                    showLoadStatus(LoadStatus.RETRY);
                    break;
            }

        }
        return true;
    }

    @Override
    protected boolean onBooleanSubmitResult(boolean isSuccess, BooleanResult result, int errorCode,
            String errorMessage) {
        // After a confirmed delete, other screens are told through a type-4 notice, and then the
        // row at replyIndex is removed.
        if (isSuccess) {
            ZoneNotifyVO noticeVO = new ZoneNotifyVO();
            noticeVO.setCommentId(commentItems.get(replyIndex).getId());
            noticeVO.setType(4);
            ZoneUiNotifier.getInstance().sendType4(noticeVO);
            removeLocalComment(replyIndex);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onCountResult(boolean isSuccess, Integer result, int errorCode, String errorMessage) {
        // Server values 1 and 3 show a followed button, 0 and 2 show an unfollowed button, and any
        // other value hides it.
        if (isSuccess) {
            if (result == 3 || result == 1) {
                headView.setFollowStatus(true, true);
            } else if (result == 0 || result == 2) {
                headView.setFollowStatus(true, false);
            } else {
                headView.setFollowStatus(false, false);
            }
        } else {
            headView.setFollowStatus(false, false);
        }
        return true;
    }

    @Override
    protected boolean onFollowResult(boolean isSuccess, PersonFollowResVo result, int errorCode, String errorMessage) {
        headView.setFollowEnabled(true);
        // -42004 is handled the same as a successful follow.
        if (isSuccess || errorCode == -42004) {
            headView.setFollowStatus(true, true);
            return true;
        } else {
            headView.setFollowStatus(true, false);
            return false;
        }
    }

    @Override
    protected boolean onIntegerActionResult(boolean isSuccess, Integer result, int errorCode, String errorMessage) {
        headView.setFollowEnabled(true);
        // -42002 is handled the same as a successful unfollow.
        if (isSuccess || errorCode == -42002) {
            headView.setFollowStatus(true, false);
            return true;
        } else {
            headView.setFollowStatus(true, true);
            return false;
        }
    }

    @Override
    protected boolean onLongActionResult(boolean isSuccess, LongResult result, int errorCode, String errorMessage) {
        // The send button is enabled again whether or not the reply succeeded.
        sendMsgText.setEnabled(true);
        if (isSuccess) {
            if (replyIndex <= -1) {
                return false;
            }
            long id = commentItems.get(replyIndex).getId();
            // The draft is rebuilt before its cache entry is removed, so its text can still be
            // added to the local reply.
            Four<String, String, Integer, Integer> draft = replyPanelHelper
                    .buildSendContent(id);
            replyEditText.setText("");
            replyPanelHelper.removeCache(id);
            hideSoftInput();
            addLocalReply(replyIndex, result.getData().getId(), draft.getFirst());

            // 更新该文章评论数量
            articleEdit.setCommentCount(articleEdit.getCommentCount() + 1);
            bottomBar.setCommentNumber(String.valueOf(getCommentCount()));
            updateCommentCount(getCommentCount());
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onShareResultReady(boolean isSuccess, ArticleShareResult result, int errorCode, String
            errorMessage) {
        // A successful share result opens the share flow only when data is present; a failure
        // shows a toast.
        if (isSuccess) {
            ArticleShareVO shareVO = result.getData();
            if (shareVO != null) {
                shareArticle(shareVO);
            }
        } else {
            ToastUtils.createToast(PostDetailActivity.this, getResources().getString(R.string.share_fail), Toast
                    .LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    protected boolean onShareInfoResult(boolean isSuccess, ArticleShareResult result, int errorCode,
                                        String errorMessage) {
        if (isSuccess) {
            ArticleShareVO shareVO = result.getData();
            if (shareVO != null) {
                shareArticle(shareVO);
            }
        } else {
            ToastUtils.createToast(PostDetailActivity.this, getResources().getString(R.string.share_fail), Toast
                .LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    protected boolean onTopResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        // A report result shows a tip dialog on success. -3230016 shows the repeated-report
        // message, and any other failure shows the generic failure text.
        if (isSuccess) {
            if (result.getData().isSuccess()) {
                showTipDialog(getResources().getString(R.string
                        .cc_core_accuse_submit_success));
            } else {
                ToastUtils.createToast(PostDetailActivity.this, getResources().getString(R.string
                        .cc_core_accuse_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtils.createToast(PostDetailActivity.this, getString(errorCode == -3230016 ? R.string
                    .cc_group_space_report_repeat : R.string.cc_core_accuse_fail), Toast
                    .LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    protected boolean onRecommendResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        // On a successful result, a type-2 notice for this thread is broadcast and the screen
        // closes.
        if (isSuccess) {
            if (result.getData().isSuccess()) {
                ZoneNotifyVO noticeVO = new ZoneNotifyVO();
                noticeVO.setTopicId(Long.valueOf(threadId));
                noticeVO.setType(2);
                ZoneUiNotifier.getInstance().sendType2(noticeVO);
                finish();
                ActivityNavigator.applyExitTransition(this);
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onCancelResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        if (isSuccess) {
            if (result.getData().isSuccess()) {
                editArticle(threadId);
            }
        } else {
            // Only the codes -3310009, -3310051 and -3310013 lead to the join-group flow. Other
            // errors return false.
            if (-3310009 != errorCode && -3310051 != errorCode && -3310013 != errorCode) {
                return false;
            }
            if (groupBaseInfo != null) {
                showJoinGroupDialog(groupBaseInfo.getGroupName(), groupBaseInfo.getPrice(), groupBaseInfo
                                .isCharge(),
                        groupBaseInfo.isFull(), groupBaseInfo.getVerifyType(), groupBaseInfo.getGroupId());
            } else {
                if (articleGroup != null) {
                    openGroupDetail(articleGroup.getBusinessId());
                }
            }
        }
        return true;
    }

    @Override
    protected boolean onGroupInfoResult(boolean isSuccess, GroupBaseInfo result, int errorCode, String errorMessage) {
        // Caches the group info so later join prompts skip the request, then shows the join
        // dialog.
        if (isSuccess && result != null) {
            groupBaseInfo = result;
            showJoinGroupDialog(groupBaseInfo.getGroupName(), groupBaseInfo.getPrice(), groupBaseInfo.isCharge(),
                    groupBaseInfo.isFull(), groupBaseInfo.getVerifyType(), groupBaseInfo.getGroupId());
        }
        return false;
    }

    @Override
    protected boolean onReplyEditResult(boolean isSuccess, ReplyEditResult result, int errorCode, String errorMessage) {
        return false;
    }

    @Override
    protected boolean onDeleteResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        if (isSuccess) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFollowStateResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        if (isSuccess) {
            if (result.getData().isSuccess()) {
                showReplyInput();
            }
        } else {
            if (-3310009 != errorCode && -3310051 != errorCode && -3310013 != errorCode) {
                return false;
            }
            if (groupBaseInfo != null) {
                showJoinGroupDialog(groupBaseInfo.getGroupName(), groupBaseInfo.getPrice(), groupBaseInfo
                                .isCharge(),
                        groupBaseInfo.isFull(), groupBaseInfo.getVerifyType(), groupBaseInfo.getGroupId());
            } else {
                if (articleGroup != null) {
                    openGroupDetail(articleGroup.getBusinessId());
                }
            }
        }
        return true;
    }

    @Override
    protected boolean onReplyListResult(boolean isSuccess, ReplyInfoListResult result, int errorCode,
            String errorMessage) {
        return false;
    }

    @Override
    protected boolean onArticleBaseResult(boolean isSuccess, ArticleBaseResult result, int errorCode, String
            errorMessage) {
        return false;
    }

    @Override
    protected boolean onBooleanActionResult(boolean isSuccess, BooleanResult result, int errorCode, String
            errorMessage) {
        if (isSuccess) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onCommentEditResult(boolean isSuccess, CommentEditResult result, int errorCode, String
            errorMessage) {
        return false;
    }

    @Override
    protected void onReplyBarShown() {

    }

    @Override
    protected void showNormalBar() {
        // The reply bar stays up while the current target comment has media attached, so
        // attachments are not hidden.
        if (replyIndex >= 0 && replyIndex < commentItems.size()
                && replyPanelHelper.hasMediaItems(commentItems.get(replyIndex).getId())) {
            return;
        }
        super.showNormalBar();
    }

    @Override
    protected void showReplyBar() {
        super.showReplyBar();
    }

    @Override
    protected void onUserHeadResult(boolean isSuccess, UserHeadInfoVo result, int errorCode, String errorMessage) {
        // A null result keeps the previous value. addLocalComment reads the avatar from it.
        if (result != null) {
            userHeadInfo = result;
        }
    }
}
