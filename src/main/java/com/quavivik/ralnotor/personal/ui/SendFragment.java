/*
 * Shows the host's chat and group conversations so the user can pick where to send, and reports
 * each pick to the host activity through ChatSendCallback, which onAttach requires.
 * onActivityCreated starts loadConversations, which queries the conversation service on a
 * background executor, drops entries with status 2 and refills the list that the adapter displays.
 * A tap reaches onSelectClick, then onItemSelected, which builds a SendVO and either passes it to
 * the host at once or, in multi-select mode, toggles it in the host's send set.
 * selectedConversations mirrors those toggles, and the host can also drive selection by id through
 * selectConversation and deselectConversation.
 */
package com.quavivik.ralnotor.personal.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.personal.vo.SendVO;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

import app.proto.ChatSendCallback;
import app.proto.ConversationSelectAdapter;
import app.proto.Logger4;
import app.proto.ResultCallback;
import app.proto.NameFormatter;
import app.proto.ProxyFactory;
import app.proto.CallbackWrapper;
import app.proto.ExecutorManager;
import app.proto.ToastUtils;

public class SendFragment extends AbstractFragment implements ConversationSelectAdapter.OnSelectClickListener {
    private static final String logTag = "SendFragment";
    private View rootView;
    private LoadingStatusLayout loadingLayout;
    private RecyclerView recyclerView;
    private boolean multiSelectMode;

    private ChatSendCallback selectListener;

    /**
     * The adapter is built on this same list object in initViews, so updateList refills it in
     * place instead of assigning a new list.
     */
    private List<ConversationVo> conversations = new ArrayList<>();
    private ConversationSelectAdapter adapter;
    private List<ConversationVo> selectedConversations = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ChatSendCallback) {
            selectListener = (ChatSendCallback) context;
        } else {
            // Failing here at attach time means every later selectListener call can assume a
            // non-null host.
            throw new IllegalStateException("Activity must implement interface of OnSelectListener!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cc_personal_fragment_send, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadConversations();
    }

    private void initViews() {
        loadingLayout = (LoadingStatusLayout) rootView.findViewById(R.id.loading_status_view_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.send_recycler_view);

        adapter = new ConversationSelectAdapter(getActivity(), conversations);
        adapter.setSelectListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * On null or empty input only the empty state is shown; the entries already in the backing
     * list and the adapter are left as they were.
     */
    private void updateList(List<ConversationVo> conversations) {
        if (conversations == null || conversations.size() == 0) {
            loadingLayout.showEmpty();
        } else {
            loadingLayout.showContent();

            this.conversations.clear();
            this.conversations.addAll(conversations);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The flag is stored even before onCreateView has built the adapter, and onItemSelected and
     * findConversation read it to choose their path.
     */
    public void setMultiSelectMode(boolean multiSelect) {
        multiSelectMode = multiSelect;

        if (adapter != null) {
            adapter.setSelectMode(multiSelect);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans for the first conversation whose user id (Chat) or group id (GroupChat) equals
     * targetId. Any other category keeps an empty id and never matches, and the adapter is
     * refreshed only when a match was found.
     */
    private void updateSelection(String targetId, boolean selected) {
        int pos = -1;
        for (int i = 0, size = conversations.size(); i < size; i++) {
            ConversationVo cvs = conversations.get(i);
            if (cvs == null) {
                continue;
            }

            Object object = cvs.getSubjectObject();
            String id = "";

            switch (cvs.getCategory()) {
                case Chat:
                    id = String.valueOf(((UserInfoVo) object).getUserId());
                    break;
                case GroupChat:
                    id = String.valueOf(((GroupVo) object).getGroupId());
                    break;
            }

            if (!TextUtils.isEmpty(id) && id.equals(targetId)) {
                cvs.setSelected(selected);
                pos = i;

                if (selected) {
                    selectedConversations.add(cvs);
                } else {
                    selectedConversations.remove(cvs);
                }
                break;
            }
        }

        if (pos > -1) {
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * Clears the selected flag on each tracked conversation and empties the tracking list; no
     * adapter refresh and no host callback happen here.
     */
    public void clearSelection() {
        for (ConversationVo conv : selectedConversations) {
            if (conv == null) {
                continue;
            }
            conv.setSelected(false);
        }

        selectedConversations.clear();
    }

    public ConversationVo findConversation(String id) {
        // 在非多选模式下，可以直接找到id所在的会话；
        // 在多选模式下，只能先从已选列表中，找到id所在会话
        if (!multiSelectMode) {
            for (ConversationVo conv : conversations) {
                if (conv != null && conv.getMessageVo() != null) {
                    // Only conversations with a message are considered, and matching uses the
                    // generic subject id, not the category-specific ids used by updateSelection.
                    if (!TextUtils.isEmpty(id) && id.equals(String.valueOf(conv.getSubjectId()))) {
                        return conv;
                    }
                }
            }
        } else {
            for (ConversationVo conv : selectedConversations) {
                if (conv != null && conv.getMessageVo() != null) {
                    if (!TextUtils.isEmpty(id) && id.equals(String.valueOf(conv.getSubjectId()))) {
                        return conv;
                    }
                }
            }
        }
        return null;
    }

    public void selectConversation(String id) {
        updateSelection(id, true);
    }

    public void deselectConversation(String id) {
        updateSelection(id, false);
    }

    /**
     * Nothing is loaded once the activity is finishing, so no view is touched after teardown; the
     * callbacks below re-check this because the result arrives later.
     */
    private void loadConversations() {
        if (isActivityFinishing()) {
            return;
        }
        loadingLayout.showLoading();

        final ResultCallback<List<ConversationVo>> callback = new ResultCallback<List<ConversationVo>>() {
            @Override
            public void onSuccess(List<ConversationVo> result) {
                handleResult(result);
            }

            public void handleResult(List<ConversationVo> result) {
                if (isActivityFinishing()) {
                    return;
                }
                // The filtered list is never null, so an empty or missing result ends in
                // updateList's empty state.
                updateList(filterValid(result));
            }

            @Override
            public void onFailure(Integer resultCode, String errorMsg) {
                if (isActivityFinishing()) {
                    return;
                }
                // A failed query is shown as the empty state; resultCode and errorMsg are not
                // shown to the user.
                loadingLayout.showEmpty();
            }
        };

        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                // The category filter is the numeric values of Chat and GroupChat sent as strings,
                // so other conversation types are not requested.
                ProxyFactory.getInstance().getConversationService().queryConversations(CallbackWrapper.wrap(callback),
                        new String[]{String.valueOf(MessageVo.CATEGORY.Chat.getValue()), String.valueOf(MessageVo.CATEGORY.GroupChat.getValue())});
            }
        });
    }

    /**
     * Returns a new list holding every entry whose status is not 2; null or empty input yields an
     * empty list.
     */
    private List<ConversationVo> filterValid(List<ConversationVo> conversations) {
        List<ConversationVo> convs = new ArrayList<>();
        if (conversations != null && conversations.size() > 0) {
            for (ConversationVo conv : conversations) {
                if (conv.getConversationStatus() != 2) {
                    convs.add(conv);
                }
            }
        }

        return convs;
    }

    /**
     * 在列表中选择对话的回调。
     *
     * @param position 在列表中的位置
     */
    private void onItemSelected(int position) {
        ConversationVo conversationVo = conversations.get(position);

        if (conversationVo == null) {
            Logger4.d(logTag, "conversationVo == null ");
            return;
        }

        // The limit counts the host's send set. With sendCount() at 10, tapping an unselected item
        // shows the toast and stops, but tapping a selected one still proceeds so it can be
        // deselected.
        if (selectListener.sendCount() > 9 && !conversationVo.isSelected()) {
            ToastUtils.showShortRes(getActivity(), R.string.cc_personal_transmit_limit);
            return;
        }

        Object object = conversationVo.getSubjectObject();
        String id = "";
        SendVO sendVO = new SendVO();

        // Type 1 marks a user target and type 2 a group target. Any other category leaves id empty
        // and the SendVO unset, yet it is still passed on below.
        switch (conversationVo.getCategory()) {
            case Chat:
                UserInfoVo userInfoVo = (UserInfoVo) object;
                id = String.valueOf(userInfoVo.getUserId());
                sendVO.setType(1);
                sendVO.setId(id);
                sendVO.setAvatar(userInfoVo.getAvatar());
                // The user's display name is resolved from id, user name and nickname, with the
                // last two arguments passed as empty strings.
                sendVO.setName(NameFormatter.resolveUserName(userInfoVo.getUserId(), userInfoVo.getUserName(), userInfoVo.getNickName(), "", ""));
                break;
            case GroupChat:
                GroupVo groupVo = (GroupVo) object;
                id = String.valueOf(groupVo.getGroupId());
                sendVO.setType(2);
                sendVO.setId(id);
                sendVO.setAvatar(groupVo.getGroupAvatar());
                sendVO.setName(groupVo.getGroupName());
                break;
        }

        // In multi-select mode a tap only toggles membership; in single mode the target is passed
        // to the host immediately.
        if (multiSelectMode) {
            toggleItem(id, position, sendVO, conversationVo);
        } else {
            dispatchSend(sendVO);
        }
    }

    /**
     * 转发消息。
     *
     * @param sendVO 发送对象。
     */
    private void dispatchSend(SendVO sendVO) {
        // The single-select target goes to the host through removeSend; this fragment keeps no
        // state for it.
        selectListener.removeSend(sendVO);
    }

    /**
     * @param targetId       对应会话id。
     * @param position       会话在列表中的位置。
     * @param sendVO         会话对应发送对象。
     * @param conversationVo 当前会话
     */
    private void toggleItem(String targetId, int position, SendVO sendVO,
                            ConversationVo conversationVo) {
        // The choice depends on the selected flag as read now; toggleItem itself never calls
        // setSelected.
        if (conversationVo.isSelected()) {
            // 已被选择，执行取消
            selectListener.removeSendById(targetId);
            // The host's set is updated by id and the local list by the conversation object, so
            // the two stay in step only while both go through this method or updateSelection.
            selectedConversations.remove(conversationVo);
        } else {
            // 未被选择，执行添加
            selectListener.addSend(targetId, sendVO);
            selectedConversations.add(conversationVo);
        }

        // The payload is the inverse of the flag as read at this point, leaving the adapter to
        // apply the new state to the row.
        adapter.notifyItemChanged(position, !conversationVo.isSelected());
    }

    @Override
    public void onSelectClick(View view) {
        // The adapter must tag each clickable view with an Integer position; any other tag type
        // throws ClassCastException, and a null tag throws NullPointerException on unboxing.
        int position = (Integer) view.getTag();

        // The bounds check guards against a stale tag after the list has been refilled. An
        // out-of-range position is only logged, for example position 5 when the list size is 3.
        if (position >= 0 && position < conversations.size()) {
            onItemSelected(position);
        } else {
            Logger4.d(logTag, "position " + position
                    + " is out of 0 and " + conversations.size());
        }
    }
}
