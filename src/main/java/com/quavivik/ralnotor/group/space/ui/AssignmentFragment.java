/*
 * Lists the topics of one group's assignment area and controls the button for creating an
 * assignment. onCreate reads the group id from the intent and subscribes two zone listeners: one
 * updates a topic's title and content, and the other removes a deleted topic. onDestroy passes
 * both listeners to the default subscribe methods before calling super.onDestroy. initViews hides
 * the sort control and sets up the create button from the group's permission and mute state.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;

import app.proto.ChatStateService;
import app.proto.ZoneFormatUtils;
import app.proto.ConcurrentPublisher;
import app.proto.GroupServiceImpl;
import app.proto.NoticeNavigator;
import app.proto.ServiceLocator2;
import app.proto.ZoneTopicAdapter;
import app.proto.ZoneUiNotifier;

/**
 * 作业列表
 */
public class AssignmentFragment extends GroupZoneFragment {

    /**
     * Set by onFirstLoadError and returned from isRetryLoad: true for generic failures, false for
     * the two permission codes.
     */
    private boolean networkError;
    @Override
    public int getLayoutId() {
        return R.layout.cc_group_space_fragment_common_assignment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 when the intent lacks the business extra.
        groupId = getActivity().getIntent().getLongExtra("business", -1);
        ZoneUiNotifier.getInstance().subscribeType1(contentNotifyListener);
        ZoneUiNotifier.getInstance().subscribeType2(topicDeletedListener);
    }

    @Override
    public void onDestroy() {
        ZoneUiNotifier.getInstance().subscribeDefaultType1(contentNotifyListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType2(topicDeletedListener);
        super.onDestroy();
    }

    @Override
    public void initViews(){
        super.initViews();

        sortTextView.setVisibility(View.GONE);
        refresh();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        zoneAdapter = new ZoneTopicAdapter(getActivity(), items);
        zoneAdapter.setListener(this);
        return zoneAdapter;
    }

    @Override
    protected void indexOfTopic(long indexOfTopic) {
        if (indexOfTopic > 0) {
            titleTextView.setText(getString(R.string.cc_group_space_assignment_title_count, ZoneFormatUtils.formatTime(getHostContext(), indexOfTopic)));
        } else {
            titleTextView.setText(getString(R.string.cc_group_space_assignment_title));
        }
    }

    /**
     * The create button shows only when the user holds power 118 and can manage topics. In a muted
     * group it stays visible but disabled and gets no click listener. Otherwise a click clears the
     * notice source with space and calls hideNotice for the group.
     */
    private void refresh() {
        if (GroupServiceImpl.INSTANCE.hasPower(groupId, 118)
                && canManageTopic(groupId)) {
            setViewVisibility(R.id.assignment_text_create, View.VISIBLE);
            if(ChatStateService.getInstance().isMuted(groupId)){
                setViewEnabled(R.id.assignment_text_create, false);
            }else {
                setViewEnabled(R.id.assignment_text_create, true);
                setViewClickListener(R.id.assignment_text_create, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoticeNavigator navigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
                        // If the locator has no navigator, the click does nothing.
                        if (navigator != null) {
                            navigator.clearNoticeSource("space");
                            navigator.hideNotice(getActivity(), groupId);
                        }
                    }
                });
            }
        } else {
            setViewVisibility(R.id.assignment_text_create, View.GONE);
        }
    }

    @Override
    public boolean isRetryLoad() {
        return networkError;
    }

    @Override
    public void onFirstLoadError(int code, String error) {
        // Skips all view updates once the activity is gone or finishing.
        if (isFragmentDetached()) {
            return;
        }

        int picId;
        int textId;
        int drawableId;
        // The two listed codes show the permission image and text and hide the retry hint; any
        // other code shows the failure text with the hint visible. Despite its name, drawableId
        // holds a View visibility constant.
        if (code == -3310049 || code == -3310050) {
            networkError = false;
            picId = R.drawable.cc_pubres_vacant_12;
            textId = R.string.cc_group_space_post_error_permission;
            drawableId = View.GONE;
        } else {
            networkError = true;
            picId = R.drawable.cc_pubres_vacant_04;
            textId = R.string.cc_uikit_fail;
            drawableId = View.VISIBLE;
        }
        setErrorImage(R.id.image_error_group_zone, picId);
        setErrorText(R.id.text_error_group_zone, getActivity().getString(textId));
        setErrorViewVisible(R.id.text_click_error_group_zone, drawableId);
    }

    /**
     * These three helpers look the view up in rootView on every call and expect the id to exist in
     * the layout.
     */
    private void setViewVisibility(int viewId, int visibility) {
        rootView.findViewById(viewId).setVisibility(visibility);
    }

    private void setViewEnabled(int viewId, boolean enabled) {
        rootView.findViewById(viewId).setEnabled(enabled);
    }

    private void setViewClickListener(int viewId, View.OnClickListener listener) {
        rootView.findViewById(viewId).setOnClickListener(listener);
    }

    private boolean isFragmentDetached() {
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    protected int setupRecyclerView() {
        return 2;
    }

    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> contentNotifyListener = new ConcurrentPublisher.MessageObserver() {
        @Override
        public void onMessage(Object msg) {
            onContentNotify((ZoneNotifyVO) msg);
        }

        public void onContentNotify(ZoneNotifyVO notify) {
            // Notices without content are dropped, so updateTopicTitle is never called with empty
            // content.
            if (notify != null && !TextUtils.isEmpty(notify.getContent())) {
                updateTopicTitle(notify.getTopicId(), notify.getTitle(), notify.getContent());
            }
        }
    };

    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> topicDeletedListener = new ConcurrentPublisher.MessageObserver() {
        @Override
        public void onMessage(Object msg) {
            onTopicDeleted((ZoneNotifyVO) msg);
        }

        public void onTopicDeleted(ZoneNotifyVO notify) {
            // Applies to any topic id without checking the group.
            if (notify != null) {
                removeTopicById(notify.getTopicId());
            }
        }
    };

}
