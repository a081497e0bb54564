/*
 * Builds the shared detail screen. onCreate inflates one layout and runs initViews, which wires
 * the views and clicks to this activity, asks the subclass for the adapter through onFooterReady,
 * and then attaches the head view and footer to it. Every click is passed on to the subclass's
 * onViewClick, and a scroll listener sums vertical movement in savedOffset to hide or show the
 * bars and to report reaching the top. Most request methods wrap their HTTP call in a Hook, which
 * drops answers once the screen is finishing and calls one overridable result method per request.
 * Navigation methods look up router services in ServiceLocator2 and do nothing when a service is
 * absent.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.audiocomponent.AudioRecordComponent;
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
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.model.GotoParameVO;
import com.quavivik.ralnotor.group.space.remote.model.ArticleBaseResult;
import com.quavivik.ralnotor.group.space.remote.model.ArticleEditResult;
import com.quavivik.ralnotor.group.space.remote.model.ArticleGroupResult;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleEditVO;
import com.quavivik.ralnotor.group.space.view.ArticleDetailBottomBarView;
import com.quavivik.ralnotor.group.space.view.ArticleDetailHeadView;
import com.quavivik.ralnotor.group.space.view.ArticleDetailNavigationBarView;
import com.quavivik.hsrating.recyclerview.LoadMoreRecyclerView;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.TopLayoutManager;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import app.proto.AccessTokenProvider;
import app.proto.BoxNavigator;
import app.proto.ForwardService;
import app.proto.GroupScreenNavigator;
import app.proto.NoticeNavigator;
import app.proto.ServiceLocator2;
import app.proto.ShareDialog;
import app.proto.ShareParams;
import app.proto.JsonUtils3;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.widget.JoinGroupDialog;
import com.google.gson.Gson;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption;
import app.proto.ApiConfig;
import app.proto.ArticleApi;
import app.proto.CommentApi2;
import app.proto.HttpApi;
import app.proto.ProxyFactory;
import app.proto.ReplyApi;
import app.proto.ReplyMediaInputController;
import app.proto.ResultCallback;
import app.proto.RichTextContentHolder;
import app.proto.ToastUtils;
import app.proto.UserManager;
import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The topic and reply detail screens' base: the navigation bar, the head view over the reply list,
 * the bottom bar, the inline reply bar, and the requests whose answers come back to the
 * subclass's on...Result hooks (success flag, result, error code, message).
 */
public abstract class BaseArticleDetailActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Sent as the business type with the article, comment and reply calls and as the businessType
     * header of the zone requests. The group and follow calls do not use it.
     */
    private static final String BUSINESS_TYPE = "1";

    protected ArticleDetailNavigationBarView navigationBar;
    protected ArticleDetailHeadView headView;
    protected ArticleDetailBottomBarView bottomBar;
    protected LoadMoreRecyclerView recyclerView;
    protected TopLayoutManager layoutManager;
    protected HFRecyclerViewAdapter adapter;
    protected View loadingView;
    protected View replySuccessLayout;
    protected EditText replyEditText;
    protected TextView sendMsgText;
    protected ReplyMediaInputController replyPanelHelper;
    /**
     * May be left null by the subclass, in which case editArticle opens the comment editor with no
     * prefilled content.
     */
    protected RichTextContentHolder richTextEditor;
    /** The screen that opened this one (its class name). */
    protected String sourceActivityName;

    /** Scroll distances that hide (upper) and show again (lower) the bars. */
    protected int upperThreshold = 500;
    protected int lowerThreshold = 300;
    protected int listState = 1000;
    /**
     * Running sum of every vertical scroll delta since the list was created. It is never reset
     * here, so it tracks the list's distance from its top.
     */
    protected int savedOffset = 0;
    protected int savedFirstPosition = -1;

    private View replyBar;
    private View contentLoadingView;
    private View anonymityContainer;
    private TextView anonymityContent;
    private TextView anonymityButton;
    private TextView gotoText;
    private TextView footerText;
    /**
     * The bars start shown, and only setBarsVisible changes this flag.
     */
    private boolean barsVisible = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_group_space_activity_article_detail);
        // initViews runs after setContentView, so a subclass that overrides it can find the
        // inflated views.
        initViews();
    }

    protected void initViews() {
        navigationBar = (ArticleDetailNavigationBarView) findViewById(R.id.navigation_bar);
        navigationBar.setOnSelfClickListener(this);
        bottomBar = (ArticleDetailBottomBarView) findViewById(R.id.bottom_bar);
        bottomBar.setOnSelfClickListener(this);
        loadingView = findViewById(R.id.loading_view);
        contentLoadingView = findViewById(R.id.content_loading_view);
        replySuccessLayout = findViewById(R.id.rl_reply_success);
        gotoText = (TextView) findViewById(R.id.tv_goto);
        gotoText.setOnClickListener(this);
        anonymityContainer = findViewById(R.id.ll_anonymity_container);
        anonymityContent = (TextView) findViewById(R.id.tv_anonymity_content);
        anonymityButton = (TextView) findViewById(R.id.btn_anonymity);
        anonymityButton.setOnClickListener(this);

        replyBar = findViewById(R.id.rl_reply);
        replyEditText = (EditText) findViewById(R.id.reply_edit);
        sendMsgText = (TextView) findViewById(R.id.tv_send_msg);
        sendMsgText.setOnClickListener(this);
        // Stays disabled until the media input controller reports that there is something to send.
        sendMsgText.setEnabled(false);
        ImageView imageButton = (ImageView) findViewById(R.id.reply_image);
        ImageView audioButton = (ImageView) findViewById(R.id.reply_audio);
        imageButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        FrameLayout mediaContainer = (FrameLayout) findViewById(R.id.reply_media_panel_container);
        mediaContainer.setOnClickListener(this);
        // The controller reports through this callback whether sending is possible, and the
        // callback mirrors that onto the send button.
        replyPanelHelper = new ReplyMediaInputController(replyEditText, imageButton, audioButton, mediaContainer,
                (AudioRecordComponent) findViewById(R.id.reply_record), new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean enabled) {
                sendMsgText.setEnabled(enabled);
                return Unit.INSTANCE;
            }
        }, null);

        // The head view is built in code rather than taken from the layout, and becomes adapter
        // position 0 below.
        headView = new ArticleDetailHeadView(this);
        headView.setOnSelfClickListener(this);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new TopLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Inflated against the list for its layout params but not attached to it, because the
        // adapter adds it as the footer.
        View footer = LayoutInflater.from(this).inflate(R.layout.cc_group_space_article_detail_footer,
                recyclerView.getRecyclerView(), false);
        footerText = (TextView) footer.findViewById(R.id.retry);
        footerText.setOnClickListener(this);
        // The subclass must assign adapter here. If it stays null, the next line throws a
        // NullPointerException.
        onFooterReady();
        adapter.setHeaderView(headView);
        adapter.setFooterView(footer);
        recyclerView.setOnLoadMoreListener(new app.proto.Reloadable() {
            @Override
            public void reload() {
                onLoadMoreData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Downward scrolling adds positive dy. With the thresholds at 500 and 300, passing
                // 500 hides the bars and they return only below 300, so scrolling back and forth
                // between 300 and 500 does not flicker them.
                savedOffset += dy;
                if (barsVisible && savedOffset > upperThreshold) {
                    setBarsVisible(false);
                } else if (!barsVisible && savedOffset < lowerThreshold) {
                    setBarsVisible(true);
                }
                // Counts as the top only when the header is the first visible item and the summed
                // offset is back at or below 0. Scrolling up past the top can call the hook on
                // several scroll events in a row.
                if (layoutManager.findFirstVisibleItemPosition() == 0 && savedOffset <= 0) {
                    onScrollToTop();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks from the navigation bar, bottom bar, head view, reply bar and footer all reach
        // the subclass here, told apart only by the view.
        onViewClick(v);
    }

    // ---- views ----

    protected void setBarsVisible(boolean visible) {
        barsVisible = visible;
        // Only the bottom bar is toggled here. The navigation bar is left to the subclass through
        // onNavigationVisibilityChanged.
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        onNavigationVisibilityChanged(visible);
    }

    protected void showContentLoading() {
        contentLoadingView.setVisibility(View.VISIBLE);
    }

    protected void hideContentLoading() {
        contentLoadingView.setVisibility(View.GONE);
    }

    protected void showErrorStatus(ErrorStatus status) {
        loadingView.setVisibility(View.GONE);
        anonymityContainer.setVisibility(View.VISIBLE);
        // The network-error text appears only for NET_WORK_ERROR. Every other status shows the
        // deleted-content text.
        anonymityContent.setText(getString(status == ErrorStatus.NET_WORK_ERROR
                ? R.string.cc_group_space_detail_net_error_text : R.string.cc_group_space_detail_delete_text));
        // The status rides on the button's tag so the subclass's click handler can tell a retry
        // from a permission request.
        anonymityButton.setTag(status);
        // The button is shown only for NET_WORK_ERROR and ARTICLE_NO_PERMISSION.
        anonymityButton.setVisibility(status == ErrorStatus.NET_WORK_ERROR
                || status == ErrorStatus.ARTICLE_NO_PERMISSION ? View.VISIBLE : View.GONE);
    }

    protected void hideAnonymity() {
        anonymityContainer.setVisibility(View.GONE);
    }

    protected void showLoadStatus(LoadStatus status) {
        footerText.setText(getString(status.textResId));
    }

    protected void showTipDialog(String message) {
        ToastUtils.showLong(this, message);
    }

    protected void showGotoBar(int type, boolean isPosition, int index, String objectId) {
        // The jump target is stored on the goto text's tag, and the subclass reads it back when
        // the text is clicked.
        GotoParameVO vo = new GotoParameVO();
        vo.setType(type);
        vo.setPostion(isPosition);
        vo.setIndex(index);
        vo.setObject(objectId);
        gotoText.setTag(vo);
        replySuccessLayout.setVisibility(View.VISIBLE);
    }

    protected void hideGotoBar() {
        replySuccessLayout.setVisibility(View.GONE);
    }

    protected void showNormalBar() {
        // The reply bar and the bottom bar are shown one at a time. This and showReplyBar keep
        // them exclusive.
        replyBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    protected void showReplyBar() {
        bottomBar.setVisibility(View.GONE);
        replyBar.setVisibility(View.VISIBLE);
        onReplyBarShown();
    }

    protected void showReplyInput() {
        showReplyBar();
        // Focus must be on the edit text before showSoftInput, or the keyboard has no view to type
        // into.
        replyEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(replyEditText, 0);
    }

    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
        // Closing the keyboard also swaps the reply bar back for the bottom bar.
        showNormalBar();
    }

    protected void onBlankAreaTap() {
        // A tap on the blank area is ignored while audio is recording, so recording is not
        // interrupted by the bar swap.
        if (!replyPanelHelper.isAudioRecording()) {
            hideSoftInput();
        }
    }

    protected void scrollToPositionSmooth(int position, int offset) {
        // Jumps straight to the position with its top the given number of pixels below the list's
        // top, with no animation.
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    /** Jumps between the head of the topic and its first reply. */
    protected void toggleScrollPosition() {
        // Position 0 is the head view and position 1 the first reply. When the list is at the
        // head, the jump goes to the replies; otherwise it goes back to the head.
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
            scrollToPositionSmooth(0, 0);
        } else {
            scrollToPositionSmooth(1, 0);
        }
    }

    protected void requestLogin() {
        // Does nothing when a login token already exists.
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(this, false, null);
        }
    }

    // ---- requests ----

    protected void loadArticleDetail(String articleId) {
        // Like every request here that converts an id string, Long.valueOf throws
        // NumberFormatException for an id that is not numeric, before any request is sent.
        ArticleApi.INSTANCE.getArticleInfo(BUSINESS_TYPE, Long.valueOf(articleId), new Hook<ArticleEditResult>() {
            boolean deliver(boolean ok, ArticleEditResult r, int code, String msg) {
                return onArticleEditResult(ok, r, code, msg);
            }
        });
    }

    protected void queryArticle(String articleId, ResultCallback<ArticleEditResult> callback) {
        // Uses the caller's callback directly, so there is no finishing check and no toast on
        // failure.
        ArticleApi.INSTANCE.getArticleInfo(BUSINESS_TYPE, Long.valueOf(articleId), callback);
    }

    protected void loadArticleGroup(String articleId) {
        ArticleApi.INSTANCE.getBusinessList(BUSINESS_TYPE, Long.valueOf(articleId), new Hook<ArticleGroupResult>() {
            boolean deliver(boolean ok, ArticleGroupResult r, int code, String msg) {
                return onArticleGroupResult(ok, r, code, msg);
            }
        });
    }

    /** The article's base info (title, group, status). */
    protected void loadArticleInfo(String articleId) {
        ArticleApi.INSTANCE.getBaseInfo(BUSINESS_TYPE, Long.valueOf(articleId), new Hook<ArticleBaseResult>() {
            boolean deliver(boolean ok, ArticleBaseResult r, int code, String msg) {
                return onArticleBaseResult(ok, r, code, msg);
            }
        });
    }

    protected void loadCommentDetail(String commentId, String articleId) {
        CommentApi2.getCommentInfo(BUSINESS_TYPE, Long.valueOf(commentId), Long.valueOf(articleId),
                new Hook<CommentEditResult>() {
                    boolean deliver(boolean ok, CommentEditResult r, int code, String msg) {
                        return onCommentEditResult(ok, r, code, msg);
                    }
                });
    }

    /** One page of a comment's replies, from timeline on. */
    protected void loadReplyList(String commentId, boolean desc, int limit, String articleId, long timeline) {
        ReplyApi.listReplies(BUSINESS_TYPE, Long.valueOf(commentId), desc, limit, Long.valueOf(articleId), timeline,
                new Hook<ReplyInfoListResult>() {
                    boolean deliver(boolean ok, ReplyInfoListResult r, int code, String msg) {
                        return onReplyListResult(ok, r, code, msg);
                    }
                });
    }

    protected void deleteReply(long replyId, String articleId) {
        ReplyApi.deleteReply(BUSINESS_TYPE, replyId, Long.valueOf(articleId), new Hook<BooleanResult>() {
            boolean deliver(boolean ok, BooleanResult r, int code, String msg) {
                // The answer shares onBooleanActionResult with submitArticleStatus, so the hook
                // alone cannot tell a delete from a view count.
                return onBooleanActionResult(ok, r, code, msg);
            }
        });
    }

    /** The group's join terms, for the join dialog. */
    protected void loadGroupInfo(long groupId) {
        // The group id is cast to int, which truncates values above Integer.MAX_VALUE.
        ProxyFactory.getInstance().getGroupManager().fetchGroupInfo((int) groupId, false, new Hook<GroupBaseInfo>() {
            boolean deliver(boolean ok, GroupBaseInfo r, int code, String msg) {
                return onGroupInfoResult(ok, r, code, msg);
            }
        });
    }

    /** Counts one view of the article. */
    protected void submitArticleStatus(String articleId, String parentId, int type) {
        // Only the article id is sent. Its answer arrives in onBooleanActionResult, the same hook
        // deleteReply uses.
        ArticleApi.INSTANCE.addViewCount(BUSINESS_TYPE, Long.valueOf(articleId), new Hook<BooleanResult>() {
            boolean deliver(boolean ok, BooleanResult r, int code, String msg) {
                return onBooleanActionResult(ok, r, code, msg);
            }
        });
    }

    protected void submitCommentReply(String articleId, int replyLimit, boolean desc, int limit, long start,
            int orderBy, boolean topOrder) {
        // start is the paging position passed to the server, and orderBy and topOrder shape the
        // order of the page.
        CommentApi2.listComments(BUSINESS_TYPE, replyLimit, desc, limit, Long.valueOf(articleId), start, orderBy,
                topOrder, new Hook<CommentReplyResult>() {
                    boolean deliver(boolean ok, CommentReplyResult r, int code, String msg) {
                        return onCommentReplyResult(ok, r, code, msg);
                    }
                });
    }

    protected void loadAssignmentList(String articleId, int limit, int start, ResultCallback<AssignmentListResult> callback) {
        // The callback is used directly, so its answers arrive even while the screen is finishing
        // and failures are not toasted.
        CommentApi2.listAssignments(BUSINESS_TYPE, limit, Long.valueOf(articleId), start, true, null, null, true,
                callback);
    }

    /** Sends a reply to a comment; the answer carries the new reply's id. */
    protected void submitCommentDraft(String commentId, String articleId, String content, long parentId, int type,
            String structureContent) {
        // The answer goes to onLongActionResult, whose LongResult carries the new reply's id.
        ReplyApi.addReply(BUSINESS_TYPE, Long.valueOf(commentId), Long.valueOf(articleId), content, parentId, type,
                structureContent, new Hook<LongResult>() {
                    boolean deliver(boolean ok, LongResult r, int code, String msg) {
                        return onLongActionResult(ok, r, code, msg);
                    }
                });
    }

    /** Asks whether the user may reply to a comment. */
    protected void submitCommentReplyText(String commentId, String articleId, long parentId) {
        // The permission answer arrives in onFollowStateResult.
        ReplyApi.checkPermission(BUSINESS_TYPE, Long.valueOf(commentId), Long.valueOf(articleId), parentId,
                new Hook<BooleanResult>() {
                    boolean deliver(boolean ok, BooleanResult r, int code, String msg) {
                        return onFollowStateResult(ok, r, code, msg);
                    }
                });
    }

    /** Asks whether the user may comment on the article. */
    protected void deleteReplyItem(String articleId) {
        // The permission answer arrives in onCancelResult.
        CommentApi2.checkArticlePermission(BUSINESS_TYPE, Long.valueOf(articleId), new Hook<BooleanResult>() {
            boolean deliver(boolean ok, BooleanResult r, int code, String msg) {
                return onCancelResult(ok, r, code, msg);
            }
        });
    }

    protected void deleteComment(String commentId, String articleId) {
        CommentApi2.deleteComment(BUSINESS_TYPE, Long.valueOf(commentId), Long.valueOf(articleId),
                new Hook<BooleanResult>() {
                    boolean deliver(boolean ok, BooleanResult r, int code, String msg) {
                        // The answer goes to onBooleanSubmitResult, which no other request here
                        // uses.
                        return onBooleanSubmitResult(ok, r, code, msg);
                    }
                });
    }

    protected void deleteArticle(String articleId) {
        ArticleApi.INSTANCE.deleteArticle(BUSINESS_TYPE, Long.valueOf(articleId), new Hook<BooleanResult>() {
            boolean deliver(boolean ok, BooleanResult r, int code, String msg) {
                // The answer goes to onRecommendResult, which no other request here uses.
                return onRecommendResult(ok, r, code, msg);
            }
        });
    }

    protected void loadArticleShare(String commentId, String articleId) {
        CommentApi2.getArticleShare(BUSINESS_TYPE, Long.valueOf(commentId), Long.valueOf(articleId),
                new Hook<ArticleShareResult>() {
                    boolean deliver(boolean ok, ArticleShareResult r, int code, String msg) {
                        return onShareResultReady(ok, r, code, msg);
                    }
                });
    }

    protected void followUser(int userId) {
        // The current access token is passed with the call. The answer goes to onFollowResult, and
        // unfollowUser's answer to onIntegerActionResult.
        ProxyFactory.getInstance().getFollowProxy().follow(AccessTokenProvider.getAccessToken(), userId,
                new Hook<PersonFollowResVo>() {
                    boolean deliver(boolean ok, PersonFollowResVo r, int code, String msg) {
                        return onFollowResult(ok, r, code, msg);
                    }
                });
    }

    protected void unfollowUser(int userId) {
        ProxyFactory.getInstance().getFollowProxy().unfollow(AccessTokenProvider.getAccessToken(), userId,
                new Hook<Integer>() {
                    boolean deliver(boolean ok, Integer r, int code, String msg) {
                        return onIntegerActionResult(ok, r, code, msg);
                    }
                });
    }

    /** The current user's head info (avatar), kept for the replies the user adds locally. */
    protected void loadAssignmentsPage(int userId) {
        // A plain callback rather than a Hook, so the answer arrives even while the screen is
        // finishing and failures are never toasted. A missing failure code becomes -1.
        ProxyFactory.getInstance().getUserProxy().getUserHeadInfo(userId, false, new ResultCallback<UserHeadInfoVo>() {
            @Override
            public void onSuccess(UserHeadInfoVo response) {
                onUserHeadResult(true, response, 0, null);
            }

            @Override
            public void onFailure(Integer code, String msg) {
                onUserHeadResult(false, null, code == null ? -1 : code, msg);
            }
        });
    }

    /**
     * Answers, in the subclass's hook, whether the current user follows the author: 1 or 3 follows,
     * 0 or 2 not.
     */
    protected void loadArticleCount(int userId) {
        // The user id fills the path's placeholder, so user 42 is requested at
        // /zone/v1/user/42/relation.
        sendZoneRequest("/zone/v1/user/%s/relation", userId, RelationResult.class, new Hook<RelationResult>() {
            boolean deliver(boolean ok, RelationResult r, int code, String msg) {
                // A transport success carrying an unsuccessful answer is reported as a failure
                // with the server's own code and message. The Hook ignores what the success path
                // returns, so this refusal is never toasted.
                if (ok && !r.isSuccess()) { // a refusal comes as an answer with its code
                    return onCountResult(false, null, r.getCode(), r.getMessage());
                }
                // On a failed request r is null, so the hook receives null data with the Hook's
                // code and message.
                return onCountResult(ok, r == null ? null : r.getData(), code, msg);
            }
        });
    }

    /** The relation's answer, whose data is the relation code. */
    public static class RelationResult extends com.quavivik.ralnotor.http.model.BaseResponseSingleData<Integer> {
    }

    /** Answers whether the current user likes the article. */
    protected void queryArticleStatus(String articleId) {
        // The id is parsed to a Long before formatting, so a non-numeric id throws here instead of
        // building a bad path.
        sendZoneRequest("/zone/v1/thread/article/%s/like-status", Long.valueOf(articleId), BooleanResult.class,
                new Hook<BooleanResult>() {
                    boolean deliver(boolean ok, BooleanResult r, int code, String msg) {
                        return onCollectResult(ok, r, code, msg);
                    }
                });
    }

    /** Likes an article (type 1) or a comment (type 2). */
    protected void updateCollectState(String objectId, String parentId, int type) {
        // Adding and cancelling both answer in onLikeResult, so the subclass has to remember which
        // one it asked for.
        sendLike("/zone/v1/like/add", objectId, parentId, type);
    }

    /** Takes back a like. */
    protected void updateLikeState(String objectId, String parentId, int type) {
        sendLike("/zone/v1/like/cancel", objectId, parentId, type);
    }

    protected void reportContent(String contentId, int userId, String title, String content, long groupId, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("refContentId", contentId);
        params.put("userId", userId);
        params.put("title", title);
        params.put("content", content);
        params.put("groupId", groupId);
        params.put("type", type);
        // Posted to the base URL with the token headers. The fields listed above are the request
        // parameters.
        HttpApi.sendRequest(HttpRequestType.Post, ApiConfig.getInstance().getBaseUrl() + "/zone/v1/accusation/add", "",
                tokenHeaders(), params, BooleanResult.class, new Hook<BooleanResult>() {
                    boolean deliver(boolean ok, BooleanResult r, int code, String msg) {
                        return onTopResult(ok, r, code, msg);
                    }
                });
    }

    private void sendLike(String path, String objectId, String parentId, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("objectId", objectId);
        params.put("parentId", parentId);
        params.put("type", type);
        // path is appended to the base URL as given, so it must start with a slash.
        HttpApi.sendRequest(HttpRequestType.Post, ApiConfig.getInstance().getBaseUrl() + path, "", tokenHeaders(),
                params, BooleanResult.class, new Hook<BooleanResult>() {
                    boolean deliver(boolean ok, BooleanResult r, int code, String msg) {
                        return onLikeResult(ok, r, code, msg);
                    }
                });
    }

    /**
     * Sends a GET with no parameters. The id fills the path's single %s, and type is the class the
     * answer is parsed into.
     */
    private <T extends java.io.Serializable> void sendZoneRequest(String path, Object id, Class<T> type, Hook<T> hook) {
        HttpApi.sendRequest(HttpRequestType.Get, ApiConfig.getInstance().getBaseUrl() + String.format(path, id), "",
                tokenHeaders(), new HashMap<String, Object>(), type, hook);
    }

    private HashMap<String, String> tokenHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // Each request builds fresh headers, so a token renewed between calls is picked up.
        headers.put("access_token", AccessTokenProvider.getAccessToken());
        headers.put("businessType", BUSINESS_TYPE);
        return headers;
    }

    /** Hands an answer to a hook while the screen lives; an unhandled failure is shown as a toast. */
    private abstract class Hook<T> implements ResultCallback<T> {
        abstract boolean deliver(boolean ok, T result, int code, String msg);

        @Override
        public void onSuccess(T response) {
            // A success is delivered only while the screen is alive, and what the hook returns is
            // ignored.
            if (!isFinishing()) {
                deliver(true, response, 0, null);
            }
        }

        @Override
        public void onFailure(Integer code, String msg) {
            // A missing code becomes -1. The toast appears only when the hook returns false and
            // the message is non-empty, so a hook that returns true keeps the failure silent.
            if (!isFinishing() && !deliver(false, null, code == null ? -1 : code, msg) && !TextUtils.isEmpty(msg)) {
                ToastUtils.showLong(BaseArticleDetailActivity.this, msg);
            }
        }
    }

    // ---- navigation ----

    private NoticeNavigator navigator() {
        // May return null, which is why every navigation method checks before use.
        return ServiceLocator2.getInstance().getService(NoticeNavigator.class);
    }

    private ForwardService commentRouter() {
        return ServiceLocator2.getInstance().getService(ForwardService.class);
    }

    /** The comment editor for a new comment on the article (a hand-in for an assignment). */
    protected void editArticle(String articleId) {
        ForwardService router = commentRouter();
        if (router != null) {
            RichTextEditorContent content = richTextEditor == null ? null : richTextEditor.getContent();
            // Group type 2 opens the assignment hand-in editor; any other type opens a plain
            // comment.
            if (getGroupType() == 2) {
                router.openCreateAssignmentComment(this, Long.valueOf(articleId), BUSINESS_TYPE, content);
            } else {
                router.openCreateComment(this, Long.valueOf(articleId), BUSINESS_TYPE, content);
            }
        }
    }

    protected void openReplyEditor(Long articleId, long commentId) {
        ForwardService router = commentRouter();
        if (router != null) {
            router.openEditComment(this, articleId, commentId, BUSINESS_TYPE);
        }
    }

    protected void openArticleEditor(ArticleEditVO data, long groupId) {
        NoticeNavigator navigator = navigator();
        if (navigator != null) {
            // Prefills the editor with the article's fields. Its view and reply statuses are
            // mapped to the editor's enums, and its source info is turned into JSON with Gson.
            RichTextEditorContent content = new RichTextEditorContent(
                    data.getId(), data.getTitle(), data.getContent(),
                    data.getSimpleContent(), data.getPartContent(), null,
                    RichTextEditorIntentOption.RichTextEditorArticleViewStatus.getViewStatus(data.getViewStatus()),
                    RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.getReplyStatus(data.getReplyStatus()),
                    data.getSourceId(), new Gson().toJson(data.getSourceInfo()), data.getPublishStatus(), data.getSourceType());
            navigator.gotoEditNotice(this, data.getId(), BUSINESS_TYPE, data.getBusinessInfoType(), groupId, content);
        }
    }

    /** A comment's page with its replies. */
    protected void shareTitleAndUrl(String articleId, String commentId) {
        NoticeNavigator navigator = navigator();
        if (navigator != null) {
            navigator.openNoticeWithTitle(this, articleId, commentId);
        }
    }

    /** A comment's page, newest replies first when isDesc. */
    protected void shareContent(String articleId, String commentId, boolean isDesc) {
        NoticeNavigator navigator = navigator();
        if (navigator != null) {
            navigator.showNoticeWithTitle(this, articleId, commentId, isDesc);
        }
    }

    /** The topic the comment belongs to. */
    protected void navigateToGroupSpace(String articleId) {
        NoticeNavigator navigator = navigator();
        if (navigator != null) {
            navigator.removeNoticeByUrl(this, articleId);
        }
    }

    /** The assignment's hand-ins. */
    protected void shareLink(String articleId) {
        NoticeNavigator navigator = navigator();
        if (navigator != null) {
            navigator.gotoNoticeUrl(this, articleId);
        }
    }

    protected void openSpaceModule(int userId) {
        BoxNavigator boxNavigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
        if (boxNavigator != null) {
            // The homepage is opened with the fixed source code 13.
            boxNavigator.openHomepage(this, userId, 13);
        }
    }

    protected void openGroupSpace(long groupId, String title) {
        NoticeNavigator navigator = navigator();
        if (navigator != null) {
            navigator.showNoticeDetailDialog(this, groupId);
        }
    }

    protected void openGroupDetail(long groupId) {
        GroupScreenNavigator groupJumper = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
        if (groupJumper != null) {
            groupJumper.openGroupAuto(this, groupId);
        }
    }

    protected void shareArticle(ArticleShareVO vo) {
        ShareParams share = new ShareParams();
        // The short content is JSON. When it does not parse to a brief, an empty one stands in so
        // the text and image lookups below still work.
        BriefVO brief = JsonUtils3.fromJsonClass(vo.getSimpleContent(), BriefVO.class);
        if (brief == null) {
            brief = new BriefVO();
        }
        String description;
        // A test paper's question count and estimated time replace the brief's text as the
        // description.
        if (vo.getExtend() != null && vo.getExtend().getPaperWorkExtend() != null) {
            description = getResources().getString(R.string.cc_group_space_test_paper_share_text,
                    String.valueOf(vo.getExtend().getPaperWorkExtend().getQuestionNum()),
                    String.valueOf(vo.getExtend().getPaperWorkExtend().getShowEstimatedTime()));
        } else {
            description = brief.getText();
        }
        // Thread types 1, 2 and 3 map to share types 105, 106 and 107. Any other thread type
        // leaves -1.
        int type = -1;
        if (1 == vo.getThreadType()) {
            type = 105;
        } else if (2 == vo.getThreadType()) {
            type = 106;
        } else if (3 == vo.getThreadType()) {
            type = 107;
        }
        share.shareTitle = vo.getTitle();
        share.description = description;
        // Uses the first brief image's src, and the default picture when the brief has no images.
        share.imageUrl = (brief.getImages() != null && brief.getImages().size() > 0)
                ? ((BriefImageItemVO) brief.getImages().get(0)).getSrc() : vo.getDefaultPic();
        share.type = type;
        share.link = vo.getUrl();
        // Group type 1 gets the article share title, and every other group type the assignment
        // one.
        int title = getGroupType() == 1 ? R.string.cc_group_space_share_article
                : R.string.cc_group_space_share_article_assignment;
        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder();
        builder.setActivity(this).setTitle(getString(title)).setShareModel(share)
                .setUrl(share.shareTitle + " " + share.link);
        ShareDialog dialog = builder.build();
        dialog.buildDialog();
        dialog.show();
    }

    protected void showJoinGroupDialog(String groupName, String groupPrice, boolean isSpecial, boolean isJointToPayEnable,
            int joinType, int groupId) {
        // isSpecial takes precedence over joinType. Join types 0 to 3 each pick a button, and any
        // other value leaves -1.
        int businessType = -1;
        if (isSpecial) {
            businessType = JoinGroupDialog.GROUP_IS_FULL;
        } else if (joinType == 0) {
            businessType = JoinGroupDialog.FREE_JOIN;
        } else if (joinType == 1) {
            businessType = JoinGroupDialog.APPLY_JOIN;
        } else if (joinType == 2) {
            businessType = JoinGroupDialog.NOT_JOIN;
        } else if (joinType == 3) {
            businessType = JoinGroupDialog.PAY_JOIN;
        }
        new JoinGroupDialog.Builder().setContext(this)
                .setGroupPrice(TextUtils.isEmpty(groupPrice) ? "" : groupPrice)
                .setGroupName(TextUtils.isEmpty(groupName) ? "" : groupName).setGroupId(groupId)
                .setGroupChargeType(isJointToPayEnable ? JoinGroupDialog.GROUP_CHARGE : JoinGroupDialog.GROUP_FREE)
                .setBtnText(businessType)
                .setBusinessType(JoinGroupDialog.BUSINESS_GROUP_SPACE)
                .setBtnClickLister(new JoinGroupDialog.JoinGroupClickListener() {
                    @Override
                    public void onJoinClick(int orderType, int id) {
                        // The join button opens the group whatever the order type.
                        openGroupDetail(id);
                    }

                    @Override
                    public void onGroupNameClick(int id, String type) {
                        // A tap on the group name opens the group only for a positive id.
                        if (id > 0) {
                            openGroupDetail(id);
                        }
                    }
                }).build().show();
    }

    protected void loadArticleShareInfo(String articleId) {
    }

    // ---- what the screen supplies ----

    protected abstract int getArticleType();

    protected abstract int getGroupType();

    protected abstract void onLoadMoreData();

    /** Creates the list's adapter. */
    protected abstract void onFooterReady();

    protected abstract void onNavigationVisibilityChanged(boolean visible);

    protected abstract void onScrollToTop();

    protected abstract void onViewClick(View v);

    protected void onReplyBarShown() {
    }

    /**
     * Each result hook returns true when it has handled the outcome. The default false lets Hook
     * toast a failure's non-empty message.
     */
    protected boolean onArticleEditResult(boolean isSuccess, ArticleEditResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onArticleGroupResult(boolean isSuccess, ArticleGroupResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onArticleBaseResult(boolean isSuccess, ArticleBaseResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onLikeResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onCollectResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onCommentReplyResult(boolean isSuccess, CommentReplyResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onBooleanSubmitResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onCountResult(boolean isSuccess, Integer result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onFollowResult(boolean isSuccess, PersonFollowResVo result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onIntegerActionResult(boolean isSuccess, Integer result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onLongActionResult(boolean isSuccess, LongResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onShareResultReady(boolean isSuccess, ArticleShareResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onShareInfoResult(boolean isSuccess, ArticleShareResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onTopResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onRecommendResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onCancelResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onGroupInfoResult(boolean isSuccess, GroupBaseInfo result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onReplyEditResult(boolean isSuccess, ReplyEditResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onDeleteResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onFollowStateResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onReplyListResult(boolean isSuccess, ReplyInfoListResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onBooleanActionResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onCommentEditResult(boolean isSuccess, CommentEditResult result, int errorCode, String errorMessage) {
        return false;
    }

    protected boolean onExtraBooleanResult(boolean isSuccess, BooleanResult result, int errorCode, String errorMessage) {
        return false;
    }

    /**
     * Returns nothing because its answer does not pass through Hook, so no toast depends on it.
     */
    protected void onUserHeadResult(boolean isSuccess, UserHeadInfoVo result, int errorCode, String errorMessage) {
    }

    /** value groups the sort options for the server: 1 by publish time, 2 by edit time. */
    protected enum OrderByEmum {
        /**
         * Three options share value 1 and two share 2, so the value alone does not carry the
         * direction. For example, CATE_TIME_ASC and CATE_TIME_DESC both send 1.
         */
        NORMAL(1, R.string.cc_group_space_complete_assignment_sort_normal),
        CATE_TIME_ASC(1, R.string.cc_group_space_complete_assignment_sort_push_asc),
        CATE_TIME_DESC(1, R.string.cc_group_space_complete_assignment_sort_push_desc),
        UPDATE_TIME_ASC(2, R.string.cc_group_space_complete_assignment_sort_update_asc),
        UPDATE_TIME_DESC(2, R.string.cc_group_space_complete_assignment_sort_update_desc);

        final int value;
        final int nameResId;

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

    /**
     * Each status maps to the footer text that showLoadStatus sets.
     */
    protected enum LoadStatus {
        LOADING(R.string.cc_group_space_detail_loading_text),
        EMPTY(R.string.cc_group_space_detail_empty_text),
        NO_MORE(R.string.cc_group_space_detail_no_more_text),
        RETRY(R.string.cc_group_space_detail_retry_text),
        PERMISSION(R.string.cc_group_space_detail_permission_text);

        final int textResId;

        LoadStatus(int textResId) {
            this.textResId = textResId;
        }
    }

    /**
     * showErrorStatus shows the network text only for NET_WORK_ERROR and the deleted text for
     * every other value. Its button appears for NET_WORK_ERROR and ARTICLE_NO_PERMISSION.
     */
    protected enum ErrorStatus {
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
        ERROR_VERSION_NO_SUPPORT
    }
}
