/*
 * Shows one comment of a group-space topic with its paged replies, and lets the user reply, like,
 * follow, sort, pin, share, report or delete. onCreate reads threadId and commentId, then loadData
 * fires three lookups (group, comment, article). Each result handler sets its own loaded flag, and
 * whichever finishes last with the other two flags set calls showContent, which binds the header
 * and asks for the first reply page. Pages are appended to replyItems, which the adapter is built
 * from, and paging is driven by the timeline cursor and descOrder. Sends and deletes come back
 * through the on...Result overrides, which patch replyItems, the counters and the zone notifier.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentBackResult;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption;
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputData;
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputServerExtendData;
import com.quavivik.ralnotor.business.group.object.GroupBaseInfo;
import com.quavivik.ralnotor.business.person.object.PersonFollowResVo;
import com.quavivik.ralnotor.comment.remote.model.ArticleShareResult;
import com.quavivik.ralnotor.comment.remote.model.BooleanResult;
import com.quavivik.ralnotor.comment.remote.model.CommentEditResult;
import com.quavivik.ralnotor.comment.remote.model.CommentReplyResult;
import com.quavivik.ralnotor.comment.remote.model.LongResult;
import com.quavivik.ralnotor.comment.remote.model.ReplyEditResult;
import com.quavivik.ralnotor.comment.remote.model.ReplyInfoListResult;
import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentEditVO;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyInfoListVO;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.model.GotoParameVO;
import com.quavivik.ralnotor.group.space.remote.model.ArticleBaseResult;
import com.quavivik.ralnotor.group.space.remote.model.ArticleEditResult;
import com.quavivik.ralnotor.group.space.remote.model.ArticleGroupResult;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleBaseVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleGroupVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;
import com.quavivik.ralnotor.group.space.view.ArticleDetailHeadView;
import com.quavivik.ralnotor.http.model.BaseResponseData;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.richtext.business.base.utils.Four;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefAudioItemVO;
import com.quavivik.ralnotor.widget.BottomItemDialog;

import java.util.ArrayList;
import java.util.List;

import app.proto.ActivityNavigator;
import app.proto.AccountDataManager;
import app.proto.CommentApi2;
import app.proto.DialogHelper;
import app.proto.ForegroundChecker;
import app.proto.IntentExtras;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ReplyDetailAdapter;
import app.proto.ResultCallback9;
import app.proto.RichTextDataCache;
import app.proto.Startable;
import app.proto.BiEventBuilder;
import app.proto.ToastUtils;
import app.proto.UserManager;
import app.proto.ZoneFormatUtils;
import app.proto.ZoneUiNotifier;

/**
 * 评论（回复）详情，回复列表以page返回，支持上拉加载
 * <p>
 * Reply detail activity in group space
 */
public class ReplyDetailActivity extends BaseArticleDetailActivity implements ReplyDetailAdapter.ReplyActionListener, ReplyDetailAdapter.ActionChecker {
    private static final String TAG = ReplyDetailActivity.class.getName();
    /**
     * 评论id
     */
    private String commentId;
    /**
     * 话题id
     */
    private String threadId;
    /**
     * 文章结构体
     */
    private ArticleBaseVO article;
    /**
     * 评论结构体
     */
    private CommentEditVO comment;
    /**
     * 回复列表
     */
    private List<ReplyItemVO> replyItems;

    // Scroll threshold when entering the page: top offset and collapse threshold.
    private final int expandedHeightPx = 700;
    /**
     * Both heights are copied into the inherited scroll thresholds in onCreate: 700 becomes
     * upperThreshold and 500 becomes lowerThreshold.
     */
    private final int collapsedHeightPx = 500;
    /**
     * 是否加载了评论
     */
    private boolean commentLoaded = false;
    /**
     * 是否加载了圈子
     */
    private boolean groupLoaded = false;
    /**
     * 是否加载了话题
     */
    private boolean articleLoaded = false;
    /**
     * desc排序
     */
    private boolean descOrder = false;

    /**
     * The same page size is sent on every reply-list request: first load, load-more, retry, sort
     * switch and gotoReply.
     */
    private final int pageSize = 20;
    /**
     * 分页时间戳
     */
    private long timeline = 0;
    /**
     * 最近一次发送成功的回复文本
     */
    private String replyText;
    /**
     * 选中的回复索引
     */
    private int selectedReplyIndex = -1;
    /**
     * 针对的回复id,即ReplyId
     */
    private long replyTargetId = 0;
    /**
     * 针对的回复用户对象
     */
    private UserVO replyTargetUser;
    /**
     * 圈子信息
     */
    private GroupBaseInfo groupInfo;
    /**
     * 话题关联的圈子
     */
    private ArticleGroupVO articleGroup;
    /**
     * 当前用户头像信息
     */
    private UserHeadInfoVo userHeadInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the ids are read and checked, the thresholds are set, the blank
        // placeholder state is drawn, and only then does loading start. The entry event is logged
        // only for a valid id pair.
        super.onCreate(savedInstanceState);
        // use thread id and comment id to navigate to comment detail page
        threadId = getIntent().getStringExtra("threadId");// 当前圈子动态id
        commentId = getIntent().getStringExtra("commentId");// 当前评论id
        descOrder = getIntent().getBooleanExtra("isDesc", false);// 是否最新排列
        // sourceActivityName is inherited; this screen fills it from the "packageName" extra.
        sourceActivityName = getIntent().getStringExtra("packageName");

        // Both ids must be non-empty and numeric, because later code parses them with Long.valueOf
        // (topComment, appendReply, the notifier calls). For example, threadId "123" with
        // commentId "abc" fails isNumeric, and the screen closes before any view setup or request.
        if (TextUtils.isEmpty(threadId) || TextUtils.isEmpty(commentId) || !ZoneFormatUtils.isNumeric(threadId) || !ZoneFormatUtils.isNumeric(commentId)) {
            finish();
            ActivityNavigator.close(this);
            // Without this return, setup and loading would still run on an activity that is
            // already finishing.
            return;
        }

        // Upper 700 and lower 500 are handed to the base class as this screen's scroll thresholds.
        upperThreshold = expandedHeightPx;
        lowerThreshold = collapsedHeightPx;

        // setupRecyclerView does not touch the list. It clears the three loaded flags and paints
        // an empty, disabled header and bottom bar, so no stale text shows while the requests are
        // in flight.
        setupRecyclerView();

        // The spinner is shown before loading; showContent or a comment-load failure hides it
        // again.
        loadingView.setVisibility(View.VISIBLE);
        loadData();

        BiEventBuilder.getInstance()
                .begin(this, "group_zone_comment_entry")
                .addParam("threadid", threadId)
                .addParam("commentid", commentId)
                .commit();
    }

    /**
     * Puts every header and bar control into its empty or disabled state and clears the three
     * loaded flags. The network-error retry in onViewClick runs it again before reloading, so text
     * left from a failed attempt is wiped.
     */
    private void setupRecyclerView() {
        commentLoaded = false;
        groupLoaded = false;
        articleLoaded = false;

        // The more and share buttons stay disabled, and more stays hidden, until bindCommentView
        // has a comment to act on.
        navigationBar.setBtnMoreIsVisibility(false);
        navigationBar.setBtnShareIsVisibility(true);
        navigationBar.setBtnMore(false);
        navigationBar.setBtnShare(false);

        bottomBar.setBarStyle(1);
        bottomBar.setTopIsVisibility(false);
        bottomBar.setVisibility(View.VISIBLE);
        // Reply, comment and like start disabled. bindCommentView enables reply and comment; like
        // is enabled by onCollectResult, or for guests in bindCommentView.
        bottomBar.setReplyEnabled(false);
        bottomBar.setFunCommentEnabled(false);
        bottomBar.setFunLikeEnabled(false);
        bottomBar.setCommentNumber("");
        bottomBar.setLikeNumber("");

        headView.setAvatar("");
        headView.setAuthorName("");
        headView.setContentTitle("");
        headView.setFollowStatus(false, false);
        headView.setReplyStatus(false);
        headView.setCratedDateTime("");
        headView.setSourceName("");
        headView.setViewCount(0);
        headView.setSort(false, false);
        headView.setDeleteView(false);
        headView.setOriginaTitle("");
        // Goes through updateReplyCount so the header's reply count is set with the same second
        // argument (1) used everywhere else.
        updateReplyCount(0);
        headView.setEditDate("");
        headView.setContent("");
        headView.setReplyContent("");
        headView.setPayView("");
        headView.setReplyHeadStatus(false);

        // Assignment
        headView.setAssignmentViewIsVisible(false);
        // The assignment-related header parts are hidden and blanked; nothing else in this class
        // turns them back on.
        headView.setProgramTipsIsVisible(false);
        headView.setmProgramName("");
    }

    @Override
    protected void initViews() {
        super.initViews();
        navigationBar.setTtitle(getResources().getString(R.string.cc_group_space_post_detail_navigation_reply_title_text));
        // Re-evaluates the send button after every edit to the reply box.
        replyEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Without media, 1 to 1000 trimmed characters enable send. For example, 1001
                    // characters disable it, and three spaces trim to length 0 and disable it too.
                    String content = replyEditText.getText().toString().trim();
                    boolean isEnable = content.length() > 0 && content.length() <= 1000;
                    // The panel helper keys drafts by replyTargetId: 0 is a reply to the comment
                    // itself, and a reply id is a reply to that reply. When media is attached to
                    // the current target, the helper alone decides whether sending is allowed.
                    if (replyPanelHelper.hasMediaItems(replyTargetId)) {
                        sendMsgText.setEnabled(replyPanelHelper.isSendAllowed(replyTargetId));
                    } else {
                        sendMsgText.setEnabled(isEnable);
                    }

                } catch (Exception e) {
                    // Any exception during the check is printed and leaves the button in its
                    // previous state.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

        // Audio stops only when the whole app has left the foreground, not when another screen of
        // the app covers this one.
        if (!ForegroundChecker.getInstance(this).isForeground()) {
            AudioEngineManager.INSTANCE.finishPlay(this, "foreground onStop: " + this);
        }
    }

    private void loadData() {
        // The three requests are independent and may answer in any order. That is why each result
        // handler checks the other two flags before calling showContent.
        loadArticleGroup(threadId);
        loadCommentDetail(commentId, threadId);
        loadArticleInfo(threadId);
    }

    private void showContent() {
        // Runs once per load round, from whichever of the three result handlers finishes last.
        loadingView.setVisibility(View.GONE);

        // With an article, its type must be 1 or 2. Any other type shows the unsupported-version
        // error and stops here, so no list or header is bound.
        if (!isVersionSupported()) {
            showErrorStatus(ErrorStatus.ERROR_VERSION_NO_SUPPORT);
            return;
        }

        // The adapter is attached only the first time, so a second round through the network-error
        // retry keeps the existing adapter.
        if (recyclerView.getRecyclerView().getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }

        // Clearing the flags means a later loadData round needs all three results again before
        // content is shown.
        commentLoaded = false;
        groupLoaded = false;
        articleLoaded = false;

        bindCommentView();
        // Only a logged-in user gets like state queried. Follow state (answered in onCountResult)
        // is requested only when the comment belongs to someone else, because bindCommentView
        // hides follow for the user's own comment.
        if (UserManager.getInstance().hasLoginToken()) {
            updateLikeState(commentId, threadId, 2);
            if (comment.getCreatedUserId() != UserManager.getInstance().getCurrentUid()) {
                loadArticleCount(comment.getCreatedUserId());
            }
        }
        // On first entry timeline is 0 and the order comes from the isDesc extra.
        loadReplyPage();
        queryArticleStatus(threadId);
        loadAssignmentsPage(UserManager.getInstance().getCurrentUid());
    }

    /**
     * Shared by first load, load-more, the retry button and the sort switch. It passes the current
     * timeline, which onReplyPageLoaded replaces with the value from each response, so repeated
     * calls walk forward page by page.
     */
    private void loadReplyPage() {
        // The list is marked loading and the footer shows LOADING until onReplyListResult answers.
        recyclerView.setLoading(true);
        showLoadStatus(LoadStatus.LOADING);

        loadReplyList(commentId, descOrder, pageSize, threadId, timeline);
    }

    /**
     * Shows a sent reply that is not in the loaded pages: the list is loaded again newest first,
     * where the reply (replyId, text replyText, in the topic threadId) heads it.
     */
    private void gotoReply(String replyText, Long replyId, String threadId) {
        // Newest-first with timeline 0 restarts paging from the top. Clearing replyItems first
        // keeps the fresh page from being appended after the old rows.
        descOrder = true;
        timeline = 0;
        replyItems.clear();
        // The adapter is told about the clear before the request, so no stale rows stay on screen
        // while loading.
        adapter.notifyDataSetChanged();
        recyclerView.setLoading(true);
        showLoadStatus(LoadStatus.LOADING);
        loadReplyList(commentId, descOrder, pageSize, threadId, timeline);
    }

    /**
     * Called on a successful reply-list answer. It appends the page, moves the paging cursor, and
     * sets the sort control and footer from the resulting list size.
     */
    private void onReplyPageLoaded(ReplyInfoListResult res) {
        ReplyInfoListVO page = res.getData();

        // update page metadata
        recyclerView.setHasMore(page.isNextPage());
        // The response's timeline becomes the cursor for the next request in the same order.
        timeline = page.getTimeline();
        List<ReplyItemVO> items = page.getItems();
        // A page with null items still updates paging and status; only the append is skipped.
        if (items != null) {
            replyItems.addAll(page.getItems());
            adapter.notifyDataSetChanged();
        }

        // hide loading indicator
        recyclerView.setLoading(false);

        // An empty list hides the sort control and shows EMPTY. Otherwise sort is shown with the
        // current direction and the footer status is set to NO_MORE.
        if (replyItems.size() < 1) {
            headView.setSort(false, descOrder);
            showLoadStatus(LoadStatus.EMPTY);
        } else {
            headView.setSort(true, descOrder);
            showLoadStatus(LoadStatus.NO_MORE);
        }
    }

    /**
     * Fills the header and bars from comment and article. It runs from showContent and again after
     * an edited comment comes back, so every branch copes with article being null: the author id
     * then falls back to -1, which no current uid matches.
     */
    private void bindCommentView() {
        // A missing comment leaves the placeholder state drawn by setupRecyclerView untouched.
        if (comment == null) {
            return;
        }

        navigationBar.setBtnMoreIsVisibility(true);
        navigationBar.setBtnMore(true);
        navigationBar.setBtnShare(true);

        int curUserId;
        boolean isArticleOwner;
        boolean isCommentOwner;
        // In school products the more menu is shown and enabled only for the topic author or the
        // comment author. Elsewhere it stays visible and enabled as set just above.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            curUserId = UserManager.getInstance().getCurrentUid();
            isArticleOwner = (article == null ? -1 : article.getCreatedUserId()) == curUserId;
            isCommentOwner = comment.getCreatedUserId() == curUserId;
            navigationBar.setBtnMore(isArticleOwner || isCommentOwner);
            navigationBar.setBtnMoreIsVisibility(isArticleOwner || isCommentOwner);
        }

        bottomBar.setReplyEnabled(true);
        bottomBar.setFunCommentEnabled(true);
        bottomBar.setCommentNumber(String.valueOf(comment.getReplyCount()));
        bottomBar.setLikeNumber(String.valueOf(comment.getLikeCount()));

        // The pin control appears only for the topic author. Its style marks the comment as pinned
        // when topSet is 1.
        curUserId = UserManager.getInstance().getCurrentUid();
        int authorId = article == null ? -1 : article.getCreatedUserId();
        if (curUserId == authorId) {
            isCommentOwner = curUserId == authorId;
            bottomBar.setTopIsVisibility(isCommentOwner);
            bottomBar.setTopStyle(comment.getTopSet() == 1);
        }

        UserVO author = comment.getCreatedUser();
        if (author != null) {
            headView.setAvatar(author.getAvatar());
            headView.setAuthorName(author.getDisplayName());
        }
        // The created time is shown together with the comment's sequence value.
        headView.setCratedDateTime(comment.getCreatedTime(), comment.getSequence());
        headView.setContent(comment.getContent());
        updateReplyCount(comment.getReplyCount());

        headView.setEditDate(comment.getUpdateReplyTime());
        // Without an article the title falls back to an empty string.
        String originalTitle = (article == null ? "" : article.getTitle());

        // Type 1 and type 2 draw the original title differently (type 2 adds a drawable), and the
        // check text gets the same number. Any other type leaves the title unchanged.
        if (article != null && article.getType() == 1) {// Normal article
            headView.setOriginaTitle(originalTitle);
            headView.setOriginaCheckText(1);
        } else if (article != null && article.getType() == 2) {// Assignment article
            headView.setOriginaTitleAndAssignmentDrawable(originalTitle);
            headView.setOriginaCheckText(2);
        }
        // The reply-head banner shows for viewStatus 1, or for viewStatus 2 when the comment
        // content is empty. For example, viewStatus 2 with non-empty content hides it.
        headView.setReplyHeadStatus(comment.getViewStatus() == 1 || (comment.getViewStatus() == 2 && TextUtils.isEmpty(comment.getContent())));
        // viewStatus 1 picks one of two strings by group type (2 or anything else). Every other
        // viewStatus uses the assignment string.
        String replyText = comment.getViewStatus() == 1 ? getGroupType() == 2 ? getResources().getString(R.string.cc_group_space_detail_replay_two_ter_visible_text) : getResources().getString(R.string.cc_group_space_detail_replay_two_visible_text) : getResources().getString(R.string.cc_group_space_assignment_reply_visible_text);
        headView.setReplyHeadText(replyText);

        // On the user's own comment the follow button is hidden.
        if (UserManager.getInstance().hasLoginToken() && comment.getCreatedUserId() == UserManager.getInstance().getCurrentUid()) {
            headView.setFollowStatus(false, false);
        }

        // On a charged topic where the full content is empty but the simple content is not, the
        // simple content goes to the pay view. Both reply indicators are then hidden, overriding
        // the banner chosen above.
        if (article != null && article.isCharge() && TextUtils.isEmpty(comment.getContent()) && !TextUtils.isEmpty(comment.getSimpleContent())) {
            headView.setPayView(comment.getSimpleContent());
            headView.setReplyStatus(false);
            headView.setReplyHeadStatus(false);
        }

        // Guests see follow as not-followed and like as enabled and not-liked. Tapping either one
        // leads to requestLogin in onViewClick.
        if (!UserManager.getInstance().hasLoginToken()) {
            headView.setFollowStatus(true, false);
            bottomBar.setLiked(false);
            bottomBar.setFunLikeEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the rich-text editor returning an edited comment. The cached output carries the
        // server's edit result, which replaces comment and is bound again.
        super.onActivityResult(requestCode, resultCode, data);
        // Only editor results for this request code are
        // handled.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentExtras.Companion.getResultCodeSecond()) {
            // Once the result is OK with this request code, data is read without a null check.
            RichTextEditorIntentBackResult backResult = (RichTextEditorIntentBackResult) data.getSerializableExtra(IntentExtras.Companion.getResultDataKey());
            String resultCacheId = data.getStringExtra(IntentExtras.Companion.getUniqueIdKey());

            // component2 is the editor category. Only the two comment-edit categories replace
            // comment; any other category goes straight to cache removal.
            if (backResult.component2() == RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_COMMENT
                    || backResult.component2() == RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_ASSIGNMENT_COMMENT) {
                RichTextOutputData outputData = RichTextDataCache.Companion.getOutput(resultCacheId);

                // The extend data must be the server extend type. Its action result is cast to
                // CommentEditResult, whose data becomes the new comment.
                if (outputData != null && outputData.getExtendData() != null && outputData.getExtendData() instanceof RichTextOutputServerExtendData) {
                    comment = ((CommentEditResult) ((RichTextOutputServerExtendData) outputData.getExtendData()).getEditActionServerResultVO()).getData();
                    bindCommentView();

                    // 通知圈子更新评论信息
                    ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
                    zoneNotifyVO.setCommentId(comment.getId());
                    zoneNotifyVO.setContent(comment.getSimpleContent());
                    zoneNotifyVO.setType(3);
                    ZoneUiNotifier.getInstance().sendType3(zoneNotifyVO);
                }

            }
            // The cache entry is removed for every OK result with this request code, whether it
            // was used or not.
            RichTextDataCache.Companion.removeData(resultCacheId);
        }
    }

    @Override
    protected void onLoadMoreData() {
        // Load-more fetches the next page after the current timeline in the current order.
        loadReplyPage();
    }

    @Override
    protected void onViewClick(View v) {
        // Every tap on the screen is dispatched here by view id. Several branches dereference
        // comment or article directly and so rely on the content having loaded.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
            ActivityNavigator.close(this);
        } else if (id == R.id.iv_share) {// Share
            // Share info is requested; onShareResultReady shares it when it arrives.
            loadArticleShare(commentId, threadId);

            BiEventBuilder.getInstance()
                    .begin(this, "thread_comment_share")
                    .addParam("threadid", threadId)
                    .addParam("commentid", commentId)
                    .commit();
        } else if (id == R.id.navigation_bar) {// Jump to the top
            // Tapping the bar scrolls to the top, but only once a comment is loaded.
            if (this.comment != null) {
                scrollToPositionSmooth(0, 0);
            }
        } else if (id == R.id.iv_more) {// View the comment menu
            showCommentMenu();
        } else if (id == R.id.tv_add_reply) {// Starts a reply to the comment.
            // A reply to the comment is blocked with a toast when there is no article or replies
            // are UNAVAILABLE.
            if (article == null || article.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.UNAVAILABLE.getValue()) {
                ToastUtils.createToast(this, getString(R.string.cc_group_space_reply_no_text), Toast.LENGTH_SHORT).show();
                return;
            }
            if (UserManager.getInstance().hasLoginToken()) {
                // The target resets to 0, meaning the comment itself. The hint names the comment
                // author, and the helper restores whatever draft it keeps for target 0.
                replyTargetId = 0;
                replyTargetUser = null;
                replyEditText.setHint(getResources().getString(R.string.cc_group_space_post_detail_navigation_reply_title_text) + getCommentAuthorName());
                replyPanelHelper.restoreCache(replyTargetId);
                // PUBLIC opens the input at once. MEMBERS first calls submitCommentReplyText with
                // target 0, and the input stays closed for now. Any other status opens nothing.
                if (article.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC.getValue()) {
                    showReplyInput();
                } else if (article.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.MEMBERS.getValue()) {
                    submitCommentReplyText(commentId, threadId, 0);
                }

                BiEventBuilder.getInstance()
                        .begin(this, "thread_add_subcomment")
                        .addParam("threadid", threadId)
                        .addParam("commentid", commentId)
                        .addParam("page", "comment")
                        .addParam("type", "btmbtn")
                        .commit();
            } else {
                requestLogin();
            }
        } else if (id == R.id.ll_fun_like) {
            if (UserManager.getInstance().hasLoginToken()) {
                // The like view's tag holds the current liked state as a Boolean, and it picks
                // which of the two requests is sent.
                boolean isCollected = (boolean) v.getTag();
                if (isCollected) {// Cancel like
                    updateLikeState(commentId, threadId, 2);
                } else {
                    updateCollectState(commentId, threadId, 2);
                }
                // The bar and count change before the server answers. For example, tag false with
                // likeCount 4 shows liked and 5.
                bottomBar.setLiked(!isCollected);
                int likeCount = comment.getLikeCount();
                likeCount = isCollected ? likeCount - 1 : likeCount + 1;
                comment.setLikeCount(likeCount);
                bottomBar.setLikeNumber(String.valueOf(likeCount));

                BiEventBuilder.getInstance()
                        .begin(this, "comment_like")
                        .addParam("commentid", commentId)
                        .addParam("action", isCollected ? "dislike" : "like")
                        .commit();
            } else {
                requestLogin();
            }
        } else if (id == R.id.ll_fun_comment) { //评论
            // Toggles the scroll position between comment and replies; the switch is logged as a
            // view change.
            toggleScrollPosition();

            BiEventBuilder.getInstance()
                    .begin(this, "thread_switch_views")
                    .addParam("threadid", threadId)
                    .addParam("page", "comment")
                    .commit();
        } else if (id == R.id.image_avatar_icon) {// 头像
            // The avatar and the author name both open the comment author's space and log the same
            // creator event.
            openSpaceModule(comment.getCreatedUserId());

            BiEventBuilder.getInstance()
                    .begin(this, "thread_creator")
                    .addParam("creatorid", comment.getCreatedUserId())
                    .addParam("page", "comment")
                    .commit();
        } else if (id == R.id.tv_author) {// 用户名
            openSpaceModule(comment.getCreatedUserId());
            BiEventBuilder.getInstance()
                    .begin(this, "thread_creator")
                    .addParam("creatorid", comment.getCreatedUserId())
                    .addParam("page", "comment")
                    .commit();
        } else if (id == R.id.iv_follow) {
            if (UserManager.getInstance().hasLoginToken()) {
                // Follow is disabled while the request runs. onFollowResult and
                // onIntegerActionResult each enable it again.
                headView.setFollowEnabled(false);
                // The follow view's tag holds the current followed state as a Boolean; followed
                // sends unfollow, otherwise follow.
                boolean isFollowed = (boolean) v.getTag();
                if (isFollowed) {// 取消关注
                    unfollowUser(comment.getCreatedUserId());
                } else {
                    followUser(comment.getCreatedUserId());
                }

                BiEventBuilder.getInstance()
                        .begin(this, "thread_creator_follow")
                        .addParam("creatorid", comment.getCreatedUserId())
                        .addParam("action", isFollowed ? "unfollow" : "follow")
                        .addParam("page", "comment")
                        .commit();
            } else {
                requestLogin();
            }
        } else if (id == R.id.tv_sort) {// 排序
            // Sorting an empty list does nothing. Flipping the order restarts paging: timeline
            // goes to 0 and the list is cleared before the request, so the first page in the new
            // order replaces the old rows.
            if (replyItems.size() > 0) {
                descOrder = !descOrder;
                timeline = 0;
                replyItems.clear();
                adapter.notifyDataSetChanged();
                loadReplyPage();

                BiEventBuilder.getInstance()
                        .begin(this, "thread_comments_order_switch")
                        .addParam("threadid", threadId)
                        .addParam("action", descOrder ? "desc" : "asc")
                        .addParam("page", "comment")
                        .commit();
            }

        } else if (id == R.id.tv_goto) {
            // The goto bar's tag describes where the sent reply is. If it was placed locally
            // (isPostion), the screen scrolls to its adapter position; otherwise gotoReply reloads
            // newest-first. Only type 3 is acted on, which is the type onLongActionResult passes.
            replySuccessLayout.setVisibility(View.GONE);
            GotoParameVO gotoParameVO = (GotoParameVO) v.getTag();
            if (gotoParameVO.isPostion()) {
                if (gotoParameVO.getType() == 3) {
                    scrollToPositionSmooth(gotoParameVO.getIndex(), 0);
                }
            } else if (gotoParameVO.getType() == 3) {
                // The selected index is cleared because the reload replaces all rows, so an old
                // index would point at the wrong reply.
                selectedReplyIndex = -1;
                gotoReply(replyText, Long.valueOf(gotoParameVO.getObject()), threadId);
            }
        } else if (id == R.id.retry) {// 重试
            // Retry asks for the same page again, since timeline was not moved by the failed
            // request.
            loadReplyPage();
        } else if (id == R.id.btn_anonymity) {
            // The button's tag is the ErrorStatus that was shown. NET_WORK_ERROR reruns the whole
            // load from the placeholder state. ARTICLE_NO_PERMISSION opens the topic's group, or
            // shows a toast without one, or asks for login. Other statuses do nothing.
            Object errorStatus = v.getTag();
            switch ((ErrorStatus) errorStatus) {
                case NET_WORK_ERROR: //网络出错
                    hideAnonymity();
                    setupRecyclerView();
                    loadingView.setVisibility(View.VISIBLE);
                    loadData();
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
            }
        } else if (id == R.id.tv_send_msg) {// 发送回复
            // The 1000-character limit is checked again here. Send stays disabled until
            // onLongActionResult enables it.
            int length = replyEditText.getText().toString().trim().length();
            if (length <= 1000) {
                sendMsgText.setEnabled(false);
                // The draft's first item is the text sent, and its second is sent alongside it
                // (appendReply later stores it as the struct content). Its third and fourth are
                // logged as the image and audio counts.
                Four<String, String, Integer, Integer> draft = replyPanelHelper.buildSendContent(replyTargetId);
                // replyTargetId 0 sends a reply to the comment; a non-zero id replies to that
                // reply.
                submitCommentDraft(commentId, threadId, draft.getFirst(), replyTargetId, getGroupType(), draft.getSecond());

                BiEventBuilder.getInstance()
                        .begin(this, "thread_add_subcomment_submit")
                        .addParam("threadid", threadId)
                        .addParam("commentid", commentId)
                        .addParam("image_num", draft.component3())
                        .addParam("audio_num", draft.component4())
                        .addParam("page", "comment")
                        .commit();

            } else {
                // Over the limit, the toast is formatted with 1000 and nothing is sent.
                ToastUtils.createToast(this, getString(R.string.cc_group_space_detail_send_msg_error_text, 1000), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_original_goto) {
            navigateToGroupSpace(threadId);
        } else if (id == R.id.reply_media_panel_container) {
            // A tap on the media panel container is passed on as a blank-area tap.
            onBlankAreaTap();
        } else if (id == R.id.rl_pay_split_area) {

            // Cached group info shows the join dialog at once. Otherwise the group is fetched, and
            // onGroupInfoResult shows the dialog. With neither, nothing happens.
            if (groupInfo != null) {
                showJoinGroupDialog(groupInfo.getGroupName(), groupInfo.getPrice(), groupInfo.isCharge(), groupInfo.isFull(), groupInfo.getVerifyType(), groupInfo.getGroupId());
            } else if (articleGroup != null) {
                loadGroupInfo(articleGroup.getBusinessId());
            }
        } else if (id == R.id.reply_image) {
            // Image and audio taps are passed to the helper under the current target, so media
            // attaches to that target's draft.
            replyPanelHelper.onImageTapped(replyTargetId, v);
        } else if (id == R.id.reply_audio) {
            replyPanelHelper.onAudioTapped(replyTargetId, v);
        } else if (id == R.id.ll_fun_top) {
            // topSet 0 means not pinned and sends pin. Any other value is treated as pinned and
            // cancels it.
            if (comment == null) return;
            if (comment.getTopSet() == 0) { // Top
                topComment();
            } else { // Cancel top
                cancelTopComment();
            }
        }
    }


    /**
     * 获取评论用户名称
     *
     * @return 用户名称。或昵称优先
     */
    private String getCommentAuthorName() {
        UserVO author = getCommentAuthor();
        // The nickname wins unless it is empty; then the user name is used. With no comment or no
        // creator the result is "". For example, an empty nickname with user name "u1" gives "u1".
        return author != null ? (TextUtils.isEmpty(author.getNickName()) ? author.getUserName() : author.getNickName()) : "";
    }

    private UserVO getCommentAuthor() {
        return comment != null ? comment.getCreatedUser() : null;
    }

    /**
     * 获取回复用户名称
     *
     * @return 用户名称。或昵称优先
     */
    private String getReplyAuthorName(int replyIndex) {
        // A negative index gives ""; callers pass a list index already checked against
        // replyItems.size().
        if (replyIndex < 0) return "";

        UserVO user = loadWithUserToken(replyIndex);
        return user != null ? (TextUtils.isEmpty(user.getNickName()) ? user.getUserName() : user.getNickName()) : "";
    }

    private UserVO loadWithUserToken(int replyIndex) {
        // Returns null for a negative index or an empty list. An index past the end is not checked
        // here, so callers compare it with replyItems.size() first.
        if (replyIndex < 0 || replyItems == null || replyItems.size() == 0) {
            return null;
        }
        ReplyItemVO item = replyItems.get(replyIndex);
        return item.getCreatedUser();
    }

    /**
     * 显示评论操作菜单
     */
    private void showCommentMenu() {
        // Builds the labels by role and then maps the tapped label back to an action by string
        // equality, so each label must be distinct. The topic author gets pin or unpin first. The
        // comment author gets edit and delete. The topic author on someone else's comment gets
        // report (not in school products) and delete. Others get report (not in school products).
        // Cancel is always last.
        List<String> labels = new ArrayList<>();

        final String reportLabel = getString(R.string.cc_group_space_report);
        final String deleteLabel = getString(R.string.cc_group_space_delete);
        final String editLabel = getString(R.string.cc_group_space_edit);
        final String topLabel = getString(R.string.cc_group_space_comment_top);
        final String canceltopLabel = getString(R.string.cc_group_space_comment_cancel_top);

        int userId = UserManager.getInstance().getCurrentUid();
        int groupCreatorId = article == null ? -1 : article.getCreatedUserId();

        // For example, the topic author viewing their own pinned comment sees unpin, edit, delete,
        // cancel.
        if (userId == groupCreatorId) {
            labels.add(comment.getTopSet() == 0 ? topLabel : canceltopLabel);
        }

        if (userId == comment.getCreatedUserId()) {
            labels.add(editLabel);
            labels.add(deleteLabel);
        } else if (userId == groupCreatorId) { // 如果是话题作者查看评论
            if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) { // 校园模式不举报
                labels.add(reportLabel);
            }
            labels.add(deleteLabel);

        } else {
            if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) { // 校园不显示举报
                labels.add(reportLabel);
            }
        }

        labels.add(getString(R.string.cc_group_space_cancel));


        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this)
                .setItems(labels.toArray(new String[labels.size()]))
                .setLineHeight(8)
                .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // index is the position in labels, because the dialog items were built
                        // from that list in the same order.
                        String label = labels.get(index);
                        if (label.equals(reportLabel)) {
                            reportContent(commentId, comment.getCreatedUserId(), "", comment.getSimpleContent(),
                                    articleGroup == null ? 0 : articleGroup.getBusinessId(), 2);
                        } else if (label.equals(deleteLabel)) {
                            // Deletion happens only after the confirm dialog's start(); stop()
                            // does nothing.
                            DialogHelper.showConfirm(ReplyDetailActivity.this, getString(R.string.cc_group_space_delete_prepare),
                                    getString(R.string.cc_group_space_delete), getString(R.string.cc_group_space_cancel), new Startable() {
                                        @Override
                                        public void start() {
                                            deleteComment(commentId, threadId);
                                        }

                                        @Override
                                        public void stop() {

                                        }
                                    });
                        } else if (label.equals(editLabel)) {
                            // The editor opens with the comment's object id and id.
                            openReplyEditor(comment.getObjectId(), comment.getId());
                        } else if (label.equals(topLabel)) {
                            topComment();
                        } else if (label.equals(canceltopLabel)) {
                            cancelTopComment();
                        }
                    }
                });

        builder.build().show();
    }

    /**
     * 回复的操作菜单
     *
     * @param index 回复所在索引
     */
    private void showReplyMenu(final int index) {

        // The index is checked against the current list size, and the reply item is captured now
        // for the actions below.
        if (index >= replyItems.size()) return;

        List<String> labels = new ArrayList<>();
        final String Menu_item_report = getString(R.string.cc_group_space_report);
        final String Menu_item_delete = getString(R.string.cc_group_space_delete);

        final ReplyItemVO item = replyItems.get(index);
        int userId = item.getCreatedUserId();
        int curUserId = UserManager.getInstance().getCurrentUid();

        int articleAuthorId = article == null ? -1 : article.getCreatedUserId();

        // The reply author gets delete only. The topic author gets report (not in school products)
        // and delete. The comment author gets report only (not in school products). Anyone else
        // gets report (not in school products). In a school product, for example, the comment
        // author looking at someone else's reply sees only cancel.
        if (userId == curUserId) {
            labels.add(Menu_item_delete);
        } else if (curUserId == articleAuthorId) { // 如果是话题作者查看回复
            if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) { // 校园模式不举报
                labels.add(Menu_item_report);
            }
            labels.add(Menu_item_delete);
        } else if (curUserId == comment.getCreatedUserId()) {
            if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) { // 校园模式不举报
                labels.add(Menu_item_report);
            }

        } else {
            if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) { // 非校模式显示举报
                labels.add(Menu_item_report);
            }
        }

        labels.add(getString(R.string.cc_group_space_cancel));

        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this)
                .setItems(labels.toArray(new String[labels.size()]))
                .setLineHeight(8)
                .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int clickIndex) {
                        String item_label = labels.get(clickIndex);
                        if (item_label.equals(Menu_item_report)) {
                            // A report sends the reply's content in both content fields, with
                            // business id 0 when no group is known, and type 3 (the comment report
                            // uses 2).
                            reportContent(String.valueOf(item.getId()), item.getCreatedUserId(),
                                    item.getContent(), item.getContent(),
                                    articleGroup == null ? 0 : articleGroup.getBusinessId(), 3);
                        } else if (item_label.equals(Menu_item_delete)) {
                            DialogHelper.showConfirm(ReplyDetailActivity.this, getString(R.string.cc_group_space_delete_prepare), getString(R.string.cc_group_space_delete), getString(R.string.cc_group_space_cancel), new Startable() {
                                @Override
                                public void start() {
                                    // selectedReplyIndex is set just before the delete request, so
                                    // onBooleanActionResult knows which row to remove.
                                    selectedReplyIndex = index;
                                    deleteReply(item.getId(), threadId);
                                }

                                @Override
                                public void stop() {

                                }
                            });
                        }
                    }
                });
        builder.build().show();
    }

    private boolean isVersionSupported() {
        // Without an article every version passes; otherwise the article type from getGroupType
        // must be 1 or 2.
        if (article == null) {
            return true;
        }

        int type = getGroupType();
        return type == 1 || type == 2;
    }

    @Override
    protected void onFooterReady() {
        // Creates the list and the adapter only on the first call. The adapter is built from
        // replyItems, and every change to replyItems in this class is followed by a notify call.
        if (replyItems == null) {
            replyItems = new ArrayList<>();
        }

        if (adapter == null) {
            // The activity registers itself as both the row action listener and the checker that
            // isChecked answers.
            adapter = new ReplyDetailAdapter(replyItems, this);
            ((ReplyDetailAdapter) adapter).setActionListener(this);
            ((ReplyDetailAdapter) adapter).setChecker(this);
        }
    }

    @Override
    protected void onNavigationVisibilityChanged(boolean isVisible) {
        String title;
        // While the header's title is visible, the bar shows the generic reply title. Scrolled
        // past it, the bar shows the topic title, or the generic one when there is no article.
        if (isVisible) {
            title = getResources().getString(R.string.cc_group_space_post_detail_navigation_reply_title_text);
        } else {
            title = article == null ? getString(R.string.cc_group_space_post_detail_navigation_reply_title_text) : article.getTitle();
        }

        navigationBar.setTtitle(title);
    }

    @Override
    protected void onScrollToTop() {
        //隐藏掉键盘
        replyPanelHelper.addCache(replyTargetId);
    }

    @Override
    protected int getGroupType() {
        // Returns -1 until the article arrives, so type comparisons elsewhere (1, 2) fail before
        // then.
        return article == null ? -1 : article.getType();
    }

    private void updateReplyCount(int count) {
        // Every reply-count update passes 1 as the second argument.
        headView.setReplyCount(count, 1);
    }

    /**
     * 在回复列表中添加评论回复信息（倒序时加在头部）
     */
    private int appendReply(long replyId, String replyText, String replyStructObject) {
        // Builds the sent reply locally from the server-given id and the sent text, so it appears
        // without a reload. The author fields come from the current account, and the time is now.
        ReplyItemVO reply = new ReplyItemVO();

        reply.setBusinessType(Integer.valueOf("1"));
        reply.setCommentId(Long.valueOf(commentId));
        reply.setContent(replyText);
        reply.setStructContent(replyStructObject);
        reply.setCreatedTime(ZoneFormatUtils.getRecentIsoTimestamp());


        UserVO user = new UserVO();
        // The avatar comes from onUserHeadResult; if no head info has arrived it is "".
        user.setAvatar(userHeadInfo == null ? "" : userHeadInfo.getAvatarUrl());
        user.setNickName(AccountDataManager.getInstance().getNickName());
        user.setUserId(UserManager.getInstance().getCurrentUid());
        user.setUserName(AccountDataManager.getInstance().getUserName());
        reply.setCreatedUser(user);

        reply.setCreatedUserId(UserManager.getInstance().getCurrentUid());
        reply.setId(replyId);
        reply.setObjectId(Long.valueOf(threadId));
        // When replying to a reply, the parent user is shown. The parent id is set to
        // replyTargetId.
        if (replyTargetUser != null) {
            reply.setParentCreatedUser(replyTargetUser);
            reply.setParentId(replyTargetId);
        }

        // Append reply
        int index;
        if (descOrder) {
            replyItems.add(0, reply);// 如果是倒排
            index = 1;
        } else {
            index = replyItems.size() + 1;
            replyItems.add(reply);
        }

        if (replyItems.size() > 0) {
            showLoadStatus(LoadStatus.NO_MORE);
            headView.setSort(true, descOrder);
        }
        adapter.notifyItemInserted(index);
        // Inserting at the top shifts every later row, so the range after it is refreshed as well.
        if (index == 1) {
            adapter.notifyItemRangeChanged(index, adapter.getItemCount() - index);
        }
        // onLongActionResult passes this position to the goto bar for scrolling.
        return index;
    }

    /**
     * 选中回复作为操作目标，开始编辑
     */
    private void selectReplyTarget(final int replyIndex) {

        // The same gate as the add-reply button applies: there must be an article, and replies
        // must not be UNAVAILABLE. The target then becomes this reply's id and creator, and the
        // hint names its author.
        if (article != null && article.getReplyStatus() != RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.UNAVAILABLE.getValue()) {
            if (UserManager.getInstance().hasLoginToken()) {
                ReplyItemVO item = replyItems.get(replyIndex);
                replyTargetId = item.getId();
                replyTargetUser = item.getCreatedUser();
                replyEditText.setHint(getResources().getString(R.string.cc_group_space_post_detail_navigation_reply_title_text) + getReplyAuthorName(replyIndex));
                // The helper restores the draft kept for this reply's id, so each target keeps its
                // own unsent text and media.
                replyPanelHelper.restoreCache(replyTargetId);

                // The scroll uses replyIndex + 1 because the header sits at adapter position 0.
                scrollToPositionSmooth(replyIndex + 1, 0);

                if (article.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC.getValue()) {
                    showReplyInput();
                } else if (article.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.MEMBERS.getValue()) {
                    // For MEMBERS topics, submitCommentReplyText gets this reply's id as the
                    // target instead of 0.
                    submitCommentReplyText(commentId, threadId, replyTargetId);
                }

                BiEventBuilder.getInstance()
                        .begin(this, "thread_add_subcomment")
                        .addParam("threadid", threadId)
                        .addParam("commentid", commentId)
                        .addParam("page", "comment")
                        .addParam("type", "sidebtn")
                        .commit();
            } else {
                requestLogin();
            }
        } else {
            ToastUtils.createToast(this, getString(R.string.cc_group_space_reply_no_text), Toast.LENGTH_SHORT).show();
        }
    }

    private void topComment() {
        // Pin is sent through CommentApi2 with a spinner. On success topSet becomes 1 locally, the
        // pin style updates, and the notifier gets make type 1000 for this comment.
        showContentLoading();
        CommentApi2.addTop("1", Long.valueOf(threadId), Long.valueOf(commentId), new ResultCallback9() {
            @Override
            public void onSuccess(BaseResponseData data) {
                handleTopResult((BooleanResult) data);
            }

            @Override
            public boolean onError(int code, String message) {
                // The spinner is hidden only while the activity is not finishing; the returned
                // boolean differs between the two cases.
                if (ReplyDetailActivity.this != null && !ReplyDetailActivity.this.isFinishing()) {
                    hideContentLoading();
                    return false;
                }
                return true;
            }

            public void handleTopResult(BooleanResult booleanResult) {
                // The UI is touched only if the activity is still alive; a failed result
                // (isSuccess false) just clears the spinner.
                if (ReplyDetailActivity.this != null && !ReplyDetailActivity.this.isFinishing()) {
                    hideContentLoading();
                    if (booleanResult.isSuccess()) {
                        ToastUtils.showShortRes(ReplyDetailActivity.this, R.string.cc_group_space_top_success);
                        comment.setTopSet(1);
                        bottomBar.setTopStyle(comment.getTopSet() == 1);
                        ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
                        zoneNotifyVO.setMakeType(1000);
                        zoneNotifyVO.setCommentId(Long.valueOf(commentId));
                        ZoneUiNotifier.getInstance().sendType9(zoneNotifyVO);
                    }
                }
            }
        });
    }

    private void cancelTopComment() {
        // Mirrors topComment: on success topSet becomes 0 and the notifier gets make type 1001
        // instead of 1000.
        showContentLoading();
        CommentApi2.removeTop("1", Long.valueOf(threadId), Long.valueOf(commentId), new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult booleanResult) {
                if (ReplyDetailActivity.this != null && !ReplyDetailActivity.this.isFinishing()) {
                    hideContentLoading();
                    if (booleanResult.isSuccess()) {
                        ToastUtils.showShortRes(ReplyDetailActivity.this, R.string.cc_group_space_cancel_top_success);
                        comment.setTopSet(0);
                        bottomBar.setTopStyle(comment.getTopSet() == 1);
                        ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
                        zoneNotifyVO.setMakeType(1001);
                        zoneNotifyVO.setCommentId(Long.valueOf(commentId));
                        ZoneUiNotifier.getInstance().sendType9(zoneNotifyVO);
                    }
                }
            }

            @Override
            public boolean onError(int code, String message) {
                if (ReplyDetailActivity.this != null && !ReplyDetailActivity.this.isFinishing()) {
                    hideContentLoading();
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    public void onItemClick(View view) {
        // The row's tag is its list index. Indices at or past the current size are ignored, so a
        // tag from a row bound before the list shrank does nothing.
        int replyIndex = (int) view.getTag();
        if (replyIndex < replyItems.size()) {
            selectReplyTarget(replyIndex);
        }
    }

    /**
     * 点击回复按钮
     */
    @Override
    public void onReplyClick(View view) {
        int replyIndex = (int) view.getTag();
        if (replyIndex < replyItems.size()) {
            selectReplyTarget(replyIndex);
        }
    }

    /**
     * 点击回复的更多菜单
     */
    @Override
    public void onMoreClick(View view) {
        // Like the row tap, a tag index at or past the list size is ignored before the reply menu
        // is built.
        int replyIndex = (int) view.getTag();
        if (replyIndex < replyItems.size()) {
            showReplyMenu(replyIndex);
        }
    }

    @Override
    public void onAuatarAndNameClick(View v) {
        // This view stores the list index under a keyed tag rather than the plain tag.
        int index = (int) v.getTag(R.id.cc_group_space_detail_image_tag);
        if (index < replyItems.size()) {
            ReplyItemVO item = replyItems.get(index);
            openSpaceModule(item.getCreatedUserId());
        }
    }

    @Override
    public void onParentNameClick(View view, int userId) {
        // Only a positive user id opens a space; 0 or negative is ignored.
        if (userId > 0)
            openSpaceModule(userId);
    }

    @Override
    public boolean isChecked() {
        // Tells the adapter whether the current user wrote the topic; with no article the id -1
        // matches no one.
        int userId = (article == null ? -1 : article.getCreatedUserId());
        return userId == UserManager.getInstance().getCurrentUid();
    }

    /**
     * Runs when the group lookup answers; the page is drawn only after all three loads (article,
     * comment, group) have come back, and whichever finishes last calls showContent. A failed
     * lookup still counts as loaded, leaving articleGroup null.
     */
    @Override
    protected boolean onArticleGroupResult(boolean success, ArticleGroupResult t, int errorCode, String message) {
        if (success) {
            groupLoaded = true;
            // Only the first group in the list is kept; an empty or null list leaves articleGroup
            // as it was.
            if (t.getData() != null && t.getData().size() > 0) {
                articleGroup = t.getData().get(0);
            }

            // If comment and article data have been loaded, display them
            if (commentLoaded && articleLoaded) {
                showContent();
            }
            return true;
        } else {
            // A failed lookup still sets groupLoaded, so the page is not held up; articleGroup
            // then stays null, and the features that need it fall back or do nothing.
            groupLoaded = true;
            if (commentLoaded && articleLoaded) {
                showContent();
            }
            return false;
        }

    }

    @Override
    protected boolean onCollectResult(boolean success, BooleanResult t, int errorCode, String message) {
        // On success the like button is enabled and shows the server's flag. On failure it is
        // disabled and shown not liked. Both cases return true.
        if (success) {
            bottomBar.setFunLikeEnabled(true);
            bottomBar.setLiked(t.getData().isSuccess());
        } else {
            bottomBar.setFunLikeEnabled(false);
            bottomBar.setLiked(false);
        }
        return true;
    }

    @Override
    protected boolean onCountResult(boolean success, Integer t, int errorCode, String message) {

        if (success) {
            // The result code sets the follow button: 1 or 3 show it followed, 0 or 2 show it not
            // followed, and any other value or a failure hides it.
            if (t == 3 || t == 1) { //Follow
                headView.setFollowStatus(true, true);
            } else if (t == 0 || t == 2) { //Unfollow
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
    protected boolean onLikeResult(boolean success, BooleanResult t, int errorCode, String message) {
        // Only failures act here, with a toast of the server message; the bar already changed when
        // the tap happened.
        if (!success) {
            ToastUtils.createToast(this, message, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    protected boolean onCommentReplyResult(boolean isSuccess, CommentReplyResult result, int errorCode, String message) {
        // Not handled here; this returns false, as several other unused result hooks below do.
        return false;
    }

    @Override
    protected boolean onLongActionResult(boolean isSuccess, LongResult result, int errorCode, String message) {
        // Handles the reply send result. Send is enabled again whether the request worked or not.
        sendMsgText.setEnabled(true);
        if (isSuccess) {
            // The draft is rebuilt to recover the sent text and struct content before its cache is
            // removed. Reversing the two calls would lose the text used below.
            Four<String, String, Integer, Integer> draft = replyPanelHelper.buildSendContent(replyTargetId);
            replyText = draft.getFirst();
            replyPanelHelper.removeCache(replyTargetId);
            hideSoftInput();

            int index = -1;
            boolean showSuccessTips = false;
            // 没有更多分页或倒序时直接追加回复
            if ((!recyclerView.getHasMore() || descOrder)) {
                showSuccessTips = true;
                index = appendReply(result.getData().getId(), replyText, draft.getSecond());
            }
            // The reply count goes up by one whether or not the reply was added to the list.
            comment.setReplyCount(comment.getReplyCount() + 1);
            bottomBar.setCommentNumber(String.valueOf(comment.getReplyCount()));
            updateReplyCount(comment.getReplyCount());
            // With 5 or fewer rows the goto bar is hidden. With more it is shown with type 3, the
            // tip flag, the local position and the new reply id that gotoReply receives.
            if (replyItems.size() <= 5) {
                hideGotoBar();
            } else {
                showGotoBar(3, showSuccessTips, index, String.valueOf(result.getData().getId()));
            }
            return true;
        } else {
            return false;
        }

    }

    @Override
    protected boolean onReplyEditResult(boolean success, ReplyEditResult result, int errorCode, String message) {
        return false;
    }

    @Override
    protected boolean onShareInfoResult(boolean success, ArticleShareResult result, int errorCode, String message) {
        return false;
    }

    @Override
    protected boolean onDeleteResult(boolean success, BooleanResult t, int errorCode, String message) {
        // Only the request's success is passed back as the return value; nothing else happens
        // here.
        if (success) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onBooleanActionResult(boolean isSuccess, BooleanResult result, int errorCode, String message) {
        // Handles the reply delete result. The count drops by one even when selectedReplyIndex is
        // negative, and the method then returns before touching the list.
        if (isSuccess) {
            comment.setReplyCount(comment.getReplyCount() - 1);
            bottomBar.setCommentNumber(String.valueOf(comment.getReplyCount()));
            updateReplyCount(comment.getReplyCount());
            if (selectedReplyIndex < 0) {
                return true;
            }

            // 通知圈子删除回复
            ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
            zoneNotifyVO.setTopicId(Long.valueOf(threadId));
            zoneNotifyVO.setCommentId(Long.valueOf(commentId));
            zoneNotifyVO.setReplyId(replyItems.get(selectedReplyIndex).getId());
            zoneNotifyVO.setType(6);
            ZoneUiNotifier.getInstance().sendType6(zoneNotifyVO);

            // Playback of the removed reply's first audio is stopped. Any exception while reaching
            // that audio is caught and printed, so the row is still removed.
            try {
                AudioEngineManager.INSTANCE.finishPlay(this, ((BriefAudioItemVO) replyItems.get(selectedReplyIndex).getBriefTopicVO().getAudios().get(0)).getSrc());
            } catch (Exception e) {
                e.printStackTrace();
            }

            replyItems.remove(selectedReplyIndex);
            // The adapter position is the list index + 1 because of the header; for example,
            // removing list row 2 removes position 3.
            int index = selectedReplyIndex + 1;
            adapter.notifyItemRemoved(index);
            adapter.notifyItemRangeChanged(index, adapter.getItemCount() - 1 - index);

            // Removing the last reply hides the sort control and shows the empty status.
            if (replyItems.size() < 1) {
                headView.setSort(false, descOrder);
                showLoadStatus(LoadStatus.EMPTY);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onBooleanSubmitResult(boolean isSuccess, BooleanResult result, int errorCode, String message) {
        // When the server confirms success, a type 4 notice for this comment is sent and the
        // screen closes. A false flag leaves the screen open.
        if (isSuccess) {
            if (result.getData().isSuccess()) {
                ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
                zoneNotifyVO.setCommentId(comment.getId());
                zoneNotifyVO.setType(4);
                ZoneUiNotifier.getInstance().sendType1(zoneNotifyVO);
                finish();
                ActivityNavigator.close(this);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFollowResult(boolean success, PersonFollowResVo t, int errorCode, String message) {
        // Follow is enabled again. Success shows followed, and failure shows not followed.
        headView.setFollowEnabled(true);
        if (success) {
            headView.setFollowStatus(true, true);
        } else {
            headView.setFollowStatus(true, false);
        }
        return true;
    }

    @Override
    protected boolean onIntegerActionResult(boolean isSuccess, Integer result, int errorCode, String message) {
        // Follow is enabled again. Success shows not followed, and failure shows followed again.
        headView.setFollowEnabled(true);
        if (isSuccess) {
            headView.setFollowStatus(true, false);
        } else {
            headView.setFollowStatus(true, true);
        }
        return true;
    }

    @Override
    protected boolean onGroupInfoResult(boolean isSuccess, GroupBaseInfo groupBaseInfo, int errorCode, String message) {
        if (isSuccess) {
            if (groupBaseInfo != null) {
                // The group info is cached, so later pay-area taps and the follow-state error path
                // show the join dialog without another request.
                groupInfo = groupBaseInfo;
                showJoinGroupDialog(groupInfo.getGroupName(), groupInfo.getPrice(), groupInfo.isCharge(), groupInfo.isFull(), groupInfo.getVerifyType(), groupInfo.getGroupId());
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onReplyBarShown() {

    }

    @Override
    protected boolean onArticleBaseResult(boolean success, ArticleBaseResult result, int errorCode, String message) {
        if (success) {
            // On success the article is stored. Failure still counts as loaded, with article left
            // null.
            article = result.getData();
        } else {
            ArticleDetailHeadView.ArticleStatus articleStatus = null;
            // -3310050 shows ARTICLE_REMOVE and -3310010 shows ARTICLE_DELETE in the header; any
            // other code shows no banner. onCommentEditResult maps -3310050 to
            // ARTICLE_GROUP_DISMISS instead.
            switch (errorCode) {
                case -3310050:
                    articleStatus = ArticleDetailHeadView.ArticleStatus.ARTICLE_REMOVE;
                    break;
                case -3310010:
                    articleStatus = ArticleDetailHeadView.ArticleStatus.ARTICLE_DELETE;
                    break;
            }
            if (articleStatus != null) {
                headView.setDeleteView(true);
                headView.setDeleteViewText(articleStatus);
            }
        }
        articleLoaded = true;
        if (groupLoaded && commentLoaded) {
            showContent();
        }
        return true;
    }

    @Override
    protected boolean onArticleEditResult(boolean success, ArticleEditResult result, int errorCode, String message) {
        return false;
    }

    @Override
    protected boolean onCommentEditResult(boolean success, CommentEditResult result, int errorCode, String message) {

        // Of the three loads, only this one can block the page. A failure keeps commentLoaded
        // false, so neither other handler will call showContent, and an error status replaces the
        // content.
        if (success) {
            commentLoaded = true;
            comment = result.getData();
            if (groupLoaded && articleLoaded) {
                showContent();
            }
        } else {
            commentLoaded = false;
            loadingView.setVisibility(View.GONE);

            // Each listed code picks its own ErrorStatus; -3310058 and -3310013 share
            // ARTICLE_NO_PERMISSION. Unlisted codes fall to NET_WORK_ERROR with the server message
            // as a toast, and that status's button reloads everything.
            switch (errorCode) {
                case -3310000:
                    showErrorStatus(ErrorStatus.COMMEND_DELETE);
                    break;
                case -3310050:
                    showErrorStatus(ErrorStatus.ARTICLE_GROUP_DISMISS);
                    break;
                case -3310010:
                    showErrorStatus(ErrorStatus.ARTICLE_DELETE);
                    break;
                case -3310060:
                    showErrorStatus(ErrorStatus.COMMEND_NO_PASS);
                    break;
                case -3310014:
                    showErrorStatus(ErrorStatus.COMMEND_NO_EXIST);
                    break;
                case -3310058:
                case -3310013:
                    showErrorStatus(ErrorStatus.ARTICLE_NO_PERMISSION);
                    break;
                case -3310005:
                    showErrorStatus(ErrorStatus.ARTICLE_NO_EXIST);
                    break;
                default:
                    showErrorStatus(ErrorStatus.NET_WORK_ERROR);
                    ToastUtils.createToast(this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        return true;
    }

    @Override
    protected boolean onReplyListResult(boolean success, ReplyInfoListResult result, int errorCode, String message) {
        if (success) {
            onReplyPageLoaded(result);
        } else {
            // -3310049 shows the PERMISSION status and leaves the loading state as it is. Any
            // other error stops loading and shows RETRY; the retry button then reloads the same
            // page, since timeline did not move.
            if (errorCode != -3310049) {
                recyclerView.setLoading(false);
                showLoadStatus(LoadStatus.RETRY);
            } else {
                showLoadStatus(LoadStatus.PERMISSION);
            }
        }
        return true;
    }

    @Override
    protected boolean onFollowStateResult(boolean success, BooleanResult result, int errorCode, String message) {

        if (success) {
            // A true flag from the server opens the reply input; false does nothing.
            if (result.getData().isSuccess()) {
                showReplyInput();
            }
        } else {
            // Only -3310009, -3310051 and -3310013 lead to the join-group path, using cached info
            // or fetching it first. Other errors return false.
            if (-3310009 != errorCode && -3310051 != errorCode && -3310013 != errorCode) {
                return false;
            }
            if (groupInfo != null) {
                showJoinGroupDialog(groupInfo.getGroupName(), groupInfo.getPrice(), groupInfo.isCharge(), groupInfo.isFull(), groupInfo.getVerifyType(), groupInfo.getGroupId());
            } else if (articleGroup != null) {
                loadGroupInfo(articleGroup.getBusinessId());
            }
        }
        return true;
    }

    @Override
    protected boolean onTopResult(boolean success, BooleanResult t, int errorCode, String message) {
        if (success) {
            // A confirmed report shows the success dialog and a false flag shows the failure
            // toast. A failed request shows the repeat message for -3230016 and the failure
            // message for any other code.
            if (t.getData().isSuccess()) {
                showTipDialog(getResources().getString(R.string.cc_core_accuse_submit_success));
            } else {
                ToastUtils.createToast(this, getResources().getString(R.string.cc_core_accuse_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtils.createToast(this, getString(errorCode == -3230016 ? R.string.cc_group_space_report_repeat : R.string.cc_core_accuse_fail), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    protected boolean onRecommendResult(boolean success, BooleanResult t, int errorCode, String message) {
        return false;
    }

    @Override
    protected boolean onExtraBooleanResult(boolean success, BooleanResult t, int errorCode, String message) {
        return false;
    }

    @Override
    protected int getArticleType() {
        // This screen always reports article type 2.
        return 2;
    }

    @Override
    protected boolean onShareResultReady(boolean success, ArticleShareResult result, int errorCode, String message) {
        if (success) {
            ArticleShareVO data = result.getData();

            // Sharing starts only when the server returned share data; a failure shows the
            // share-failed toast.
            if (data != null) {
                shareArticle(data);
            }
        } else {
            ToastUtils.createToast(this, getResources().getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    protected void onUserHeadResult(boolean success, UserHeadInfoVo user, int errorCode, String message) {
        // A null user keeps the previous head info, which appendReply reads for the avatar.
        if (user != null) {
            userHeadInfo = user;
        }
    }

    @Override
    protected void showNormalBar() {

        // While media is attached for the current target, the normal bar is not shown, so the
        // reply bar with its images or audio stays up.
        if (!replyPanelHelper.hasMediaItems(replyTargetId))
            super.showNormalBar();
    }

    @Override
    protected void showReplyBar() {
        super.showReplyBar();
    }

}
