/*
 * Shows the user's own published topics in a paged, pull-to-refresh list and keeps that list in
 * step with edit and delete notifications. The base class drives paging through loadData, which
 * fetches 20 items per page from the offset it is given and reports back through onDataLoaded or
 * onDataLoadError. Three observers registered in onCreate patch the shared topicItems list in
 * place. Content and article-edit messages rewrite a row's title and text, and delete messages
 * remove a row. Tapping a row opens it through the NoticeNavigator service and logs an analytics
 * event.
 */
package com.quavivik.ralnotor.group.space.ui;

import app.proto.ServiceLocator2;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.quavivik.ralnotor.core.base.AbsRecyclerViewFragment;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.ArticleEditResult;
import com.quavivik.ralnotor.group.space.remote.model.TopicListResult;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleEditVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.TopicListItemVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.TopicListVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;
import com.quavivik.ralnotor.widget.InterceptSwipeRefreshLayout;
import com.quavivik.ralnotor.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

import app.proto.BiEventBuilder;
import app.proto.ConcurrentPublisher;
import app.proto.Logger;
import android.support.annotation.Nullable;
import app.proto.NoticeNavigator;
import app.proto.ResultCallback;
import app.proto.ServiceLocator;
import app.proto.TopicListAdapter;
import app.proto.ZoneListApi;
import app.proto.ZoneUiNotifier;
import org.jetbrains.annotations.NotNull;

public class PublishFragment extends AbsRecyclerViewFragment<TopicListItemVO> implements TopicListAdapter.TopicItemClickListener {

    private static final String TAG = "PublishFragment";
    private InterceptSwipeRefreshLayout refreshLayout;
    /**
     * One list instance is given to the adapter in createAdapter and returned to the base class by
     * getDataList. Edits made in removeTopic and updateTopic therefore reach the screen once the
     * matching notify call runs.
     */
    private List<TopicListItemVO> topicItems = new ArrayList<TopicListItemVO>();
    /**
     * Page size sent with every list request; the offset from the base class selects the page.
     */
    private int pageSize = 20;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observers are tied to the fragment's lifetime rather than to its view, so
        // notifications are taken from onCreate until onDestroy.
        ZoneUiNotifier.getInstance().subscribeType8(articleEditListener);
        ZoneUiNotifier.getInstance().subscribeType1(zoneNotifyContentListener);
        ZoneUiNotifier.getInstance().subscribeType2(zoneNotifyDeleteListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the same three observer instances back to the notifier that onCreate registered.
        ZoneUiNotifier.getInstance().subscribeDefaultType8(articleEditListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType1(zoneNotifyContentListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType2(zoneNotifyDeleteListener);
    }

    /**
     * Handles content-change notifications. A message with null or empty content is ignored, so it
     * cannot blank out a row's text. onMessage casts its argument, so a message of any other type
     * throws a ClassCastException.
     */
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> zoneNotifyContentListener =
            new ConcurrentPublisher.MessageObserver() {
                @Override
                @SuppressWarnings("unchecked")
                public void onMessage(final Object vo) {
                    handleContentNotify((ZoneNotifyVO) vo);
                }

                public void handleContentNotify(ZoneNotifyVO vo) {
                    if (vo != null && !TextUtils.isEmpty(vo.getContent())) {
                        updateTopic(vo.getTopicId(), vo.getTitle(), vo.getContent());
                    }
                }
            };
    /**
     * Handles article-edit notifications, taking the id, title and simple content from the
     * ArticleEditVO carried in the message.
     */
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> articleEditListener =
            new ConcurrentPublisher.MessageObserver() {
                @Override
                @SuppressWarnings("unchecked")
                public void onMessage(final Object vo) {
                    handleArticleEdit((ZoneNotifyVO) vo);
                }

                public void handleArticleEdit(ZoneNotifyVO vo) {
                    // Only make type 1001 carrying an ArticleEditResult is applied. An
                    // ArticleEditResult with no data is ignored.
                    if (vo != null && vo.getMakeType() == 1001
                            && vo.getObject() != null && vo.getObject() instanceof ArticleEditResult) {
                        ArticleEditVO articleEditVO = ((ArticleEditResult) vo.getObject()).getData();
                        if (articleEditVO != null) {
                            updateTopic(articleEditVO.getId(), articleEditVO.getTitle(), articleEditVO.getSimpleContent());
                        }
                    }
                }
            };
    /**
     * Removes the row whose thread id equals the message's topic id; an id not in the list changes
     * nothing.
     */
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> zoneNotifyDeleteListener = new ConcurrentPublisher.MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(final ZoneNotifyVO vo) {
            if (vo != null) {
                removeTopic(vo.getTopicId());
            }
        }
    };

    /**
     * Only scrolls the list back to its first row; it neither reloads data nor changes the loading
     * view.
     */
    public void showLoadingStatus() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc_group_space_fragment_topic;
    }

    @Override
    public void initViews() {
        // Views are looked up in the layout from getLayoutId. The loading, list and refresh fields
        // must be set here before the adapter and load callbacks use them.
        loadingStatusLayout = (LoadingStatusLayout) rootView.findViewById(R.id.post_status_view_layout);
        refreshLayout = (InterceptSwipeRefreshLayout) rootView.findViewById(R.id.topic_layout_swipe_refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.post_recycler_view);

        // The same app color is passed twice, so the refresh spinner shows a single color.
        int colorId = getResources().getColor(R.color.cc_richtext_business_base_app_color);

        refreshLayout.setColorSchemeColors(colorId, colorId);
        setEmptyText(R.id.post_text_empty, getString(R.string.cc_group_space_publish_empty));
        setEmptyImage(R.id.post_image_empty, R.drawable.cc_pubres_vacant_13);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        TopicListAdapter topicAdapter = new TopicListAdapter(getActivity(), topicItems);
        topicAdapter.setOnItemClickListener(this);
        return topicAdapter;
    }

    @Override
    public void loadData(long offset) {
        // Requests one page starting at offset, and both callbacks report back with that same
        // offset.
        ZoneListApi.listTopics("1", true, pageSize, offset, new ResultCallback<TopicListResult>() {
            @Override
            public void onSuccess(@NotNull TopicListResult result) {
                // A result arriving after the activity is gone or finishing is dropped, so no
                // views are touched on a closed screen.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                TopicListVO listVO = result.getData();
                if (listVO != null) {
                    onDataLoaded(listVO.getItems(), listVO.isNextPage(), listVO.getTimeline());
                } else {
                    // A response with no data body is treated as a load error with the local code
                    // 10000, not as an empty page.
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
    public List<TopicListItemVO> getDataList() {
        return topicItems;
    }

    @Override
    public void onAdapterReady() {
        // A pull gesture calls the base class's reloadData. The listener is attached only once the
        // base class reports the adapter ready.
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
        // After the last page the pull gesture is turned off; onLoadComplete and
        // onLoadMoreStateChanged(true) turn it back on.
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
        // The view tag holds the row's position, and the topic is read from topicItems at that
        // index; for example, tag 3 selects the fourth topic.
        int position = (int) item.getTag();
        TopicListItemVO topicListItemVO = topicItems.get(position);
        if (topicListItemVO == null) {
            Logger.d(TAG, "topicListItemVO is null");
            return;
        }
        // With no registered NoticeNavigator the tap is logged and ignored, and no analytics event
        // is sent.
        NoticeNavigator zoneRouterImpl = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
        if (zoneRouterImpl == null) {
            Logger.d(TAG, "zoneRouterImpl is null");
            return;
        }
        zoneRouterImpl.setNoticeSource("space");
        // The item type chooses the navigator call, each passed the thread id as a string: 2 uses
        // openNoticeUrl, 3 uses hideNoticeUrl, and any other value uses removeNoticeByUrl.
        if (topicListItemVO.getType() == 2) {
            zoneRouterImpl.openNoticeUrl(getActivity(), String.valueOf(topicListItemVO.getThreadId()));
        } else if (topicListItemVO.getType() == 3) {
            zoneRouterImpl.hideNoticeUrl(getActivity(), String.valueOf(topicListItemVO.getThreadId()));
        } else {
            zoneRouterImpl.removeNoticeByUrl(getActivity(), String.valueOf(topicListItemVO.getThreadId()));
        }

        // The event records the thread id and the tapped position as serial_no.
        BiEventBuilder.getInstance()
                .begin(getActivity(), "group_zone_threadlists")
                .addParam("threadid", topicListItemVO.getThreadId())
                .addParam("serial_no", position)
                .addParam("page", "my_publish_thread")
                .commit();
    }

    private void removeTopic(long topicId) {
        int position = findTopicPosition(topicId);
        if (position >= 0 && position < topicItems.size()) {
            // When the only remaining row is deleted, the list is not edited directly. Instead the
            // offset is reset to 0 and the base class receives a load with no items and no next
            // page.
            if (topicItems.size() == 1) {
                setOffset(0);
                onDataLoaded(null, false, 0);
            } else {
                topicItems.remove(position);
                notifyItemRemoved(position);
                // Rows after the removed one are rebound because their positions shifted. For
                // example, removing index 2 from 5 rows leaves 4, so positions 2 and 3 are
                // rebound.
                notifyItemRangeChanged(position, topicItems.size() - position);
            }
        }
    }

    private void updateTopic(long topicId, String title, String content) {
        int position = findTopicPosition(topicId);
        if (position >= 0 && position < topicItems.size()) {
            // Clears the row's brief topic object and writes the new title and text; a thread id
            // not in the list leaves everything unchanged.
            topicItems.get(position).setBriefTopicVO(null);
            topicItems.get(position).setTitle(title);
            topicItems.get(position).setSimpleContent(content);
            notifyItemChanged(position);
        }
    }

    /**
     * Scans linearly by thread id, skipping null entries, and returns the first matching index or
     * -1; callers treat -1 as nothing to change.
     */
    private int findTopicPosition(long topicId) {
        int size = topicItems.size();
        TopicListItemVO topicItem;
        for (int i = 0; i < size; i++) {
            topicItem = topicItems.get(i);
            if (topicItem != null && topicItem.getThreadId() == topicId) {
                return i;
            }
        }
        return -1;
    }
}
