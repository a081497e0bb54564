/*
 * Shows one short-answer homework comment as a header, with its replies in a paged list below it,
 * and lets the user like, pin, edit, report and reply. onCreate checks the ids from the intent,
 * then loadData fetches the article, its group list and the comment together, and bindDetail fills
 * the header and bottom bar before loadReplies pages replies in. The shared items list backs
 * ReplyHWDetailAdapter and holds reply rows plus at most one status row, tracked by statusItem.
 * replyToId and replyTargetUser mark the current reply target and key the draft cache of
 * replyInputController. Changes are broadcast through ZoneUiNotifier so other screens can update
 * their copies.
 */
package com.quavivik.ralnotor.group.space.ui.homework;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentBackResult;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorIntentCategory;
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputData;
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputServerExtendData;
import com.quavivik.ralnotor.business.group.object.GroupBaseInfo;
import com.quavivik.ralnotor.comment.remote.model.BooleanResult;
import com.quavivik.ralnotor.comment.remote.model.CommentEditResult;
import com.quavivik.ralnotor.comment.remote.model.LongResult;
import com.quavivik.ralnotor.comment.remote.model.ReplyInfoListResult;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentEditVO;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyInfoListVO;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.adapter.ReplyHWDetailAdapter;
import com.quavivik.ralnotor.group.space.model.GotoParameVO;
import com.quavivik.ralnotor.group.space.model.HMItemVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleBaseVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleGroupVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;
import com.quavivik.ralnotor.group.space.ui.PostDetailActivity;
import com.quavivik.ralnotor.group.space.ui.homework.view.ReplyDetailBottomBarView;
import com.quavivik.ralnotor.group.space.ui.homework.view.ReplyHWHeadView;
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.richtext.business.base.utils.Four;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefAudioItemVO;
import com.quavivik.ralnotor.widget.BottomItemDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.proto.ActivityDisposableKt;
import app.proto.ActivityNavigator;
import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.AlertDialog2;
import app.proto.AppConfig2;
import app.proto.ApiConfigHolder;
import app.proto.ApiFactory;
import app.proto.ArticleApi;
import app.proto.BiEventBuilder;
import app.proto.CommentApi2;
import app.proto.CommentApi3;
import app.proto.ZoneFormatUtils;
import app.proto.DeviceInfo5;
import app.proto.ForegroundChecker;
import app.proto.IntentExtras;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.RemoteErrorConsumer;
import app.proto.RemoteResultTransformsKt;
import app.proto.ReplyApi;
import app.proto.ReplyDialog;
import app.proto.ResultCallback;
import app.proto.ResultCallback9;
import app.proto.RichTextDataCache;
import app.proto.ToastUtils;
import app.proto.ZoneArticleApi;
import app.proto.ZoneUiNotifier;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import static com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.MEMBERS;
import static com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC;
import static com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.UNAVAILABLE;
import io.reactivex.Observable;

/**
 * 【课堂生活：作业详情】 简答题回复列表 ReplyShortAnswerHWDetailActivity
 *
 */
public class ReplyShortAnswerHWDetailActivity extends BaseReplyHWDetailActivity {

    private static final String CLASS_NAME = ReplyShortAnswerHWDetailActivity.class.getName();
    /**
     * Map keys used only inside loadData: the zip function packs the three responses under them,
     * and the subscriber reads them back out.
     */
    private static final String KEY_DETAIL_INFO = "key_detail_info";
    private static final String KEY_DETAIL_GROUP_LIST_INFO = "key_detail_group_list_info";
    private static final String KEY_BASE_HW_DETAIL_INFO = "key_base_hw_detail_info";
    /**
     * Built in createHeaderView; resetViews, bindHeader, the zip error handler and the reply and
     * pin callbacks all write to it.
     */
    private ReplyHWHeadView headView;

    /**
     * Backing list shared with the adapter. It holds reply rows (type 1, data ReplyItemVO) and at
     * most one status row (type 2, data LoadStatus). An index here is one less than the adapter
     * position whenever the adapter has a header view.
     */
    private List<HMItemVO> items;
    /**
     * Updated by every successful loadReplies. submitReply inserts the new reply locally only when
     * this is false or the order is descending.
     */
    private boolean hasNextPage;
    /**
     * First entry of the business list from loadData or loadArticleGroups, or null when that list
     * is empty. Its business id serves as the group id for loadGroupInfo, reports and the group
     * profile.
     */
    private ArticleGroupVO articleGroup;
    /**
     * 群对象
     */
    private GroupBaseInfo groupInfo;
    /**
     * 用户对象
     */
    private UserHeadInfoVo userHeadInfo;
    /**
     * 文章/主题ID
     */
    private String threadId;
    /**
     * 评论ID
     */
    private String commentId;
    /**
     * Retrofit-style service for the article base info and the article's business (group) list;
     * its base URL comes from the "rating_base_url" config entry.
     */
    private ZoneArticleApi articleService = ApiFactory
            .createServiceForBaseUrl(ZoneArticleApi.class, AppConfig2.getInstance()
                    .getConfig("rating_base_url"),
                    ApiConfigHolder.getConfig().createNetworkInterceptor());
    /**
     * Service for the editable comment info that loadData fetches; same base URL and interceptor
     * as articleService.
     */
    private CommentApi3 commentService = ApiFactory
            .createServiceForBaseUrl(CommentApi3.class, AppConfig2.getInstance()
                    .getConfig("rating_base_url"),
                    ApiConfigHolder.getConfig().createNetworkInterceptor());
    /**
     * Set by loadData. When the article request fails, an empty ArticleBaseVO is stored here
     * instead, which is why callers test isArticleMissing rather than null alone.
     */
    private ArticleBaseVO article;
    /**
     * The comment shown in the header. loadData sets it, and onActivityResult replaces it after an
     * edit. Its like count, top flag and reply count are then changed locally after each action.
     */
    private CommentEditVO comment;
    private final int PAGE_SIZE = 20;
    /**
     * Read from the "isDesc" extra. It is passed to listReplies as the sort order and makes
     * addReply put a new reply at the top instead of the bottom.
     */
    private boolean descending;
    /**
     * Paging cursor. Each successful loadReplies stores the timeline from the response, and the
     * next page request sends it back.
     */
    private long timeline;
    /**
     * Index into items of the reply being deleted, or -1 for none. requestData sets it before
     * deleteReply, and onGotoClick sets -1 so that removeOwnReply only adjusts the count.
     */
    private int pendingDeletePosition = -1;
    /**
     * The single status row currently in items, or null when there is none; setLoadStatus and
     * removeStatusItem keep the two in step.
     */
    private HMItemVO statusItem;
    /**
     * Id of the reply being answered; 0 means the comment itself. It is also the key under which
     * replyInputController caches drafts, so each target keeps its own draft.
     */
    private long replyToId;
    /**
     * Author of the reply being answered, or null when answering the comment. addReply and
     * submitReply attach parent data only when it is set.
     */
    private UserVO replyTargetUser;
    /**
     * Text of the last reply sent. onGotoClick reuses it as the content of the share dialog.
     */
    private String replyContent;

    /**
     * Launches this screen with the topic id, comment id, sort order and the caller's class name;
     * onCreate stores that class name in sourceClassName. When the caller is an Activity it is
     * passed to ActivityNavigator.closeActivity right after the start.
     */
    public static void start(Context context, String threadId, String commentId, boolean isDesc) {
        Intent intent = new Intent(context, ReplyShortAnswerHWDetailActivity.class);
        intent.putExtra("threadId", threadId);
        intent.putExtra("commentId", commentId);
        intent.putExtra("packageName", context.getClass().getName());
        intent.putExtra("isDesc", isDesc);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.closeActivity(((Activity) context));
        }
    }

    @Override
    protected void onBottomBarVisibilityChanged(boolean show) {
        // Uses the fixed reply title while the bottom bar is shown or no article loaded, otherwise
        // the article title. The isArticleMissing test keeps the null or placeholder article from
        // being read.
        String title = show ? getResources().getString(R.string.cc_group_space_assignment_navigation_reply_title_text)
                : (isArticleMissing() ? getString(R.string.cc_group_space_assignment_navigation_reply_title_text)
                        : article.getTitle());
        navigationBar.setTtitle(title);
    }

    @Override
    protected View createHeaderView() {
        // Builds the header and wires its listeners together with the bottom bar's listeners, so
        // all header and bar actions are set up in this one place.
        headView = new ReplyHWHeadView(this);
        headView.setOnHeadViewListener(new ReplyHWHeadView.OnHeadViewListener() {
            @Override
            public void onAuthorClick() {
                // Reads comment, which loadData fills in before the header shows real content.
                openBox(comment.getCreatedUserId());
                BiEventBuilder.getInstance().begin(ReplyShortAnswerHWDetailActivity.this,"thread_creator").addParam("creatorid",comment.getCreatedUserId()).addParam("page","comment").commit();
            }

            @Override
            public void onLookClick() {
                openGroupSpace(threadId);
            }

            @Override
            public void onPayClick() {
                // Uses the cached group when one is present. Otherwise loadGroupInfo fetches the
                // group by the article group's business id, caches it and then shows the same
                // dialog. With neither group nor article group, the tap does nothing.
                if (groupInfo != null) {
                    showJoinGroupDialog(groupInfo.getGroupName(), groupInfo.getPrice(), groupInfo.isCharge(), groupInfo.isFull(), groupInfo.getVerifyType(), groupInfo.getGroupId());
                } else {
                    if (articleGroup != null) {
                        loadGroupInfo((int) articleGroup.getBusinessId());
                    }
                }
            }

            @Override
            public void onTestPaperClick() {
            }
        });
        bottomBarView.setReplyBottomOnListener(new ReplyDetailBottomBarView.ReplyBottomBarListener() {
            @Override
            public void onReplyClick() {
                // Blocks replies when the article is missing or its reply status is UNAVAILABLE.
                // This check comes before the login check, so a logged-out user sees this toast
                // first.
                if (isArticleMissing() || article.getReplyStatus() == UNAVAILABLE.getValue()) {
                    ToastUtils.showShort(ReplyShortAnswerHWDetailActivity.this, getString(R.string.cc_group_space_reply_no_text));
                    return;
                }
                if (!UserManager.getInstance().hasLoginToken()) {
                    ensureLoggedIn();
                } else {
                    // Answering the comment itself: target id 0 and no target user, so the draft
                    // cache key is 0 and addReply sets no parent.
                    replyToId = 0;
                    replyTargetUser = null;
                    replyEdit.setHint(getResources().getString(R.string.cc_group_space_post_detail_navigation_reply_title_text) + comment.getCreatedUser().getDisplayName() + ":");
                    replyInputController.restoreCache(replyToId);
                    // PUBLIC replies open the keyboard at once. MEMBERS replies first ask the
                    // server, and checkReplyPermission opens the keyboard on success. Any other
                    // status only sets the hint and restores the draft.
                    if (article.getReplyStatus() == PUBLIC.getValue()) {
                        showKeyboard();
                    } else if (article.getReplyStatus() == MEMBERS.getValue()) {
                        checkReplyPermission(commentId, threadId, replyToId);
                    }
                    BiEventBuilder.getInstance().begin(ReplyShortAnswerHWDetailActivity.this,"thread_add_subcomment").addParam("threadid",threadId).addParam("commentid",commentId).addParam("page","comment").addParam("type","btmbtn").commit();
                }
            }

            @Override
            public void onLikeClick() {
                if (!UserManager.getInstance().hasLoginToken()) {
                    ensureLoggedIn();
                } else {
                    // The request is sent and the bar updated without waiting for the server. For
                    // example, 4 likes and not liked: the tap calls likeReply, marks the bar
                    // liked, shows 5, stores 5 in comment and broadcasts true.
                    boolean isLiked = bottomBarView.isLiked();
                    if (isLiked) {
                        dislikeReply(commentId, threadId, 2);
                    } else {
                        likeReply(commentId, threadId, 2);
                    }
                    bottomBarView.setLiked(!isLiked);
                    int likeNum = comment.getLikeCount();
                    if (isLiked) {
                        likeNum--;
                    } else {
                        likeNum++;
                    }
                    comment.setLikeCount(likeNum);
                    bottomBarView.setLikeNumber(String.valueOf(likeNum));
                    // 通知上一个列表
                    notifyLikeChanged(!isLiked);
                    BiEventBuilder.getInstance().begin(ReplyShortAnswerHWDetailActivity.this,"comment_like").addParam("commentid",commentId).addParam("action",isLiked?"dislike":"like").commit();
                }
            }

            @Override
            public void onTopClick() {
                // A top flag of 0 pins the comment and any other value unpins it. Both calls
                // change the flag only after the server reports success.
                if (comment == null) {
                    return;
                }
                if (comment.getTopSet() == 0) {
                    topComment();
                } else {
                    cancelTopComment();
                }
            }
        });
        return headView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids come from the intent as strings and must be non-empty and numeric. Later code
        // parses them with Long.parseLong and Long.valueOf without further checks.
        threadId = getIntent().getStringExtra("threadId");
        commentId = getIntent().getStringExtra("commentId");
        descending = getIntent().getBooleanExtra("isDesc",false);
        sourceClassName = getIntent().getStringExtra("packageName");
        if (TextUtils.isEmpty(threadId) || TextUtils.isEmpty(commentId)
                || !ZoneFormatUtils.isNumeric(threadId) || !ZoneFormatUtils.isNumeric(commentId)) {
            // Bad input closes the screen before any request or view reset happens.
            finish();
            ActivityNavigator.navigateBack(this);
            return;
        }
        // Blanks the views before the load, so the placeholders show until bindDetail fills them.
        resetViews();
        loadData();
        BiEventBuilder.getInstance().begin(this,"group_zone_comment_entry").addParam("threadid",threadId).addParam("commentid",commentId).commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends any running recording only when the app has left the foreground. Stopping because
        // another screen of the app opened leaves the recording alone.
        if (!ForegroundChecker.getInstance(this).isForeground()) {
            AudioEngineManager.INSTANCE.finishRecord(this, "foreground onStop: " + this);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        replyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String text = replyEdit.getText().toString().trim();
                    // Trimmed text must be 1 to 1000 characters. For example, "   " trims to
                    // length 0 and disables send, and 1001 characters also disables it. When the
                    // current draft holds media items, the controller's isSendAllowed decides
                    // instead.
                    boolean canSend = text.length() > 0 && text.length() <= 1000;
                    if (replyInputController.hasMediaItems(replyToId)) {
                        sendMsgView.setEnabled(replyInputController.isSendAllowed(replyToId));
                    } else {
                        sendMsgView.setEnabled(canSend);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onAudioClick(View view) {
        // Audio, image and panel actions all pass replyToId, so media attach to the draft of the
        // current target.
        replyInputController.onAudioTapped(replyToId, view);
    }

    @Override
    protected void onReplyPanelShown() {
        replyInputController.restoreCache(replyToId);
    }

    @Override
    protected void onImageClick(View view) {
        replyInputController.onImageTapped(replyToId, view);
    }
    @Override
    protected void hideReplyPanel() {
        // The panel stays open while the current target's draft still holds media items.
        if (!replyInputController.hasMediaItems(replyToId)) {
            super.hideReplyPanel();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for the editor's request code are handled. Other results return before
        // the cache entry is removed.
        if (resultCode != Activity.RESULT_OK || requestCode != IntentExtras.Companion.getResultCodeFirst()) {
            return;
        }
        final RichTextEditorIntentBackResult result = (RichTextEditorIntentBackResult) data.getSerializableExtra(IntentExtras.Companion.getResultDataKey());
        String uniqueKey = data.getStringExtra(IntentExtras.Companion.getUniqueIdKey());
        RichTextEditorIntentCategory category = result.component2();
        // For an assignment-comment edit, the edited comment from the server result replaces the
        // local one. The header is then rebound and a type-3 notice with the comment id and short
        // content is broadcast.
        if (category == RichTextEditorIntentCategory.EDIT_ASSIGNMENT_COMMENT) {
            RichTextOutputData outputData = RichTextDataCache.Companion.getOutput(uniqueKey);
            if (outputData != null && outputData.getExtendData() != null && outputData.getExtendData() instanceof RichTextOutputServerExtendData) {
                // The cast chain expects the server result inside the extend data to be a
                // CommentEditResult.
                comment = ((CommentEditResult) ((RichTextOutputServerExtendData) outputData.getExtendData()).getEditActionServerResultVO()).getData();
                bindHeader();
                ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
                zoneNotifyVO.setCommentId(comment.getId());
                zoneNotifyVO.setContent(comment.getSimpleContent());
                zoneNotifyVO.setType(3);
                ZoneUiNotifier.getInstance().sendType3(zoneNotifyVO);
            }
        }
        // The cached editor output is dropped for every handled result, whatever its category.
        RichTextDataCache.Companion.removeData(uniqueKey);
    }
    private int findReplyPosition(long replyId) {
        // Linear scan that skips non-reply rows such as the status row. It returns the items index
        // of the first reply with that id, or -1.
        int index = -1;
        for (int i = 0, size = items.size(); i < size; i++) {
            Object data = items.get(i).getData();
            if (!(data instanceof ReplyItemVO)) {
                continue;
            }
            ReplyItemVO item = (ReplyItemVO) data;
            if (item != null && item.getId() == replyId) {
                index = i;
                break;
            }
        }
        return index;
    }

    public boolean isArticleMissing() {
        // True for no article and for the placeholder loadData stores after an article error,
        // whose id is not positive.
        return article == null || article.getId() <= 0;
    }

    @Override
    protected void onReplyPanelHidden() {

    }

    private void resetViews() {
        // Puts the navigation bar, bottom bar and header back to blank, disabled defaults. Like
        // and reply stay disabled until bindDetail and queryLikeStatus turn them on. The
        // network-error retry calls this again before reloading.
        navigationBar.setTtitle(getResources().getString(R.string.cc_group_space_assignment_navigation_reply_title_text));
        navigationBar.setBtnMoreIsVisibility(false);
        navigationBar.setBtnShareIsVisibility(false);
        navigationBar.setBtnMore(false);
        navigationBar.setBtnShare(false);

        bottomBarView.setTopIsVisibility(false);
        bottomBarView.setReplyEnabled(false);
        bottomBarView.setFunLikeEnabled(false);
        bottomBarView.setLiked(false);
        bottomBarView.setLikeNumber("");
        bottomBarView.setTopStyle(false);

        headView.setTipsIsVisible(false);
        headView.setContentTitle("");
        headView.setContent("");
        headView.setPayViewContent("");
        headView.setAvatar("");
        headView.setAuthorName("");
        headView.setCratedDateTime("");
        headView.setIsTopSet(false);
        headView.setReplyHeadStatus(false);
        headView.setTsetPaperIsVisibility(false);
        headView.setTestPaperRightText("");
        headView.setTestPaperTimeText(0);
        headView.setReplyCount(0);
    }

    private void bindDetail() {
        navigationBar.setBtnMoreIsVisibility(true);
        navigationBar.setBtnMore(true);
        navigationBar.setBtnShare(true);
        // In the school product, the More menu is available only to the comment's author;
        // otherwise the two lines above enable it for everyone.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            navigationBar.setBtnMore(UserManager.getInstance().getCurrentUid() == comment.getCreatedUserId());
            navigationBar.setBtnMoreIsVisibility(UserManager.getInstance().getCurrentUid() == comment.getCreatedUserId());
        }
        // A missing article gives -1, which cannot equal a real user id, so the pin control stays
        // hidden.
        int articleUid = isArticleMissing() ? -1 : article.getCreatedUserId();
        int currentUid = UserManager.getInstance().getCurrentUid();
        if (currentUid == articleUid) {
            bottomBarView.setTopIsVisibility(currentUid == articleUid);
            bottomBarView.setTopStyle(comment.getTopSet()==1);
        }
        bottomBarView.setReplyEnabled(true);
        bottomBarView.setLikeNumber(String.valueOf(comment.getLikeCount()));
        bindHeader();
        // Adds the LOADING row without a refresh. The first loadReplies response removes it and
        // refreshes the list.
        setLoadStatus(ReplyHWDetailAdapter.LoadStatus.LOADING, false);
        ((ReplyHWDetailAdapter) adapter).setCurrentUserId(articleUid);
        // The adapter is attached only when the RecyclerView has none, so a reload after a network
        // error reuses it.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
        // Requests the first page with the current cursor, then loads the current user's head info
        // for local replies, reports a view and, when logged in, asks for the like state.
        loadReplies(commentId, descending, PAGE_SIZE, threadId, timeline, false);
        loadUserInfo(UserManager.getInstance().getCurrentUid());
        checkCommentState(threadId);
       if(UserManager.getInstance().hasLoginToken()){
           queryLikeStatus(commentId, threadId, 2);
       }
    }

    private void removeOwnReply() {
        // The reply count drops even when no row is to be removed. That happens for a delete from
        // the share dialog, where pendingDeletePosition is -1.
        comment.setReplyCount(comment.getReplyCount() - 1);
        headView.setReplyCount(comment.getReplyCount());

        if (pendingDeletePosition < 0) {
            return;
        }
        Object data = items.get(pendingDeletePosition).getData();
        ReplyItemVO info = (ReplyItemVO) data;
        ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
        // Type-6 notice carrying the topic, comment and reply ids, so other lists can drop the
        // same reply.
        zoneNotifyVO.setTopicId(Long.valueOf(threadId));
        zoneNotifyVO.setCommentId(Long.valueOf(commentId));
        zoneNotifyVO.setReplyId(info.getId());
        zoneNotifyVO.setType(6);
        ZoneUiNotifier.getInstance().sendType6(zoneNotifyVO);
        try {
            // Stops playback of the reply's first audio. A reply without a brief topic or audio
            // throws here, and the exception is caught and printed so the removal still goes
            // ahead.
            AudioEngineManager.INSTANCE.finishPlay(this, ((BriefAudioItemVO) info.getBriefTopicVO().getAudios().get(0)).getSrc());
        } catch (Exception e) {
            e.printStackTrace();
        }
        items.remove(pendingDeletePosition);
        // Converts the items index to an adapter position: index 2 becomes row 3 when a header is
        // present.
        int realPosition = pendingDeletePosition;
        if (adapter.getHeaderView() != null) {
            realPosition += 1;
        }
        adapter.notifyItemRemoved(realPosition);
        // Every later row shifts up by one after a removal, so the rows from the removed slot to
        // the end are rebound as well. The count is taken from the adapter position: with a
        // header and 5 replies left (item count 6) and a removal at index 2, the range starts at 3
        // and covers 6 - 3 = 3 rows.
        adapter.notifyItemRangeChanged(realPosition, adapter.getItemCount() - realPosition);
        // Removing the last reply shows the EMPTY row and turns off load-more.
        if (items == null || items.size() <= 0) {
            setLoadStatus(ReplyHWDetailAdapter.LoadStatus.EMPTY, true);
            setLoadMoreEnable(false);
        }
    }

    private void bindHeader() {
        // Does nothing until loadData or an edit has set comment.
        if (comment == null) {
            return;
        }
        UserVO user = comment.getCreatedUser();
        if (user != null) {
            headView.setAvatar(user.getAvatar());
            headView.setAuthorName(user.getDisplayName());
        }
        headView.setIsTopSet(comment.getTopSet()==1);
        headView.setCratedDateTime(comment.getCreatedTime());
        headView.setContent(comment.getContent());
        headView.setReplyCount(comment.getReplyCount());

        String title = isArticleMissing() ? "" : article.getTitle();
        headView.setContentTitle(title);
        // && binds tighter than ||, so the reply-only notice shows for view status 1, or for
        // status 2 with empty content. For example, status 2 with content "abc" gives false, and
        // status 2 with "" gives true.
        boolean isReplyHead = comment.getViewStatus() == 1 || comment.getViewStatus() == 2 && TextUtils.isEmpty(comment.getContent());
        headView.setReplyHeadStatus(isReplyHead);
        // Status 1 picks one notice text; every other status picks the assignment text.
        headView.setReplyHeadText(comment.getViewStatus() == 1 ? getResources().getString(R.string.cc_group_space_detail_replay_two_ter_visible_text) : getResources().getString(R.string.cc_group_space_assignment_reply_visible_text));
        // For a charged article whose full content is empty but whose short content exists, the
        // pay view shows the short content and the reply-only notice is hidden, overriding the
        // result above.
        if (article != null && article.isCharge()) {
            if (TextUtils.isEmpty(comment.getContent()) && !TextUtils.isEmpty(comment.getSimpleContent())) {
                headView.setPayViewContent(comment.getSimpleContent());
                headView.setReplyHeadStatus(false);
            }
        }
    }

    private void setLoadStatus(ReplyHWDetailAdapter.LoadStatus status, boolean notify) {
        // Keeps a single status row. The first call appends a new type-2 row at the current end of
        // items; later calls only swap its LoadStatus. notify=false leaves the refresh to the
        // caller.
        if (statusItem == null) {
            statusItem = createItem(2, status);
            items.add(statusItem);
        } else {
            statusItem.setData(status);
        }
        if (notify) {
            adapter.notifyDataSetChanged();
        }
    }

    private void removeStatusItem() {
        // Removes the row and refreshes the list. Clearing the field makes the next setLoadStatus
        // append a fresh row at the then-current end.
        if (statusItem == null) {
            return;
        }
        items.remove(statusItem);
        adapter.notifyDataSetChanged();
        statusItem = null;
    }

    private HMItemVO createItem(int type, Object data) {
        return new HMItemVO(type, data);
    }

    private HMItemVO createReplyItem(ReplyItemVO info) {
        // Type 1 marks a reply row, matching the type-2 status rows from setLoadStatus.
        return createItem(1, info);
    }

    private List<HMItemVO> wrapReplies(List<ReplyItemVO> infos) {
        // Wraps each reply in order, so page order is kept when the rows are appended.
        List<HMItemVO> wraps = new ArrayList<>();
        for (ReplyItemVO item : infos) {
            wraps.add(createReplyItem(item));
        }
        return wraps;
    }

    private void replyToItem(int position) {
        // Same guards, in the same order, as the bottom bar's reply button: missing or closed
        // article first, then login.
        if (isArticleMissing() || (article.getReplyStatus() == UNAVAILABLE.getValue())) {
            ToastUtils.showShort(this, getString(R.string.cc_group_space_reply_no_text));
            return;
        }
        if (!UserManager.getInstance().hasLoginToken()) {
            ensureLoggedIn();
            return;
        }
        // position is an items index from the adapter callbacks; the row's reply becomes the
        // target and its author the hint name.
        ReplyItemVO info = (ReplyItemVO) items.get(position).getData();
        replyToId = info.getId();
        replyTargetUser = info.getCreatedUser();
        replyEdit.setHint(getResources().getString(R.string.cc_group_space_post_detail_navigation_reply_title_text) + replyTargetUser.getDisplayName() + ":");
        replyInputController.restoreCache(replyToId);
        // Scrolls to the adapter position, which is the index plus one when a header exists.
        scrollToPosition(adapter.getHeaderView() != null ? position + 1 : position, 0);
        if (article.getReplyStatus() == PUBLIC.getValue()) {
            showKeyboard();
        } else if (article.getReplyStatus() == MEMBERS.getValue()) {
            checkReplyPermission(commentId, threadId, replyToId);
        }
        BiEventBuilder.getInstance().begin(this,"thread_add_subcomment").addParam("threadid",threadId).addParam("commentid",commentId).addParam("page","comment").addParam("type","btmbtn").commit();
    }

    @Override
    protected void onSendClick() {
        // Checks the 1000-character limit again on the trimmed text. The send view is disabled
        // before the request and re-enabled in submitReply's callbacks.
        if (replyEdit.getText().toString().trim().length() <= 1000) {
            sendMsgView.setEnabled(false);
            // The draft is built for the current target. first is the text, second the structured
            // content, and the last two are sent to analytics as image_num and audio_num.
            Four<String, String, Integer, Integer> four = replyInputController.buildSendContent(replyToId);
            submitReply(commentId, threadId, four.getFirst(), replyToId, getContentType(), four.getSecond());
            BiEventBuilder.getInstance().begin(this,"thread_add_subcomment_submit").addParam("threadid",threadId).addParam("commentid",commentId).addParam("image_num",four.component3()).addParam("audio_num",four.component4()).addParam("page","comment").commit();
        } else {
            ToastUtils.showShort(ReplyShortAnswerHWDetailActivity.this, getString(R.string.cc_group_space_detail_send_msg_error_text, 1000));
        }
    }

    @Override
    protected int getContentType() {
        return 2;
    }

    /**
     * Builds a local copy of the new reply from the server id and the current user's account data,
     * so it shows without a reload. The avatar is empty until loadUserInfo has returned.
     */
    private int addReply(long replyId, String content, String structContent) {
        ReplyItemVO info = new ReplyItemVO();
        info.setBusinessType(Integer.valueOf("1"));
        info.setCommentId(Long.valueOf(commentId));
        info.setContent(content);
        info.setStructContent(structContent);
        info.setCreatedTime(ZoneFormatUtils.getRecentIsoTimestamp());
        UserVO owner = new UserVO();
        owner.setAvatar(userHeadInfo == null ? "" : userHeadInfo.getAvatarUrl());
        owner.setNickName(AccountDataManager.getInstance().getNickname());
        owner.setUserId(UserManager.getInstance().getCurrentUid());
        owner.setUserName(AccountDataManager.getInstance().getUserName());
        info.setCreatedUser(owner);
        info.setCreatedUserId(UserManager.getInstance().getCurrentUid());
        info.setId(replyId);
        info.setObjectId(Long.valueOf(threadId));

        // Parent data is set only when answering another reply; a reply to the comment itself has
        // no parent.
        if (replyTargetUser != null) {
            info.setParentCreatedUser(replyTargetUser);
            info.setParentId(replyToId);
        }
        // insertPosition is an adapter position, which already counts the header row. When
        // descending, the new reply goes to list index 0, which is adapter row 1. Otherwise it is
        // appended: with 7 items, the new item lands at index 7 and adapter row 8, which is size +
        // 1 before the add, less one when a status row ahead of it is removed below.
        int insertPosition;
        if (descending) {
            insertPosition = 1;
            items.add(insertPosition - 1, createReplyItem(info));
        } else {
            insertPosition = statusItem != null ? items.size() : items.size() + 1;
            items.add(createReplyItem(info));
        }
        // Runs after the add, so in the appended case the status row ahead of the new reply is
        // gone before the insert is announced.
        removeStatusItem();
        adapter.notifyItemInserted(insertPosition);
        // A top insert shifts every row below it, so the rest of the list is rebound. Appended
        // rows shift nothing.
        if (insertPosition == 1) {
            adapter.notifyItemRangeChanged(insertPosition, adapter.getItemCount() - insertPosition);
        }
        // The adapter position is returned and used by submitReply as the index for the goto
        // button.
        return insertPosition;
    }

    private void showCommentMenu() {
        final List<String> menu = new ArrayList<>();
        final String reportText = getString(R.string.cc_group_space_report);
        final String editText = getString(R.string.cc_group_space_edit);
        int currentUid = UserManager.getInstance().getCurrentUid();
        int articleUid = isArticleMissing() ? -1 : article.getCreatedUserId();
        // The comment's author gets Edit. Everyone else gets Report outside the school product, so
        // the two else branches give the same items. Cancel is always last.
        if (currentUid == comment.getCreatedUserId()) {
            menu.add(editText);
        } else {
            if (currentUid == articleUid) {
                if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                    menu.add(reportText);
                }
            } else {
                if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                    menu.add(reportText);
                }
            }
        }
        menu.add(getString(R.string.cc_group_space_cancel));
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this)
                .setItems(menu.toArray(new String[menu.size()]))
                .setLineHeight(8)
                .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Clicks are matched by text rather than index, because the number of
                        // entries varies by user and product.
                        String clickText = menu.get(position);
                        if (clickText.equals(reportText)) { //举报
                            // Reports the comment as kind 2, with group id 0 when no article group
                            // is known.
                            showAccuseDialog(commentId, 2, "", comment.getSimpleContent(), articleGroup == null ? 0 : (int) articleGroup.getBusinessId(), comment.getCreatedUserId());
                        } else if (clickText.equals(editText)) {  //编辑
                            // Both ids were checked as numeric in onCreate, so parsing them here
                            // does not fail.
                            editComment(Long.valueOf(threadId), Long.valueOf(commentId));
                        }
                    }
                });
        builder.build().show();
    }

    @Override
    protected void onMoreClick() {
        showCommentMenu();
    }

    @Override
    protected void onBackClick() {
        // Same exit path as the invalid-input case in onCreate.
        finish();
        ActivityNavigator.navigateBack(this);
    }

    @Override
    protected void onMediaPanelClick() {
        onReplyPanelTap();
    }

    @Override
    protected void onAnonymityClick(View view) {
        // The error view carries its ErrorStatus as the tag, set by showErrorStatus.
        ErrorStatus status = (ErrorStatus) (view.getTag());
        switch (status) {
            case NET_WORK_ERROR:
                // A network error retries the whole screen: hide the error, blank the views, run
                // loadData again.
                hideErrorStatus();
                resetViews();
                loadData();
                break;
            case ARTICLE_NO_PERMISSION:
                // The no-permission case needs a login, then opens the group profile. If the group
                // is not known yet, the group list is fetched first.
                if (!UserManager.getInstance().hasLoginToken()) {
                    ensureLoggedIn();
                } else {
                    if (articleGroup != null) {
                        openGroupProfile((int) articleGroup.getBusinessId(), articleGroup.getTitle());
                    } else {
                        loadArticleGroups(threadId, new Consumer<List<ArticleGroupVO>>() {
                            @Override
                            public void accept(List<ArticleGroupVO> list) throws Exception {
                                // loadArticleGroups sets articleGroup before calling this
                                // consumer, so this check sees the fresh value. A toast follows
                                // when the list was empty.
                                if (articleGroup != null) {
                                    openGroupProfile((int) articleGroup.getBusinessId(), articleGroup.getTitle());
                                } else {
                                    ToastUtils.showLong(ReplyShortAnswerHWDetailActivity.this, getString(R.string.cc_group_space_detail_delete_text));
                                }
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    private void notifyLikeChanged(final boolean isLiked) {
        ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
        zoneNotifyVO.setCommentId(Long.parseLong(commentId));
        zoneNotifyVO.setTopicId(Long.parseLong(threadId));
        // makeType 1000 means the comment is now liked and 1001 that it is not; the notice is type
        // 11 with the comment and topic ids.
        zoneNotifyVO.setMakeType(isLiked ? 1000 : 1001);
        zoneNotifyVO.setType(11);
        ZoneUiNotifier.getInstance().sendType11(zoneNotifyVO);
    }

    private void loadData() {
        showLoading();
        // Three requests run together and zip emits only when all three succeed.
        Observable articleObservable = articleService.getArticleBaseInfo(1, Long.parseLong(threadId));
        Observable groupObservable = articleService.getBusinessList(1, Long.parseLong(threadId));
        Observable commentObservable = commentService.getCommentEditInfo(1, Long.parseLong(commentId), Long.parseLong(threadId));

        ActivityDisposableKt.addDisposable(
                Observable.zip(RemoteResultTransformsKt.filterSingle(articleObservable).onErrorReturn(new Function<Throwable, ArticleBaseVO>() {
                    @Override
                    public ArticleBaseVO apply(Throwable throwable) throws Exception {
                        //引文错误的情况 仅仅显示 Header
                        String errorText = "";
                        // Only remote errors show the tip. Three codes share one text and -3310050
                        // has another; any other remote code shows the tip with empty text, and
                        // non-remote errors show no tip.
                        if (throwable instanceof RemoteResultException) {
                            final RemoteResultException exception = (RemoteResultException) throwable;
                            if (exception.getErrorCode() == -3310010 || exception.getErrorCode() == -3310112 || exception.getErrorCode() == -3310111) {
                                errorText = getString(R.string.cc_group_space_detail_delete);
                            } else if (exception.getErrorCode() == -3310050) {
                                errorText = getString(R.string.cc_group_space_detail_delete_text);
                            }
                            headView.setTipsIsVisible(true);
                            headView.setTipsText(errorText);
                        }
                        return new ArticleBaseVO();
                    }
                }), RemoteResultTransformsKt.filterList(groupObservable), RemoteResultTransformsKt.filterSingle(commentObservable), new Function3<ArticleBaseVO, List<ArticleGroupVO>, CommentEditVO, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(ArticleBaseVO articleVO, List<ArticleGroupVO> groupVOs, CommentEditVO info) throws Exception {
                        // zip needs one value, so the three results travel in one map.
                        Map<String, Object> map = new HashMap<>();
                        map.put(KEY_DETAIL_INFO, info);
                        map.put(KEY_DETAIL_GROUP_LIST_INFO, groupVOs);
                        map.put(KEY_BASE_HW_DETAIL_INFO, articleVO);
                        return map;
                    }
                }).subscribe(new Consumer<Map<String, Object>>() {
                    @Override
                    public void accept(Map<String, Object> map) throws Exception {
                        hideLoading();
                        comment = (CommentEditVO) map.get(KEY_DETAIL_INFO);
                        List<ArticleGroupVO> groupVOs = (List<ArticleGroupVO>) map.get(KEY_DETAIL_GROUP_LIST_INFO);
                        // Only the first group of the list is kept.
                        articleGroup = (groupVOs != null && groupVOs.size() > 0) ? groupVOs.get(0) : null;
                        article = (ArticleBaseVO) map.get(KEY_BASE_HW_DETAIL_INFO);
                        // bindDetail runs only after comment, articleGroup and article are all
                        // set, because it reads all three.
                        bindDetail();
                    }
                }, new RemoteErrorConsumer() {
                    @Override
                    public void showError(int errorCode, @Nullable String errorMessage) {
                        hideLoading();
                        // A failure of the group list or comment request ends the zip here. Each
                        // known code selects a status, the three codes that share
                        // ARTICLE_NO_PERMISSION lead to the group-profile flow in
                        // onAnonymityClick, and anything else falls back to the retryable network
                        // error.
                        switch (errorCode) {
                            case -3310010:
                                showErrorStatus(ErrorStatus.ARTICLE_DELETE);
                                break;
                            case -3310112:
                                showErrorStatus(ErrorStatus.CONTENT_DELETE_PERMISSION);
                                break;
                            case -3310111:
                                showErrorStatus(ErrorStatus.CONTENT_DELETE_TEACHER_PERMISSION);
                                break;
                            case -3310005:
                                showErrorStatus(ErrorStatus.ARTICLE_NO_EXIST);
                                break;
                            case -3310012:
                                showErrorStatus(ErrorStatus.ARTICLE_NO_PASS);
                                break;
                            case -3310058:
                            case -3310013:
                            case -3310049:
                                showErrorStatus(ErrorStatus.ARTICLE_NO_PERMISSION);
                                break;
                            case -3310014:
                                showErrorStatus(ErrorStatus.COMMEND_NO_EXIST);
                                break;
                            case -3310060:
                                showErrorStatus(ErrorStatus.COMMEND_NO_PASS);
                                break;
                            case -3310000:
                                showErrorStatus(ErrorStatus.COMMEND_DELETE);
                                break;
                            case -3310050:
                                showErrorStatus(ErrorStatus.ARTICLE_GROUP_DISMISS);
                                break;
                            case -3310100:
                                showErrorStatus(ErrorStatus.ERROR_CONTENT_PERMISSION);
                                break;
                            default:
                                showErrorStatus(ErrorStatus.NET_WORK_ERROR);
                                break;

                        }
                    }
                }), this);
    }

    /**
     * The timeline parameter shadows the field. The response writes the new cursor through the
     * qualified this, not into the parameter.
     */
    protected void loadReplies(String commentId, boolean order, long pageSize, String threadId, long timeline, final boolean isLoadMore) {
        if (!ZoneFormatUtils.isNumeric(commentId) || !ZoneFormatUtils.isNumeric(threadId)) {
            return;
        }
        final long parsedOId = Long.valueOf(commentId.trim());
        final long parsedSubjectId = Long.valueOf(threadId.trim());
        ReplyApi.listReplies("1", parsedOId, order, pageSize, parsedSubjectId, timeline, new ResultCallback9<ReplyInfoListResult>() {
            @Override
            public void onSuccess(ReplyInfoListResult data) {
                // Responses that arrive while the activity is finishing are dropped before any
                // view is touched.
                if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                    return;
                }
                // A first load removes the LOADING row before rows are added. A load-more leaves
                // the list's rows as they are.
                if (!isLoadMore) {
                    removeStatusItem();
                }
                ReplyInfoListVO info = data.getData();
                hasNextPage = info.isNextPage();
                // Load-more ends through finishLoading, and a first load sets whether more pages
                // exist; both use the server's next-page flag.
                if (isLoadMore) {
                    finishLoading(true, info.isNextPage());
                } else {
                    setHasLoadMoreData(info.isNextPage());
                }
                ReplyShortAnswerHWDetailActivity.this.timeline = info.getTimeline();
                List<ReplyItemVO> infos = info.getItems();
                if (infos != null && infos.size() > 0) {
                    items.addAll(wrapReplies(infos));
                    adapter.notifyDataSetChanged();
                }
                // An empty result with no rows so far shows the EMPTY row and turns off load-more.
                if (items == null || items.size() <= 0) {
                    setLoadStatus(ReplyHWDetailAdapter.LoadStatus.EMPTY, true);
                    setLoadMoreEnable(false);
                }
            }

            @Override
            public boolean onError(int errorCode, String apiResultMessage) {
                if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                    return true;
                }
                // Load-more errors only end the loading state. A first load swaps the status row
                // for RETRY, or for PERMISSION when the code is -3310049.
                if (isLoadMore) {
                    finishLoading(false, true);
                } else {
                    removeStatusItem();
                }
                if (errorCode != -3310049) {
                    if (!isLoadMore) {
                        setLoadStatus(ReplyHWDetailAdapter.LoadStatus.RETRY, true);
                    }
                } else if (!isLoadMore) { //无权限（圈子和文章）
                    setLoadStatus(ReplyHWDetailAdapter.LoadStatus.PERMISSION, true);
                }
                return true;
            }
        });
    }

    protected void deleteReply(final long replyId, final String threadId) {
        if (!ZoneFormatUtils.isNumeric(threadId)) {
            return;
        }
        // Nothing is sent without a network connection; a toast explains it and no spinner shows.
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }

        contentLoadingView.setVisibility(View.VISIBLE);
        final long parsedSubjectId = Long.valueOf(threadId.trim());
        ReplyApi.deleteReply("1", replyId, parsedSubjectId, new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult data) {
                if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                    return;
                }
                contentLoadingView.setVisibility(View.GONE);
                // The row is removed only when the server reports success. removeOwnReply reads
                // pendingDeletePosition to find the row.
                if (data.getData().isSuccess()) {
                    removeOwnReply();
                }
            }

            @Override
            public boolean onError(int i, String s) {
                if (ReplyShortAnswerHWDetailActivity.this != null && !ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    return false;
                }
                return true;
            }
        });
    }

    protected void loadUserInfo(int uid) {
        // Caches the given user's head info for addReply's avatar. Failures are ignored, so the
        // avatar stays empty.
        ProxyFactory.getInstance().getUserProxy().getUserHeadInfo(uid, true, new ResultCallback<UserHeadInfoVo>() {
            @Override
            public void onSuccess(@Nullable UserHeadInfoVo result) {
                if (result != null) {
                    userHeadInfo = result;
                }
            }

            @Override
            public void onFailure(@Nullable Integer code, @Nullable String message) {

            }
        });
    }

    private void checkCommentState(String threadId) {
        if (!ZoneFormatUtils.isNumeric(threadId)) {
            return;
        }

        // Reports a view of the topic; both results are ignored.
        ArticleApi.addViewCount("1", Long.valueOf(threadId.trim()),
                new ResultCallback9<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult data) {
                    }

                    @Override
                    public boolean onError(int i, String s) {
                        return true;
                    }
                });
    }

    protected void queryLikeStatus(String commentId, String threadId, long replyId) {
        if (!ZoneFormatUtils.isNumeric(commentId) || !ZoneFormatUtils.isNumeric(threadId)) {
            return;
        }

        final long parsedOId = Long.valueOf(commentId.trim());
        final long parsedSubjectId = Long.valueOf(threadId.trim());

        // The like button is enabled only after an answer arrives. On error it is enabled and
        // shown as not liked, which is why resetViews disables it beforehand.
        CommentApi2.likeStatus("1", parsedOId, parsedSubjectId, replyId,
                new ResultCallback9<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult data) {
                        if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                            return;
                        }
                        bottomBarView.setFunLikeEnabled(true);
                        bottomBarView.setLiked(data.getData().isSuccess());
                    }

                    @Override
                    public boolean onError(int i, String s) {
                        if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                            return true;
                        }
                        bottomBarView.setFunLikeEnabled(true);
                        bottomBarView.setLiked(false);
                        return false;
                    }
                });
    }

    @Override
    protected void onGotoClick(View view) {
        replySuccessView.setVisibility(View.GONE);
        // The tag is the GotoParameVO given to showGotoButton after a send. Type 3 either scrolls
        // to the stored index or opens the share dialog for the new reply.
        GotoParameVO parame = (GotoParameVO) view.getTag();
        if (parame.isPostion()) {
            if (parame.getType() == 3) {
                scrollToPosition(parame.getIndex(), 0);
            }
        } else {
            if (parame.getType() == 3) {
                // The reply from the share dialog may not be a row in items, so no index is kept
                // and a delete only updates the count.
                pendingDeletePosition = -1;
                showShareDialog(replyContent, Long.valueOf(parame.getObject()), threadId, new ReplyDialog.OnDeleteListener() {
                    @Override
                    public void onDelete(final long replyId, final String threadId) {

                        // Deleting asks for confirmation first; deleteReply runs only after the
                        // user confirms.
                        new AlertDialog2.AlertBuilder().setContent(getString(R.string.cc_group_space_delete_prepare)).setMessage(getString(R.string.cc_group_space_delete_dialog_title))
                                .setSureText(getString(R.string.cc_comment_sure_text))
                                .setCancelText(getString(R.string.cc_group_space_cancel))
                                .setListener(new AlertDialog2.AlertListener() {
                                    @Override
                                    public void onSureClick(DialogInterface dialog) {
                                        dialog.dismiss();
                                        deleteReply(replyId, threadId);
                                    }

                                    @Override
                                    public void onCancelClick(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                }).create(ReplyShortAnswerHWDetailActivity.this).show();
                    }
                });
            }
        }
    }

    private void loadGroupInfo(int groupId) {
        // Fetches the group, caches it in groupInfo and shows the join dialog. A failure hides the
        // spinner and toasts the server's message.
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }
        contentLoadingView.setVisibility(View.VISIBLE);
        ProxyFactory.getInstance().getGroupService().fetchGroupInfo(groupId, true, new ResultCallback<GroupBaseInfo>() {
            @Override
            public void onSuccess(@Nullable GroupBaseInfo result) {
                if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                    return;
                }
                contentLoadingView.setVisibility(View.GONE);
                if (result != null) {
                    groupInfo = result;
                    showJoinGroupDialog(groupInfo.getGroupName(), groupInfo.getPrice(), groupInfo.isCharge(), groupInfo.isFull(), groupInfo.getVerifyType(), groupInfo.getGroupId());
                }
            }

            @Override
            public void onFailure(@Nullable Integer code, @Nullable String message) {
                if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                    return;
                }
                contentLoadingView.setVisibility(View.GONE);
                ToastUtils.showShort(ReplyShortAnswerHWDetailActivity.this, message);
            }
        });
    }

    private void loadArticleGroups(String id, final Consumer<List<ArticleGroupVO>> callback) {
        // A non-numeric id returns without calling the callback. Request errors are swallowed, so
        // the callback runs only on success.
        if (!ZoneFormatUtils.isNumeric(id)) {
            return;
        }
        long parsedId = Long.valueOf(id.trim());
        final Consumer<List<ArticleGroupVO>> next = callback;
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt.filterList(articleService.getBusinessList(1, parsedId))
                .subscribe(
                        new Consumer<List<ArticleGroupVO>>() {
                            @Override
                            public void accept(List<ArticleGroupVO> groupVOs) throws Exception {
                                // Sets articleGroup before the callback, so callbacks can read the
                                // field directly.
                                articleGroup = (groupVOs != null && groupVOs.size() > 0) ? groupVOs.get(0) : null;
                                if (next != null) {
                                    next.accept(groupVOs);
                                }
                            }
                        }, new RemoteErrorConsumer() {
                            @Override
                            public void showError(int code, @Nullable String message) {
                            }
                        }), this);
    }

    private void topComment(){
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this,
                    getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }
        contentLoadingView.setVisibility(View.VISIBLE);
        // Pins the comment. Success broadcasts a type-9 notice with makeType 1000 and toggles the
        // local flag; since this runs only when the flag is 0, the toggle sets it to 1.
        CommentApi2.addTop("1", Long.valueOf(threadId), Long.valueOf(commentId), new ResultCallback9<BooleanResult>() {

            @Override
            public void onSuccess(BooleanResult data) {
                if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                    return;
                }
                contentLoadingView.setVisibility(View.GONE);
                if (data.getData().isSuccess()) {
                    ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
                    zoneNotifyVO.setMakeType(1000);
                    zoneNotifyVO.setCommentId(Long.valueOf(commentId));
                    ZoneUiNotifier.getInstance().sendType9(zoneNotifyVO);
                    ToastUtils.showShort(ReplyShortAnswerHWDetailActivity.this, getString(R.string.cc_group_space_item_top_success));
                    comment.setTopSet(comment.getTopSet()==1?0:1);
                    bottomBarView.setTopStyle(comment.getTopSet()==1);
                    headView.setIsTopSet(comment.getTopSet()==1);
                }
            }

            @Override
            public boolean onError(int i, String s) {
                if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                    return true;
                }
                contentLoadingView.setVisibility(View.GONE);
                return false;
            }
        });
    }

    private void cancelTopComment(){
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this,
                    getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }
        contentLoadingView.setVisibility(View.VISIBLE);
        // Mirror of topComment: makeType 1001, another toast, and the toggle turns 1 back to 0.
        CommentApi2.removeTop("1", Long.valueOf(threadId), Long.valueOf(commentId), new ResultCallback9<BooleanResult>() {

            @Override
            public void onSuccess(BooleanResult data) {
                if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                    return;
                }
                contentLoadingView.setVisibility(View.GONE);
                if (data.getData().isSuccess()) {
                    ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
                    zoneNotifyVO.setMakeType(1001);
                    zoneNotifyVO.setCommentId(Long.valueOf(commentId));
                    ZoneUiNotifier.getInstance().sendType9(zoneNotifyVO);
                    ToastUtils.showShort(ReplyShortAnswerHWDetailActivity.this, getString(R.string.cc_group_space_item_cancel_top_success));
                    comment.setTopSet(comment.getTopSet()==1?0:1);
                    bottomBarView.setTopStyle(comment.getTopSet()==1);
                    headView.setIsTopSet(comment.getTopSet()==1);
                }
            }

            @Override
            public boolean onError(int i, String s) {
                if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                    return true;
                }
                contentLoadingView.setVisibility(View.GONE);
                return false;
            }
        });
    }

    private void deleteComment(String threadId,String replyId) {
        if (!ZoneFormatUtils.isNumeric(replyId) || !ZoneFormatUtils.isNumeric(threadId)) {
            return;
        }

        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }
        // replyId here is the comment id string. On success a type-4 notice is sent and the screen
        // closes.
        final long parsedOId = Long.valueOf(replyId.trim());
        final long parsedSubjectId = Long.valueOf(threadId.trim());

        contentLoadingView.setVisibility(View.VISIBLE);
        CommentApi2.deleteComment("1", parsedSubjectId, parsedOId, new ResultCallback9<BooleanResult>() {

            @Override
            public void onSuccess(BooleanResult data) {
                if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                    return;
                }
                contentLoadingView.setVisibility(View.GONE);
                if (data.getData().isSuccess()) {
                    ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
                    zoneNotifyVO.setCommentId(parsedSubjectId);
                    zoneNotifyVO.setType(4);
                    ZoneUiNotifier.getInstance().sendType4(zoneNotifyVO);
                    finish();
                    ActivityNavigator.navigateBack(ReplyShortAnswerHWDetailActivity.this);
                }
            }

            @Override
            public boolean onError(int i, String s) {
                if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                    return true;
                }
                contentLoadingView.setVisibility(View.GONE);
                return false;
            }
        });
    }

    private void likeReply(String commentId, String threadId, long replyId) {
        if (!ZoneFormatUtils.isNumeric(commentId) || !ZoneFormatUtils.isNumeric(threadId)) {
            return;
        }

        final long parsedOId = Long.valueOf(commentId.trim());
        final long parsedSubjectId = Long.valueOf(threadId.trim());
        // The result is ignored; the bottom bar was already updated by onLikeClick.
        CommentApi2.like("1", parsedOId, parsedSubjectId, replyId,
                new ResultCallback9<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult data) {
                        if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                            return;
                        }
                    }

                    @Override
                    public boolean onError(int i, String s) {
                        if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                            return true;
                        }

                        return false;
                    }
                });
    }

    private void dislikeReply(String commentId, String threadId, long replyId) {
        if (!ZoneFormatUtils.isNumeric(commentId) || !ZoneFormatUtils.isNumeric(threadId)) {
            return;
        }
        final long parsedOId = Long.valueOf(commentId.trim());
        final long parsedSubjectId = Long.valueOf(threadId.trim());
        // Mirror of likeReply for removing a like; its result is ignored as well.
        CommentApi2.cancelLike("1", parsedOId, parsedSubjectId, replyId,
                new ResultCallback9<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult data) {
                        if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                            return;
                        }
                    }

                    @Override
                    public boolean onError(int i, String s) {
                        if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                            return true;
                        }

                        return false;
                    }
                });
    }

    /**
     * Used for MEMBERS-only replies. A true answer opens the keyboard, and false leaves it closed
     * without a message.
     */
    private void checkReplyPermission(String commentId, String threadId, long replyId) {
        if (!ZoneFormatUtils.isNumeric(threadId) || !ZoneFormatUtils.isNumeric(commentId)) {
            return;
        }
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }

        final long parsedSubjectId = Long.valueOf(threadId.trim());
        final long parsedOId = Long.valueOf(commentId.trim());
        contentLoadingView.setVisibility(View.VISIBLE);
        ReplyApi.checkPermission("1", parsedOId, parsedSubjectId, replyId,
                new ResultCallback9<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult data) {
                        if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                            return;
                        }
                        contentLoadingView.setVisibility(View.GONE);
                        boolean isSuccess = data.getData().isSuccess();
                        if (isSuccess) {
                            showKeyboard();
                        }
                    }

                    @Override
                    public boolean onError(int i, String s) {
                        if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                            return true;
                        }
                        contentLoadingView.setVisibility(View.GONE);
                        // These three codes start the join-group flow, the same way as onPayClick.
                        // Any other code toasts the message for its mapped error status.
                        if (-3310009 == i || -3310051 == i || -3310013 == i) {
                            if (groupInfo != null) {
                                showJoinGroupDialog(groupInfo.getGroupName(), groupInfo.getPrice(), groupInfo.isCharge(), groupInfo.isFull(), groupInfo.getVerifyType(), groupInfo.getGroupId());
                            } else {
                                if (articleGroup != null) {
                                    loadGroupInfo((int) articleGroup.getBusinessId());
                                }
                            }
                        } else {
                            ToastUtils.showShort(ReplyShortAnswerHWDetailActivity.this, getErrorMessage(errorStatusFromCode(i)));
                        }
                        return true;
                    }
                });
    }

    /**
     * localReplyId is the current target id (0 for the comment itself), as onSendClick passes
     * replyToId.
     */
    protected void submitReply(String commentId, String threadId, final String content, long localReplyId, final int type, String structContent) {

        if (!ZoneFormatUtils.isNumeric(commentId) || !ZoneFormatUtils.isNumeric(threadId)) {
            return;
        }

        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }

        final long parsedOId = Long.valueOf(commentId.trim());
        final long parsedSubjectId = Long.valueOf(threadId.trim());

        contentLoadingView.setVisibility(View.VISIBLE);
        ReplyApi.addReply("1", parsedOId, parsedSubjectId, content,
                localReplyId, type, structContent, new ResultCallback9<LongResult>() {
                    @Override
                    public void onSuccess(LongResult data) {

                        if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                            return;
                        }
                        contentLoadingView.setVisibility(View.GONE);
                        sendMsgView.setEnabled(true);
                        // The draft is read with replyToId, the same key the next line clears.
                        final Four<String, String, Integer, Integer> four = replyInputController.buildSendContent(replyToId);
                        replyContent = four.getFirst();
                        replyInputController.removeCache(replyToId);
                        hideKeyboard();
                        int showPostion = -1;
                        boolean isLoadNext = false;
                        // With ascending order and unloaded pages left, the new reply belongs
                        // after those pages, so it is not inserted and showPostion stays -1.
                        if (!hasNextPage || descending) {  // 已加载到了最后一页
                            showPostion = addReply(data.getData().getId(), replyContent, four.getSecond());
                            isLoadNext = true;
                        }
                        comment.setReplyCount(comment.getReplyCount()+1);
                        headView.setReplyCount(comment.getReplyCount());
                        // Five rows or fewer get the plain success view. Longer lists get a goto
                        // button that carries whether the row was inserted, its adapter position
                        // and the server id.
                        if (items.size() <= 5) {
                            showReplySuccess();
                        } else {
                            showGotoButton(3, isLoadNext, showPostion, String.valueOf(data.getData().getId()));
                        }
                        // Type-5 notice for other lists. Parent reply data is attached only when
                        // answering a reply.
                        ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
                        zoneNotifyVO.setTopicId(parsedSubjectId);
                        zoneNotifyVO.setCommentId(parsedOId);
                        zoneNotifyVO.setType(5);
                        zoneNotifyVO.setReplyId(data.getData().getId());
                        if (replyTargetUser != null) {
                            zoneNotifyVO.setObject(replyTargetUser);
                            zoneNotifyVO.setParentReplyId(replyToId);
                        }
                        zoneNotifyVO.setContent(replyContent);
                        ZoneUiNotifier.getInstance().sendType5(zoneNotifyVO);
                    }

                    @Override
                    public boolean onError(int i, String s) {
                        if (ReplyShortAnswerHWDetailActivity.this == null || ReplyShortAnswerHWDetailActivity.this.isFinishing()) {
                            return true;
                        }
                        contentLoadingView.setVisibility(View.GONE);
                        sendMsgView.setEnabled(true);
                        return false;
                    }
                });
    }

    private void requestData(final int position) {
        // Positions past the end of items are ignored.
        if (position >= items.size()) {
            return;
        }
        final List<String> menu = new ArrayList<>();
        final String reportText = getString(R.string.cc_group_space_report);
        final String deleteText = getString(R.string.cc_group_space_delete);
        final String headText = getString(R.string.cc_group_space_detail_head_comment);

        ReplyItemVO reply = (ReplyItemVO) items.get(position).getData();
        int postionUid = reply.getCreatedUserId();
        final ReplyItemVO finalReply = reply;
        int currentUid = UserManager.getInstance().getCurrentUid();
        int articleUid = isArticleMissing() ? -1 : article.getCreatedUserId();
        // Reply is always first and Cancel always last. The reply's author gets Delete. The
        // article creator gets Report (outside the school product) and Delete. The comment's
        // author and everyone else get only Report outside the school product.
        menu.add(headText);
        if (postionUid == currentUid) {
            menu.add(deleteText);
        } else if (currentUid == articleUid) {//主题创建者
            if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                menu.add(reportText);
            }
            menu.add(deleteText);
        } else if (currentUid == comment.getCreatedUserId()) {
            if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                menu.add(reportText);
            }
        } else {
            if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                menu.add(reportText);
            }
        }
        menu.add(getString(R.string.cc_group_space_cancel));
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this)
                .setItems(menu.toArray(new String[menu.size()]))
                .setLineHeight(8)
                .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        String clickText = menu.get(index);
                        if (clickText.equals(reportText)) { //举报
                            showAccuseDialog(String.valueOf(finalReply.getId()), 3, finalReply.getContent(), finalReply.getContent(), articleGroup == null ? 0 : (int) articleGroup.getBusinessId(), finalReply.getCreatedUserId());
                        } else if (clickText.equals(deleteText)) {  //删除
                            new AlertDialog2.AlertBuilder().setContent(getString(R.string.cc_group_space_delete_reply_prepare)).setMessage(getString(R.string.cc_group_space_delete_dialog_title))
                                    .setSureText(getString(R.string.cc_comment_sure_text))
                                    .setCancelText(getString(R.string.cc_group_space_cancel))
                                    .setListener(new AlertDialog2.AlertListener() {
                                        @Override
                                        public void onSureClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                            // The index is stored before the request, so
                                            // removeOwnReply removes this row once the server
                                            // confirms.
                                            pendingDeletePosition = position;
                                            deleteReply(finalReply.getId(), threadId);
                                        }

                                        @Override
                                        public void onCancelClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    }).create(ReplyShortAnswerHWDetailActivity.this).show();
                        } else if (clickText.equals(headText)) {
                            replyToItem(position);
                        }
                    }
                });
        builder.build().show();
    }

    @Override
    protected void prepareHeaderLayout() {
        // Creates the list and adapter only once and in this order, because the adapter is built
        // around the same items list that the rest of the class edits.
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new ReplyHWDetailAdapter(this, items, new ReplyHWDetailAdapter.ReplyActionListener() {
                @Override
                public void onPraise(int position) {
                    // onPraise opens the row menu, onDelete starts a reply to the row, and onReply
                    // opens the row author's box; each ignores negative positions.
                    if (position >= 0) {
                        requestData(position);
                    }
                }

                @Override
                public void onDelete(int position) {
                    if (position >= 0) {
                        replyToItem(position);
                    }
                }

                @Override
                public void onReply(int position) {
                    if (position >= 0) {
                        ReplyItemVO info = (ReplyItemVO) items.get(position).getData();
                        openBox(info.getCreatedUserId());
                    }
                }

                @Override
                public void onUserClick(View view, int position) {
                    if (position > 0) {
                        openBox(position);
                    }
                }

                @Override
                public void onRetry() {
                    // Retry turns the status row to LOADING and reloads as a first load with the
                    // stored cursor.
                    setLoadStatus(ReplyHWDetailAdapter.LoadStatus.LOADING, true);
                    loadReplies(commentId, descending, PAGE_SIZE, threadId, timeline, false);
                }
            });
            ((ReplyHWDetailAdapter) adapter).setPermissionChecker(new ReplyHWDetailAdapter.ReplyPermissionChecker() {
                @Override
                public boolean hasPermission() {
                    // Checked on every call, so it follows the latest article; a null article
                    // gives -1 and false.
                    int articleUid = article == null ? -1 : article.getCreatedUserId();
                    return articleUid == UserManager.getInstance().getCurrentUid();
                }
            });
        }
    }

    @Override
    protected void onRefreshData() {
        // Load-more: the stored cursor fetches the next page and the rows are appended.
        loadReplies(commentId, descending, PAGE_SIZE, threadId, timeline, true);
    }
}
