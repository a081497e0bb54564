/*
 * Shows the user's replies and comments in a paged, pull-to-refresh list, with taps that open the
 * related thread and a confirm-then-delete action. Paging follows the base class: loadData fetches
 * 20 items per page from the given offset and reports through onDataLoaded or onDataLoadError.
 * Deletion runs from onDeleteClick through showDeleteDialog to deleteItem, which calls the comment
 * or the reply delete API depending on the item's reply type. Only a reported success reaches
 * removeReply. Rows are located through findReplyPosition, which searches either by reply id or by
 * comment id among comment rows.
 */
package com.quavivik.ralnotor.group.space.ui;

import app.proto.ServiceLocator2;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager;
import com.quavivik.ralnotor.comment.remote.model.BooleanResult;
import com.quavivik.ralnotor.comment.remote.model.ReplyListResult;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyListItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyListVO;
import com.quavivik.ralnotor.core.base.AbsRecyclerViewFragment;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.http.model.BaseResponseData;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefAudioItemVO;
import com.quavivik.ralnotor.widget.InterceptSwipeRefreshLayout;
import com.quavivik.ralnotor.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

import app.proto.CommentApi2;
import app.proto.DialogHelper;
import app.proto.Logger;
import android.support.annotation.Nullable;
import app.proto.NoticeNavigator;
import app.proto.ReplyApi;
import app.proto.ReplyListAdapter;
import app.proto.ResultCallback;
import app.proto.ServiceLocator;
import app.proto.Startable;
import app.proto.ZoneListApi;
import org.jetbrains.annotations.NotNull;

public class ReplyFragment extends AbsRecyclerViewFragment<ReplyListItemVO> implements ReplyListAdapter.ReplyActionListener {

    private static final String TAG = "ReplyFragment";

    private InterceptSwipeRefreshLayout refreshLayout;
    /**
     * Shared as one list instance with the adapter and the base class, so removals and edits made
     * here appear after the notify calls.
     */
    private List<ReplyListItemVO> replyItems = new ArrayList<ReplyListItemVO>();
    private int pageSize = 20;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only scrolls to the first row; it does not fetch data.
     */
    public void refresh() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc_group_space_fragment_topic;
    }

    @Override
    public void initViews() {
        loadingStatusLayout = (LoadingStatusLayout) rootView.findViewById(R.id.post_status_view_layout);
        refreshLayout = (InterceptSwipeRefreshLayout) rootView.findViewById(R.id.topic_layout_swipe_refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.post_recycler_view);

        int colorId = getResources().getColor(R.color.cc_richtext_business_base_app_color);

        refreshLayout.setColorSchemeColors(colorId, colorId);
        // Uses the same layout and view ids as the publish list; only the empty-state text
        // differs.
        setEmptyText(R.id.post_text_empty, getString(R.string.cc_group_space_reply_empty));
        setEmptyImage(R.id.post_image_empty, R.drawable.cc_pubres_vacant_13);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        ReplyListAdapter replyAdapter = new ReplyListAdapter(getActivity(), replyItems);
        replyAdapter.setOnReplyActionListener(this);
        return replyAdapter;
    }

    @Override
    public void loadData(long offset) {
        // Requests one page from the given offset, and both callbacks report back with that same
        // offset.
        ZoneListApi.listReplies("1", true, pageSize, offset, new ResultCallback<ReplyListResult>() {
            @Override
            public void onSuccess(@NotNull ReplyListResult brsData) {
                handleResult((ReplyListResult)brsData);
            }
            public void handleResult(@NotNull ReplyListResult result) {
                // A result arriving after the activity is gone or finishing is dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ReplyListVO listVO = result.getData();
                if (listVO != null) {
                    onDataLoaded(listVO.getItems(), listVO.isNextPage(), listVO.getTimeline());
                } else {
                    // A response with no data body is reported as error code 10000 rather than as
                    // an empty page.
                    onDataLoadError(offset, 10000, "server data error");
                }
            }

            @Override
            public void onFailure(Integer errorCode, @Nullable String msg) {
                onDataLoadError(offset, errorCode, msg);
                return;
            }
        });
    }

    @Override
    public List<ReplyListItemVO> getDataList() {
        return replyItems;
    }

    @Override
    public void onAdapterReady() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
    }

    @Override
    public void onLoadFinished() {
        refreshLayout.setRefreshing(false);
        // After the last page the pull gesture stays disabled until onLoadComplete or
        // onLoadMoreStateChanged(true) enables it again.
        refreshLayout.setEnabled(false);
    }

    @Override
    public void onLoadComplete() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
    }

    @Override
    public void onLoadMoreStateChanged(boolean isMoreDataExist) {
        refreshLayout.setEnabled(isMoreDataExist);
    }

    @Override
    public void onItemClick(View item) {
        // The view tag holds the row's index in replyItems.
        int position = (int) item.getTag();
        ReplyListItemVO replyListItemVO = replyItems.get(position);
        if (replyListItemVO == null) {
            Logger.d(TAG, "replyListItemVO is null");
            return;
        }
        NoticeNavigator zoneRouterImpl = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
        if (zoneRouterImpl == null) {
            Logger.d(TAG, "zoneRouterImpl is null");
            return;
        }
        // Thread type picks the navigator call, passing the thread id and the comment id as
        // strings: 2 uses gotoNoticeWithTitle, 3 uses removeNoticeByTitle, and anything else uses
        // openNoticeWithTitle.
        if (replyListItemVO.getThreadType() == 2) {
            zoneRouterImpl.gotoNoticeWithTitle(getActivity(), String.valueOf(replyListItemVO.getThreadId()), String.valueOf(replyListItemVO.getCommentId()), false);
        } else if (replyListItemVO.getThreadType() == 3) {
            zoneRouterImpl.removeNoticeByTitle(getActivity(), String.valueOf(replyListItemVO.getThreadId()), String.valueOf(replyListItemVO.getCommentId()), false);
        } else {
            zoneRouterImpl.openNoticeWithTitle(getActivity(), String.valueOf(replyListItemVO.getThreadId()), String.valueOf(replyListItemVO.getCommentId()));
        }
    }

    @Override
    public void onDeleteClick(View item) {
        // Only the position is passed on; the item itself is read from the list when the dialog
        // opens.
        int position = (int) item.getTag();
        showDeleteDialog(position);
    }

    @Override
    public void onTopicClick(View item) {
        int position = (int) item.getTag();
        ReplyListItemVO replyListItemVO = replyItems.get(position);
        if (replyListItemVO == null) {
            Logger.d(TAG, "replyListItemVO is null");
            return;
        }
        NoticeNavigator zoneRouterImpl = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
        if (zoneRouterImpl == null) {
            Logger.d(TAG, "zoneRouterImpl is null");
            return;
        }
        // Reply-type-2 rows route exactly as onItemClick does, using the comment id. Other rows
        // set the source to "space" and open by thread id alone, choosing openNoticeUrl,
        // hideNoticeUrl or removeNoticeByUrl for thread type 2, 3 or anything else.
        if (replyListItemVO.getReplyType() == 2) {
            if (replyListItemVO.getThreadType() == 2) {
                zoneRouterImpl.gotoNoticeWithTitle(getActivity(), String.valueOf(replyListItemVO.getThreadId()), String.valueOf(replyListItemVO.getCommentId()), false);
            } else if (replyListItemVO.getThreadType() == 3) {
                zoneRouterImpl.removeNoticeByTitle(getActivity(), String.valueOf(replyListItemVO.getThreadId()), String.valueOf(replyListItemVO.getCommentId()), false);
            } else {
                zoneRouterImpl.openNoticeWithTitle(getActivity(), String.valueOf(replyListItemVO.getThreadId()), String.valueOf(replyListItemVO.getCommentId()));
            }
        } else {
            zoneRouterImpl.setNoticeSource("space");
            if (replyListItemVO.getThreadType() == 2) {
                zoneRouterImpl.openNoticeUrl(getActivity(), String.valueOf(replyListItemVO.getThreadId()));
            } else if (replyListItemVO.getThreadType() == 3) {
                zoneRouterImpl.hideNoticeUrl(getActivity(), String.valueOf(replyListItemVO.getThreadId()));
            } else {
                zoneRouterImpl.removeNoticeByUrl(getActivity(), String.valueOf(replyListItemVO.getThreadId()));
            }
        }
    }

    /**
     * The item is captured when the dialog opens, so confirm deletes that item even if the list
     * changed meanwhile.
     */
    private void showDeleteDialog(final int position) {
        final ReplyListItemVO chosen = replyItems.get(position);
        DialogHelper.showConfirmDialog(getActivity(),
                getString(R.string.cc_group_space_delete_prepare),
                getString(R.string.cc_group_space_delete),
                getString(R.string.cc_group_space_cancel),
                new Startable() {
                    @Override
                    public void start() {
                        deleteItem(chosen);
                    }

                    @Override
                    public void stop() {

                    }
                });
    }

    private void removeReply(long replyId, boolean byReplyId) {
        // byReplyId chooses the key: true matches replyId on any row, while false matches
        // commentId only on reply-type-1 rows.
        int position = findReplyPosition(replyId, byReplyId);
        if (position >= 0 && position < replyItems.size()) {
            // Deleting the only remaining row resets the offset to 0 and reports an empty, final
            // page to the base class instead of editing the list.
            if (replyItems.size() == 1) {
                setOffset(0);
                onDataLoaded(null, false, 0);
            } else {

                // Playback of the row's first audio source is stopped before removal. A row with
                // no brief topic, no audios, or a first entry that is not a BriefAudioItemVO
                // throws here. The exception is printed and removal continues.
                try {
                    AudioEngineManager.INSTANCE.finishPlay(getActivity(), ((BriefAudioItemVO) replyItems.get(position)
                            .getBriefTopicVO()
                            .getAudios()
                            .get(0))
                            .getSrc());
                }catch (Exception e){
                    e.printStackTrace();
                }

                replyItems.remove(position);
                notifyItemRemoved(position);
                // Rows after the removed one are rebound because their positions dropped by one;
                // removing index 1 from 4 rows rebinds positions 1 and 2.
                notifyItemRangeChanged(position, replyItems.size() - position);
            }
        }
    }

    /**
     * Finds the row by comment id among reply-type-1 rows, then clears its brief topic and
     * replaces its simple content.
     */
    private void updateReply(long commentId, String content) {
        int position = findReplyPosition(commentId, false);
        if (position >= 0 && position < replyItems.size()) {
            replyItems.get(position).setBriefTopicVO(null);
            replyItems.get(position).setSimpleContent(content);
            notifyItemChanged(position);
        }
    }

    /**
     * Returns the first matching index or -1, skipping null entries. For example, with searchReply
     * false and commentId 7, a type-2 row whose comment id is 7 is passed over.
     */
    private int findReplyPosition(long commentId, boolean searchReply) {
        int size = replyItems.size();
        ReplyListItemVO replyItem;
        for (int i = 0; i < size; i++) {
            replyItem = replyItems.get(i);
            if (replyItem != null && (searchReply ? replyItem.getReplyId() : replyItem.getCommentId()) == commentId) {
                // 需要判断是评论还是回复
                if (searchReply || replyItem.getReplyType() == 1) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void deleteItem(final ReplyListItemVO replyItem) {
        if (replyItem == null) {
            return;
        }
        // Ids are captured before the asynchronous call, so the callbacks remove the row by id
        // rather than by a position that may have shifted.
        final long commentId = replyItem.getCommentId();
        final long replyId = replyItem.getReplyId();
        // Reply-type-1 rows are deleted through the comment API and then removed by comment id.
        // All other rows go through the reply API and are removed by reply id.
        if (replyItem.getReplyType() == 1) {
            CommentApi2.deleteComment("1", commentId, replyItem.getThreadId(), new ResultCallback<BooleanResult>() {
                @Override
                public void onSuccess(@NotNull BooleanResult booleanResult) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Only a data body that reports success removes the row; otherwise the outcome
                    // is logged and the list is unchanged.
                    if (booleanResult.getData() != null && booleanResult.getData().isSuccess()) {
                        removeReply(commentId, false);
                    } else {
                        Logger.d(TAG, "getData == null or isSuccess == false");
                    }
                }

                @Override
                public void onFailure(Integer errCode, @Nullable String msg) {
                    // A failed request leaves the row in place and shows the user nothing.
                    return;
                }
            });
        } else {
            ReplyApi.deleteReply("1", replyId, replyItem.getThreadId(), new ResultCallback<BooleanResult>() {
                @Override
                public void onSuccess(@NotNull BooleanResult brsData) {
                    handleDeleteResult((BooleanResult)brsData);
                }
                public void handleDeleteResult(@NotNull BooleanResult result) {
                    // The same guard applies: the result is ignored once the activity is gone or
                    // finishing.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (result.getData() != null && result.getData().isSuccess()) {
                        removeReply(replyId, true);
                    } else {
                        Logger.d(TAG, "getData == null or isSuccess == false");
                    }
                }

                @Override
                public void onFailure(Integer errCode, @Nullable String msg) {
                    return;
                }
            });
        }
    }

}
