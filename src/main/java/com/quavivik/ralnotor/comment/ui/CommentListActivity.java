/*
 * Shows the comments on one object and the actions on them. The object request runs first, and
 * only its success starts the first comment page; failure leaves the list empty with a retry
 * toast. Pages are appended to one shared list, which the adapter draws and every handler indexes
 * by the position the clicked view carries. The `loading` flag keeps to one page request at a
 * time, and `hasNextPage` decides whether scrolling to the end asks for more. Menu choices, the
 * reply list, the editor and the person card go through services looked up at click time, and
 * nothing happens when a service is absent.
 */
package com.quavivik.ralnotor.comment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavivik.ralnotor.comment.R;
import com.quavivik.ralnotor.comment.remote.model.BooleanResult;
import com.quavivik.ralnotor.comment.remote.model.CommentReplyResult;
import com.quavivik.ralnotor.comment.remote.model.MainCommentResult;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentReplyVO;
import com.quavivik.ralnotor.comment.ui.widget.CommentBottomBarView;
import com.quavivik.ralnotor.comment.ui.widget.CommentNavigationBarView;
import com.quavivik.ralnotor.remote.http.HttpRequestType;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.BottomItemDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.proto.AccessTokenProvider;
import app.proto.ApiConfig;
import app.proto.BoxNavigator;
import app.proto.CommentApi2;
import app.proto.CommentReplyAdapter;
import app.proto.ForwardService;
import app.proto.HttpApi;
import app.proto.IntentExtras;
import app.proto.LoadingDialog2;
import app.proto.ReportDialogHelper;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;
import app.proto.UserManager;

/**
 * The comments on one object (a micro-lesson...), opened by the comment router's openCommentList.
 * The object is loaded first (CommentApi2.loadObject registers it with the comment service), then
 * its comments page by page, each with its first replies. A comment opens its reply list; the
 * bottom bar writes a new comment, and the list is loaded again when the editor comes back.
 */
public class CommentListActivity extends AbstractActivity implements CommentReplyAdapter.CommentActionListener, View.OnClickListener {
    /**
     * Intent extra keys: `start` writes them and `onCreate` reads them back.
     */
    private static final String KEY_BUSINESS_TYPE = "businessType";
    private static final String KEY_CREATED_USER_ID = "createdUserId";
    private static final String KEY_OBJECT_ID = "objectId";
    private static final String KEY_TITLE = "title";
    /**
     * Page size for `listComments`. Because paging is by offset, after two full pages the next
     * request starts at 40.
     */
    private static final long PAGE_SIZE = 20;
    // The list item shows at most two replies under a comment.
    private static final long REPLY_LIMIT = 2;

    /**
     * Read from the intent in `onCreate`. A missing `objectId` extra becomes 0.
     */
    String businessType;
    long objectId;
    /**
     * Owner of the object, compared with the current user in `onMoreClick`: the owner may delete
     * any comment on it.
     */
    private long createdUserId;
    private String title;

    /**
     * Comments shown, in server order. Every change is made in place and followed by
     * `notifyDataSetChanged`.
     */
    private final List<CommentReplyItemVO> comments = new ArrayList<>();
    private CommentReplyAdapter adapter;
    /**
     * Taken from the latest page's `isNextPage`. It is false until the first page arrives, so
     * scrolling before then requests nothing.
     */
    private boolean hasNextPage;
    /**
     * Set while a page request is in flight and cleared in both callbacks.
     */
    private boolean loading;

    /**
     * Packs the four arguments into the intent extras that `onCreate` unpacks.
     */
    public static void start(Context context, String businessType, long createdUserId, long objectId, String title) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(KEY_BUSINESS_TYPE, businessType);
        intent.putExtra(KEY_CREATED_USER_ID, createdUserId);
        intent.putExtra(KEY_OBJECT_ID, objectId);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_comment_activity_comment_list);
        businessType = getIntent().getStringExtra(KEY_BUSINESS_TYPE);
        // Missing ids default to 0.
        createdUserId = getIntent().getLongExtra(KEY_CREATED_USER_ID, 0);
        objectId = getIntent().getLongExtra(KEY_OBJECT_ID, 0);
        title = getIntent().getStringExtra(KEY_TITLE);

        CommentNavigationBarView navigationBar = (CommentNavigationBarView) findViewById(R.id.comment_navigation_bar);
        navigationBar.setTtitle(title);
        navigationBar.setBtnMoreIsVisibility(false);
        navigationBar.setOnSelfClickListener(this);

        CommentBottomBarView bottomBar = (CommentBottomBarView) findViewById(R.id.comment_bottom_bar);
        // The like and comment buttons are hidden here. The bottom bar's click listener is this
        // activity.
        bottomBar.setHideLikeBtn(true);
        bottomBar.setHideCommentBtn(true);
        bottomBar.setOnSelfClickListener(this);

        RecyclerView listView = (RecyclerView) findViewById(R.id.comment_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        // Item clicks come back through the `CommentActionListener` methods below, each reading a
        // position from the view's tag.
        adapter = new CommentReplyAdapter(comments, this);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The next page is asked for when the last comment comes into view.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasNextPage
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadComments(false);
                }
            }
        });

        // Comments are loaded only from `loadObject`'s success callback, so nothing is listed
        // before the object request succeeds.
        loadObject();
    }

    private void loadObject() {
        // A null title is sent as an empty string.
        CommentApi2.loadObject(businessType, createdUserId, objectId, "", title == null ? "" : title, new ResultCallback<MainCommentResult>() {
            @Override
            public void onSuccess(MainCommentResult response) {
                // The reply can arrive after the activity has started finishing, so it is then
                // ignored.
                if (!isFinishing()) {
                    loadComments(true);
                }
            }

            @Override
            public void onFailure(Integer code, String msg) {
                if (!isFinishing()) {
                    ToastUtils.showShort(CommentListActivity.this, getString(R.string.cc_pubres_network_retry_tip));
                }
            }
        });
    }

    /** Loads the first page (refresh) or the page after the comments shown. */
    private void loadComments(final boolean refresh) {
        // While any page request is in flight, a later call returns without a request, a refresh
        // included.
        if (loading) {
            return;
        }
        loading = true;
        // Offset paging: a refresh starts at 0, and a next page starts at the count already shown,
        // e.g. 20 after one full page.
        long start = refresh ? 0 : comments.size();
        CommentApi2.listComments(businessType, REPLY_LIMIT, false, PAGE_SIZE, objectId, start, null, true, new ResultCallback<CommentReplyResult>() {
            @Override
            public void onSuccess(CommentReplyResult response) {
                // The flag is cleared before the finishing check, so it never stays set after a
                // reply.
                loading = false;
                if (isFinishing()) {
                    return;
                }
                CommentReplyVO page = response.getData();
                // Old comments are cleared only once the fresh page arrives, so they stay visible
                // during a refresh.
                if (refresh) {
                    comments.clear();
                }
                if (page != null && page.getItems() != null) {
                    comments.addAll(page.getItems());
                }
                // A missing page ends paging until the next refresh.
                hasNextPage = page != null && page.isNextPage();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Integer code, String msg) {
                loading = false;
                if (!isFinishing()) {
                    ToastUtils.showShort(CommentListActivity.this, getString(R.string.cc_pubres_network_retry_tip));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_add_reply) {
            // The router is looked up per click; without it the tap does nothing.
            ForwardService router = ServiceLocator2.getInstance().getService(ForwardService.class);
            if (router != null) {
                router.openCreateComment(this, objectId, businessType, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The router starts the editor with this request code; a written comment shows on reload.
        if (requestCode == IntentExtras.Companion.getResultCodeSecond() && resultCode == RESULT_OK) {
            // A refresh starts again from offset 0 and replaces the whole list.
            loadComments(true);
        }
    }

    @Override
    public void onItemClick(View view) {
        openReplies(view);
    }

    @Override
    public void onReplyClick(View view) {
        openReplies(view);
    }

    private void openReplies(View view) {
        // The tag is cast to `Integer` and used as an index into `comments`; a non-`Integer` tag
        // or a bad index throws.
        CommentReplyItemVO comment = comments.get((Integer) view.getTag());
        ForwardService router = ServiceLocator2.getInstance().getService(ForwardService.class);
        if (router != null) {
            router.openReplyList(this, businessType, objectId, comment.getId());
        }
    }

    @Override
    public void onMoreClick(View view) {
        // One's own comments (or those on one's own object) can be deleted, others' reported.
        int position = (Integer) view.getTag();
        CommentReplyItemVO comment = comments.get(position);
        // The current uid is an int and is widened when compared with the long ids below.
        int me = UserManager.getInstance().getCurrentUid();
        String delete = getString(R.string.cc_comment_delete_text);
        String report = getString(R.string.cc_comment_report_text);
        String reply = getString(R.string.cc_comment_reply_text);
        List<String> items = new ArrayList<>();
        // Menus by case: your own comment on another's object gets delete and reply; another's
        // comment on your object gets delete, report and reply; another's comment on another's
        // object gets report and reply.
        if (comment.getCreatedUserId() == me || createdUserId == me) {
            items.add(delete);
        }
        if (comment.getCreatedUserId() != me) {
            items.add(report);
        }
        items.add(reply);
        // The listener receives the shown items and the three label strings, so it can tell the
        // choice by its text.
        new BottomItemDialog.Builder().setContext(this)
                .setItems(items.toArray(new String[0]))
                .setOnItemClickListener(new CommentMoreMenuListener(this, items, delete, comment, position, report, reply))
                .build().show();
    }

    /**
     * Uses the single shared `LoadingDialog2` instance; `hideNetworkLoading` dismisses that same
     * instance.
     */
    void showNetworkLoading() {
        LoadingDialog2.getInstance().show(this);
    }

    void hideNetworkLoading() {
        LoadingDialog2.getInstance().dismiss();
    }

    /** A deleted comment leaves the list. */
    void removeComment(int position) {
        // Out-of-range positions are ignored, so a stale position cannot throw here.
        if (position >= 0 && position < comments.size()) {
            comments.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /** Reports a comment with the type picked in the report dialog. */
    void openReportDialog(final String businessType, final long objectId, final long commentId) {
        // The parameters shadow the fields of the same names, so the request uses the values
        // passed in.
        ReportDialogHelper helper = new ReportDialogHelper(this);
        helper.setOnReportTypeListener(new ReportDialogHelper.OnReportTypeListener() {
            @Override
            public void onReportTypeSelected(int reportType) {
                // The accusation request the group space's detail pages send (a guess for comments).
                HashMap<String, String> headers = new HashMap<>();
                // Auth token and business type go in the headers; the comment id is sent as a
                // string, the object id as a long and the report type as an int.
                headers.put("access_token", AccessTokenProvider.getAccessToken());
                headers.put("businessType", businessType);
                HashMap<String, Object> params = new HashMap<>();
                params.put("refContentId", String.valueOf(commentId));
                params.put("objectId", objectId);
                params.put("type", reportType);
                // The path is appended to the configured base URL.
                HttpApi.sendRequest(HttpRequestType.Post, ApiConfig.getInstance().getBaseUrl() + "/zone/v1/accusation/add", "",
                        headers, params, BooleanResult.class, new ResultCallback<BooleanResult>() {
                    // A successful report gives no feedback; only a failure shows a toast.
                    @Override
                    public void onSuccess(BooleanResult response) {
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        if (!isFinishing()) {
                            ToastUtils.showShort(CommentListActivity.this, getString(R.string.cc_pubres_network_retry_tip));
                        }
                    }
                });
            }
        });
        helper.showDialog();
    }

    /** Replies to a comment: its reply list, where the reply bar writes. */
    void reportReply(CommentReplyItemVO comment) {
        // This does the same thing as `openReplies`: it opens the comment's reply list through the
        // router.
        ForwardService router = ServiceLocator2.getInstance().getService(ForwardService.class);
        if (router != null) {
            router.openReplyList(this, businessType, objectId, comment.getId());
        }
    }

    @Override
    public void onLikeClick(View view) {
        // The comment service in the tree has no like request.
    }

    @Override
    public void onAuatarAndNameClick(View view) {
        // This position is read from the tag stored under `cc_commend_detail_image_tag`, not the
        // plain tag that the other handlers use.
        CommentReplyItemVO comment = comments.get((Integer) view.getTag(R.id.cc_commend_detail_image_tag));
        onUserIdClick(view, comment.getCreatedUserId());
    }

    @Override
    public void onUserIdClick(View view, long userId) {
        BoxNavigator navigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
        if (navigator != null) {
            // The long user id is cast to int, which keeps only its low 32 bits.
            navigator.openPersonCard(this, (int) userId, 0, false, 0);
        }
    }
}
