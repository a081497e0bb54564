/*
 * Shows one short-answer assignment thread: a header with the assignment text, the viewer's own
 * submission, and a paged list of other submissions, each with liking, pinning, reporting and
 * inline replies. On creation or a new intent, the code reads the numeric thread id, blanks the
 * screen, then fetches the article, its group list and the viewer's own submission together. Only
 * after all three arrive does initRecyclerView build the rows and start the header preview, first
 * submission page and view count requests. The rows live in items, replyItems mirrors the paged
 * comments after listTitleItem, and selectedIndex marks which row the reply box writes to. Changes
 * made here or elsewhere arrive as ZoneUiNotifier notices and are applied to the matching row by
 * comment id, while a login change reloads everything.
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
import android.util.Log;
import android.view.View;

import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.api.promote.model.PromoteContentType;
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentBackResult;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption;
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputData;
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputServerExtendData;
import com.quavivik.ralnotor.business.group.object.GroupBaseInfo;
import com.quavivik.ralnotor.comment.remote.model.ArticleShareResult;
import com.quavivik.ralnotor.comment.remote.model.AssignmentListResult;
import com.quavivik.ralnotor.comment.remote.model.BooleanResult;
import com.quavivik.ralnotor.comment.remote.model.CommentEditResult;
import com.quavivik.ralnotor.comment.remote.model.CommentReplyResult;
import com.quavivik.ralnotor.comment.remote.model.LongResult;
import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentEditVO;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentReplyVO;
import com.quavivik.ralnotor.comment.remote.model.vo.GroupProgramVO;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.adapter.ShortAnswerHWDetailAdapter;
import com.quavivik.ralnotor.group.space.model.GotoParameVO;
import com.quavivik.ralnotor.group.space.model.HMItemVO;
import com.quavivik.ralnotor.group.space.remote.model.ArticleEditResult;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleEditVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleGroupVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;
import com.quavivik.ralnotor.group.space.ui.CompleteAssignmentListActivity;
import com.quavivik.ralnotor.group.space.ui.homework.view.HomeWorkHeadView;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.model.BooleanResponseData;
import com.quavivik.ralnotor.richtext.business.base.utils.Four;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefAudioItemVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.widget.BottomItemDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.proto.AlertDialog2;
import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.ActivityNavigator;
import app.proto.ApiConfigHolder;
import app.proto.ApiFactory;
import app.proto.AppConfig2;
import app.proto.AppPreferences;
import app.proto.ArticleApi;
import app.proto.AssignmentApi;
import app.proto.BiEventBuilder;
import app.proto.CommentApi2;
import app.proto.CommentApi3;
import app.proto.ZoneFormatUtils;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Consumer;
import app.proto.DateTimeUtils;
import app.proto.DeviceInfo5;
import app.proto.ActivityDisposableKt;
import io.reactivex.ObservableEmitter;
import app.proto.ForegroundChecker;
import app.proto.RouterServiceImpl;
import app.proto.IntentExtras;
import app.proto.JsonUtils3;
import app.proto.ListenerRegistry4;
import app.proto.AccountStateListener;
import app.proto.ConcurrentPublisher;
import io.reactivex.ObservableOnSubscribe;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.RemoteErrorConsumer;
import app.proto.RemoteResultTransformsKt;
import app.proto.ReplyApi;
import app.proto.ResultCallback;
import app.proto.ResultCallback9;
import app.proto.RichTextContentHolder;
import app.proto.RichTextDataCache;
import app.proto.ServiceLocator2;
import app.proto.ChatService;
import app.proto.ToastUtils;
import app.proto.ZoneArticleApi;
import app.proto.ZoneUiNotifier;
import io.reactivex.Observable;

public class ShortAnswerHWDetailActivity extends BaseHomeWorkDetailActivity {
    /**
     * Map keys used only to carry the three zipped results of initPullRefreshLoad from the zip
     * function into its consumer.
     */
    private final static String detailInfoKey = "key_detail_info";
    private final static String detailGroupListInfoKey = "key_detail_group_list_info";
    private final static String selfHomeWorkInfoKey = "key_selft_home_work_info";
    /**
     * Log tag; only onNewIntent logs with it.
     */
    private static final String tag = ShortAnswerHWDetailActivity.class.getName();

    /**
     * The single status row (category 2) showing loading, retry, empty or permission states; null
     * while no status row exists, created lazily by setLoadStatus and dropped by removeLoadStatus.
     */
    private HMItemVO loadingItem;
    /**
     * Section title row that marks where the paged submission list begins; the rows after it are
     * the comments mirrored in replyItems, so its index is the base for converting row positions
     * into replyItems indexes.
     */
    private HMItemVO listTitleItem;
    private HomeWorkHeadView headView;
    /**
     * Comments collected from the loaded pages, minus the viewer's own submission, in the same
     * order as the comment rows after listTitleItem. Row position p maps to index p -
     * (indexOf(listTitleItem) + 1); with the own-submission title and row at 0 and 1 and the list
     * title at 2, row 5 is replyItems index 2.
     */
    private List<CommentReplyItemVO> replyItems;
    /**
     * Backing rows for the list: category 3 section titles, category 1 comment rows and one
     * category 2 status row. It is handed to the adapter's constructor, and every change here is
     * followed by an adapter notify call.
     */
    private List<HMItemVO> items;

    /**
     * Loaded article; null before the first successful load and after initReplyViews, so handlers
     * that read it without a check depend on that load having finished.
     */
    private ArticleEditVO article;
    /**
     * First entry of the article's group list, or null when the list is empty; its business id is
     * used as the group id for join dialogs, reports and editor launches.
     */
    private ArticleGroupVO articleGroup;

    /**
     * The viewer's own submission from the zipped load; when not logged in it is a freshly built
     * item instead. An id above zero is treated as an existing submission, which decides the
     * bottom bar, the own-submission rows and the expandable header.
     */
    private CommentReplyItemVO selfHomeWork;
    /**
     * Group details cached by loadGroupInfo so later permission failures can show the join dialog
     * without fetching again; cleared on every reset.
     */
    private GroupBaseInfo groupInfo;

    private ZoneArticleApi articleApi;
    private CommentApi3 replyApi;

    private AssignmentApi topicApi;
    /**
     * Thread id as received in the intent; initLoadingViews rejects empty or non-numeric values,
     * and the rest of the code parses it again wherever a long is needed.
     */
    private String threadId;
    /**
     * Page size passed to listComments and added to pageOffset after each successful page.
     */
    private final int pageSize = 20;
    /**
     * Passed as the reply limit to listComments and getTaskReplyComments, and also the cap on
     * reply previews kept per comment by addReplyLocally.
     */
    private final int replyLimit = 5;
    /**
     * Passed unchanged to listComments; it is only ever reset to false here.
     */
    private boolean loadFlag = false;
    /**
     * Offset of the next submission page: 0 for the first request, then 20, 40 and so on; reset to
     * 0 by initPullRefresh and initReplyViews.
     */
    private long pageOffset = 0;

    /**
     * Launches this screen for a thread id, then, when the caller is an Activity, hands it to
     * ActivityNavigator.closeActivity.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ShortAnswerHWDetailActivity.class);
        intent.putExtra("threadId", id);
        context.startActivity(intent);

        if (context instanceof Activity) {
            ActivityNavigator.closeActivity((Activity) context);
        }
    }

    /**
     * Builds the three service clients through ApiFactory, all on the base URL read from the
     * "rating_base_url" config entry and with the application interceptor; they are created before
     * onCreate so every later request can use them.
     */
    public ShortAnswerHWDetailActivity() {
        articleApi = ApiFactory.createServiceForBaseUrl(ZoneArticleApi.class, AppConfig2.getInstance().getConfig("rating_base_url"), ApiConfigHolder.getConfig().createApplicationInterceptor());
        replyApi = ApiFactory.createServiceForBaseUrl(CommentApi3.class, AppConfig2.getInstance().getConfig("rating_base_url"), ApiConfigHolder.getConfig().createApplicationInterceptor());
        topicApi = ApiFactory.createServiceForBaseUrl(AssignmentApi.class, AppConfig2.getInstance().getConfig("rating_base_url"), ApiConfigHolder.getConfig().createApplicationInterceptor());
    }

    /**
     * Position in items of the comment the reply box currently targets, or -1 for none.
     * onItemShare sets it; the text watcher, submitReply, onKeyboardHidden and hideReplyPanel
     * check it, while the send, image and audio handlers read it directly.
     */
    private int selectedIndex = -1;
    /**
     * Sort order passed to listComments; reset to NORMAL by initReplyViews.
     */
    private OrderByEmum orderBy = OrderByEmum.NORMAL;

    /**
     * Creates the two lists and the adapter once; later calls reuse them, and the lists must exist
     * before the adapter so it is given the live items list. Positions reported by the adapter
     * listener are indexes into items, which is why each handler calls items.get(pos) directly and
     * adds 1 for the header only when notifying the adapter.
     */
    @Override
    protected void onHeaderReady() {
        if (replyItems == null) {
            replyItems = new ArrayList<>();
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new ShortAnswerHWDetailAdapter(this, items, new ShortAnswerHWDetailAdapter.ShortAnswerItemListener() {
                @Override
                public void onItemClick(int pos) {
                    // A row tap opens the options dialog (pin, edit or report) for that comment.
                    if (pos >= 0) {
                        showReplyDialog(pos);
                    }
                }

                @Override
                public void onItemReply(int pos) {
                    if (pos >= 0) {
                        // Opens the page of the comment's author through openLoggedInPage.
                        final CommentReplyItemVO itemData = (CommentReplyItemVO) items.get(pos).getData();
                        openLoggedInPage(itemData.getCreatedUserId());
                    }
                }

                @Override
                public void onRetryClick() {
                    // The retry row switches back to loading and requests the same page again at
                    // the current pageOffset, as a non-load-more request so the status row is
                    // removed on the answer.
                    setLoadStatus(ShortAnswerHWDetailAdapter.LoadStatus.LOADING, true);
                    loadReplies(threadId, false);
                }

                @Override
                public void onItemLike(int pos) {
                    // The onItemLike callback opens the reply detail screen for this comment
                    // rather than liking it.
                    if (pos >= 0) {
                        CommentReplyItemVO itemData = (CommentReplyItemVO) items.get(pos).getData();
                        openReplyDetail(Long.valueOf(threadId), itemData.getId());
                    }
                }

                @Override
                public void onItemMore(int pos) {
                    if (pos >= 0) {
                        // The onItemMore callback toggles the viewer's like on the comment and
                        // needs a login.
                        if (!UserManager.getInstance().hasLoginToken()) {
                            requireLogin();
                            return;
                        }

                        CommentReplyItemVO itemData = (CommentReplyItemVO) items.get(pos).getData();
                        // The row is updated before the server answers: liked (1) sends
                        // cancelReport and drops the count by one, otherwise reportReply raises it
                        // by one. No rollback happens if the call fails, and the third argument 2L
                        // is passed through as the article id.
                        if (itemData.getViewUserLiked() == 1) {
                            cancelReport(String.valueOf(itemData.getId()), threadId, 2L);
                            itemData.setViewUserLiked(0);
                            itemData.setLikeCount(itemData.getLikeCount() - 1);
                        } else {
                            reportReply(String.valueOf(itemData.getId()), threadId, 2L);
                            itemData.setViewUserLiked(1);
                            itemData.setLikeCount(itemData.getLikeCount() + 1);
                        }
                        // Converts the items index to an adapter position: with a header view, row
                        // 3 is adapter position 4.
                        adapter.notifyItemChanged(adapter.getHeaderView() != null ? pos + 1 : pos);

                        // Read after the toggle, so the event reports "like" when the comment has
                        // just been liked.
                        BiEventBuilder.getInstance().begin(ShortAnswerHWDetailActivity.this, "comment_like")
                                .addParam("commentid", itemData.getId())
                                .addParam("action", itemData.getViewUserLiked() == 0 ? "dislike" : "like")
                                .commit();
                    }
                }

                @Override
                public void onItemShare(int pos) {
                    // The onItemShare callback points the inline reply box at this comment.
                    if (pos >= 0) {
                        // Replies are refused when the article has not loaded or its reply status
                        // is UNAVAILABLE.
                        if (article == null || article.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.UNAVAILABLE.getValue()) {
                            ToastUtils.showShort(ShortAnswerHWDetailActivity.this, getString(R.string.cc_group_space_reply_no_text));
                            return;
                        }

                        if (!UserManager.getInstance().hasLoginToken()) {
                            requireLogin();
                            return;
                        }

                        CommentReplyItemVO itemData = (CommentReplyItemVO) items.get(pos).getData();

                        String replyContent = itemData.getCreatedUser().getDisplayName();
                        String replyTitle = getResources().getString(R.string.cc_group_space_post_detail_navigation_reply_title_text);

                        // Hint becomes the reply title text followed by the author's display name
                        // and a colon, and any draft saved for this comment id is restored into
                        // the box.
                        replyEdit.setHint(replyTitle + replyContent + ":");
                        replyInputController.restoreCache(itemData.getId());

                        // Set before the keyboard opens so the text watcher, send and media
                        // handlers act on this comment.
                        selectedIndex = pos;
                        scrollToPosition(adapter.getHeaderView() != null ? pos + 1 : pos, 0);
                        // PUBLIC opens the keyboard at once; MEMBERS first asks the server through
                        // collectThread, which opens the keyboard only on success; any other
                        // status opens nothing but still logs the event.
                        if (article.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC.getValue()) {
                            showKeyboard();
                        } else {
                            if (article.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.MEMBERS.getValue()) {
                                // Passes the comment id as the first id and 0 as the user id to
                                // collectThread.
                                collectThread(String.valueOf(itemData.getId()), threadId, 0L);
                            }
                        }
                        BiEventBuilder.getInstance().begin(ShortAnswerHWDetailActivity.this, "thread_add_subcomment")
                                .addParam("threadid", threadId)
                                .addParam("commentid", String.valueOf(itemData.getId()))
                                .addParam("page", "thread")
                                .addParam("type", "sidebtn")
                                .commit();
                    }
                }

                @Override
                public void onViewClick(View view, int position) {
                    // Only positive values are acted on, and the value is passed on as a user id
                    // to openLoggedInPage.
                    if (position > 0) {
                        openLoggedInPage(position);
                    }
                }
            });

            ((ShortAnswerHWDetailAdapter) adapter).setPermissionChecker(new ShortAnswerHWDetailAdapter.PermissionChecker2() {
                @Override
                public boolean canManage() {
                    // Manage rights go to the article's author; -1 is compared when no article is
                    // loaded yet.
                    return (article != null ? article.getCreatedUserId() : -1) == UserManager.getInstance().getCurrentUid();
                }
            });
        }
    }

    @Override
    protected View createHeaderView() {
        // Each header click is routed to a base-class hook that this class overrides below:
        // program click opens the program detail, expandable click toggles the content, pay click
        // starts the join-group flow and group click opens the notice page.
        headView = new HomeWorkHeadView(this);
        headView.setOnHomeWorkHeadViewListener(new HomeWorkHeadView.HomeWorkHeadListener() {
            @Override
            public void onProgramClick() {
                onViewRecreated();
            }

            @Override
            public void onExpandableClick() {
                onDataLoaded();
            }

            @Override
            public void onPayClick() {
                onEmptyState();
            }

            @Override
            public void onHomeGroupClick() {
                onDataError();
            }
        });
        return headView;
    }

    @Override
    protected void onToolbarVisibilityChange(boolean show) {
        // Shows the fixed assignment title when show is true, otherwise the article's own title;
        // getTitle reads article, so this needs the article loaded.
        String title = show ? getResources().getString(R.string.cc_group_space_assignment_navigation_title_text) : getTitle(false);
        navigationBar.setTtitle(title);
    }

    @Override

    protected int getMode() {
        return 2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The base class has set up the views by the time initLoadingViews reads the intent and
        // fills them.
        super.onCreate(savedInstanceState);
        initLoadingViews();
    }

    /**
     * Order matters: the id is validated first, the screen is blanked, the load starts, then
     * listeners are registered. A missing or non-numeric id finishes the screen before anything is
     * requested.
     */
    private void initLoadingViews() {
        threadId = getIntent().getStringExtra("threadId");
        if (TextUtils.isEmpty(threadId) || !ZoneFormatUtils.isNumeric(threadId)) {
            finish();
            ActivityNavigator.navigateBack(this);
            return;
        }
        initAnonymityViews();
        initPullRefreshLoad();

        // remove first so that a new intent does not register the listeners twice
        ListenerRegistry4.getInstance().removeListener(loginListener);

        // Each of the seven listeners is passed to both a DefaultType and a Type subscription
        // call. The type numbers match the senders in this file: 4 is sent after deleting a
        // comment, 9 after pinning, 3 after editing a comment.
        ZoneUiNotifier.getInstance().subscribeDefaultType5(replyAddListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType11(likeChangeListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType4(commentRemoveListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType9(topChangeListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType3(commentEditListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType8(articleEditListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType6(replyRemoveListener);
        ZoneUiNotifier.getInstance().subscribeType9(topChangeListener);
        ZoneUiNotifier.getInstance().subscribeType3(commentEditListener);
        ZoneUiNotifier.getInstance().subscribeType8(articleEditListener);
        ZoneUiNotifier.getInstance().subscribeType4(commentRemoveListener);
        ZoneUiNotifier.getInstance().subscribeType6(replyRemoveListener);
        ZoneUiNotifier.getInstance().subscribeType11(likeChangeListener);
        ZoneUiNotifier.getInstance().subscribeType5(replyAddListener);

        ListenerRegistry4.getInstance().addListener(loginListener);
    }

    /**
     * Resets the navigation bar and header to an empty state and hides the bottom bar while data
     * loads; initRecyclerView turns the buttons and bar back on from the loaded data. It uses
     * headView, so the header view must already have been created.
     */
    private void initAnonymityViews() {
        navigationBar.setTtitle(getResources().getString(R.string.cc_group_space_assignment_navigation_title_text));
        navigationBar.setBtnMoreIsVisibility(false);
        navigationBar.setBtnShareIsVisibility(false);
        navigationBar.setBtnMore(false);
        navigationBar.setBtnShare(false);

        headView.setTipsText("");
        headView.setContentTitle("");
        headView.setProgramInfo("");
        headView.setContent("");
        headView.setReplyContent("");
        headView.setReplyStatus(false);

        headView.setHomeWorkListData(null, 0, false);
        headView.setPayViewContent("");
        headView.resetState();
        headView.setExpandableVisibility(false);

        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Audio playback is stopped only when ForegroundChecker reports the app is no longer in
        // the foreground; stopping this screen for another screen of the app leaves playback
        // alone.
        ForegroundChecker foregroundChecker = ForegroundChecker.getInstance(this);
        if (!foregroundChecker.isForeground()) {
            AudioEngineManager.INSTANCE.finishPlay(this, "foreground onStop: " + this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d(tag, "onNewIntent");
        if (intent == null) {
            return;
        } else {
            // setIntent comes first so initLoadingViews reads the new thread id. initRootViews
            // clears the previous thread's rows and id before the new load starts.
            setIntent(intent);
            initRootViews();
            initLoadingViews();
        }
    }

    @Override
    protected void initViews() {
        // Adds a watcher that keeps the send button in step with the reply text after the base
        // views are set up.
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
                    String content = replyEdit.getText().toString();
                    // Text counts as sendable when its trimmed length is 1 to 1000: only spaces
                    // gives 0 and disables send, and 1001 characters also disables it.
                    boolean legal = content.trim().length() > 0 && content.trim().length() <= 1000;//大于0小于等于1000
                    // With no target comment the button is left as it is.
                    if (selectedIndex <= -1) {
                        return;
                    }
                    final CommentReplyItemVO itemData = (CommentReplyItemVO) items.get(selectedIndex).getData();
                    long commentId = itemData.getId();

                    // When the target comment has attached images or audio, replyInputController
                    // decides; otherwise only the text length counts.
                    if (replyInputController.hasMediaItems(commentId)) {
                        sendButton.setEnabled(replyInputController.isSendAllowed(commentId));
                    } else {
                        sendButton.setEnabled(legal);
                    }
                } catch (Exception e) {
                    // Any failure while reading the row or controller is printed and ignored,
                    // leaving the button unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Seven listeners are passed again to the DefaultType calls, and the login listener is
        // removed from ListenerRegistry4 before the base teardown runs.
        ZoneUiNotifier.getInstance().subscribeDefaultType5(replyAddListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType4(commentRemoveListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType9(topChangeListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType3(commentEditListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType8(articleEditListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType6(replyRemoveListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType11(likeChangeListener);

        ListenerRegistry4.getInstance().removeListener(loginListener);

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            RichTextEditorIntentBackResult intentBackResult = (RichTextEditorIntentBackResult) data.getSerializableExtra(IntentExtras.Companion.getIntentOptionKey());
            String uniqueId = data.getStringExtra(IntentExtras.Companion.getUniqueIdKey());
            // A new submission was created: the whole screen is reset and reloaded so the viewer's
            // submission and the bottom bar reflect it, and a notice is broadcast with this topic,
            // make type 2 and the group id (0 without a group).
            if (intentBackResult.component2() == RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_ASSIGNMENT_COMMENT) {
                //增加一条重新加载
                RichTextOutputData outputData = RichTextDataCache.Companion.getOutput(uniqueId);
                if (outputData != null) {
                    ShortAnswerHWDetailActivity.this.initReplyViews();
                    ShortAnswerHWDetailActivity.this.initAnonymityViews();
                    ShortAnswerHWDetailActivity.this.initPullRefreshLoad();

                    // The saved draft for a new submission is dropped after it has been published.
                    if (richTextEditor != null) {
                        //回调成功，移除附加信息
                        richTextEditor.clearContent();
                        richTextEditor = null;
                    }

                    ZoneNotifyVO notify = new ZoneNotifyVO();
                    notify.setTopicId(Long.valueOf(threadId));
                    notify.setMakeType(2);
                    notify.setGroupId(articleGroup == null ? 0L : articleGroup.getBusinessId());
                    ZoneUiNotifier.getInstance().sendType1(notify);
                }
            } else if (intentBackResult.component2() == RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_ASSIGNMENT_COMMENT) {
                RichTextOutputData outputData = RichTextDataCache.Companion.getOutput(uniqueId);
                if (outputData != null && outputData.getExtendData() != null && outputData.getExtendData() instanceof RichTextOutputServerExtendData) {
                    CommentEditResult result = (CommentEditResult) ((RichTextOutputServerExtendData) outputData.getExtendData()).getEditActionServerResultVO();
                    CommentEditVO commentEditVO = result.getData();
                    ZoneNotifyVO notify = new ZoneNotifyVO();
                    notify.setCommentId(commentEditVO.getId());
                    notify.setContent(commentEditVO.getSimpleContent());
                    notify.setType(3);
                    ZoneUiNotifier.getInstance().sendType3(notify);
                }
            }
            RichTextDataCache.Companion.removeData(uniqueId);
        } else {
            // On cancel, a create-submission session keeps a copy of its editor content in
            // richTextEditor so the draft can be used again; the cache entry is removed either
            // way. Other result codes are ignored.
            if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    RichTextEditorIntentBackResult intentBackResult = (RichTextEditorIntentBackResult) data.getSerializableExtra(IntentExtras.Companion.getIntentOptionKey());
                    String uniqueId = data.getStringExtra(IntentExtras.Companion.getUniqueIdKey());
                    if (intentBackResult.component2() == RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_ASSIGNMENT_COMMENT) {
                        richTextEditor = new RichTextContentHolder();
                        RichTextEditorContent richTextEditorContent = RichTextDataCache.Companion.getContentCopy(uniqueId);
                        richTextEditor.setContent(richTextEditorContent);
                    }
                    RichTextDataCache.Companion.removeData(uniqueId);
                }
            }
        }
    }

    /**
     * Returns all thread data to its pre-load state without notifying the adapter: rows, page
     * offset, status and title rows, sort order, reply drafts and selection. Callers follow with
     * initAnonymityViews and initPullRefreshLoad, or with a new id. Any playing audio is also
     * stopped.
     */
    private void initReplyViews() {
        items.clear();
        replyItems.clear();

        article = null;
        articleGroup = null;
        selfHomeWork = null;
        groupInfo = null;

        pageOffset = 0;
        loadingItem = null;
        listTitleItem = null;
        loadFlag = false;
        orderBy = OrderByEmum.NORMAL;

        replyInputController.clearCache();

        selectedIndex = -1;
        layoutManager.scrollToPosition(0);

        richTextEditor = null;
        AudioEngineManager.INSTANCE.finishPlay(this, "foreground resetData(app pause): " + this);
    }

    /**
     * Shows the bars, clears all thread state and blanks threadId, so nothing keeps the previous
     * thread's id before initLoadingViews reads the new one.
     */
    private void initRootViews() {
        toggleBars(true);
        initReplyViews();
        threadId = "";
    }

    /**
     * Runs only after the zipped load succeeds, since it reads article without a check. It builds
     * the rows in order: optional own-submission title and row at 0 and 1, the list title, then a
     * loading row, and then starts the follow-up requests.
     */
    private void initRecyclerView() {

        loadPromoteInfo("1", PromoteContentType.ASSIGNMENT.getValue(), Long.valueOf(threadId));
        navigationBar.setBtnMoreIsVisibility(true);
        navigationBar.setBtnMore(true);
        navigationBar.setBtnShare(true);

        // In the school product the more button is shown only to the article's author.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            navigationBar.setBtnMore(article.getCreatedUserId() == UserManager.getInstance().getCurrentUid());
            navigationBar.setBtnMoreIsVisibility(article.getCreatedUserId() == UserManager.getInstance().getCurrentUid());
        }


        // The bottom bar is shown only to a logged-in viewer who has not submitted yet (id <= 0)
        // and is not the author. When not logged in, the placeholder item decides through its id.
        boolean showReplyBar = selfHomeWork != null && selfHomeWork.getId() <= 0 && article.getCreatedUserId() != UserManager.getInstance().getCurrentUid();
        bottomBar.setVisibility(showReplyBar ? View.VISIBLE : View.GONE);

        refreshHeadView();
        // The viewer's submission gets its own titled section above the list and is filtered out
        // of the pages by removeSelfReply, so it never appears twice.
        if (selfHomeWork != null && selfHomeWork.getId() > 0) {
            //是否有发布该作业的数据,有就显示，
            items.add(0, newItem(3, getResources().getString(R.string.cc_group_space_home_self_title_text)));
            items.add(1, newCommentItem(selfHomeWork));
        }

        listTitleItem = newItem(3, getResources().getString(R.string.cc_group_space_home_list_title_text));
        items.add(listTitleItem);
        // No notify here; the adapter is refreshed when the first page answers.
        setLoadStatus(ShortAnswerHWDetailAdapter.LoadStatus.LOADING, false);

        ((ShortAnswerHWDetailAdapter) adapter).setCurrentUserId(article.getCreatedUserId());

        // The adapter is attached only once; later reloads reuse it with the rebuilt rows.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }

        // The header preview, first page and view count are requested in parallel; each updates
        // its part of the screen when it answers.
        loadHomeWorkList(threadId);
        loadReplies(threadId, false);
        recordView(threadId);
        BiEventBuilder.getInstance().begin(ShortAnswerHWDetailActivity.this, "group_zone_thread_entry").addParam("threadid", threadId).addParam("title", getTitle(false)).commit();
    }

    /**
     * Reloads the submission list from offset 0 while keeping the header and own-submission rows:
     * every row after listTitleItem, status row included, is dropped.
     */
    private void initPullRefresh() {
        replyItems.clear();
        int startIndex = indexOfItem(listTitleItem);//刷新后，要去掉已有的数据
        startIndex += 1;
        // subList is a live view of items, so it is copied before removeAll; removing from items
        // while reading the view would fail.
        List<HMItemVO> temp = items.subList(startIndex, items.size());
        items.removeAll(new ArrayList<HMItemVO>(temp));
        pageOffset = 0;
        adapter.notifyDataSetChanged();

        setLoadStatus(ShortAnswerHWDetailAdapter.LoadStatus.LOADING, true);
        loadReplies(threadId, false);
    }

    /**
     * Moves a newly pinned comment to the top of the list section. With listTitleItem at 2,
     * headerInt is 3: row 6 is removed and a new row for the same comment is inserted at 3, and
     * replyItems index 3 moves to 0. With a header, the adapter is told 7 moved to 4 and rows 4 to
     * 7 changed.
     */
    private void requestData(int position) {
        // indexOfComment returns -1 when the comment is not on screen, and then nothing moves.
        if (position < 0) {
            return;
        }
        CommentReplyItemVO itemData = (CommentReplyItemVO) items.get(position).getData();
        itemData.setTopSet(1);
        int headerInt = indexOfItem(listTitleItem);
        headerInt += 1;
        int pos = adapter.getHeaderView() == null ? position : position + 1;
        items.remove(position);
        items.add(headerInt, newCommentItem(itemData));

        replyItems.remove(position - headerInt);
        replyItems.add(0, itemData);
        adapter.notifyItemMoved(pos, headerInt + 1);
        adapter.notifyItemRangeChanged(headerInt + 1, pos - headerInt);
    }

    /**
     * Drops the viewer's own submission from a page, since it is already shown in its own section;
     * with no submission loaded, nothing is removed.
     */
    private void removeSelfReply(List<CommentReplyItemVO> currentList) {
        final Iterator<CommentReplyItemVO> iterator = currentList.iterator();
        while (iterator.hasNext()) {
            CommentReplyItemVO itemVO = iterator.next();
            if (selfHomeWork == null) {
                continue;
            }
            if (itemVO.getId() == selfHomeWork.getId()) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes a deleted comment's row. Deleting the viewer's own submission reloads everything,
     * because the header, bottom bar and own section all depend on it; a null submission compares
     * against id 0.
     */
    private void removeComment(int position) {
        CommentReplyItemVO itemVO = (CommentReplyItemVO) items.get(position).getData();

        CommentReplyItemVO comment = selfHomeWork;
        long selfId = comment == null ? 0 : comment.getId();
        try {
            if (itemVO != null && itemVO.getBriefTopicVO() != null && itemVO.getBriefTopicVO().getAudios().size() > 0) {
                AudioEngineManager.INSTANCE.play(this, ((BriefAudioItemVO) itemVO.getBriefTopicVO().getAudios().get(0)).getSrc());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (itemVO.getId() == selfId) {//刷新
            initReplyViews();
            initAnonymityViews();

            initPullRefreshLoad();
        } else {
            // Row position minus the first list index gives the replyItems index, as in
            // requestData.
            int headerInt = indexOfItem(listTitleItem);
            headerInt += 1;
            items.remove(position);

            replyItems.remove(position - headerInt);
            //更改回复数和问题数
            article.setCommentCount(article.getCommentCount() - 1);
            article.setMainCommentCount(article.getMainCommentCount() - 1);
            loadHomeWorkList(threadId);

            // Example: with a header and 8 rows left after removing row 4, adapter position 5 is
            // removed and 8 - 4 = 4 rows from position 5 are redrawn.
            int pos = adapter.getHeaderView() == null ? position : position + 1;
            adapter.notifyItemRemoved(pos);
            adapter.notifyItemRangeChanged(pos, items.size() - position);
            // When the last listed comment is gone, the status row shows EMPTY and load-more
            // stops.
            if (replyItems == null || replyItems.size() <= 0) {
                setLoadStatus(ShortAnswerHWDetailAdapter.LoadStatus.EMPTY, true);
                setLoadMoreEnabled(false);
            }
        }
    }

    /**
     * Adds a reply under a comment row without reloading, using the current account's avatar,
     * names and id as the author. It is used both for the viewer's own sent replies and for
     * reply-added notices.
     */
    private void addReplyLocally(int position, long replyId, String replyContent, UserVO parentCreateUser, long parentReplyId) {
        CommentReplyItemVO itemData = (CommentReplyItemVO) items.get(position).getData();
        List<ReplyItemVO> replies = itemData.getReplies();
        // A comment with no previews gets a new list, which is stored back on the item below.
        if (replies == null) {
            replies = new ArrayList<>();
        }

        ReplyItemVO replyItemVO = new ReplyItemVO();

        replyItemVO.setBusinessType(1);
        replyItemVO.setContent(replyContent);

        UserVO userVO = new UserVO();
        userVO.setAvatar(AccountDataManager.getInstance().getAvatar());
        userVO.setNickName(AccountDataManager.getInstance().getNickName());
        userVO.setUserId(UserManager.getInstance().getCurrentUid());
        userVO.setUserName(AccountDataManager.getInstance().getUserName());

        replyItemVO.setCreatedUser(userVO);

        replyItemVO.setCreatedUserId(UserManager.getInstance().getCurrentUid());

        replyItemVO.setId(replyId);
        replyItemVO.setObjectId(Long.parseLong(threadId));

        // The parent author and id are set only when the reply answers another reply; own replies
        // sent from this screen pass null and 0.
        if (parentCreateUser != null) {
            replyItemVO.setParentCreatedUser(parentCreateUser);
            replyItemVO.setParentId(parentReplyId);
        }
        // Keeps at most replyLimit previews: with 5 already shown, the last is dropped and the new
        // one goes first, still 5. The reply count still rises by one.
        if (replies.size() >= replyLimit) {
            replies.remove(replies.size() - 1);
        }

        replies.add(0, replyItemVO);

        itemData.setReplies(replies);
        itemData.setReplyCount(itemData.getReplyCount() + 1);

        this.adapter.notifyItemChanged(position + (this.adapter.getHeaderView() != null ? 1 : 0));

        // Shows the "go to" prompt with type 3 and this comment's id, which onGotoClick turns into
        // opening the reply detail.
        showGotoButton(3, false, -1, String.valueOf(itemData.getId()));
    }

    /**
     * Fills the header from article; does nothing until the article is loaded. It is called after
     * the first load and again when an article edit notice arrives.
     */
    private void refreshHeadView() {
        if (article == null) {
            return;
        }
        headView.setContentTitle(getTitle(false));
        headView.setReplyStatus(article.getViewNeedReply() == 1);
        headView.setContent(article.getContent());
        headView.setReplyContent(article.getPartContent());

        boolean showExpandable;
        // The expandable section is offered to a viewer who has submitted or who wrote the
        // assignment; for everyone else it is hidden and the status passed is the opposite of
        // visibility.
        if (selfHomeWork != null && selfHomeWork.getId() > 0) {
            showExpandable = true;
        } else if (article.getCreatedUserId() == UserManager.getInstance().getCurrentUid()) {
            showExpandable = true;
        } else {
            showExpandable = false;
        }
        headView.resetState();
        headView.setExpandableVisibility(showExpandable);
        headView.setExpandableStatus(!showExpandable);

        // A charged article with no content returned shows the pay view with the simple content
        // instead, and the reply prompt is turned off.
        if (article.isCharge() && TextUtils.isEmpty(article.getContent())) {
            headView.setPayViewContent(article.getSimpleContent());
            headView.setReplyStatus(false);
        }


        // Program info is shown only for source type 2 with a positive source id and loaded source
        // info.
        if (article.getSourceId() > 0 && article.getSourceInfo() != null && article.getSourceType() == 2) {
            headView.setProgramInfo(article.getSourceInfo().getVideoName());
        }

        // Tips are hidden for a public, free article; otherwise they show the delete text when no
        // group was found.
        boolean showDeleteText = (article.getViewStatus() == RichTextEditorIntentOption.RichTextEditorArticleViewStatus.PUBLIC.getValue() && !article.isCharge()) ? false : true;
        if (!showDeleteText) {
            headView.setTipsIsVisible(false);
        } else {
            boolean showDismissText = (articleGroup == null);
            headView.setTipsIsVisible(showDismissText);
            headView.setTipsText(getResources().getString(R.string.cc_group_space_detail_delete_text));
        }

        // This runs after the branch above, so tips end up visible exactly when publish status is
        // 0, and the text for that case is chosen below.
        headView.setTipsIsVisible(article.getPublishStatus() == 0);
        if (article.getPublishStatus() == 0) {
            String p;
            GroupProgramVO group = article.getSourceInfo();
            if (group != null) {
                // With source info and live status 0, the publish text needs both forecast dates
                // set and DateTimeUtils.isAfterIsoTime to return true for the server time and
                // forecast end date; anything else gets the no-program tip. A non-zero live status
                // gives the publish text, and no source info gives the no-program tip.
                if (group.getLiveStatus() == 0) {
                    if (!TextUtils.isEmpty(group.getForecastStartDate()) && !TextUtils.isEmpty(group.getForecastEndDate()) && DateTimeUtils.isAfterIsoTime(AppPreferences.getInstance().getServerTime(), group.getForecastEndDate())) {
                        p = getResources().getString(R.string.cc_group_space_detail_publish_text);
                    } else {
                        p = getResources().getString(R.string.cc_group_space_publish_tip_no_program);
                    }
                } else {
                    p = getResources().getString(R.string.cc_group_space_detail_publish_text);
                }
            } else {
                p = getResources().getString(R.string.cc_group_space_publish_tip_no_program);
            }
            headView.setTipsText(p);
        }
    }

    /**
     * Keeps exactly one status row. The first call appends it at the end of items as they are
     * then; later calls only change its state in place, so it keeps its position. With refresh
     * false the redraw is left to a later notify, as in initRecyclerView before the adapter is
     * attached.
     */
    private void setLoadStatus(ShortAnswerHWDetailAdapter.LoadStatus status, boolean refresh) {
        //状态管理
        if (loadingItem == null) {
            loadingItem = newItem(2, status);
            items.add(loadingItem);
        } else {
            loadingItem.setData(status);
        }
        if (refresh) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the status row and clears the reference so the next setLoadStatus appends a fresh
     * one at the current end of the list.
     */
    private void removeLoadStatus() {
        if (loadingItem == null) {
            return;
        }
        items.remove(loadingItem);
        adapter.notifyDataSetChanged();
        loadingItem = null;
    }

    /**
     * Wraps data in a row of the given category: 1 comment, 2 status, 3 section title, as used
     * across this class.
     */
    private HMItemVO newItem(int category, Object data) {
        return new HMItemVO(category, data);
    }

    private HMItemVO newCommentItem(CommentReplyItemVO data) {
        return newItem(1, data);
    }

    /**
     * Wraps each comment as a category 1 row, keeping the page order so rows and replyItems stay
     * aligned.
     */
    private List<HMItemVO> toItems(List<CommentReplyItemVO> datas) {
        List<HMItemVO> result = new ArrayList<>();
        for (CommentReplyItemVO data : datas) {
            result.add(newCommentItem(data));
        }
        return result;
    }

    /**
     * Returns the article title when asked for it or when it is non-empty; otherwise parses
     * simpleContent as JSON into BriefVO and uses its text. Forcing with true can return an empty
     * title, and article must be loaded.
     */
    private String getTitle(boolean geTitle) {
        String title;
        if (geTitle || !TextUtils.isEmpty(article.getTitle())) {
            title = article.getTitle();
        } else {
            title = JsonUtils3.fromJsonClass(article.getSimpleContent(), BriefVO.class).getText();
        }
        return title;
    }

    /**
     * Builds the thread menu: the author gets edit and cancel-publish; others get report except in
     * the school product; cancel is always last. Choices are matched by their label text, so the
     * labels must differ.
     */
    private void showMoreDialog() {
        final List<String> moreDialogItems = new ArrayList<>();
        final String reportText = getString(R.string.cc_group_space_report);
        final String cancelText = getString(R.string.cc_group_space_cancel_publish);
        final String editText = getString(R.string.cc_group_space_edit);
        if (UserManager.getInstance().getCurrentUid() == article.getCreatedUserId()) {
            moreDialogItems.add(editText);
            moreDialogItems.add(cancelText);
        } else {
            if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                moreDialogItems.add(reportText);
            }
        }
        moreDialogItems.add(getString(R.string.cc_group_space_cancel));

        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(ShortAnswerHWDetailActivity.this)
                .setItems(moreDialogItems.toArray(new String[moreDialogItems.size()]))
                .setLineHeight(8)
                .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        String selectedItem = moreDialogItems.get(position);
                        if (selectedItem.equals(reportText)) {
                            // Reports the thread itself with type 1, the author, the full title
                            // and the group id (0 without a group); comment reports use type 2.
                            showReplyDialog(threadId, article.getCreatedUserId(), getTitle(true), article.getSimpleContent(), articleGroup == null ? 0 : (int) articleGroup.getBusinessId(), 1);
                        } else if (selectedItem.equals(cancelText)) {
                            // Cancel-publish deletes the whole thread on the server and closes the
                            // screen on success.
                            deleteThread(threadId);
                        } else if (selectedItem.equals(editText)) {
                            //重新编辑
                            new AlertDialog2.AlertBuilder()
                                    .setTitle(ShortAnswerHWDetailActivity.this.getString(R.string.cc_group_space_edit_assignment))
                                    .setMessage(ShortAnswerHWDetailActivity.this.getString(R.string.cc_group_space_edit_assignment_dialog_msg))
                                    .setSureText(ShortAnswerHWDetailActivity.this.getString(R.string.cc_comment_sure_text))
                                    .setCancelText(ShortAnswerHWDetailActivity.this.getString(R.string.cc_group_space_cancel_publish_alter_cancel))
                                    .setListener(new AlertDialog2.AlertListener() {
                                        @Override
                                        public void onSureClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                            // After the user confirms, the assignment opens in the
                                            // editor with the group id, or 0 without a group; the
                                            // result returns through onActivityResult.
                                            openEditor(article, articleGroup == null ? 0L : articleGroup.getBusinessId());
                                        }

                                        @Override
                                        public void onCancelClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    }).create(ShortAnswerHWDetailActivity.this).show();
                        }
                    }
                });
        builder.build().show();
    }

    /**
     * Builds the options menu for one submission row. The article author gets pin or unpin
     * depending on topSet being 0; the submission's owner gets edit; anyone else gets report
     * except in the school product.
     */
    private void showReplyDialog(final int position) {
        final List<String> moreDialogItems = new ArrayList<>();
        final String reportText = getString(R.string.cc_group_space_report);
        final String editText = getString(R.string.cc_group_space_edit);
        final String topSetText = getString(R.string.cc_group_space_home_item_topset_text);
        final String noTopSetText = getString(R.string.cc_group_space_home_item_cancel_topset_text);
        final CommentReplyItemVO comment = (CommentReplyItemVO) items.get(position).getData();
        final int ownerId = comment.getCreatedUserId();
        final int currentUid = UserManager.getInstance().getCurrentUid();

        if (currentUid == article.getCreatedUserId()) {
            moreDialogItems.add(comment.getTopSet() == 0 ? topSetText : noTopSetText);
        }

        if (ownerId == currentUid) {
            moreDialogItems.add(editText);
        } else {
            if (currentUid == article.getCreatedUserId()) {
                if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                    moreDialogItems.add(reportText);
                }
            } else {
                if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                    moreDialogItems.add(reportText);
                }
            }
        }

        moreDialogItems.add(getString(R.string.cc_group_space_cancel));

        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(ShortAnswerHWDetailActivity.this)
                .setItems(moreDialogItems.toArray(new String[moreDialogItems.size()]))
                .setLineHeight(8)
                .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        String selectedItem = moreDialogItems.get(which);
                        if (selectedItem.equals(reportText)) {
                            // Reports the comment with type 2, using its brief text for both title
                            // and content; this needs getBriefTopicVO to be non-null for the
                            // chosen comment.
                            showReplyDialog(String.valueOf(comment.getId()), comment.getCreatedUserId(), comment.getBriefTopicVO().getText(), comment.getBriefTopicVO().getText(), articleGroup == null ? 0 : (int) articleGroup.getBusinessId(), 2);
                        } else if (selectedItem.equals(editText)) {
                            // Edits are done in another screen, whose result comes back through
                            // onActivityResult as an edit-assignment-comment result.
                            editReplyDialog(Long.valueOf(threadId), comment.getId());
                        } else if (selectedItem.equals(topSetText)) {
                            topComment(position);
                        } else if (selectedItem.equals(noTopSetText)) {
                            cancelTopComment(position);
                        }
                    }
                });
        builder.build().show();
    }

    /**
     * Loads the article, its group list and the viewer's own submission in one zip, so nothing is
     * shown until all three succeed and any failure shows a full-screen error. The subscription is
     * tied to this activity through addDisposable.
     */
    private void initPullRefreshLoad() {
        showLoadingView();
        Observable<BaseResponseSingleData<ArticleEditVO>> articleObservable = articleApi.getArticleEdit(1, Long.parseLong(threadId));
        Observable groupListObservable = articleApi.getBusinessList(1, Long.parseLong(threadId));
        Observable<BaseResponseSingleData<CommentReplyItemVO>> selfAssignmentObservable = replyApi.getTaskReplyComments(1, Long.parseLong(threadId), replyLimit);

        Observable emptyAssignmentObservable = Observable.create(new ObservableOnSubscribe<BaseResponseSingleData<CommentReplyItemVO>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResponseSingleData<CommentReplyItemVO>> em) throws Exception {
                BaseResponseSingleData<CommentReplyItemVO> data = new BaseResponseSingleData<CommentReplyItemVO>();
                data.setData(new CommentReplyItemVO());
                data.setCode(0);
                em.onNext(data);
            }
        });
        boolean logined = UserManager.getInstance().hasLoginToken();
        ActivityDisposableKt.addDisposable(Observable.zip(
                RemoteResultTransformsKt.filterSingle(articleObservable),
                RemoteResultTransformsKt.filterList(groupListObservable),
                RemoteResultTransformsKt.filterSingle(logined ? selfAssignmentObservable : emptyAssignmentObservable),
                new Function3<ArticleEditVO, List<ArticleGroupVO>, CommentReplyItemVO, Map<String, Object>>() {

                    @Override
                    public Map<String, Object> apply(ArticleEditVO articleEditVO, List<ArticleGroupVO> articleGroupVOS, CommentReplyItemVO selfAssignmentVO) throws Exception {
                        Map<String, Object> datas = new HashMap<>();
                        datas.put(detailInfoKey, articleEditVO);
                        datas.put(detailGroupListInfoKey, articleGroupVOS);
                        datas.put(selfHomeWorkInfoKey, selfAssignmentVO);
                        return datas;
                    }
                })
                .subscribe(new Consumer<Map<String, Object>>() {
                    @Override
                    public void accept(Map<String, Object> datas) throws Exception {
                        hideLoadingView();

                        article = (ArticleEditVO) datas.get(detailInfoKey);
                        List<ArticleGroupVO> groupListVO = (List<ArticleGroupVO>) datas.get(detailGroupListInfoKey);
                        // Only the first group is used; an empty or missing list leaves
                        // articleGroup null.
                        articleGroup = groupListVO != null && groupListVO.size() > 0 ? groupListVO.get(0) : null;
                        selfHomeWork = (CommentReplyItemVO) datas.get(selfHomeWorkInfoKey);
                        // initRecyclerView needs article, so it runs only inside this success
                        // path.
                        initRecyclerView();
                    }
                }, new RemoteErrorConsumer() {
                    @Override
                    public void showError(int errorCode, String errorMessage) {
                        hideLoadingView();
                        // Server error codes are mapped to full-screen error states; any other
                        // code shows the network error state, whose retry in onAnonymityClick runs
                        // this load again.
                        switch (errorCode) {
                            case -3310112:
                                ShortAnswerHWDetailActivity.this.showError(ErrorStatus.CONTENT_DELETE_PERMISSION);
                                break;
                            case -3310111:
                                ShortAnswerHWDetailActivity.this.showError(ErrorStatus.CONTENT_DELETE_TEACHER_PERMISSION);
                                break;
                            case -3310100:
                                ShortAnswerHWDetailActivity.this.showError(ErrorStatus.ERROR_CONTENT_PERMISSION);
                                break;
                            case -3310058:
                            case -3310049:
                            case -3310013:
                                ShortAnswerHWDetailActivity.this.showError(ErrorStatus.ARTICLE_NO_PERMISSION);
                                break;
                            case -3310050:
                                ShortAnswerHWDetailActivity.this.showError(ErrorStatus.ARTICLE_GROUP_DISMISS);
                                break;
                            case -3310012:
                                ShortAnswerHWDetailActivity.this.showError(ErrorStatus.ARTICLE_NO_PASS);
                                break;
                            case -3310010:
                                ShortAnswerHWDetailActivity.this.showError(ErrorStatus.ARTICLE_DELETE);
                                break;
                            case -3310005:
                                ShortAnswerHWDetailActivity.this.showError(ErrorStatus.ARTICLE_NO_EXIST);
                                break;
                            default:
                                ShortAnswerHWDetailActivity.this.showError(ErrorStatus.NET_WORK_ERROR);
                                break;
                        }
                    }
                }), this);
    }

    /**
     * Requests one page of submissions at pageOffset. isRefresh is true only from onLoadMore; the
     * first page, retry and pull refresh pass false, which uses the status row instead of the
     * footer state.
     */
    private void loadReplies(String articleId, final boolean isRefresh) {
        long id = Long.valueOf(articleId.trim());
        CommentApi2.listComments("1", replyLimit, loadFlag, pageSize, id, pageOffset, orderBy.getValue(), true, new ResultCallback9<CommentReplyResult>() {
            @Override
            public void onSuccess(CommentReplyResult body) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    // A first-page answer replaces the loading row; a load-more answer updates the
                    // footer through setRefreshState instead.
                    if (!isRefresh)
                        removeLoadStatus();

                    CommentReplyVO replyVO = body.getData();
                    if (isRefresh) {
                        setRefreshState(true, replyVO.isNextPage());
                    } else {
                        setHasMoreData(replyVO.isNextPage());
                    }
                    // The offset moves on by a full page even when fewer items came back: 0, then
                    // 20, then 40.
                    pageOffset += pageSize;
                    List<CommentReplyItemVO> items = replyVO.getItems();
                    if (items != null && items.size() > 0) {
                        // A logged-in viewer who has not submitted and is not the author sees a
                        // REPLY_PERMISSION row instead of other submissions, and load-more is
                        // turned off. This is checked only on the first page.
                        boolean permission = selfHomeWork != null && selfHomeWork.getId() <= 0 && article.getCreatedUserId() != UserManager.getInstance().getCurrentUid();
                        if (permission && !isRefresh) {
                            setLoadStatus(ShortAnswerHWDetailAdapter.LoadStatus.REPLY_PERMISSION, true);
                            setLoadMoreEnabled(false);
                            return;
                        }
                        // The own submission is removed before both lists are extended, keeping
                        // replyItems and the rows after listTitleItem aligned.
                        removeSelfReply(items);
                        replyItems.addAll(items);
                        ShortAnswerHWDetailActivity.this.items.addAll(toItems(items));
                        adapter.notifyDataSetChanged();

                    }
                    // An empty result on any page with nothing collected so far shows EMPTY and
                    // stops load-more.
                    if (replyItems == null || replyItems.size() <= 0) {
                        setLoadStatus(ShortAnswerHWDetailAdapter.LoadStatus.EMPTY, true);
                        setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public boolean onError(int code, String content) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    // A failed load-more only resets the footer; a failed first page shows
                    // PERMISSION for code -3310049 and a RETRY row for anything else.
                    if (isRefresh) {
                        setRefreshState(false, true);
                    } else {
                        removeLoadStatus();
                    }
                    if (code == -3310049) {
                        if (!isRefresh) {
                            setLoadStatus(ShortAnswerHWDetailAdapter.LoadStatus.PERMISSION, true);
                        }
                    } else {
                        if (!isRefresh) {
                            setLoadStatus(ShortAnswerHWDetailAdapter.LoadStatus.RETRY, true);
                        }
                    }

                }
                return true;
            }
        });
    }

    /**
     * Fills the header's preview of completed assignments: the first 6, all types, normal order.
     * Without a network it toasts and leaves the header unchanged; on error the preview is
     * cleared. The header count comes from article, or 0 before it loads.
     */
    private void loadHomeWorkList(String id) {
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }
        if (!ZoneFormatUtils.isNumeric(id)) {
            return;
        }
        long longAId = Long.valueOf(id.trim());
        long longBId = Long.valueOf(longAId);
        int typeFilter = CompleteAssignmentListActivity.EvaluateFilterEmum.ALL.getValue();

        CommentApi2.listAssignments("1", 6, longBId, 0, false, CompleteAssignmentListActivity.OrderByEmum.NORMAL.getValue(), typeFilter, true, new ResultCallback9<AssignmentListResult>() {
            @Override
            public void onSuccess(AssignmentListResult body) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    ArticleShareVO.AssignmentListVO assignments = body.getData();
                    headView.setHomeWorkListData(assignments.getItems(), article == null ? 0 : article.getMainCommentCount(), false);
                }
            }

            @Override
            public boolean onError(int code, String content) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    headView.setHomeWorkListData(null, 0, false);
                }
                return true;
            }
        });
    }

    /**
     * Counts a view of this thread; the answer is not used, and onError returns false, while
     * handlers that show their own error return true.
     */
    private void recordView(String articleId) {
        if (!ZoneFormatUtils.isNumeric(articleId)) {
            return;
        }
        long id = Long.valueOf(articleId.trim());

        ArticleApi.addViewCount("1", id, new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult body) {

            }

            @Override
            public boolean onError(int code, String content) {
                return false;
            }
        });
    }

    /**
     * Fetches share data for the thread behind a loading view and passes it to shareArticle when
     * the server returns any; failures show a share-failed toast.
     */
    private void shareArticleLoad(String articleId) {
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }
        if (!ZoneFormatUtils.isNumeric(articleId)) {
            return;
        }
        long longId = Long.valueOf(articleId.trim());
        contentLoadingView.setVisibility(View.VISIBLE);
        ArticleApi.shareArticle("1", longId, new ResultCallback9<ArticleShareResult>() {
            @Override
            public void onSuccess(ArticleShareResult body) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    ArticleShareVO articleVO = body.getData();
                    if (articleVO != null) {
                        shareArticle(articleVO);
                    }
                }
            }

            @Override
            public boolean onError(int code, String content) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    ToastUtils.showShort(ShortAnswerHWDetailActivity.this, getResources().getString(R.string.share_fail));
                }
                return true;
            }
        });
    }

    /**
     * Withdraws the posted assignment. On success it broadcasts a type 2 notice with the thread id
     * and closes this screen; a false success flag only hides the loading view.
     */
    private void deleteThread(String threadId) {
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }
        if (!ZoneFormatUtils.isNumeric(threadId)) {
            return;
        }
        long threadIdLong = Long.parseLong(threadId.trim());
        contentLoadingView.setVisibility(View.VISIBLE);
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt.filterSingle(topicApi.undoPostCall(1, threadIdLong, new HashMap<String, Object>())).subscribe(new Consumer<BooleanResponseData>() {
            @Override
            public void accept(BooleanResponseData data) throws Exception {
                contentLoadingView.setVisibility(View.GONE);
                if (data.isSuccess()) {
                    ZoneNotifyVO notify = new ZoneNotifyVO();
                    notify.setTopicId(Long.valueOf(ShortAnswerHWDetailActivity.this.threadId));
                    notify.setType(2);
                    ZoneUiNotifier.getInstance().sendType2(notify);
                    finish();
                    ActivityNavigator.navigateBack(ShortAnswerHWDetailActivity.this);
                }
            }
        }, new RemoteErrorConsumer() {
            @Override
            public void showError(int errorCode, String errorMessage) {
                contentLoadingView.setVisibility(View.GONE);
                // The server's message is shown when present, otherwise a longer retry tip.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showShort(getApplicationContext(), errorMessage);
                } else {
                    ToastUtils.showLong(getApplicationContext(), getString(R.string.cc_pubres_network_retry_tip));
                }

            }
        }), this);
    }

    /**
     * Fetches the group, caches it in groupInfo and shows the join dialog; a null group only hides
     * the loading view, and failures toast the server text.
     */
    private void loadGroupInfo(int groupId) {
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }

        contentLoadingView.setVisibility(View.VISIBLE);
        ProxyFactory.getInstance().getGroupProxy().fetchGroupInfo(groupId, true, new ResultCallback<GroupBaseInfo>() {
            @Override
            public void onSuccess(GroupBaseInfo info) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    if (info != null) {
                        ShortAnswerHWDetailActivity.this.groupInfo = info;
                        showJoinGroupDialog(groupInfo.getGroupName(), groupInfo.getPrice(), groupInfo.isCharge(), groupInfo.isFull(), groupInfo.getVerifyType(), groupInfo.getGroupId());
                    }
                }
            }

            @Override
            public void onFailure(Integer integer, String s) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    ToastUtils.showShort(ShortAnswerHWDetailActivity.this, s);
                }
            }
        });
    }

    /**
     * Refreshes articleGroup from the server's group list before calling consumer, so the consumer
     * can read the updated field; errors are ignored and the consumer is not called.
     */
    private void loadGroups(String articleId, final Consumer<List<ArticleGroupVO>> consumer) {
        if (!ZoneFormatUtils.isNumeric(articleId)) {
            return;
        }
        long id = Long.valueOf(articleId.trim());

        Observable groupListObservable = articleApi.getBusinessList(1, id);
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt.filterList(groupListObservable).subscribe(new Consumer<List<ArticleGroupVO>>() {
            @Override
            public void accept(List<ArticleGroupVO> data) throws Exception {
                articleGroup = data != null && data.size() > 0 ? data.get(0) : null;
                if (consumer != null) {
                    consumer.accept(data);
                }
            }
        }, new RemoteErrorConsumer() {
            @Override
            public void showError(int errorCode, String errorMessage) {
            }
        }), this);
    }

    /**
     * Checks that the viewer may answer a members-only assignment before opening the editor. Codes
     * -3310009, -3310051 and -3310013 start the join-group flow, using cached groupInfo, else
     * fetching through articleGroup, else doing nothing. Other codes toast the mapped message.
     */
    private void likeThread(String threadId) {
        if (!ZoneFormatUtils.isNumeric(threadId)) {
            return;
        }

        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }
        long threadIdLong = Long.valueOf(threadId.trim());

        contentLoadingView.setVisibility(View.VISIBLE);
        CommentApi2.checkArticlePermission("1", threadIdLong, new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult result) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    if (result.getData().isSuccess()) {
                        openReply(ShortAnswerHWDetailActivity.this.threadId);
                    }
                }
            }

            @Override
            public boolean onError(int code, String content) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    if (-3310009 == code || -3310051 == code || -3310013 == code) {
                        if (groupInfo != null) {
                            showJoinGroupDialog(groupInfo.getGroupName(), groupInfo.getPrice(), groupInfo.isCharge(), groupInfo.isFull(), groupInfo.getVerifyType(), groupInfo.getGroupId());
                        } else if (articleGroup != null) {
                            loadGroupInfo((int) articleGroup.getBusinessId());
                        }
                    } else {
                        ToastUtils.showShort(ShortAnswerHWDetailActivity.this, getErrorMessage(toErrorStatus(code)));
                    }
                }
                return true;
            }
        });
    }

    /**
     * Pins a comment on the server; on success it broadcasts a type 9 notice with make type 1000,
     * which topChangeListener turns into moving the row to the top via requestData.
     */
    private void topComment(final int position) {
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }

        contentLoadingView.setVisibility(View.VISIBLE);

        final CommentReplyItemVO itemData = (CommentReplyItemVO) items.get(position).getData();

        CommentApi2.addTop("1", Long.valueOf(threadId), itemData.getId(), new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult result) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    if (result.getData().isSuccess()) {
                        ZoneNotifyVO notify = new ZoneNotifyVO();
                        notify.setMakeType(1000);
                        notify.setCommentId(itemData.getId());
                        ZoneUiNotifier.getInstance().sendType9(notify);

                        ToastUtils.showShort(ShortAnswerHWDetailActivity.this, getString(R.string.cc_group_space_item_top_success));
                    }
                }
            }

            @Override
            public boolean onError(int code, String content) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    // Returns false while the screen is still active and true once it is
                    // finishing.
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Unpins a comment; the type 9 notice with make type 1001 makes topChangeListener reload the
     * list from offset 0, because the local rows have no record of where the comment stood before
     * it was pinned.
     */
    private void cancelTopComment(final int position) {
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }

        contentLoadingView.setVisibility(View.VISIBLE);

        final CommentReplyItemVO itemData = (CommentReplyItemVO) items.get(position).getData();

        CommentApi2.removeTop("1", Long.valueOf(threadId), itemData.getId(), new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult result) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    if (result.getData().isSuccess()) {
                        ZoneNotifyVO notify = new ZoneNotifyVO();
                        notify.setMakeType(1001);
                        notify.setCommentId(itemData.getId());
                        ZoneUiNotifier.getInstance().sendType9(notify);
                        ToastUtils.showShort(ShortAnswerHWDetailActivity.this, getString(R.string.cc_group_space_item_cancel_top_success));
                    }
                }
            }

            @Override
            public boolean onError(int code, String content) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Deletes a comment on the server and broadcasts a type 4 notice with its id, which
     * commentRemoveListener turns into removeComment.
     */
    private void deleteReply(String commentId, String articleId) {
        if (!ZoneFormatUtils.isNumeric(articleId) || !ZoneFormatUtils.isNumeric(commentId)) {
            return;
        }

        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }
        long articleIdLong = Long.valueOf(articleId.trim());
        final long commentIdLong = Long.valueOf(commentId.trim());

        contentLoadingView.setVisibility(View.VISIBLE);
        CommentApi2.deleteComment("1", commentIdLong, articleIdLong, new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult result) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    if (result.getData().isSuccess()) {
                        ZoneNotifyVO notify = new ZoneNotifyVO();
                        notify.setCommentId(commentIdLong);
                        notify.setType(4);
                        ZoneUiNotifier.getInstance().sendType4(notify);
                    }
                }
            }

            @Override
            public boolean onError(int code, String content) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Sends a like for a reply through CommentApi2.like. The caller passes the thread id as owner,
     * and the row has already been updated before this request.
     */
    private void reportReply(String replyId, String owner, long articleId) {
        if (!ZoneFormatUtils.isNumeric(replyId) || !ZoneFormatUtils.isNumeric(owner)) {
            return;
        }

        CommentApi2.like("1", Long.valueOf(replyId.trim()), Long.valueOf(owner.trim()), articleId, new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult result) {
                if (ShortAnswerHWDetailActivity.this != null && ShortAnswerHWDetailActivity.this.isFinishing()) {

                }
            }

            @Override
            public boolean onError(int code, String content) {
                return ShortAnswerHWDetailActivity.this == null || ShortAnswerHWDetailActivity.this.isFinishing();
            }
        });
    }

    /**
     * Counterpart of reportReply through CommentApi2.cancelLike, with the same arguments; the row
     * has already been updated before the request.
     */
    private void cancelReport(String replyId, String owner, long articleId) {
        if (!ZoneFormatUtils.isNumeric(replyId) || !ZoneFormatUtils.isNumeric(owner)) {
            return;
        }

        CommentApi2.cancelLike("1", Long.valueOf(replyId.trim()), Long.valueOf(owner.trim()), articleId, new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult result) {
                if (ShortAnswerHWDetailActivity.this != null && ShortAnswerHWDetailActivity.this.isFinishing()) {

                }
            }

            @Override
            public boolean onError(int code, String content) {
                return ShortAnswerHWDetailActivity.this == null || ShortAnswerHWDetailActivity.this.isFinishing();
            }
        });
    }

    /**
     * Asks ReplyApi.checkPermission whether the viewer may reply under a comment and opens the
     * keyboard only on success. Membership failures follow the same join-group flow as likeThread.
     */
    private void collectThread(String articleId, String threadId, long articleUserId) {
        if (!ZoneFormatUtils.isNumeric(articleId) || !ZoneFormatUtils.isNumeric(threadId)) {
            return;
        }

        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }

        long threadIdLong = Long.valueOf(threadId.trim());
        long macroIdLong = Long.valueOf(articleId.trim());
        contentLoadingView.setVisibility(View.VISIBLE);
        ReplyApi.checkPermission("1", macroIdLong, threadIdLong, articleUserId, new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult result) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    if (result.getData().isSuccess()) {
                        showKeyboard();
                    }
                }
            }

            @Override
            public boolean onError(int code, String content) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    if (-3310009 == code || -3310051 == code || -3310013 == code) {
                        if (groupInfo != null) {
                            showJoinGroupDialog(groupInfo.getGroupName(), groupInfo.getPrice(), groupInfo.isCharge(), groupInfo.isFull(), groupInfo.getVerifyType(), groupInfo.getGroupId());
                        } else if (articleGroup != null) {
                            loadGroupInfo((int) articleGroup.getBusinessId());
                        }
                    } else {
                        ToastUtils.showShort(ShortAnswerHWDetailActivity.this, getErrorMessage(toErrorStatus(code)));
                    }
                }
                return true;
            }
        });
    }

    /**
     * Sends an inline reply under a comment. The send button, disabled by onSendClick, is enabled
     * again once the server answers either way.
     */
    protected void submitReply(final String commentId, String articleId, String replyContent, long parentReplyId, int imageCount, String audioDur) {
        if (!ZoneFormatUtils.isNumeric(articleId) || !ZoneFormatUtils.isNumeric(commentId)) {
            return;
        }

        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.cc_comment_toast_network_error_tip));
            return;
        }

        long threadIdLong = Long.valueOf(articleId.trim());
        final long macroIdLong = Long.valueOf(commentId.trim());
        contentLoadingView.setVisibility(View.VISIBLE);
        ReplyApi.addReply("1", macroIdLong, threadIdLong, replyContent, parentReplyId, imageCount, audioDur, new ResultCallback9<LongResult>() {
            @Override
            public void onSuccess(LongResult result) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    sendButton.setEnabled(true);

                    // The reply is already stored on the server at this point; with no selected
                    // row, the screen is simply not updated.
                    if (selectedIndex <= -1) {
                        return;
                    }
                    final CommentReplyItemVO itemData = (CommentReplyItemVO) items.get(selectedIndex).getData();
                    long currentCommentId = itemData.getId();
                    // The content is rebuilt from the controller before removeCache clears it,
                    // since the cache is the source of the text shown in the local reply.
                    Four<String, String, Integer, Integer> temp = replyInputController.buildSendContent(currentCommentId);
                    replyEdit.setText("");
                    replyInputController.removeCache(currentCommentId);

                    hideKeyboard();

                    article.setCommentCount(article.getCommentCount() + 1);

                    // Inserts the reply locally with the server's new id instead of reloading the
                    // comment.
                    addReplyLocally(selectedIndex, result.getData().getId(), temp.getFirst(), null, 0);
                }
            }

            @Override
            public boolean onError(int code, String content) {
                if (ShortAnswerHWDetailActivity.this != null && !ShortAnswerHWDetailActivity.this.isFinishing()) {
                    contentLoadingView.setVisibility(View.GONE);
                    sendButton.setEnabled(true);
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    protected void onBackClick() {
        finish();
        ActivityNavigator.navigateBack(ShortAnswerHWDetailActivity.this);
    }

    @Override
    protected void onShareClick() {
        // Share data is requested with content type "1" and the thread id; the event then records
        // the thread and its title, which needs article loaded.
        loadShareInfo("1", Long.valueOf(threadId));

        BiEventBuilder.getInstance().begin(ShortAnswerHWDetailActivity.this, "thread_share")
                .addParam("threadid", threadId)
                .addParam("title", getTitle(false))
                .commit();
    }

    @Override
    protected void onMoreClick() {
        showMoreDialog();
    }

    /**
     * Starts a new submission. PUBLIC reply status opens the editor directly; MEMBERS first checks
     * permission through likeThread. Any other value only logs the event, and logged-out viewers
     * are sent to login.
     */
    @Override
    protected void onMakeClick() {
        if (article == null || article.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.UNAVAILABLE.getValue()) {
            ToastUtils.showShort(ShortAnswerHWDetailActivity.this, getString(R.string.cc_group_space_reply_no_text));
            return;
        }

        if (UserManager.getInstance().hasLoginToken()) {
            if (article.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC.getValue()) {
                openReply(threadId);
            } else if (article.getReplyStatus() == RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.MEMBERS.getValue()) {
                likeThread(threadId);
            }

            BiEventBuilder.getInstance().begin(ShortAnswerHWDetailActivity.this, "thread_addcomment")
                    .addParam("threadid", threadId)
                    .commit();

        } else {
            requireLogin();
            return;
        }
    }

    @Override
    protected void onAnonymityClick(View view) {
        // The error view's tag holds the ErrorStatus chosen in initPullRefreshLoad's error
        // handler.
        ErrorStatus status = (ErrorStatus) view.getTag();
        switch (status) {
            case ARTICLE_NO_PERMISSION: {
                // A viewer without permission is taken to the article's group, fetching the group
                // list first when it is not known; with no group, a toast shows the delete text.
                if (UserManager.getInstance().hasLoginToken()) {
                    if (articleGroup != null) {
                        openGroupById((int) articleGroup.getBusinessId(), articleGroup.getTitle());
                    } else {
                        loadGroups(threadId, new Consumer<List<ArticleGroupVO>>() {
                            @Override
                            public void accept(List<ArticleGroupVO> data) throws Exception {
                                if (articleGroup != null) {
                                    openGroupById((int) articleGroup.getBusinessId(), articleGroup.getTitle());
                                } else {
                                    ToastUtils.showLong(ShortAnswerHWDetailActivity.this, getString(R.string.cc_group_space_detail_delete_text));
                                }
                            }
                        });
                    }
                } else {
                    requireLogin();
                    return;
                }
            }
            break;
            case NET_WORK_ERROR:
                // A network error retries the whole load from a blank screen.
                hideError();
                initAnonymityViews();
                initPullRefreshLoad();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDataError() {
        // Reached from the header's group click; opens the notice page for this thread through the
        // router for logged-in viewers only.
        if (UserManager.getInstance().hasLoginToken()) {
            RouterServiceImpl router = new RouterServiceImpl();
            router.gotoNoticeUrl(this, threadId);
        } else {
            requireLogin();
            return;
        }
    }

    @Override
    protected void onEmptyState() {
        if (groupInfo != null) {
            showJoinGroupDialog(groupInfo.getGroupName(), groupInfo.getPrice(), groupInfo.isCharge(), groupInfo.isFull(), groupInfo.getVerifyType(), groupInfo.getGroupId());
        } else if (articleGroup != null) {
            loadGroupInfo((int) articleGroup.getBusinessId());
        }
    }

    @Override
    protected void onDataLoaded() {
        // Reached from the header's expandable click; flips the expanded state.
        headView.setExpandableStatus(!headView.isExpanded());
    }


    @Override
    protected void onViewRecreated() {
        // Reached from the header's program click; opens the program detail only when a chat
        // service is registered and the article has a source id and source info.
        ChatService chatService = ServiceLocator2.getInstance().getService(ChatService.class);
        if (chatService != null) {
            if (article != null && article.getSourceId() > 0 && article.getSourceInfo() != null) {
                chatService.openProgramDetail(this, String.valueOf(article.getSourceId()));
            }
        }
    }

    @Override
    protected void onMediaPanelClick() {

    }

    @Override
    protected void onKeyboardHidden() {
        // Saves the current reply text for the target comment when the keyboard closes, so
        // restoreCache can bring it back later.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            final CommentReplyItemVO itemData = (CommentReplyItemVO) items.get(selectedIndex).getData();
            replyInputController.addCache(itemData.getId());
        }
    }

    @Override
    protected void onSendClick() {
        // Re-checks the 1000-character limit at send time; over the limit shows a toast with 1000
        // as its argument.
        if (replyEdit.getText().toString().trim().length() <= 1000) {
            // Disabled until submitReply's callback answers, so a second tap cannot send the same
            // reply twice.
            sendButton.setEnabled(false);
            final CommentReplyItemVO itemData = (CommentReplyItemVO) items.get(selectedIndex).getData();
            long commentId = itemData.getId();
            Four<String, String, Integer, Integer> temp = replyInputController.buildSendContent(commentId);
            // Sends with parent id 0, the text as the first part, 2 as the image count and the
            // second part as the audio duration; the event logs the third and fourth parts as
            // image and audio counts.
            submitReply(String.valueOf(commentId), threadId, temp.getFirst(), 0, 2, temp.getSecond());

            BiEventBuilder.getInstance().begin(ShortAnswerHWDetailActivity.this, "thread_add_subcomment_submit")
                    .addParam("threadid", threadId)
                    .addParam("commentid", String.valueOf(commentId))
                    .addParam("image_num", temp.component3())
                    .addParam("audio_num", temp.component4())
                    .addParam("page", "thread")
                    .commit();
        } else {
            ToastUtils.showShort(ShortAnswerHWDetailActivity.this, getString(R.string.cc_group_space_detail_send_msg_error_text, 1000));
        }
    }

    @Override
    protected void onImageClick(View view) {
        // Forwards the tap to replyInputController for the target comment's id; selectedIndex must
        // point at a comment row here.
        final CommentReplyItemVO itemData = (CommentReplyItemVO) items.get(selectedIndex).getData();
        long commentId = itemData.getId();
        replyInputController.onImageTapped(commentId, view);
    }

    @Override
    protected void onAudioClick(View view) {
        // Like onImageClick, but for the audio attachment.
        final CommentReplyItemVO itemData = (CommentReplyItemVO) items.get(selectedIndex).getData();
        long commentId = itemData.getId();
        replyInputController.onAudioTapped(commentId, view);
    }

    @Override
    protected void onKeyboardShown() {
        handleReplyTap();
    }

    @Override
    protected void onGotoClick(View view) {
        // The prompt's tag is the GotoParameVO set by showGotoButton; type 3 opens the reply
        // detail for the comment id in its object.
        replySuccessView.setVisibility(View.GONE);
        GotoParameVO item = (GotoParameVO) view.getTag();
        if (item.getType() == 3) {
            openReplyDetail(Long.valueOf(threadId), Long.valueOf(item.getObject()));
        }
    }

    @Override
    protected void hideReplyPanel() {
        // The reply panel stays open while the target comment has attached images or audio, so
        // they are not lost; otherwise the base behaviour hides it.
        if (!(selectedIndex >= 0 && selectedIndex < items.size()
                && replyInputController.hasMediaItems(((CommentReplyItemVO) items.get(selectedIndex).getData()).getId()))) {
            super.hideReplyPanel();
        }
    }

    @Override
    protected void onLoadMore() {
        // Load-more path: loadReplies with true updates the footer state instead of the status
        // row.
        loadReplies(threadId, true);
    }

    /**
     * Registered at lowest priority; a login reloads the whole screen so the own submission and
     * permissions match the new account, while a logout changes nothing here.
     */
    private AccountStateListener loginListener = new AccountStateListener(ListenerPriority.LOWEST) {
        @Override
        public void onAccountChanged() {
            if (UserManager.getInstance().hasLoginToken()) {
                initReplyViews();
                initAnonymityViews();
                initPullRefreshLoad();
            }
        }
    };

    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> articleEditListener = new ConcurrentPublisher.MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(ZoneNotifyVO zoneNotifyVO) {
            // Only make type 1001 notices carrying an ArticleEditResult are applied; they replace
            // article and redraw the header but leave the list as it is.
            if (zoneNotifyVO != null && zoneNotifyVO.getMakeType() == 1001 && zoneNotifyVO.getObject() != null && zoneNotifyVO.getObject() instanceof ArticleEditResult) {
                ArticleEditResult editResult = (ArticleEditResult) zoneNotifyVO.getObject();
                article = editResult.getData();
                refreshHeadView();
            }
        }
    };

    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> commentEditListener = new ConcurrentPublisher.MessageObserver() {
        @Override
        public void onMessage(Object obj) {
            ZoneNotifyVO notify = (ZoneNotifyVO) obj;
            if (notify != null) {
                // Clears the structured body and stores the plain text from the notice on the
                // matching row, then redraws it; edits to comments not on screen are ignored.
                int position = indexOfComment(notify.getCommentId());
                if (position >= 0) {
                    CommentReplyItemVO itemVO = (CommentReplyItemVO) items.get(position).getData();
                    itemVO.setBriefTopicVO(null);
                    itemVO.setSimpleContent(notify.getContent());
                    adapter.notifyItemChanged(adapter.getHeaderView() != null ? position + 1 : position);
                }
            }
        }
    };

    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> topChangeListener = new ConcurrentPublisher.MessageObserver() {
        @Override
        public void onMessage(Object obj) {
            ZoneNotifyVO notify = (ZoneNotifyVO) obj;
            if (notify != null) {
                // 1000 means pinned: requestData moves the row to the top. 1001 means unpinned:
                // the list reloads from offset 0. Other make types are ignored.
                switch (notify.getMakeType()) {
                    case 1000: {
                        requestData(indexOfComment(notify.getCommentId()));
                    }
                    break;
                    case 1001: {
                        initPullRefresh();
                    }
                    break;
                }
            }
        }
    };

    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> commentRemoveListener = new ConcurrentPublisher.MessageObserver() {
        @Override
        public void onMessage(Object obj) {
            ZoneNotifyVO notify = (ZoneNotifyVO) obj;
            if (notify != null) {
                // Looks the comment up by id, since the row position can change between the
                // deletion and the notice; a comment not on screen is ignored.
                int position = indexOfComment(notify.getCommentId());
                if (position >= 0) {
                    removeComment(position);
                }
            }
        }
    };

    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> replyRemoveListener = new ConcurrentPublisher.MessageObserver() {
        @Override
        public void onMessage(Object obj) {
            ZoneNotifyVO notify = (ZoneNotifyVO) obj;
            if (notify != null) {
                // Notices for other threads are ignored.
                if (notify.getTopicId() != Long.valueOf(threadId)) {
                    return;
                }
                int position = indexOfComment(notify.getCommentId());
                if (position >= 0) {
                    CommentReplyItemVO itemVO = (CommentReplyItemVO) items.get(position).getData();
                    List<ReplyItemVO> replies = itemVO.getReplies();
                    if (replies == null) {
                        return;
                    }
                    int removePosition = -1;
                    // Finds the reply among the previews; if several match, the last wins. The
                    // count drops even when the reply is not among the previews, since at most
                    // replyLimit are kept.
                    for (int i = 0; i < replies.size(); i++) {
                        if (notify.getReplyId() == replies.get(i).getId()) {
                            removePosition = i;
                        }
                    }
                    itemVO.setReplyCount(itemVO.getReplyCount() - 1);
                    if (removePosition >= 0) {
                        replies.remove(removePosition);
                    }

                    adapter.notifyItemChanged(adapter.getHeaderView() != null ? position + 1 : position);
                }
            }
        }
    };

    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> replyAddListener = new ConcurrentPublisher.MessageObserver() {
        @Override
        public void onMessage(Object obj) {
            ZoneNotifyVO notify = (ZoneNotifyVO) obj;
            if (notify != null) {
                if (notify.getTopicId() != Long.valueOf(threadId)) {
                    return;
                }

                int position = indexOfComment(notify.getCommentId());
                if (position >= 0) {
                    // The notice's object is taken as the parent reply's author, passed with the
                    // parent reply id so the preview shows who was answered.
                    addReplyLocally(position, notify.getReplyId(), notify.getContent(), (UserVO) notify.getObject(), notify.getParentReplyId());
                }
            }
        }
    };

    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> likeChangeListener = new ConcurrentPublisher.MessageObserver() {
        @Override
        public void onMessage(Object obj) {
            ZoneNotifyVO notify = (ZoneNotifyVO) obj;
            if (notify != null) {

                if (notify.getTopicId() != Long.valueOf(threadId)) {
                    return;
                }

                int position = indexOfComment(notify.getCommentId());
                if (position >= 0) {
                    CommentReplyItemVO itemVO = (CommentReplyItemVO) items.get(position).getData();
                    // Make type 1000 marks the comment liked and adds one; any other make type
                    // marks it unliked and subtracts one.
                    itemVO.setViewUserLiked(notify.getMakeType() == 1000 ? 1 : 0);
                    itemVO.setLikeCount(notify.getMakeType() == 1000 ? itemVO.getLikeCount() + 1 : itemVO.getLikeCount() - 1);
                    adapter.notifyItemChanged(adapter.getHeaderView() != null ? position + 1 : position);
                }
            }
        }
    };

    /**
     * Linear scan for the first row whose data is a comment with this id, or -1. The
     * own-submission row counts too; it never appears twice because removeSelfReply keeps it out
     * of the pages.
     */
    private int indexOfComment(long commentId) {
        for (int i = 0, count = items.size(); i < count; i++) {
            Object obj = items.get(i).getData();
            if (obj instanceof CommentReplyItemVO) {
                CommentReplyItemVO itemVO = (CommentReplyItemVO) obj;
                if (itemVO != null && itemVO.getId() == commentId) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int indexOfItem(HMItemVO item) {
        // Returns -1 when the row is absent, for example before listTitleItem exists; callers then
        // add 1, so the list is taken to start at row 0.
        return items.indexOf(item);
    }

}
