/*
 * Shows one comment above its paged replies. `onCreate` fires the comment request and the first
 * reply page together; neither waits for the other, and each fills its own part when it returns.
 * Replies page by a timeline cursor that each page returns. `requestSeq` lets only the newest
 * reply request land, so toggling the sort order while a page loads replaces the list instead of
 * mixing orders.
 */
package com.quavivik.ralnotor.comment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavivik.ralnotor.comment.R;
import com.quavivik.ralnotor.comment.remote.model.CommentEditResult;
import com.quavivik.ralnotor.comment.remote.model.ReplyInfoListResult;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentEditVO;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyInfoListVO;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyItemVO;
import com.quavivik.ralnotor.comment.ui.widget.CommentHeadView;
import com.quavivik.ralnotor.comment.ui.widget.CommentNavigationBarView;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import app.proto.BoxNavigator;
import app.proto.CommentApi2;
import app.proto.CommentReplyAdapter2;
import app.proto.ReplyApi;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;

/**
 * The replies to one comment (the comment router's openReplyList): the comment itself on top
 * (CommentHeadView, from CommentApi2.getCommentInfo), then its replies paged by timeline through
 * ReplyApi.listReplies; the head's sort switch lists them again in the other order.
 */
public class ReplyListActivity extends AbstractActivity implements CommentReplyAdapter2.ReplyActionListener, View.OnClickListener {
    private static final String KEY_BUSINESS_TYPE = "businessType";
    private static final String KEY_OBJECT_ID = "objectId";
    private static final String KEY_COMMENT_ID = "commentId";
    /**
     * The starting sort order, false when the extra is absent; the sort toggle flips it
     * afterwards.
     */
    private static final String KEY_DESC = "isDesc";
    private static final long PAGE_SIZE = 20;

    private String businessType;
    private long objectId;
    private long commentId;
    private boolean desc;

    private final List<ReplyItemVO> replies = new ArrayList<>();
    private CommentReplyAdapter2 adapter;
    private CommentHeadView headView;
    /**
     * Cursor for the next page, taken from the last page that had items. A refresh sends 0
     * instead.
     */
    private long timeline;
    private boolean hasNextPage;
    /**
     * Blocks overlapping next-page requests; a refresh ignores it.
     */
    private boolean loading;
    /**
     * Counts reply requests; a callback whose captured number is no longer current is dropped.
     */
    private int requestSeq;

    public static void start(Context context, String businessType, long objectId, long commentId, boolean desc) {
        Intent intent = new Intent(context, ReplyListActivity.class);
        intent.putExtra(KEY_BUSINESS_TYPE, businessType);
        intent.putExtra(KEY_OBJECT_ID, objectId);
        intent.putExtra(KEY_COMMENT_ID, commentId);
        intent.putExtra(KEY_DESC, desc);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_comment_activity_reply_list);
        businessType = getIntent().getStringExtra(KEY_BUSINESS_TYPE);
        objectId = getIntent().getLongExtra(KEY_OBJECT_ID, 0);
        commentId = getIntent().getLongExtra(KEY_COMMENT_ID, 0);
        desc = getIntent().getBooleanExtra(KEY_DESC, false);

        CommentNavigationBarView navigationBar = (CommentNavigationBarView) findViewById(R.id.comment_navigation_bar);
        navigationBar.setTtitle(getString(R.string.cc_comment_reply_list_title));
        navigationBar.setBtnMoreIsVisibility(false);
        navigationBar.setOnSelfClickListener(this);

        RecyclerView listView = (RecyclerView) findViewById(R.id.reply_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new CommentReplyAdapter2(replies, this);
        adapter.setListener(this);
        headView = new CommentHeadView(this);
        headView.setOnSelfClickListener(this);
        headView.setSort(true, desc);
        // The comment header sits in the adapter above the reply rows.
        adapter.setHeaderView(headView);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasNextPage
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadReplies(false);
                }
            }
        });
        loadComment();
        // Header and replies load in parallel, in no set order.
        loadReplies(true);
    }

    private void loadComment() {
        CommentApi2.getCommentInfo(businessType, commentId, objectId, new ResultCallback<CommentEditResult>() {
            @Override
            public void onSuccess(CommentEditResult response) {
                CommentEditVO comment = response.getData();
                // A finishing activity or an empty body leaves the header as laid out.
                if (isFinishing() || comment == null) {
                    return;
                }
                // Without a creator, the avatar and name stay unset while the rest of the header
                // is filled.
                if (comment.getCreatedUser() != null) {
                    headView.setAvatar(comment.getCreatedUser().getAvatar());
                    headView.setAuthorName(comment.getCreatedUser().getDisplayName());
                }
                // The comment's time and sequence are both handed to the header's date view.
                headView.setCratedDateTime(comment.getCreatedTime(), comment.getSequence());
                headView.setContent(comment.getContent());
                headView.setReplyCount(comment.getReplyCount());
                headView.hideEditLayout();
            }

            @Override
            public void onFailure(Integer code, String msg) {
                if (!isFinishing()) {
                    ToastUtils.showShort(ReplyListActivity.this, getString(R.string.cc_pubres_network_retry_tip));
                }
            }
        });
    }

    private void loadReplies(final boolean refresh) {
        // Only next-page requests are skipped while loading; a refresh always sends and supersedes
        // whatever is in flight.
        if (loading && !refresh) {
            return;
        }
        loading = true;
        // Example: page request 3 is in flight and the sort tap sends request 4; when 3's reply
        // comes back, 3 ≠ 4, so it is dropped and `loading` stays set until 4 returns.
        final int seq = ++requestSeq;
        ReplyApi.listReplies(businessType, commentId, desc, PAGE_SIZE, objectId, refresh ? 0 : timeline, new ResultCallback<ReplyInfoListResult>() {
            @Override
            public void onSuccess(ReplyInfoListResult response) {
                if (seq != requestSeq) {
                    return;
                }
                // Only the newest request clears the flag, so a dropped stale reply cannot reopen
                // paging early.
                loading = false;
                if (isFinishing()) {
                    return;
                }
                ReplyInfoListVO page = response.getData();
                if (refresh) {
                    replies.clear();
                }
                if (page != null && page.getItems() != null) {
                    replies.addAll(page.getItems());
                    // The cursor moves only when the page has items, so an empty page leaves it
                    // where it was.
                    timeline = page.getTimeline();
                }
                // A missing page stops paging until the next refresh.
                hasNextPage = page != null && page.isNextPage();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Integer code, String msg) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                if (!isFinishing()) {
                    ToastUtils.showShort(ReplyListActivity.this, getString(R.string.cc_pubres_network_retry_tip));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_sort) {
            // The order is flipped before the header and the refresh, so both use the new order.
            desc = !desc;
            headView.setSort(true, desc);
            loadReplies(true);
        }
    }

    @Override
    public void onItemClick(View view) {
    }

    @Override
    public void onMoreClick(View view) {
    }

    @Override
    public void onReplyClick(View view) {
    }

    @Override
    public void onAuatarAndNameClick(View view) {
    }

    @Override
    public void onUserClick(View view, long userId) {
        BoxNavigator navigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
        if (navigator != null) {
            navigator.openPersonCard(this, (int) userId, 0, false, 0);
        }
    }
}
