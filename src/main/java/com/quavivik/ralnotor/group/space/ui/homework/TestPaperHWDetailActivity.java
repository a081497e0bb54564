/*
 * Drives a test-paper assignment detail screen. The header shows the viewer's own answer sheet,
 * and the other submitted answers are listed below it. loadDetail zips three results: the article
 * detail, its group list, and the viewer's own answer, with an empty placeholder used when logged
 * out. bindDetail then fills the header and appends a title row and a status row, and starts the
 * leaderboard, first-page answers and view-count requests. itemList feeds the adapter, and
 * commentList mirrors its answer rows in the same order. replyPosition names the answer that the
 * reply box targets. Pin, delete, like and new-reply events arrive through ZoneUiNotifier
 * observers, which patch the shared objects in place and notify the adapter.
 */
package com.quavivik.ralnotor.group.space.ui.homework;

import app.proto.ServiceLocator2;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.api.promote.model.PromoteContentType;
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption;
import com.quavivik.ralnotor.business.group.object.GroupBaseInfo;
import com.quavivik.ralnotor.comment.remote.model.ArticleShareResult;
import com.quavivik.ralnotor.comment.remote.model.BooleanResult;
import com.quavivik.ralnotor.comment.remote.model.CommentReplyResult;
import com.quavivik.ralnotor.comment.remote.model.LongResult;
import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentReplyVO;
import com.quavivik.ralnotor.comment.remote.model.vo.GroupProgramVO;
import com.quavivik.ralnotor.comment.remote.model.vo.PaperWorkExtendVO;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.group.space.adapter.TestPaperHWDetailAdapter;
import com.quavivik.ralnotor.group.space.model.GotoParameVO;
import com.quavivik.ralnotor.group.space.model.HMItemVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleEditVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleGroupVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;
import com.quavivik.ralnotor.group.space.ui.homework.view.TestPaperHeadView;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.model.BooleanResponseData;
import com.quavivik.ralnotor.richtext.business.base.utils.Four;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefAudioItemVO;
import com.quavivik.ralnotor.widget.BottomItemDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.proto.UserManager;
import app.proto.ActivityNavigator;
import app.proto.BiEventBuilder;
import app.proto.RemoteErrorConsumer;
import app.proto.ArticleApi;
import app.proto.ZoneArticleApi;
import app.proto.AssignmentApi;
import app.proto.CommentApi2;
import app.proto.CommentApi3;
import app.proto.AppConfig2;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import app.proto.DateTimeUtils;
import app.proto.ActivityDisposableKt;
import app.proto.RouterServiceImpl;
import app.proto.ApiConfigHolder;
import app.proto.ListenerRegistry4;
import app.proto.AccountStateListener;
import app.proto.NetworkUtils;
import app.proto.ZoneFormatUtils;
import app.proto.ChatService;
import app.proto.ReplyApi;
import app.proto.ResultCallback9;
import app.proto.RemoteResultTransformsKt;
import app.proto.ServerTimeOffset;
import app.proto.ApiFactory;
import app.proto.ServiceLocator;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.proto.NoticeNavigator;
import app.proto.ToastUtils;
import app.proto.AccountDataManager;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import io.reactivex.functions.Function3;
import app.proto.ZoneUiNotifier;
import app.proto.ConcurrentPublisher;

/**
 * @描述 作业/试卷详情activity
 */
public class TestPaperHWDetailActivity extends BaseHomeWorkDetailActivity {
    /**
     * These three keys only tie loadDetail's zip function to its subscriber. The function stores
     * each result under one key and the subscriber reads it back, so they must match each other
     * but no server field.
     */
    private static final String KEY_SELF_HOME_WORK_INFO = "key_selft_home_work_info";
    private static final String KEY_DETAIL_INFO = "key_detail_info";
    private static final String KEY_DETAIL_GROUP_LIST_INFO = "key_detail_group_list_info";
    private static final String TAG = TestPaperHWDetailActivity.class.getName();
    /**
     * Holds the same CommentReplyItemVO objects as the answer rows of itemList, in the same order.
     * Index i here is itemList index (title row index + 1 + i). moveCommentToTop and removeComment
     * rely on that offset when they edit both lists together.
     */
    private List<CommentReplyItemVO> commentList;
    /**
     * After bindDetail this holds the homework title row (type 3), then either the status row
     * (type 2) or answer rows (type 1). An index into it is an adapter position minus one whenever
     * the adapter has a header view.
     */
    private List<HMItemVO> itemList;
    private TestPaperHeadView headView;
    private String threadId;
    /**
     * Marks where answer rows begin: its index + 1 is the first answer row, used by
     * reloadComments, moveCommentToTop and removeComment. It is null until bindDetail runs.
     */
    private HMItemVO homeworkTitleItem;
    private GroupBaseInfo groupBaseInfo;
    private ArticleGroupVO articleGroup;
    private ArticleEditVO articleDetail;
    // 自己提交的答卷
    private CommentReplyItemVO selfComment;
    /**
     * The single status row (loading, empty, retry, permission). Null means no status row is in
     * itemList; setLoadStatus appends a new one only in that case.
     */
    private HMItemVO loadStatusItem;
    private ArticleShareVO shareInfo;
    /**
     * Each service is built once per activity instance against the base URL read from the
     * "rating_base_url" config key, with the shared application interceptor from ApiConfigHolder.
     */
    private ZoneArticleApi articleService = ApiFactory.createServiceForBaseUrl(ZoneArticleApi.class,
            AppConfig2.getInstance().getConfig("rating_base_url"), ApiConfigHolder.getConfig().createApplicationInterceptor());
    private CommentApi3 commentService = ApiFactory.createServiceForBaseUrl(CommentApi3.class,
            AppConfig2.getInstance().getConfig("rating_base_url"), ApiConfigHolder.getConfig().createApplicationInterceptor());
    private AssignmentApi assignmentService = ApiFactory.createServiceForBaseUrl(AssignmentApi.class,
            AppConfig2.getInstance().getConfig("rating_base_url"), ApiConfigHolder.getConfig().createApplicationInterceptor());
    /**
     * Used both as the page size sent to listComments and as the amount added to offset after each
     * successful page.
     */
    private final int pageSize = 20;
    /**
     * Caps the replies kept inline on one answer in addReply. With 5 already held, the last entry
     * is dropped before the new reply goes to index 0.
     */
    private final int maxReplyCount = 5;
    /**
     * reverseOrder, offset and orderBy are the paging arguments for listComments. clearData puts
     * them back to false, 0 and NORMAL so that a reload starts again from the first page.
     */
    private boolean reverseOrder = false;
    private long offset = 0L;
    // 正在回复的条目位置，Integer.MAX_VALUE 表示自己的答卷
    private int replyPosition = -1;
    private BaseHomeWorkDetailActivity.OrderByEmum orderBy = BaseHomeWorkDetailActivity.OrderByEmum.NORMAL;

    /**
     * When an account change leaves a login token in place, the whole page is rebuilt. The self
     * answer, the answer-permission gate and the like flags all depend on who is viewing. A change
     * that removes the token does nothing here.
     */
    private AccountStateListener loginListener = new AccountStateListener(ListenerPriority.LOWEST) {
        @Override
        public void onAccountChanged() {
            if (UserManager.getInstance().hasLoginToken()) {
                TestPaperHWDetailActivity.this.clearData();
                TestPaperHWDetailActivity.this.resetHeadView();
                TestPaperHWDetailActivity.this.loadDetail();
            }
        }
    };

    // 置顶/取消置顶通知
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> topSetListener = new ConcurrentPublisher.MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(ZoneNotifyVO vo) {
            if (vo != null) {
                // makeType 1000 is what setTopComment broadcasts and 1001 is what cancelTopComment
                // broadcasts. Pinning or unpinning the viewer's own answer only flips the header
                // flag, because that answer never appears in the list.
                int makeType = vo.getMakeType();
                if (makeType == 1000) {
                    if (TestPaperHWDetailActivity.this.selfComment != null
                            && TestPaperHWDetailActivity.this.selfComment.getId() == vo.getCommentId()) {
                        TestPaperHWDetailActivity.this.selfComment.setTopSet(1);
                        TestPaperHWDetailActivity.this.headView.setIsTopSet(
                                TestPaperHWDetailActivity.this.selfComment.getTopSet() == 1);
                    } else {
                        // A pinned list answer is moved locally to just under the title row. An
                        // answer that is not currently loaded (position -1) is ignored.
                        int position = TestPaperHWDetailActivity.this.findCommentPosition(vo.getCommentId());
                        if (position >= 0) {
                            TestPaperHWDetailActivity.this.moveCommentToTop(position);
                        }
                    }
                } else if (makeType == 1001) {
                    if (TestPaperHWDetailActivity.this.selfComment != null
                            && TestPaperHWDetailActivity.this.selfComment.getId() == vo.getCommentId()) {
                        TestPaperHWDetailActivity.this.selfComment.setTopSet(0);
                        TestPaperHWDetailActivity.this.headView.setIsTopSet(
                                TestPaperHWDetailActivity.this.selfComment.getTopSet() == 1);
                    } else {
                        // Unpinning a list answer reloads the first page instead of moving the
                        // row, since the row's original place in server order is not known
                        // locally.
                        TestPaperHWDetailActivity.this.reloadComments();
                    }
                }
            }
        }
    };

    // 答卷删除通知
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> commentDeleteListener = new ConcurrentPublisher.MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(ZoneNotifyVO vo) {
            if (vo != null) {
                if (TestPaperHWDetailActivity.this.selfComment != null
                        && TestPaperHWDetailActivity.this.selfComment.getId() == vo.getCommentId()) {
                    // If the deleted answer is the viewer's own, the page is rebuilt. The header
                    // then returns to the not-answered state, and bindDetail decides again whether
                    // to show the bottom answer bar.
                    TestPaperHWDetailActivity.this.clearData();
                    TestPaperHWDetailActivity.this.resetHeadView();
                    TestPaperHWDetailActivity.this.loadDetail();
                } else {
                    int position = TestPaperHWDetailActivity.this.findCommentPosition(vo.getCommentId());
                    if (position >= 0) {
                        // Any other answer is removed in place. removeComment also adjusts the
                        // article counters and reloads the leaderboard.
                        TestPaperHWDetailActivity.this.removeComment(position);
                    }
                }
            }
        }
    };

    // 回复删除通知
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> replyDeleteListener = new ConcurrentPublisher.MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(ZoneNotifyVO vo) {
            // Only events for this thread are handled. threadId is parsed on every event, and
            // initData confirms it is numeric before subscribing.
            if (vo != null && vo.getTopicId() == Long.valueOf(TestPaperHWDetailActivity.this.threadId).longValue()) {
                CommentReplyItemVO comment = TestPaperHWDetailActivity.this.selfComment;
                int removeIndex = -1;
                if (comment != null && TestPaperHWDetailActivity.this.selfComment.getId() == vo.getCommentId()) {
                    List<ReplyItemVO> replies = TestPaperHWDetailActivity.this.selfComment.getReplies();
                    if (replies == null) {
                        return;
                    }
                    // The loop keeps the last match. removeIndex stays -1 when the reply is not
                    // among the few replies held inline.
                    for (int index = 0; index < replies.size(); index++) {
                        if (vo.getReplyId() == replies.get(index).getId()) {
                            removeIndex = index;
                        }
                    }
                    // The count drops even when the reply was not found, because replies holds at
                    // most maxReplyCount recent entries while replyCount counts all of them.
                    // Example: with a count of 8 and 5 inline, deleting an older reply gives a
                    // count of 7 and leaves the 5 inline replies unchanged.
                    TestPaperHWDetailActivity.this.selfComment.setReplyCount(
                            TestPaperHWDetailActivity.this.selfComment.getReplyCount() - 1);
                    if (removeIndex >= 0) {
                        replies.remove(removeIndex);
                    }
                    TestPaperHWDetailActivity.this.headView.setReplyInfo(
                            TestPaperHWDetailActivity.this.selfComment.getReplies(),
                            TestPaperHWDetailActivity.this.articleDetail.getCreatedUserId(),
                            TestPaperHWDetailActivity.this.selfComment.getReplyCount());
                } else {
                    int position = TestPaperHWDetailActivity.this.findCommentPosition(vo.getCommentId());
                    if (position >= 0) {
                        // position is an itemList index. The notify below adds 1 when a header
                        // view occupies adapter position 0.
                        CommentReplyItemVO data = (CommentReplyItemVO) TestPaperHWDetailActivity.this.itemList
                                .get(position).getData();
                        List<ReplyItemVO> replies = data.getReplies();
                        if (replies == null) {
                            return;
                        }
                        for (int index = 0; index < replies.size(); index++) {
                            if (vo.getReplyId() == replies.get(index).getId()) {
                                removeIndex = index;
                            }
                        }
                        data.setReplyCount(data.getReplyCount() - 1);
                        if (removeIndex >= 0) {
                            replies.remove(removeIndex);
                        }
                        TestPaperHWDetailActivity.this.adapter.notifyItemChanged(
                                TestPaperHWDetailActivity.this.adapter.getHeaderView() != null ? position + 1 : position);
                    }
                }
            }
        }
    };

    // 新增回复通知
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> replyAddListener = new ConcurrentPublisher.MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(ZoneNotifyVO vo) {
            // A reply to the viewer's own answer goes through the Integer.MAX_VALUE marker so that
            // addReply updates the header. A reply to a list answer goes through its itemList
            // index. Answers not currently loaded are ignored.
            if (vo != null && vo.getTopicId() == Long.valueOf(TestPaperHWDetailActivity.this.threadId).longValue()) {
                if (TestPaperHWDetailActivity.this.selfComment != null
                        && TestPaperHWDetailActivity.this.selfComment.getId() == vo.getCommentId()) {
                    TestPaperHWDetailActivity.this.addReply(Integer.MAX_VALUE, vo.getReplyId(), vo.getContent(),
                            (UserVO) vo.getObject(), vo.getParentReplyId());
                } else {
                    int position = TestPaperHWDetailActivity.this.findCommentPosition(vo.getCommentId());
                    if (position >= 0) {
                        TestPaperHWDetailActivity.this.addReply(position, vo.getReplyId(), vo.getContent(),
                                (UserVO) vo.getObject(), vo.getParentReplyId());
                    }
                }
            }
        }
    };

    // 点赞/取消点赞通知
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> likeListener = new ConcurrentPublisher.MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(ZoneNotifyVO vo) {
            // makeType 1000 means liked and any other value means unliked, and the count moves by
            // one either way. Example: a count of 3 with a 1000 event becomes 4 with the liked
            // flag at 1; a later non-1000 event brings it back to 3.
            if (vo != null && vo.getTopicId() == Long.valueOf(TestPaperHWDetailActivity.this.threadId).longValue()) {
                CommentReplyItemVO comment = TestPaperHWDetailActivity.this.selfComment;
                if (comment != null && TestPaperHWDetailActivity.this.selfComment.getId() == vo.getCommentId()) {
                    TestPaperHWDetailActivity.this.selfComment.setViewUserLiked(vo.getMakeType() == 1000 ? 1 : 0);
                    TestPaperHWDetailActivity.this.selfComment.setLikeCount(vo.getMakeType() == 1000
                            ? TestPaperHWDetailActivity.this.selfComment.getLikeCount() + 1
                            : TestPaperHWDetailActivity.this.selfComment.getLikeCount() - 1);
                    TestPaperHWDetailActivity.this.headView.setLikeInfo(
                            TestPaperHWDetailActivity.this.selfComment.getLikeCount(),
                            TestPaperHWDetailActivity.this.selfComment.getViewUserLiked() == 1);
                } else {
                    int position = TestPaperHWDetailActivity.this.findCommentPosition(vo.getCommentId());
                    if (position >= 0) {
                        CommentReplyItemVO data = (CommentReplyItemVO) TestPaperHWDetailActivity.this.itemList
                                .get(position).getData();
                        data.setViewUserLiked(vo.getMakeType() == 1000 ? 1 : 0);
                        data.setLikeCount(vo.getMakeType() == 1000 ? data.getLikeCount() + 1
                                : data.getLikeCount() - 1);
                        TestPaperHWDetailActivity.this.adapter.notifyItemChanged(
                                TestPaperHWDetailActivity.this.adapter.getHeaderView() != null ? position + 1 : position);
                    }
                }
            }
        }
    };

    /**
     * Passes the thread id as the "threadId" extra, which initData reads. When the caller is an
     * Activity, it is closed through ActivityNavigator after the new screen is started.
     */
    public static void start(Context context, String threadId) {
        Intent intent = new Intent(context, TestPaperHWDetailActivity.class);
        intent.putExtra("threadId", threadId);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.closeActivity((Activity) context);
        }
    }

    @Override
    protected void onToolbarVisibilityChange(boolean showDefault) {
        // With the default toolbar the title is the fixed assignment text. Otherwise it is the
        // article title, which stays empty until loadDetail has stored the detail.
        String title = showDefault
                ? getResources()
                .getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_assignment_navigation_title_text)
                : getArticleTitle();
        navigationBar.setTtitle(title);
    }

    @Override
    protected View createHeaderView() {
        // Most header callbacks act only once selfComment has a positive id, which means the
        // viewer has submitted an answer. The exceptions are content taps, which fall back to
        // startAnswer, and the program and group taps.
        headView = new TestPaperHeadView(this);
        headView.setOnListener(new TestPaperHeadView.HeadViewListener() {
            @Override
            public void onContentClick() {
                if (TestPaperHWDetailActivity.this.selfComment != null
                        && TestPaperHWDetailActivity.this.selfComment.getId() > 0L) {
                    // With a submitted answer, the result URL from the answer's paper-work
                    // extension is opened with refreshOnClose false, so closing it does not
                    // reload. An empty URL makes openTestPaper do nothing.
                    String url = TestPaperHWDetailActivity.this.selfComment.getExtend() != null
                            && TestPaperHWDetailActivity.this.selfComment.getExtend().getPaperWorkExtend() != null
                            ? TestPaperHWDetailActivity.this.selfComment.getExtend().getPaperWorkExtend()
                            .getAnswerResultUrlForMobile() : "";
                    TestPaperHWDetailActivity.this.openTestPaper(url, false);
                } else {
                    TestPaperHWDetailActivity.this.startAnswer();
                }
            }

            @Override
            public void onProgramClick() {
                // The program tap goes through onViewRecreated, which opens the linked program's
                // detail when the article has a source.
                TestPaperHWDetailActivity.this.onViewRecreated();
            }

            @Override
            public void onReplyCountClick() {
                if (TestPaperHWDetailActivity.this.selfComment != null
                        && TestPaperHWDetailActivity.this.selfComment.getId() > 0L) {
                    CommentReplyItemVO comment = TestPaperHWDetailActivity.this.selfComment;
                    TestPaperHWDetailActivity.this.openReplyDetail(Long.valueOf(TestPaperHWDetailActivity.this.threadId),
                            comment.getId());
                }
            }

            @Override
            public void onLikeClick() {
                if (TestPaperHWDetailActivity.this.selfComment != null
                        && TestPaperHWDetailActivity.this.selfComment.getId() > 0L) {
                    // The like state of the viewer's own answer changes locally and in the header
                    // at once, without waiting for the request. The like and cancelLike callbacks
                    // never touch local state, so a failed request leaves the local change in
                    // place.
                    if (UserManager.getInstance().hasLoginToken()) {
                        CommentReplyItemVO comment = TestPaperHWDetailActivity.this.selfComment;
                        if (comment.getViewUserLiked() == 1) {
                            TestPaperHWDetailActivity.this.cancelLike(String.valueOf(comment.getId()),
                                    TestPaperHWDetailActivity.this.threadId, 2L);
                            comment.setViewUserLiked(0);
                            comment.setLikeCount(comment.getLikeCount() - 1);
                        } else {
                            TestPaperHWDetailActivity.this.like(String.valueOf(comment.getId()),
                                    TestPaperHWDetailActivity.this.threadId, 2L);
                            comment.setViewUserLiked(1);
                            comment.setLikeCount(comment.getLikeCount() + 1);
                        }
                        TestPaperHWDetailActivity.this.headView.setLikeInfo(
                                TestPaperHWDetailActivity.this.selfComment.getLikeCount(),
                                TestPaperHWDetailActivity.this.selfComment.getViewUserLiked() == 1);
                    } else {
                        TestPaperHWDetailActivity.this.requireLogin();
                    }
                }
            }

            @Override
            public void onCommentClick() {
                if (TestPaperHWDetailActivity.this.selfComment != null
                        && TestPaperHWDetailActivity.this.selfComment.getId() > 0L) {
                    // Replying needs a loaded detail whose reply status is not UNAVAILABLE, plus a
                    // login. The draft cached for this answer id is restored into the editor.
                    // replyPosition becomes Integer.MAX_VALUE so that getComment resolves the
                    // send, image, audio and text handlers to selfComment.
                    if (TestPaperHWDetailActivity.this.articleDetail != null
                            && TestPaperHWDetailActivity.this.articleDetail.getReplyStatus()
                            != RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.UNAVAILABLE.getValue()) {
                        if (UserManager.getInstance().hasLoginToken()) {
                            CommentReplyItemVO comment = TestPaperHWDetailActivity.this.selfComment;
                            String displayName = comment.getCreatedUser().getDisplayName();
                            TestPaperHWDetailActivity.this.replyEdit.setHint(TestPaperHWDetailActivity.this.getResources()
                                    .getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_post_detail_navigation_reply_title_text)
                                    + displayName + ":");
                            TestPaperHWDetailActivity.this.replyInputController.restoreCache(comment.getId());
                            TestPaperHWDetailActivity.this.replyPosition = Integer.MAX_VALUE;
                            TestPaperHWDetailActivity.this.scrollToPosition(0, 0);
                            // PUBLIC opens the keyboard at once. MEMBERS waits for
                            // checkReplyPermission, which opens it only after a successful check.
                            // Any other status sets up the target but opens nothing.
                            if (TestPaperHWDetailActivity.this.articleDetail.getReplyStatus()
                                    == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC.getValue()) {
                                TestPaperHWDetailActivity.this.showKeyboard();
                            } else if (TestPaperHWDetailActivity.this.articleDetail.getReplyStatus()
                                    == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.MEMBERS.getValue()) {
                                TestPaperHWDetailActivity.this.checkReplyPermission(String.valueOf(comment.getId()),
                                        TestPaperHWDetailActivity.this.threadId, 0L);
                            }
                            BiEventBuilder.getInstance().begin(TestPaperHWDetailActivity.this, "thread_add_subcomment")
                                    .addParam("threadid", TestPaperHWDetailActivity.this.threadId)
                                    .addParam("commentid", Long.valueOf(comment.getId())).addParam("page", "comment")
                                    .addParam("type", "btmbtn").commit();
                        } else {
                            TestPaperHWDetailActivity.this.requireLogin();
                        }
                    } else {
                        ToastUtils.show(TestPaperHWDetailActivity.this, TestPaperHWDetailActivity.this
                                .getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_reply_no_text));
                    }
                }
            }

            @Override
            public void onMoreClick() {
                if (TestPaperHWDetailActivity.this.selfComment != null
                        && TestPaperHWDetailActivity.this.selfComment.getId() > 0L) {
                    TestPaperHWDetailActivity.this.showCommentMenu(TestPaperHWDetailActivity.this.selfComment);
                }
            }

            @Override
            public void onHomeGroupClick() {
                // The home-group tap is routed through onDataError, which opens the notice URL for
                // this thread when logged in and asks for login otherwise.
                TestPaperHWDetailActivity.this.onDataError();
            }

            @Override
            public void onReplyItemClick(View view, int userId) {
                // A tapped reply author opens that user's page only once the viewer's own answer
                // exists and the user id is positive.
                if (TestPaperHWDetailActivity.this.selfComment != null
                        && TestPaperHWDetailActivity.this.selfComment.getId() > 0L
                        && userId > 0) {
                    TestPaperHWDetailActivity.this.openLoggedInPage(userId);
                }
            }
        });
        return headView;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // initData must come after the base onCreate. resetHeadView and clearData dereference
        // headView, navigationBar, bottomBar, itemList and the adapter, so these need to exist
        // before it runs.
        super.onCreate(bundle);
        initData();
    }

    private void initData() {
        // Every request parses this id with Long.parseLong or Long.valueOf. An empty or
        // non-numeric id therefore closes the screen instead of starting any load.
        threadId = getIntent().getStringExtra("threadId");
        if (!TextUtils.isEmpty(threadId) && ZoneFormatUtils.isNumeric(threadId)) {
            resetHeadView();
            loadDetail();
            // 先移除再注册，避免重复监听
            ListenerRegistry4.getInstance().removeListener(loginListener);
            // The typed channels are the ones this class sends on. sendType9 from the pin actions
            // reaches topSetListener through subscribeType9, and sendType4 from deleteComment
            // reaches commentDeleteListener through subscribeType4. The list is therefore updated
            // by these observers rather than by the actions directly.
            ZoneUiNotifier.getInstance().subscribeDefaultType5(replyAddListener);
            ZoneUiNotifier.getInstance().subscribeDefaultType11(likeListener);
            ZoneUiNotifier.getInstance().subscribeDefaultType6(replyDeleteListener);
            ZoneUiNotifier.getInstance().subscribeDefaultType4(commentDeleteListener);
            ZoneUiNotifier.getInstance().subscribeDefaultType9(topSetListener);
            ZoneUiNotifier.getInstance().subscribeType9(topSetListener);
            ZoneUiNotifier.getInstance().subscribeType4(commentDeleteListener);
            ZoneUiNotifier.getInstance().subscribeType6(replyDeleteListener);
            ZoneUiNotifier.getInstance().subscribeType11(likeListener);
            ZoneUiNotifier.getInstance().subscribeType5(replyAddListener);
            ListenerRegistry4.getInstance().addListener(loginListener);
            return;
        }
        // Reached only for a missing or non-numeric id. Nothing has been subscribed at this point.
        finish();
        ActivityNavigator.navigateBack(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
        // A new intent reuses this instance. setIntent lets initData read the new threadId, and
        // reset first clears the previous thread's header, rows, drafts and id.
        if (intent != null) {
            setIntent(intent);
            reset();
            initData();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        replyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String text = TestPaperHWDetailActivity.this.replyEdit.getText().toString().trim();
                    // Plain text must be 1 to 1000 characters after trimming. When attachments
                    // exist, replyInputController decides whether the send button is enabled.
                    boolean validLength = text.length() > 0 && text.length() <= 1000;
                    // Without a reply target the send button is left as it is. getComment resolves
                    // Integer.MAX_VALUE to selfComment and any other value to that itemList row.
                    if (TestPaperHWDetailActivity.this.replyPosition <= -1) {
                        return;
                    }
                    long id = TestPaperHWDetailActivity.this.getComment(TestPaperHWDetailActivity.this.replyPosition).getId();
                    if (TestPaperHWDetailActivity.this.replyInputController.hasMediaItems(id)) {
                        TestPaperHWDetailActivity.this.sendButton.setEnabled(
                                TestPaperHWDetailActivity.this.replyInputController.isSendAllowed(id));
                        return;
                    }
                    TestPaperHWDetailActivity.this.sendButton.setEnabled(validLength);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
    }

    @Override
    public void onDestroy() {
        // Removing the login listener stops later account changes from calling loadDetail on this
        // destroyed instance.
        ZoneUiNotifier.getInstance().subscribeDefaultType5(replyAddListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType11(likeListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType6(replyDeleteListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType4(commentDeleteListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType9(topSetListener);
        ListenerRegistry4.getInstance().removeListener(loginListener);
        super.onDestroy();
    }

    /**
     * Scans itemList in order and returns the first row whose data is a CommentReplyItemVO with
     * this id, or -1. Title and status rows fail the type test and are skipped. The result is an
     * itemList index, not an adapter position.
     */
    private int findCommentPosition(long commentId) {
        int size = itemList.size();
        for (int index = 0; index < size; index++) {
            Object data = itemList.get(index).getData();
            if (data instanceof CommentReplyItemVO) {
                CommentReplyItemVO comment = (CommentReplyItemVO) data;
                if (comment != null && comment.getId() == commentId) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Returns -1 when the item is not in itemList, for example before bindDetail adds the title
     * row. Callers add 1 to the result, so in that case they would start at index 0.
     */
    private int indexOfItem(HMItemVO item) {
        return itemList.indexOf(item);
    }

    /**
     * position must be Integer.MAX_VALUE, meaning the viewer's own answer in the header, or the
     * itemList index of an answer row. The cast below assumes a comment row.
     */
    private CommentReplyItemVO getComment(int position) {
        if (position == Integer.MAX_VALUE) {
            return selfComment;
        }
        return (CommentReplyItemVO) itemList.get(position).getData();
    }

    /**
     * Puts the toolbar and header back to blank placeholders before every load. This means the
     * default title, share and more hidden and disabled, answer status DEFAULT, zero counts, and
     * no replies or leaderboard. It also hides the bottom answer bar, so values from a previous
     * thread or user are not shown while the new load runs.
     */
    private void resetHeadView() {
        navigationBar.setTtitle(getResources()
                .getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_assignment_navigation_title_text));
        navigationBar.setBtnMoreIsVisibility(false);
        navigationBar.setBtnShareIsVisibility(false);
        navigationBar.setBtnMore(false);
        navigationBar.setBtnShare(false);
        headView.setTipsText("");
        headView.setProgramInfo("");
        headView.setContentTitle("");
        headView.setAnswerStatus(TestPaperHeadView.AnswerStatus.DEFAULT);
        headView.setNotAnswerInfo(0, 0L);
        headView.setAlradyAnswerInfo("", 0L);
        headView.setIsTopSet(false);
        headView.setReplyInfo(null, -1L, -1);
        headView.setLikeInfo(0, false);
        headView.setHomeWorkListData(null, -1, true);
        headView.setMoreIsVisibility(false);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Used for a new intent. Unlike clearData it also empties threadId, which initData then reads
     * again from the intent.
     */
    private void reset() {
        resetHeadView();
        clearData();
        threadId = "";
    }

    /**
     * Returns every per-thread field to its initial value but keeps threadId, so loadDetail can
     * follow directly. Cached reply drafts are dropped, replyPosition returns to -1, and the list
     * scrolls back to the top.
     */
    private void clearData() {
        itemList.clear();
        commentList.clear();
        articleDetail = null;
        articleGroup = null;
        selfComment = null;
        groupBaseInfo = null;
        offset = 0L;
        loadStatusItem = null;
        homeworkTitleItem = null;
        reverseOrder = false;
        orderBy = BaseHomeWorkDetailActivity.OrderByEmum.NORMAL;
        replyInputController.clearCache();
        replyPosition = -1;
        layoutManager.scrollToPosition(0);
        shareInfo = null;
    }

    /**
     * Called only from loadDetail's success path, after articleDetail, articleGroup and
     * selfComment are set. The steps run in order: header, title row, LOADING row without notify,
     * adapter attached on first use, then the requests. loadComments later removes the LOADING row
     * and appends answers after the title row, which keeps the commentList offset intact.
     */
    private void bindDetail() {
        loadPromoteInfo("1", PromoteContentType.ASSIGNMENT.getValue(), Long.valueOf(threadId).longValue());
        navigationBar.setBtnMore(true);
        navigationBar.setBtnShare(true);
        // The toolbar more menu, whose only action is cancel-publish, is visible only to the
        // assignment's creator.
        if (articleDetail.getCreatedUserId() == UserManager.getInstance().getCurrentUid()) {
            navigationBar.setBtnMoreIsVisibility(true);
        } else {
            navigationBar.setBtnMoreIsVisibility(false);
        }
        CommentReplyItemVO comment = this.selfComment;
        // 未作答且不是作业发布者时显示底部答题入口
        boolean showAnswer = !(comment == null || comment.getId() > 0L
                || articleDetail.getCreatedUserId() == UserManager.getInstance().getCurrentUid());
        // Example: a self answer with id 0, seen by someone other than the creator, shows the bar.
        // A self answer with id 42, a creator viewing, or a null selfComment each hide it.
        bottomBar.setVisibility(showAnswer ? View.VISIBLE : View.GONE);
        bindHeadView();
        homeworkTitleItem = createItem(3,
                getResources().getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_home_list_title_text));
        itemList.add(homeworkTitleItem);
        setLoadStatus(TestPaperHWDetailAdapter.LoadStatus.LOADING, false);
        ((TestPaperHWDetailAdapter) adapter).setCurrentUserId((long) articleDetail.getCreatedUserId());
        // The adapter is attached only on the first bind. Later reloads reuse it together with the
        // same itemList.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
        loadHomeworkList(threadId);
        loadComments(threadId, false);
        addViewCount(threadId);
        BiEventBuilder.getInstance().begin(this, "group_zone_thread_entry").addParam("threadid", threadId)
                .addParam("title", getArticleTitle()).commit();
    }

    /**
     * Drops every row after the title row, answers and any status row alike, then requests page
     * one again. The subList is copied first because it is a live view of itemList, and removeAll
     * is changing itemList in the same call.
     */
    private void reloadComments() {
        commentList.clear();
        int start = indexOfItem(homeworkTitleItem) + 1;
        List<HMItemVO> list = itemList.subList(start, itemList.size());
        itemList.removeAll(new ArrayList<>(list));
        offset = 0L;
        adapter.notifyDataSetChanged();
        setLoadStatus(TestPaperHWDetailAdapter.LoadStatus.LOADING, true);
        loadComments(threadId, false);
    }

    /**
     * Example: with a header and the title at index 0, an answer at itemList 4 gives target 1,
     * fromPosition 5 and toPosition 2. commentList entry 3 moves to index 0, and a new HMItemVO
     * wrapping the same data is placed at target.
     */
    private void moveCommentToTop(int position) {
        CommentReplyItemVO data = (CommentReplyItemVO) itemList.get(position).getData();
        data.setTopSet(1);
        int target = indexOfItem(homeworkTitleItem) + 1;
        int fromPosition;
        if (adapter.getHeaderView() == null) {
            fromPosition = position;
        } else {
            fromPosition = position + 1;
        }
        itemList.remove(position);
        itemList.add(target, createCommentItem(data));
        commentList.remove(position - target);
        commentList.add(0, data);
        int toPosition = target + 1;
        adapter.notifyItemMoved(fromPosition, toPosition);
        // Rebinds the rows that moved down. The second argument is an item count, so the span
        // from toPosition to fromPosition is rebound.
        adapter.notifyItemRangeChanged(toPosition, fromPosition - toPosition + 1);
    }

    private void removeComment(int position) {
        CommentReplyItemVO data = (CommentReplyItemVO) itemList.get(position).getData();
        CommentReplyItemVO comment = this.selfComment;
        long selfId = comment == null ? 0L : comment.getId();
        if (data != null) {
            try {
                // Any audio from the removed answer is stopped before the row goes away. Failures
                // are only printed so that removal still continues.
                if (data.getBriefTopicVO() != null && data.getBriefTopicVO().getAudios().size() > 0) {
                    AudioEngineManager.INSTANCE.finishPlay(this,
                            ((BriefAudioItemVO) data.getBriefTopicVO().getAudios().get(0)).getSrc());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If the removed answer is the viewer's own, the page is rebuilt. When selfComment is null
        // the id 0 is compared instead.
        if (data.getId() == selfId) {
            clearData();
            resetHeadView();
            loadDetail();
        } else {
            // start is the first answer row, so position - start is the matching commentList
            // index. Both article counters drop by one, and the leaderboard is reloaded so that it
            // receives the new main count.
            int start = indexOfItem(homeworkTitleItem) + 1;
            itemList.remove(position);
            commentList.remove(position - start);
            articleDetail.setCommentCount(articleDetail.getCommentCount() - 1);
            articleDetail.setMainCommentCount(articleDetail.getMainCommentCount() - 1);
            loadHomeworkList(threadId);
            int adapterPosition;
            if (adapter.getHeaderView() == null) {
                adapterPosition = position;
            } else {
                adapterPosition = position + 1;
            }
            adapter.notifyItemRemoved(adapterPosition);
            // Example: with a header and itemList [title, a, b, c], removing b at 2 leaves size 3.
            // Adapter row 3 is removed, then a count of 3 - 2 = 1 is rebound from row 3, which now
            // shows c.
            adapter.notifyItemRangeChanged(adapterPosition, itemList.size() - position);
            List<CommentReplyItemVO> list = commentList;
            // When the last answer goes, the EMPTY status row is appended and load-more is turned
            // off.
            if (list == null || list.size() <= 0) {
                setLoadStatus(TestPaperHWDetailAdapter.LoadStatus.EMPTY, true);
                setLoadMoreEnabled(false);
            }
        }
    }

    /**
     * Both the header content tap and the bottom bar lead here. PUBLIC opens the answer URL with
     * refresh-on-close on, so the page reloads and shows the new answer. MEMBERS first runs
     * checkAnswerPermission, which opens the same URL only on success. A missing detail or an
     * UNAVAILABLE status shows the no-reply toast.
     */
    private void startAnswer() {
        ArticleEditVO detail = this.articleDetail;
        if (detail != null && detail.getReplyStatus()
                != RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.UNAVAILABLE.getValue()) {
            if (UserManager.getInstance().hasLoginToken()) {
                if (this.articleDetail.getReplyStatus()
                        == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC.getValue()) {
                    openTestPaper(this.articleDetail.getExtend() != null
                            && this.articleDetail.getExtend().getPaperWorkExtend() != null
                            ? this.articleDetail.getExtend().getPaperWorkExtend().getAnswerUrlForMobile() : "", true);
                } else if (this.articleDetail.getReplyStatus()
                        == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.MEMBERS.getValue()) {
                    checkAnswerPermission(threadId);
                }
                // The submit analytics event is sent for every logged-in attempt, including
                // MEMBERS attempts that may later be refused.
                String submitSource = ServiceLocator2.getInstance().getService(NoticeNavigator.class).getNoticeSourceName();
                BiEventBuilder.getInstance().begin(this, "thread_addcomment_submit").addParam("assignmentid", threadId)
                        .addParam("assignment_type", "paper").addParam("submit_source", submitSource).commit();
            } else {
                requireLogin();
            }
            return;
        }
        ToastUtils.show(this, getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_reply_no_text));
    }

    /**
     * position follows the replyPosition convention: Integer.MAX_VALUE for the header answer,
     * otherwise an itemList index. The new reply is built locally from the current account, so no
     * refetch is needed. It shows the content and reply id given, with the parent author and
     * parent id set only when parentUser is not null.
     */
    private void addReply(int position, long replyId, String content, UserVO parentUser, long parentReplyId) {
        CommentReplyItemVO comment = getComment(position);
        List<ReplyItemVO> replies = comment.getReplies();
        if (replies == null) {
            replies = new ArrayList<>();
        }
        ReplyItemVO reply = new ReplyItemVO();
        reply.setBusinessType(Integer.valueOf("1"));
        reply.setContent(content);
        UserVO user = new UserVO();
        user.setAvatar(AccountDataManager.getInstance().getAvatar());
        user.setNickName(AccountDataManager.getInstance().getNickName());
        user.setUserId(UserManager.getInstance().getCurrentUid());
        user.setUserName(AccountDataManager.getInstance().getUserName());
        reply.setCreatedUser(user);
        reply.setCreatedUserId(UserManager.getInstance().getCurrentUid());
        reply.setId(replyId);
        reply.setObjectId(Long.parseLong(threadId));
        if (parentUser != null) {
            reply.setParentCreatedUser(parentUser);
            reply.setParentId(parentReplyId);
        }
        // 只保留最新的几条回复
        if (replies.size() >= maxReplyCount) {
            replies.remove(replies.size() - 1);
        }
        replies.add(0, reply);
        // When the answer had no reply list, the new list is stored on it here.
        comment.setReplies(replies);
        comment.setReplyCount(comment.getReplyCount() + 1);
        // The header answer is redrawn through headView. A list answer is redrawn by adapter
        // position, which is the index + 1 when a header view exists.
        if (position == Integer.MAX_VALUE) {
            headView.setReplyInfo(comment.getReplies(), articleDetail.getCreatedUserId(), comment.getReplyCount());
        } else {
            adapter.notifyItemChanged(adapter.getHeaderView() != null ? position + 1 : position);
        }
        // Type 3 with the answer id is what onGotoClick later reads to open that answer's reply
        // detail.
        showGotoButton(3, false, -1, String.valueOf(comment.getId()));
    }

    /**
     * Fills the header from articleDetail and selfComment. A submitted answer is one with a
     * positive id. A missing paper-work extension returns early, before likes, replies and tips
     * are set.
     */
    private void bindHeadView() {
        if (articleDetail == null) {
            return;
        }
        headView.setContentTitle(getArticleTitle());
        if (articleDetail.getSourceId() > 0L && articleDetail.getSourceInfo() != null
                && articleDetail.getSourceType() == 2) {
            headView.setProgramInfo(articleDetail.getSourceInfo().getVideoName());
        }
        CommentReplyItemVO comment = this.selfComment;
        boolean answered = comment != null && comment.getId() > 0L;
        PaperWorkExtendVO extend = null;
        if (answered) {
            if (this.selfComment != null && this.selfComment.getExtend() != null) {
                extend = this.selfComment.getExtend().getPaperWorkExtend();
            }
            if (extend == null) {
                return;
            }
            TestPaperHeadView.AnswerStatus status;
            // With isCorrectStatus true the status is MODIFY_ANSWER and no accuracy is shown.
            // Otherwise it is ALREADY_ANSWER, with accuracy and time taken from the extension.
            if (extend.isCorrectStatus()) {
                status = TestPaperHeadView.AnswerStatus.MODIFY_ANSWER;
            } else {
                status = TestPaperHeadView.AnswerStatus.ALREADY_ANSWER;
                headView.setAlradyAnswerInfo(extend.getRightAccuracy(), extend.getDealTime());
            }
            headView.setAnswerStatus(status);
            headView.setIsTopSet(this.selfComment.getTopSet() == 1);
            headView.setReplyInfo(this.selfComment.getReplies(), articleDetail.getCreatedUserId(),
                    this.selfComment.getReplyCount());
            headView.setLikeInfo(this.selfComment.getLikeCount(), this.selfComment.getViewUserLiked() == 1);
            // The more button on the header answer appears only when the viewer created the
            // assignment.
            if (UserManager.getInstance().getCurrentUid() == articleDetail.getCreatedUserId()) {
                headView.setMoreIsVisibility(true);
            }
        } else {
            // An unanswered header shows the question count and estimated time from the article's
            // own paper-work extension, not from the answer.
            if (articleDetail.getExtend() != null) {
                extend = articleDetail.getExtend().getPaperWorkExtend();
            }
            if (extend == null) {
                return;
            }
            TestPaperHeadView.AnswerStatus status = TestPaperHeadView.AnswerStatus.NO_ANSWER;
            headView.setAnswerStatus(status);
            headView.setNotAnswerInfo(extend.getQuestionNum(), extend.getShowEstimatedTime());
        }
        // The visibility set in this block is replaced by the call just below it. Only the text
        // chosen here remains, and it is then replaced again when publish status is 0.
        if (articleDetail.getViewStatus() == RichTextEditorIntentOption.RichTextEditorArticleViewStatus.PUBLIC.getValue()
                && !articleDetail.isCharge()) {
            headView.setTipsIsVisible(false);
        } else {
            headView.setTipsIsVisible(articleGroup == null);
            headView.setTipsText(getResources()
                    .getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_detail_delete_text));
        }
        // Tips are visible exactly when publish status is 0.
        headView.setTipsIsVisible(articleDetail.getPublishStatus() == 0);
        if (articleDetail.getPublishStatus() == 0) {
            GroupProgramVO sourceInfo = articleDetail.getSourceInfo();
            String tips;
            // No source gives the no-program text. A non-zero live status gives the publish text.
            // A forecast window whose end, parsed as GMT minutes, is later than server time also
            // gives the publish text. Any other case gives the no-program text. Example: a source
            // with live status 0 and a forecast end after now shows the publish text.
            if (sourceInfo == null) {
                tips = getResources()
                        .getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_publish_tip_no_program);
            } else if (sourceInfo.getLiveStatus() != 0) {
                tips = getResources()
                        .getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_detail_publish_text);
            } else if (!TextUtils.isEmpty(sourceInfo.getForecastStartDate())
                    && !TextUtils.isEmpty(sourceInfo.getForecastEndDate())
                    && ServerTimeOffset.INSTANCE.getServerTime() < DateTimeUtils.parseMinuteGmtMillis(sourceInfo.getForecastEndDate())) {
                tips = getResources()
                        .getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_detail_publish_text);
            } else {
                tips = getResources()
                        .getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_publish_tip_no_program);
            }
            headView.setTipsText(tips);
        }
    }

    /**
     * Reuses the existing status row when there is one, otherwise appends a new row at the end of
     * itemList. With notify false the change waits for a later notify, as bindDetail does before
     * the adapter is attached.
     */
    private void setLoadStatus(TestPaperHWDetailAdapter.LoadStatus status, boolean notify) {
        HMItemVO item = this.loadStatusItem;
        if (item == null) {
            this.loadStatusItem = createItem(2, status);
            itemList.add(this.loadStatusItem);
        } else {
            item.setData(status);
        }
        if (notify) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the status row and notifies the adapter. The field becomes null so the next
     * setLoadStatus appends a fresh row after the answers.
     */
    private void removeLoadStatus() {
        HMItemVO item = this.loadStatusItem;
        if (item == null) {
            return;
        }
        itemList.remove(item);
        adapter.notifyDataSetChanged();
        this.loadStatusItem = null;
    }

    /**
     * Types used in this class are 1 for answers, 2 for the status row and 3 for the homework
     * title row.
     */
    private HMItemVO createItem(int type, Object data) {
        return new HMItemVO(type, data);
    }

    private HMItemVO createCommentItem(CommentReplyItemVO comment) {
        return createItem(1, comment);
    }

    /**
     * Wraps each answer in a type-1 row, keeping order so that itemList and commentList stay
     * aligned.
     */
    private List<HMItemVO> toItems(List<CommentReplyItemVO> list) {
        List<HMItemVO> items = new ArrayList<>();
        for (CommentReplyItemVO comment : list) {
            items.add(createCommentItem(comment));
        }
        return items;
    }

    /**
     * Returns an empty string until loadDetail has stored the detail.
     */
    private String getArticleTitle() {
        ArticleEditVO detail = this.articleDetail;
        return detail == null ? "" : detail.getTitle();
    }

    /**
     * Only the creator gets the cancel-publish option, and everyone gets cancel. The choice is
     * matched by its text, so tapping cancel does nothing.
     */
    private void showArticleMenu() {
        final List<String> items = new ArrayList<>();
        final String cancelPublishText = getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_cancel_publish);
        if (UserManager.getInstance().getCurrentUid() == articleDetail.getCreatedUserId()) {
            items.add(cancelPublishText);
        }
        items.add(getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_cancel));
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this).setItems(items.toArray(new String[items.size()])).setLineHeight(8)
                .setLineColor(getResources()
                .getColor(com.quavivik.ralnotor.group.space.R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (items.get(position).equals(cancelPublishText)) {
                    TestPaperHWDetailActivity.this.cancelPublish(TestPaperHWDetailActivity.this.threadId);
                }
            }
        });
        builder.build().show();
    }

    /**
     * Only the creator gets a pin option, and it is chosen by the current state: topSet 0 offers
     * pin, anything else offers unpin. The pin actions only call the server. The list changes when
     * the matching type-9 event reaches topSetListener.
     */
    private void showCommentMenu(final CommentReplyItemVO comment) {
        final List<String> items = new ArrayList<>();
        final String topSetText = getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_home_item_topset_text);
        final String cancelTopSetText = getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_home_item_cancel_topset_text);
        if (UserManager.getInstance().getCurrentUid() == articleDetail.getCreatedUserId()) {
            items.add(comment.getTopSet() == 0 ? topSetText : cancelTopSetText);
        }
        items.add(getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_cancel));
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this).setItems(items.toArray(new String[items.size()])).setLineHeight(8)
                .setLineColor(getResources()
                .getColor(com.quavivik.ralnotor.group.space.R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String item = items.get(position);
                if (item.equals(topSetText)) {
                    TestPaperHWDetailActivity.this.setTopComment(comment);
                } else if (item.equals(cancelTopSetText)) {
                    TestPaperHWDetailActivity.this.cancelTopComment(comment);
                }
            }
        });
        builder.build().show();
    }

    // 列表中去掉自己的答卷，自己的答卷在头部展示
    private void removeSelfComment(List<CommentReplyItemVO> list) {
        // Iterator.remove is used because removing through the list inside a for-each would throw
        // ConcurrentModificationException. Every entry with the self id is removed, and nothing is
        // removed when selfComment is null.
        Iterator<CommentReplyItemVO> iterator = list.iterator();
        while (iterator.hasNext()) {
            CommentReplyItemVO comment = iterator.next();
            if (selfComment != null && comment.getId() == selfComment.getId()) {
                iterator.remove();
            }
        }
    }

    private void loadDetail() {
        // The loading view stays up until zip either emits or fails. Each of the three sources
        // passes through a filter that unwraps the server response before zipping.
        showLoadingView();
        Observable detailStream = articleService.getArticleEdit(1, Long.parseLong(threadId));
        Observable groupStream = articleService.getBusinessList(1, Long.parseLong(threadId));
        Observable<BaseResponseSingleData<CommentReplyItemVO>> selfCommentStream =
                commentService.getTaskReplyComments(1, Long.parseLong(threadId), 5L);
        // 未登录时用空答卷代替
        Observable emptyCommentStream = Observable.create(new ObservableOnSubscribe<BaseResponseSingleData<CommentReplyItemVO>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResponseSingleData<CommentReplyItemVO>> emitter) throws Exception {
                // Emits one response with code 0 and a new CommentReplyItemVO. zip pairs only the
                // first item from each source, so this single item is enough.
                BaseResponseSingleData<CommentReplyItemVO> data = new BaseResponseSingleData<>();
                data.setData(new CommentReplyItemVO());
                data.setCode(0);
                emitter.onNext(data);
            }
        });
        // Logged-out viewers skip the self-answer request and get the placeholder instead.
        boolean isLogin = UserManager.getInstance().hasLoginToken();
        ActivityDisposableKt.addDisposable(Observable.zip(RemoteResultTransformsKt.filterSingle(detailStream),
                RemoteResultTransformsKt.filterList(groupStream),
                RemoteResultTransformsKt.filterSingle(!isLogin ? emptyCommentStream : selfCommentStream),
                new Function3<ArticleEditVO, List<ArticleGroupVO>, CommentReplyItemVO, Map<String, Object>>() {
            @Override
            public Map<String, Object> apply(ArticleEditVO detail, List<ArticleGroupVO> groups,
                    CommentReplyItemVO comment) throws Exception {
                Map<String, Object> map = new HashMap<>();
                map.put(KEY_DETAIL_INFO, detail);
                map.put(KEY_DETAIL_GROUP_LIST_INFO, groups);
                map.put(KEY_SELF_HOME_WORK_INFO, comment);
                return map;
            }
        }).subscribe(new Consumer<Map<String, Object>>() {
            @Override
            public void accept(Map<String, Object> map) throws Exception {
                // All three results are stored before bindDetail, which reads them. Only the first
                // group in the list is kept, or null when the list is empty.
                TestPaperHWDetailActivity.this.hideLoadingView();
                TestPaperHWDetailActivity.this.articleDetail = (ArticleEditVO) map.get(KEY_DETAIL_INFO);
                List list = (List) map.get(KEY_DETAIL_GROUP_LIST_INFO);
                TestPaperHWDetailActivity.this.articleGroup = list != null && list.size() > 0
                        ? (ArticleGroupVO) list.get(0) : null;
                TestPaperHWDetailActivity.this.selfComment = (CommentReplyItemVO) map.get(KEY_SELF_HOME_WORK_INFO);
                TestPaperHWDetailActivity.this.bindDetail();
            }
        }, new RemoteErrorConsumer() {
            @Override
            public void showError(int code, String message) {
                TestPaperHWDetailActivity.this.hideLoadingView();
                // Each known server code picks its own error screen. Any other code maps to
                // NET_WORK_ERROR, which onAnonymityClick handles by retrying loadDetail.
                switch (code) {
                    case -3310112:
                        TestPaperHWDetailActivity.this.showError(BaseHomeWorkDetailActivity.ErrorStatus.CONTENT_DELETE_PERMISSION);
                        break;
                    case -3310111:
                        TestPaperHWDetailActivity.this.showError(BaseHomeWorkDetailActivity.ErrorStatus.CONTENT_DELETE_TEACHER_PERMISSION);
                        break;
                    case -3310100:
                        TestPaperHWDetailActivity.this.showError(BaseHomeWorkDetailActivity.ErrorStatus.ERROR_CONTENT_PERMISSION);
                        break;
                    case -3310058:
                    case -3310049:
                    case -3310013:
                        TestPaperHWDetailActivity.this.showError(BaseHomeWorkDetailActivity.ErrorStatus.ARTICLE_NO_PERMISSION);
                        break;
                    case -3310050:
                        TestPaperHWDetailActivity.this.showError(BaseHomeWorkDetailActivity.ErrorStatus.ARTICLE_GROUP_DISMISS);
                        break;
                    case -3310012:
                        TestPaperHWDetailActivity.this.showError(BaseHomeWorkDetailActivity.ErrorStatus.ARTICLE_NO_PASS);
                        break;
                    case -3310010:
                        TestPaperHWDetailActivity.this.showError(BaseHomeWorkDetailActivity.ErrorStatus.ARTICLE_DELETE);
                        break;
                    case -3310005:
                        TestPaperHWDetailActivity.this.showError(BaseHomeWorkDetailActivity.ErrorStatus.ARTICLE_NO_EXIST);
                        break;
                    default:
                        TestPaperHWDetailActivity.this.showError(BaseHomeWorkDetailActivity.ErrorStatus.NET_WORK_ERROR);
                        break;
                }
            }
        }), this);
    }

    private void loadComments(String topicIdText, final boolean loadMore) {
        // The id is trimmed and parsed again here. orderBy's value is converted to an Integer for
        // the request.
        long topicId = Long.valueOf(topicIdText.trim());
        CommentApi2.listComments("1", 5L, reverseOrder, pageSize, topicId, offset,
                Integer.valueOf(orderBy.getValue()), true, new ResultCallback9<CommentReplyResult>() {
            @Override
            public void onSuccess(CommentReplyResult result) {
                if (!TestPaperHWDetailActivity.this.isFinishing()) {
                    // Only a first-page load removes the LOADING row. A load-more reports its
                    // result through setRefreshState instead.
                    if (!loadMore) {
                        TestPaperHWDetailActivity.this.removeLoadStatus();
                    }
                    CommentReplyVO data = result.getData();
                    if (loadMore) {
                        TestPaperHWDetailActivity.this.setRefreshState(true, data.isNextPage());
                    } else {
                        TestPaperHWDetailActivity.this.setHasMoreData(data.isNextPage());
                    }
                    // The offset moves by pageSize after every successful page, whatever the item
                    // count. Example: the first load sends 0 and leaves 20, the next load-more
                    // sends 20 and leaves 40.
                    TestPaperHWDetailActivity.this.offset = TestPaperHWDetailActivity.this.offset + pageSize;
                    List<CommentReplyItemVO> items = data.getItems();
                    if (items != null && items.size() > 0) {
                        // 未作答的学生不能查看他人答卷
                        if (TestPaperHWDetailActivity.this.selfComment != null
                                && TestPaperHWDetailActivity.this.selfComment.getId() <= 0L
                                && TestPaperHWDetailActivity.this.articleDetail.getCreatedUserId()
                                != UserManager.getInstance().getCurrentUid() && !loadMore) {
                            // This gate applies only to a first page that returned items. Those
                            // items are discarded, the REPLY_PERMISSION row is appended, and
                            // load-more is turned off.
                            TestPaperHWDetailActivity.this.setLoadStatus(
                                    TestPaperHWDetailAdapter.LoadStatus.REPLY_PERMISSION, true);
                            TestPaperHWDetailActivity.this.setLoadMoreEnabled(false);
                            return;
                        }
                        // The viewer's own answer is removed before adding, since the header
                        // already shows it.
                        TestPaperHWDetailActivity.this.removeSelfComment(items);
                        TestPaperHWDetailActivity.this.commentList.addAll(items);
                        TestPaperHWDetailActivity.this.itemList.addAll(TestPaperHWDetailActivity.this.toItems(items));
                        TestPaperHWDetailActivity.this.adapter.notifyDataSetChanged();
                    }
                    // The EMPTY row appears whenever no answers are held, including when a page
                    // contained only the viewer's own answer.
                    if (TestPaperHWDetailActivity.this.commentList == null
                            || TestPaperHWDetailActivity.this.commentList.size() <= 0) {
                        TestPaperHWDetailActivity.this.setLoadStatus(TestPaperHWDetailAdapter.LoadStatus.EMPTY, true);
                        TestPaperHWDetailActivity.this.setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public boolean onError(int code, String message) {
                if (!TestPaperHWDetailActivity.this.isFinishing()) {
                    if (loadMore) {
                        TestPaperHWDetailActivity.this.setRefreshState(false, true);
                    } else {
                        TestPaperHWDetailActivity.this.removeLoadStatus();
                    }
                    // Code -3310049 shows the PERMISSION row and any other code shows RETRY, but
                    // only on a first-page load. A failed load-more only resets the refresh state.
                    if (code != -3310049) {
                        if (!loadMore) {
                            TestPaperHWDetailActivity.this.setLoadStatus(TestPaperHWDetailAdapter.LoadStatus.RETRY, true);
                        }
                    } else if (!loadMore) {
                        TestPaperHWDetailActivity.this.setLoadStatus(TestPaperHWDetailAdapter.LoadStatus.PERMISSION, true);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Fetches leaderboard entries for the header. Success passes the article's main answer count
     * and therefore needs articleDetail set. On failure the header list is cleared with a count of
     * 0.
     */
    private void loadHomeworkList(String topicIdText) {
        if (!ZoneFormatUtils.isNumeric(topicIdText)) {
            return;
        }
        long topicId = Long.valueOf(topicIdText.trim());
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt.filterSingle(assignmentService.getLeaderBoard(1, topicId, 1, true, 1, 6, 2, 0))
                .subscribe(new Consumer<ArticleShareVO.AssignmentListVO>() {
            @Override
            public void accept(ArticleShareVO.AssignmentListVO list) throws Exception {
                TestPaperHWDetailActivity.this.headView.setHomeWorkListData(list.getItems(),
                        TestPaperHWDetailActivity.this.articleDetail.getMainCommentCount(), true);
            }
        }, new RemoteErrorConsumer() {
            @Override
            public void showError(int code, String message) {
                TestPaperHWDetailActivity.this.headView.setHomeWorkListData(null, 0, true);
            }
        }), this);
    }

    private void addViewCount(String topicIdText) {
        if (!ZoneFormatUtils.isNumeric(topicIdText)) {
            return;
        }
        // The view-count request ignores its result in both callbacks.
        ArticleApi.addViewCount("1", Long.valueOf(topicIdText.trim()).longValue(), new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult result) {}

            @Override
            public boolean onError(int code, String message) {
                return false;
            }
        });
    }

    /**
     * Shows the network toast when offline and does nothing for a non-numeric id. Otherwise the
     * spinner stays up until the share data returns, and shareArticle runs only when that data is
     * not null.
     */
    private void fetchShareInfo(String topicIdText) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(this,
                    getResources().getString(com.quavivik.ralnotor.group.space.R.string.cc_comment_toast_network_error_tip));
            return;
        }
        if (!ZoneFormatUtils.isNumeric(topicIdText)) {
            return;
        }
        long topicId = Long.valueOf(topicIdText.trim());
        contentLoadingView.setVisibility(View.VISIBLE);
        ArticleApi.shareArticle("1", topicId, new ResultCallback9<ArticleShareResult>() {
            @Override
            public void onSuccess(ArticleShareResult result) {
                if (!TestPaperHWDetailActivity.this.isFinishing()) {
                    TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                    ArticleShareVO data = result.getData();
                    if (data != null) {
                        TestPaperHWDetailActivity.this.shareArticle(data);
                    }
                }
            }

            @Override
            public boolean onError(int code, String message) {
                if (!TestPaperHWDetailActivity.this.isFinishing()) {
                    TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                    ToastUtils.show(TestPaperHWDetailActivity.this, TestPaperHWDetailActivity.this.getResources()
                            .getString(com.quavivik.ralnotor.group.space.R.string.share_fail));
                }
                return true;
            }
        });
    }

    /**
     * Undoes the assignment's publication. On a success flag, a type-2 event carrying this thread
     * id is sent and the screen closes. A server message is shown as a toast when present,
     * otherwise a generic retry tip.
     */
    private void cancelPublish(String topicIdText) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(this,
                    getResources().getString(com.quavivik.ralnotor.group.space.R.string.cc_comment_toast_network_error_tip));
            return;
        }
        if (!ZoneFormatUtils.isNumeric(topicIdText)) {
            return;
        }
        long topicId = Long.parseLong(topicIdText.trim());
        contentLoadingView.setVisibility(View.VISIBLE);
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt.filterSingle(assignmentService.undoPostCall(1, topicId, new HashMap<String, Object>()))
                .subscribe(new Consumer<BooleanResponseData>() {
            @Override
            public void accept(BooleanResponseData data) throws Exception {
                TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                if (data.isSuccess()) {
                    ZoneNotifyVO vo = new ZoneNotifyVO();
                    vo.setTopicId(Long.parseLong(TestPaperHWDetailActivity.this.threadId));
                    vo.setType(2);
                    ZoneUiNotifier.getInstance().sendType2(vo);
                    TestPaperHWDetailActivity.this.finish();
                    ActivityNavigator.navigateBack(TestPaperHWDetailActivity.this);
                }
            }
        }, new RemoteErrorConsumer() {
            @Override
            public void showError(int code, String message) {
                TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.show(TestPaperHWDetailActivity.this.getApplicationContext(), message);
                } else {
                    ToastUtils.showRes(TestPaperHWDetailActivity.this.getApplicationContext(),
                            com.quavivik.ralnotor.group.space.R.string.cc_pubres_network_retry_tip);
                }
            }
        }), this);
    }

    /**
     * A successful result is cached in groupBaseInfo, so later permission denials can show the
     * join dialog straight from the cache without another fetch.
     */
    private void loadGroupInfo(int groupId) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(this,
                    getResources().getString(com.quavivik.ralnotor.group.space.R.string.cc_comment_toast_network_error_tip));
            return;
        }
        contentLoadingView.setVisibility(View.VISIBLE);
        ProxyFactory.getInstance().getGroupService().fetchGroupInfo(groupId, true, new ResultCallback<GroupBaseInfo>() {
            @Override
            public void onSuccess(GroupBaseInfo info) {
                if (!TestPaperHWDetailActivity.this.isFinishing()) {
                    TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                    if (info != null) {
                        TestPaperHWDetailActivity.this.groupBaseInfo = info;
                        GroupBaseInfo group = TestPaperHWDetailActivity.this.groupBaseInfo;
                        TestPaperHWDetailActivity.this.showJoinGroupDialog(group.getGroupName(), group.getPrice(),
                                group.isCharge(), group.isFull(), group.getVerifyType(), group.getGroupId());
                    }
                }
            }

            @Override
            public void onFailure(Integer code, String message) {
                if (!TestPaperHWDetailActivity.this.isFinishing()) {
                    TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                    ToastUtils.show(TestPaperHWDetailActivity.this, message);
                }
            }
        });
    }

    /**
     * Refreshes articleGroup with the first group, or null, and then passes the raw list to
     * callback. Errors are ignored and the callback is not called.
     */
    private void loadArticleGroups(String topicIdText, final Consumer<List<ArticleGroupVO>> callback) {
        if (!ZoneFormatUtils.isNumeric(topicIdText)) {
            return;
        }
        long topicId = Long.valueOf(topicIdText.trim());
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt.filterList(articleService.getBusinessList(1, topicId))
                .subscribe(new Consumer<List<ArticleGroupVO>>() {
            @Override
            public void accept(List<ArticleGroupVO> list) throws Exception {
                TestPaperHWDetailActivity.this.articleGroup = list != null && list.size() > 0 ? list.get(0) : null;
                Consumer<List<ArticleGroupVO>> consumer = callback;
                if (consumer != null) {
                    consumer.accept(list);
                }
            }
        }, new RemoteErrorConsumer() {
            @Override
            public void showError(int code, String message) {}
        }), this);
    }

    /**
     * On a success flag the answer URL is opened with refresh-on-close on.
     */
    private void checkAnswerPermission(String topicIdText) {
        if (!ZoneFormatUtils.isNumeric(topicIdText)) {
            return;
        }
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(this,
                    getResources().getString(com.quavivik.ralnotor.group.space.R.string.cc_comment_toast_network_error_tip));
            return;
        }
        long topicId = Long.valueOf(topicIdText.trim());
        contentLoadingView.setVisibility(View.VISIBLE);
        CommentApi2.checkArticlePermission("1", topicId, new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult result) {
                if (!TestPaperHWDetailActivity.this.isFinishing()) {
                    TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                    if (result.getData().isSuccess()) {
                        String url = TestPaperHWDetailActivity.this.articleDetail != null
                                && TestPaperHWDetailActivity.this.articleDetail.getExtend() != null
                                && TestPaperHWDetailActivity.this.articleDetail.getExtend().getPaperWorkExtend() != null
                                ? TestPaperHWDetailActivity.this.articleDetail.getExtend().getPaperWorkExtend()
                                .getAnswerUrlForMobile() : "";
                        TestPaperHWDetailActivity.this.openTestPaper(url, true);
                    }
                }
            }

            @Override
            public boolean onError(int code, String message) {
                if (!TestPaperHWDetailActivity.this.isFinishing()) {
                    TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                    // For -3310009, -3310051 and -3310013 the viewer is offered the join-group
                    // dialog. It comes from the cached group info, or is fetched through
                    // articleGroup's business id, and does nothing when neither exists. Any other
                    // code shows the message mapped through toErrorStatus.
                    if (-3310009 != code && -3310051 != code && -3310013 != code) {
                        ToastUtils.show(TestPaperHWDetailActivity.this, TestPaperHWDetailActivity.this
                                .getErrorMessage(TestPaperHWDetailActivity.this.toErrorStatus(code)));
                    } else if (TestPaperHWDetailActivity.this.groupBaseInfo != null) {
                        GroupBaseInfo group = TestPaperHWDetailActivity.this.groupBaseInfo;
                        TestPaperHWDetailActivity.this.showJoinGroupDialog(group.getGroupName(), group.getPrice(),
                                group.isCharge(), group.isFull(), group.getVerifyType(), group.getGroupId());
                    } else if (TestPaperHWDetailActivity.this.articleGroup != null) {
                        TestPaperHWDetailActivity.this.loadGroupInfo(
                                (int) TestPaperHWDetailActivity.this.articleGroup.getBusinessId());
                    }
                }
                return true;
            }
        });
    }

    /**
     * Asks the server to pin the answer. On a success flag, a makeType 1000 event is sent on
     * channel 9 and topSetListener does the local move, whether the answer is in the header or the
     * list.
     */
    private void setTopComment(final CommentReplyItemVO comment) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(this,
                    getResources().getString(com.quavivik.ralnotor.group.space.R.string.cc_comment_toast_network_error_tip));
            return;
        }
        contentLoadingView.setVisibility(View.VISIBLE);
        CommentApi2.addTop("1", Long.valueOf(threadId).longValue(), comment.getId(), new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult result) {
                if (!TestPaperHWDetailActivity.this.isFinishing()) {
                    TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                    if (result.getData().isSuccess()) {
                        ZoneNotifyVO vo = new ZoneNotifyVO();
                        vo.setMakeType(1000);
                        vo.setCommentId(comment.getId());
                        ZoneUiNotifier.getInstance().sendType9(vo);
                        ToastUtils.show(TestPaperHWDetailActivity.this, TestPaperHWDetailActivity.this
                                .getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_item_top_success));
                    }
                }
            }

            @Override
            public boolean onError(int code, String message) {
                if (!TestPaperHWDetailActivity.this.isFinishing()) {
                    TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                    // While the screen is alive this returns false, otherwise true. The spinner is
                    // hidden only in the first case.
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Mirrors setTopComment with removeTop and makeType 1001. For a list answer, topSetListener
     * then reloads the first page.
     */
    private void cancelTopComment(final CommentReplyItemVO comment) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(this,
                    getResources().getString(com.quavivik.ralnotor.group.space.R.string.cc_comment_toast_network_error_tip));
            return;
        }
        contentLoadingView.setVisibility(View.VISIBLE);
        CommentApi2.removeTop("1", Long.valueOf(threadId).longValue(), comment.getId(), new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult result) {
                if (!TestPaperHWDetailActivity.this.isFinishing()) {
                    TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                    if (result.getData().isSuccess()) {
                        ZoneNotifyVO vo = new ZoneNotifyVO();
                        vo.setMakeType(1001);
                        vo.setCommentId(comment.getId());
                        ZoneUiNotifier.getInstance().sendType9(vo);
                        ToastUtils.show(TestPaperHWDetailActivity.this, TestPaperHWDetailActivity.this
                                .getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_item_cancel_top_success));
                    }
                }
            }

            @Override
            public boolean onError(int code, String message) {
                if (!TestPaperHWDetailActivity.this.isFinishing()) {
                    TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Both ids must be numeric. On a success flag a type-4 event with the answer id is sent, and
     * commentDeleteListener removes the row or rebuilds the page.
     */
    private void deleteComment(String commentIdText, String topicIdText) {
        if (ZoneFormatUtils.isNumeric(topicIdText) && ZoneFormatUtils.isNumeric(commentIdText)) {
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.show(this,
                        getResources()
                        .getString(com.quavivik.ralnotor.group.space.R.string.cc_comment_toast_network_error_tip));
                return;
            }
            long topicId = Long.valueOf(topicIdText.trim());
            final long commentId = Long.valueOf(commentIdText.trim());
            contentLoadingView.setVisibility(View.VISIBLE);
            CommentApi2.deleteComment("1", commentId, topicId, new ResultCallback9<BooleanResult>() {
                @Override
                public void onSuccess(BooleanResult result) {
                    if (!TestPaperHWDetailActivity.this.isFinishing()) {
                        TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                        if (result.getData().isSuccess()) {
                            ZoneNotifyVO vo = new ZoneNotifyVO();
                            vo.setCommentId(commentId);
                            vo.setType(4);
                            ZoneUiNotifier.getInstance().sendType4(vo);
                        }
                    }
                }

                @Override
                public boolean onError(int code, String message) {
                    if (!TestPaperHWDetailActivity.this.isFinishing()) {
                        TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Fires the like request. Callers have already changed the local like state, and neither
     * callback changes it back.
     */
    private void like(String commentIdText, String topicIdText, long type) {
        if (ZoneFormatUtils.isNumeric(commentIdText) && ZoneFormatUtils.isNumeric(topicIdText)) {
            CommentApi2.like("1", Long.valueOf(commentIdText.trim()), Long.valueOf(topicIdText.trim()), type,
                    new ResultCallback9<BooleanResult>() {
                @Override
                public void onSuccess(BooleanResult result) {}

                @Override
                public boolean onError(int code, String message) {
                    return TestPaperHWDetailActivity.this.isFinishing();
                }
            });
        }
    }

    private void cancelLike(String commentIdText, String topicIdText, long type) {
        if (ZoneFormatUtils.isNumeric(commentIdText) && ZoneFormatUtils.isNumeric(topicIdText)) {
            CommentApi2.cancelLike("1", Long.valueOf(commentIdText.trim()).longValue(),
                    Long.valueOf(topicIdText.trim()).longValue(), type, new ResultCallback9<BooleanResult>() {
                @Override
                public void onSuccess(BooleanResult result) {}

                @Override
                public boolean onError(int code, String message) {
                    return TestPaperHWDetailActivity.this.isFinishing();
                }
            });
        }
    }

    /**
     * Used for MEMBERS threads before replying: a success flag opens the keyboard. Denials use the
     * same join-group handling as checkAnswerPermission.
     */
    private void checkReplyPermission(String commentIdText, String topicIdText, long type) {
        if (ZoneFormatUtils.isNumeric(topicIdText) && ZoneFormatUtils.isNumeric(commentIdText)) {
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.show(this,
                        getResources()
                        .getString(com.quavivik.ralnotor.group.space.R.string.cc_comment_toast_network_error_tip));
                return;
            }
            long topicId = Long.valueOf(topicIdText.trim());
            long commentId = Long.valueOf(commentIdText.trim());
            contentLoadingView.setVisibility(View.VISIBLE);
            ReplyApi.checkPermission("1", commentId, topicId, type, new ResultCallback9<BooleanResult>() {
                @Override
                public void onSuccess(BooleanResult result) {
                    if (!TestPaperHWDetailActivity.this.isFinishing()) {
                        TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                        if (result.getData().isSuccess()) {
                            TestPaperHWDetailActivity.this.showKeyboard();
                        }
                    }
                }

                @Override
                public boolean onError(int code, String message) {
                    if (!TestPaperHWDetailActivity.this.isFinishing()) {
                        TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                        if (-3310009 != code && -3310051 != code && -3310013 != code) {
                            ToastUtils.show(TestPaperHWDetailActivity.this, TestPaperHWDetailActivity.this
                                    .getErrorMessage(TestPaperHWDetailActivity.this.toErrorStatus(code)));
                        } else if (TestPaperHWDetailActivity.this.groupBaseInfo != null) {
                            GroupBaseInfo group = TestPaperHWDetailActivity.this.groupBaseInfo;
                            TestPaperHWDetailActivity.this.showJoinGroupDialog(group.getGroupName(), group.getPrice(),
                                    group.isCharge(), group.isFull(), group.getVerifyType(), group.getGroupId());
                        } else if (TestPaperHWDetailActivity.this.articleGroup != null) {
                            TestPaperHWDetailActivity.this.loadGroupInfo(
                                    (int) TestPaperHWDetailActivity.this.articleGroup.getBusinessId());
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Sends the reply. The send button stays disabled from onSendClick until either callback
     * enables it again.
     */
    private void sendReplyRequest(String commentIdText, String topicIdText, String content, long parentId, int type,
            String attachments) {
        if (ZoneFormatUtils.isNumeric(topicIdText) && ZoneFormatUtils.isNumeric(commentIdText)) {
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.show(this,
                        getResources()
                        .getString(com.quavivik.ralnotor.group.space.R.string.cc_comment_toast_network_error_tip));
                return;
            }
            long topicId = Long.valueOf(topicIdText.trim());
            long commentId = Long.valueOf(commentIdText.trim());
            contentLoadingView.setVisibility(View.VISIBLE);
            ReplyApi.addReply("1", commentId, topicId, content, parentId, type, attachments,
                    new ResultCallback9<LongResult>() {
                @Override
                public void onSuccess(LongResult result) {
                    if (!TestPaperHWDetailActivity.this.isFinishing()) {
                        TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                        TestPaperHWDetailActivity.this.sendButton.setEnabled(true);
                        // A lost target (-1) stops here, so the draft, editor and counters are
                        // left untouched.
                        if (TestPaperHWDetailActivity.this.replyPosition <= -1) {
                            return;
                        }
                        long id = TestPaperHWDetailActivity.this
                                .getComment(TestPaperHWDetailActivity.this.replyPosition).getId();
                        // The draft text is read again before removeCache runs, because the local
                        // reply built by addReply needs that text. Swapping the two calls would
                        // add an empty reply.
                        Four<String, String, Integer, Integer> draft =
                                TestPaperHWDetailActivity.this.replyInputController.buildSendContent(id);
                        TestPaperHWDetailActivity.this.replyEdit.setText("");
                        TestPaperHWDetailActivity.this.replyInputController.removeCache(id);
                        TestPaperHWDetailActivity.this.hideKeyboard();
                        // The article's total count includes replies, so it rises by one here. The
                        // main answer count is unchanged.
                        TestPaperHWDetailActivity.this.articleDetail.setCommentCount(
                                TestPaperHWDetailActivity.this.articleDetail.getCommentCount() + 1);
                        TestPaperHWDetailActivity.this.addReply(TestPaperHWDetailActivity.this.replyPosition,
                                result.getData().getId(), draft.getFirst(), null, 0L);
                    }
                }

                @Override
                public boolean onError(int code, String message) {
                    if (!TestPaperHWDetailActivity.this.isFinishing()) {
                        TestPaperHWDetailActivity.this.contentLoadingView.setVisibility(View.GONE);
                        TestPaperHWDetailActivity.this.sendButton.setEnabled(true);
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Exchanges the paper URL, together with the user name and id, for an authorized URL, and
     * opens it in the web activity. An empty input or an empty result opens nothing. Any failure
     * shows the network toast.
     */
    private void openTestPaper(String url, final boolean refreshOnClose) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("userName", AccountDataManager.getInstance().getUserName());
        map.put("userId", UserManager.getInstance().getCurrentUid());
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt.filterSingle(assignmentService.authorize(1, map))
                .subscribe(new Consumer<HashMap>() {
            @Override
            public void accept(HashMap result) throws Exception {
                String paperUrl = (String) result.get("url");
                if (TextUtils.isEmpty(paperUrl)) {
                    return;
                }
                TestPaperWebActivity.Companion.start(TestPaperHWDetailActivity.this, paperUrl);
                // The close listener is set on the web activity's companion after starting it.
                // With refreshOnClose true, closing the paper rebuilds this page so a new answer
                // appears in the header.
                TestPaperWebActivity.Companion.setOnCloseListener(new TestPaperWebActivity.OnCloseListener() {
                    @Override
                    public void onClose() {
                        if (refreshOnClose) {
                            TestPaperHWDetailActivity.this.clearData();
                            TestPaperHWDetailActivity.this.resetHeadView();
                            TestPaperHWDetailActivity.this.loadDetail();
                        }
                    }
                });
            }
        }, new RemoteErrorConsumer() {
            @Override
            public void showError(int code, String message) {
                ToastUtils.show(TestPaperHWDetailActivity.this, TestPaperHWDetailActivity.this
                        .getString(com.quavivik.ralnotor.group.space.R.string.cc_comment_toast_network_error_tip));
            }
        }), this);
    }

    @Override
    protected void onBackClick() {
        // Back closes the screen and also notifies ActivityNavigator.
        finish();
        ActivityNavigator.navigateBack(this);
    }

    @Override
    protected void onShareClick() {
        // Share data is loaded through the base class's loadShareInfo, and the share analytics
        // event follows.
        loadShareInfo("1", Long.valueOf(threadId).longValue());
        BiEventBuilder.getInstance().begin(this, "thread_share").addParam("threadid", threadId)
                .addParam("title", getArticleTitle()).commit();
    }

    @Override
    protected void onMoreClick() {
        showArticleMenu();
    }

    @Override
    protected void onMakeClick() {
        // The bottom answer bar uses the same path as the header content tap.
        startAnswer();
    }

    @Override
    protected void onAnonymityClick(View view) {
        // The error view's tag holds the ErrorStatus that showError displayed. NET_WORK_ERROR
        // hides the error and reloads. ARTICLE_NO_PERMISSION opens the owning group for a
        // logged-in viewer, or asks for login. Other statuses do nothing.
        BaseHomeWorkDetailActivity.ErrorStatus tag = (BaseHomeWorkDetailActivity.ErrorStatus) view.getTag();
        switch (tag) {
            case NET_WORK_ERROR:
                hideError();
                resetHeadView();
                loadDetail();
                break;
            case ARTICLE_NO_PERMISSION:
                if (UserManager.getInstance().hasLoginToken()) {
                    ArticleGroupVO group = this.articleGroup;
                    // A cached group opens directly. Otherwise the groups are fetched first, and
                    // an empty result shows the deleted-content toast.
                    if (group != null) {
                        openGroupById((int) group.getBusinessId(), this.articleGroup.getTitle());
                        break;
                    }
                    loadArticleGroups(threadId, new Consumer<List<ArticleGroupVO>>() {
                        @Override
                        public void accept(List<ArticleGroupVO> list) throws Exception {
                            if (TestPaperHWDetailActivity.this.articleGroup != null) {
                                TestPaperHWDetailActivity.this.openGroupById(
                                        (int) TestPaperHWDetailActivity.this.articleGroup.getBusinessId(),
                                        TestPaperHWDetailActivity.this.articleGroup.getTitle());
                            } else {
                                ToastUtils.showShort(TestPaperHWDetailActivity.this, TestPaperHWDetailActivity.this
                                        .getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_detail_delete_text));
                            }
                        }
                    });
                    break;
                }
                requireLogin();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDataError() {
        if (UserManager.getInstance().hasLoginToken()) {
            // Opens the notice URL for this thread when logged in, and asks for login otherwise.
            new RouterServiceImpl().gotoNoticeUrl(this, threadId);
        } else {
            requireLogin();
        }
    }

    @Override
    protected void onViewRecreated() {
        // Opens the linked program only when the service is available and the article has a
        // positive source id with source info.
        ChatService navigator = ServiceLocator2.getInstance().getService(ChatService.class);
        if (navigator != null) {
            ArticleEditVO detail = this.articleDetail;
            if (detail != null && detail.getSourceId() > 0L && this.articleDetail.getSourceInfo() != null) {
                navigator.openProgramDetail(this, String.valueOf(this.articleDetail.getSourceId()));
            }
        }
    }

    @Override
    protected void onKeyboardHidden() {
        // Caches the draft for a list answer when the keyboard hides. The header answer
        // (Integer.MAX_VALUE) fails the size check, so no cache entry is added for it here.
        int position = this.replyPosition;
        if (position >= 0 && position < itemList.size()) {
            CommentReplyItemVO data = (CommentReplyItemVO) itemList.get(this.replyPosition).getData();
            replyInputController.addCache(data.getId());
        }
    }

    @Override
    protected void onSendClick() {
        // Text up to 1000 characters after trimming is sent, and anything longer shows the limit
        // toast. The parent id is 0 and the type is 2, and the draft's second value is passed as
        // attachments. The image and audio counts go to analytics.
        if (replyEdit.getText().toString().trim().length() <= 1000) {
            sendButton.setEnabled(false);
            long id = getComment(replyPosition).getId();
            Four<String, String, Integer, Integer> draft = replyInputController.buildSendContent(id);
            sendReplyRequest(String.valueOf(id), threadId, draft.getFirst(), 0L, 2, draft.getSecond());
            BiEventBuilder.getInstance().begin(this, "thread_add_subcomment_submit").addParam("threadid", threadId)
                    .addParam("commentid", String.valueOf(id)).addParam("image_num", draft.component3())
                    .addParam("audio_num", draft.component4()).addParam("page", "thread").commit();
        } else {
            ToastUtils.show(this,
                    getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_detail_send_msg_error_text,
                    Integer.valueOf(1000)));
        }
    }

    @Override
    protected void onImageClick(View view) {
        // Image and audio taps act on the draft for the current reply target, which getComment
        // resolves through replyPosition.
        CommentReplyItemVO comment = getComment(replyPosition);
        replyInputController.onImageTapped(comment.getId(), view);
    }

    @Override
    protected void onAudioClick(View view) {
        CommentReplyItemVO comment = getComment(replyPosition);
        replyInputController.onAudioTapped(comment.getId(), view);
    }

    @Override
    protected void onMediaPanelClick() {
        // The media panel tap is passed to the base class's handleReplyTap.
        handleReplyTap();
    }

    @Override
    protected void onGotoClick(View view) {
        // The success banner is hidden first. Only type-3 tags, set by addReply, open a reply
        // detail, using the answer id stored in the tag.
        replySuccessView.setVisibility(View.GONE);
        GotoParameVO tag = (GotoParameVO) view.getTag();
        if (tag.getType() == 3) {
            openReplyDetail(Long.valueOf(threadId), Long.valueOf(tag.getObject()));
        }
    }

    @Override
    protected void hideReplyPanel() {
        // The panel stays open for a list answer whose draft has attachments, so they are not
        // lost. In every other case, including the header answer, the base class hides it.
        if (!(replyPosition >= 0 && replyPosition < itemList.size()
                && replyInputController.hasMediaItems(getComment(replyPosition).getId()))) {
            super.hideReplyPanel();
        }
    }

    @Override
    protected void onLoadMore() {
        // Load-more reuses the current offset and ordering. No LOADING row is added.
        loadComments(threadId, true);
    }

    @Override
    protected void onHeaderReady() {
        // The lists and adapter are created once and kept across reloads. The adapter is built
        // over itemList, and all later changes mutate itemList and then notify the adapter.
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new TestPaperHWDetailAdapter(this, itemList, new TestPaperHWDetailAdapter.TestPaperItemListener() {
                @Override
                public void onItemReply(int position) {
                    // Positions from the adapter are itemList indices. When the answer's
                    // isCorrectStatus flag is set, a toast is shown instead of the reply detail.
                    if (position >= 0) {
                        CommentReplyItemVO data = (CommentReplyItemVO) TestPaperHWDetailActivity.this.itemList
                                .get(position).getData();
                        if (data.getExtend().getPaperWorkExtend().isCorrectStatus()) {
                            ToastUtils.show(TestPaperHWDetailActivity.this, TestPaperHWDetailActivity.this
                                    .getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_test_paper_reply_head_click_text));
                            return;
                        }
                        TestPaperHWDetailActivity.this.openReplyDetail(Long.valueOf(TestPaperHWDetailActivity.this.threadId),
                                data.getId());
                    }
                }

                @Override
                public void onRetryClick() {
                    // Retry swaps the status row back to LOADING and requests the first page again
                    // at the current offset.
                    TestPaperHWDetailActivity.this.setLoadStatus(TestPaperHWDetailAdapter.LoadStatus.LOADING, true);
                    TestPaperHWDetailActivity.this.loadComments(TestPaperHWDetailActivity.this.threadId, false);
                }

                @Override
                public void onItemShare(int position) {
                    // Despite its name, this callback opens the answer author's page.
                    if (position >= 0) {
                        CommentReplyItemVO data = (CommentReplyItemVO) TestPaperHWDetailActivity.this.itemList
                                .get(position).getData();
                        TestPaperHWDetailActivity.this.openLoggedInPage(data.getCreatedUserId());
                    }
                }

                @Override
                public void onItemClick(int position) {
                    // This callback toggles the like on a list answer. The data and the row are
                    // updated at once, the request runs in the background, and analytics records
                    // the new state.
                    if (position >= 0) {
                        if (UserManager.getInstance().hasLoginToken()) {
                            CommentReplyItemVO data = (CommentReplyItemVO) TestPaperHWDetailActivity.this.itemList
                                    .get(position).getData();
                            if (data.getViewUserLiked() == 1) {
                                TestPaperHWDetailActivity.this.cancelLike(String.valueOf(data.getId()),
                                        TestPaperHWDetailActivity.this.threadId, 2L);
                                data.setViewUserLiked(0);
                                data.setLikeCount(data.getLikeCount() - 1);
                            } else {
                                TestPaperHWDetailActivity.this.like(String.valueOf(data.getId()),
                                        TestPaperHWDetailActivity.this.threadId, 2L);
                                data.setViewUserLiked(1);
                                data.setLikeCount(data.getLikeCount() + 1);
                            }
                            TestPaperHWDetailActivity.this.adapter.notifyItemChanged(
                                    TestPaperHWDetailActivity.this.adapter.getHeaderView() != null ? position + 1 : position);
                            BiEventBuilder.getInstance().begin(TestPaperHWDetailActivity.this, "comment_like")
                                    .addParam("commentid", Long.valueOf(data.getId()))
                                    .addParam("action", data.getViewUserLiked() == 1 ? "like" : "dislike").commit();
                        } else {
                            TestPaperHWDetailActivity.this.requireLogin();
                        }
                    }
                }

                @Override
                public void onItemLike(int position) {
                    // This callback starts a reply to a list answer. It uses the same status and
                    // login checks as the header comment tap, but the target is this itemList
                    // index, and the list scrolls to its adapter row.
                    if (position >= 0) {
                        if (TestPaperHWDetailActivity.this.articleDetail != null
                                && TestPaperHWDetailActivity.this.articleDetail.getReplyStatus()
                                != RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.UNAVAILABLE.getValue()) {
                            if (UserManager.getInstance().hasLoginToken()) {
                                CommentReplyItemVO data = (CommentReplyItemVO) TestPaperHWDetailActivity.this.itemList
                                        .get(position).getData();
                                String displayName = data.getCreatedUser().getDisplayName();
                                TestPaperHWDetailActivity.this.replyEdit.setHint(TestPaperHWDetailActivity.this.getResources()
                                        .getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_post_detail_navigation_reply_title_text)
                                        + displayName + ":");
                                TestPaperHWDetailActivity.this.replyInputController.restoreCache(data.getId());
                                TestPaperHWDetailActivity.this.replyPosition = position;
                                TestPaperHWDetailActivity.this.scrollToPosition(
                                        TestPaperHWDetailActivity.this.adapter.getHeaderView() != null ? position + 1 : position, 0);
                                if (TestPaperHWDetailActivity.this.articleDetail.getReplyStatus()
                                        == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC.getValue()) {
                                    TestPaperHWDetailActivity.this.showKeyboard();
                                } else if (TestPaperHWDetailActivity.this.articleDetail.getReplyStatus()
                                        == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.MEMBERS.getValue()) {
                                    TestPaperHWDetailActivity.this.checkReplyPermission(String.valueOf(data.getId()),
                                            TestPaperHWDetailActivity.this.threadId, 0L);
                                }
                                BiEventBuilder.getInstance().begin(TestPaperHWDetailActivity.this, "thread_add_subcomment")
                                        .addParam("threadid", TestPaperHWDetailActivity.this.threadId)
                                        .addParam("commentid", String.valueOf(data.getId())).addParam("page", "thread")
                                        .addParam("type", "sidebtn").commit();
                            } else {
                                TestPaperHWDetailActivity.this.requireLogin();
                            }
                        } else {
                            ToastUtils.show(TestPaperHWDetailActivity.this, TestPaperHWDetailActivity.this
                                    .getString(com.quavivik.ralnotor.group.space.R.string.cc_group_space_reply_no_text));
                        }
                    }
                }

                @Override
                public void onViewClick(View view, int userId) {
                    if (userId > 0) {
                        TestPaperHWDetailActivity.this.openLoggedInPage(userId);
                    }
                }

                @Override
                public void onItemMore(int position) {
                    // Opens the pin menu for this answer. The pin option is shown only to the
                    // assignment creator.
                    if (position >= 0) {
                        CommentReplyItemVO data = (CommentReplyItemVO) TestPaperHWDetailActivity.this.itemList
                                .get(position).getData();
                        TestPaperHWDetailActivity.this.showCommentMenu(data);
                    }
                }
            });
        }
    }

    @Override
    protected void onDataLoaded() {}

    @Override
    protected void onEmptyState() {}

    @Override
    protected void onKeyboardShown() {}

    @Override
    protected int getMode() {
        return 1;
    }
}
