/*
 * Searches the user's contacts and groups by a typed keyword and lets the user pick targets to
 * send to, reporting each pick to the hosting activity. Two background loads run in parallel:
 * contacts come from the followed users merged with conversation partners, and groups come from
 * the group service. Each load posts a message to a Handler, which files its section into the
 * sorted master list and sets a loaded flag. Once both flags are set, the stored keyword is
 * matched against each entry's pinyin key strings. Matches are copied into the list the adapter
 * shows, with at most five rows per section and a "more" row that expands or collapses the rest.
 */
package com.quavivik.ralnotor.personal.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quavivik.ralnotor.model.business.BuddyVo;
import com.quavivik.ralnotor.model.business.ContactVo;
import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.FollowUserInfo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.personal.vo.SendVO;
import com.quavivik.ralnotor.uikit.AbstractFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.proto.ChatSendCallback;
import app.proto.AccountCallback;
import app.proto.ContactExpandableAdapter2;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import app.proto.MainThreadScheduler;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import app.proto.PinyinUtils;
import app.proto.ResultCallback;
import app.proto.ProxyFactory;
import app.proto.CallbackWrapper;
import app.proto.ExecutorManager;
import app.proto.ToastUtils;
import io.reactivex.Observable;
import android.support.annotation.NonNull;

public class SendSearchFragment extends AbstractFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener, View.OnTouchListener {
    /**
     * Message codes for the two load-finished events, plus how many matches a section shows before
     * a "more" row is inserted.
     */
    private static final int MSG_CONTACTS_LOADED = 1, MSG_GROUPS_LOADED = 2, MAX_VISIBLE_BUDDIES = 5;
    /**
     * Joins the parts of a pinyin search key, so one contains() check can match the full pinyin,
     * the initials or the raw name.
     */
    public static final String SEPARATOR = ",";
    /**
     * Type tag for the synthetic row that expands or collapses a section's hidden matches. Such a
     * row never stands for a real buddy.
     */
    public static final String MORE_TYPE = "more";

    private ExpandableListView expandableListView;
    /**
     * The adapter's backing list. It is cleared and refilled in place, and never reassigned,
     * because the adapter keeps this same reference.
     */
    private List<ContactVo> displayedSections = new ArrayList<ContactVo>();
    /**
     * The unfiltered sections, kept ordered by group index (contacts 1, groups 2). Filtering reads
     * from this list and never changes its membership.
     */
    private List<ContactVo> sections = new ArrayList<ContactVo>();
    /**
     * Buddies whose selection state is 1 or 2 in the current results. It is rebuilt on each filter
     * and updated by toggleBuddy.
     */
    private List<BuddyVo> selectedBuddies = new ArrayList<BuddyVo>();
    private ContactExpandableAdapter2 listAdapter;
    private ContactComparator contactComparator;
    private BuddyComparator buddyComparator;
    private ProgressBar progressBar;
    private EditText searchInput;
    private ChatSendCallback selectListener;
    private AccountCallback syncListener;
    private ContactVo contactSection, groupSection;
    /**
     * Matches beyond the first five in the contact section, hidden behind the "more" row. They are
     * cleared on every filter run.
     */
    private List<BuddyVo> overflowContacts = new ArrayList<BuddyVo>();
    private List<BuddyVo> overflowGroups = new ArrayList<BuddyVo>();
    /**
     * Set only on the Handler thread once the matching load has posted its message, whether the
     * load succeeded or not. Filtering waits until both are true.
     */
    private boolean contactsLoaded, groupsLoaded;
    private boolean multiSelectMode;
    /**
     * Built with the no-argument constructor, so it delivers load messages on the looper of the
     * thread that constructs the fragment.
     */
    private ListHandler handler = new ListHandler();
    /**
     * Latest text from the search box. It is kept so that a filter can run later with it once
     * loading finishes.
     */
    private String searchKeyword = "";
    private RelativeLayout emptyView;

    /**
     * Caches the host as both callbacks. It throws IllegalStateException unless the context
     * implements ChatSendCallback and AccountCallback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof ChatSendCallback)) {
            throw new IllegalStateException("Activity must implement interface of OnSelectListener!");
        }
        this.selectListener = (ChatSendCallback) context;
        if (!(context instanceof AccountCallback)) {
            throw new IllegalStateException("Activity must implement interface of OnSyncListener!");
        }
        this.syncListener = (AccountCallback) context;
    }

    /**
     * Inflates and wires the list, then starts both background loads at once. Results only appear
     * after both loads finish and a keyword is present.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.cc_personal_fragment_send_search, container, false);
        bindViews(contentView);
        loadData();
        return contentView;
    }

    /**
     * Gives the fragment the search box owned by the host. This must be called before any list
     * touch, because onTouch reads its window token without a null check.
     */
    public void setSearchInput(EditText searchInput) {
        this.searchInput = searchInput;
    }

    /**
     * Deselects the buddy whose id string equals the given id, and redraws the list. Only the
     * first match is handled, and the loop breaks right after the removal, so the iterator never
     * advances over the changed list.
     */
    public void removeSelectedBuddy(String id) {
        for (BuddyVo buddyVo : selectedBuddies) {
            if(buddyVo == null){
                continue;
            }
            String buddyId = String.valueOf(buddyVo.getBuddyId());
            if (TextUtils.isEmpty(buddyId)) {
                continue;
            }
            if (buddyId.equals(id)) {
                selectedBuddies.remove(buddyVo);
                buddyVo.setSelect(0);
                listAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Resets every tracked buddy to unselected (0) and empties the tracking list. It does not
     * redraw the list.
     */
    public void clearSelectedBuddies() {
        for (BuddyVo buddyVo : selectedBuddies) {
            if(buddyVo == null){
                continue;
            }
            buddyVo.setSelect(0);
        }
        selectedBuddies.clear();
    }

    /**
     * Applies any select mode set before the view existed. It hides the default group arrow and
     * routes group, child, expand and touch events to this fragment.
     */
    private void bindViews(View contentView) {
        expandableListView = contentView.findViewById(R.id.local_search_listView);
        progressBar = contentView.findViewById(R.id.local_search_progress);
        emptyView = contentView.findViewById(R.id.rl_empty);
        listAdapter = new ContactExpandableAdapter2(getActivity(), displayedSections);
        listAdapter.setSelectMode(multiSelectMode);
        expandableListView.setGroupIndicator(null);
        expandableListView.setAdapter(listAdapter);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupExpandListener(this);
        expandableListView.setOnTouchListener(this);
    }

    /**
     * Runs both loaders on the shared executor. Exceptions are caught and printed inside each
     * runnable, so one failing load does not stop the other.
     */
    private void loadData() {
        // load contacts
        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                try {
                    loadContacts();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // load groups
        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                try {
                    loadGroups();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sorts the list in place with a lazily created comparator. Exceptions thrown by the sort are
     * printed and leave the list as it is.
     */
    private void sortBuddies(List<BuddyVo> buddyVos) {
        if (buddyComparator == null) {
            buddyComparator = new BuddyComparator();
        }
        try {
            Collections.sort(buddyVos, buddyComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders buddies by their pinyin key string, with entries whose key is null or empty placed
     * after all others.
     */
    class BuddyComparator implements Comparator {
        private BuddyComparator() {}

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByPinyin((BuddyVo) lhs, (BuddyVo) rhs);
        }

        /**
         * Two empty keys compare equal. One empty key sorts after the other, for example ("",
         * "abc") returns 1. Otherwise it uses plain String order, which is case-sensitive.
         */
        public int compareByPinyin(BuddyVo BuddyVO1, BuddyVo BuddyVO2) {
            if (TextUtils.isEmpty(BuddyVO1.getPinyin()) && TextUtils.isEmpty(BuddyVO2.getPinyin())) {
                return 0;
            } else if (TextUtils.isEmpty(BuddyVO1.getPinyin())) {
                return 1;
            } else if (TextUtils.isEmpty(BuddyVO2.getPinyin())) {
                return -1;
            }
            return BuddyVO1.getPinyin().compareTo(BuddyVO2.getPinyin());
        }
    }

    /**
     * Waits for both the follow list and the conversation list, merges them into contact VOs, and
     * delivers the result on the main-thread scheduler. Success and failure both end by posting
     * MSG_CONTACTS_LOADED, directly or through buildContactSection.
     */
    private void loadContacts() {
        Observable.<List<FollowUserInfo>, List<ConversationVo>, List<ContactVo>>zip(fetchFollowUsers(), fetchConversations(), new BiFunction<List<FollowUserInfo>, List<ConversationVo>, List<ContactVo>>() {
            // Starts from the followed users (an empty list if null) and adds one entry for each
            // conversation whose subject id is not among them. Conversations without a message are
            // skipped. The login manager then turns the combined list into contact VOs.
            public List<ContactVo> mergeFollowsAndConversations(List<FollowUserInfo> followUsers, List<ConversationVo> conversations) throws Exception {
                // 合并 follows 和 conversations
                if (followUsers == null) {
                    followUsers = new ArrayList<FollowUserInfo>();
                }
                // Ids of followed users. A conversation partner already in this set is not added
                // again.
                Set<Long> ids = new HashSet<Long>();
                for (FollowUserInfo followUserInfo : followUsers) {
                    ids.add((long) followUserInfo.getUserId());
                }
                if (conversations != null && conversations.size() > 0) {
                    for (ConversationVo vo : conversations) {
                        MessageVo msg = vo.getMessageVo();
                        if (msg == null || ids.contains(msg.getSubjectId())) {
                            continue;
                        }
                        FollowUserInfo followUserInfo = new FollowUserInfo();
                        // The conversation's subject object is cast to UserInfoVo. If it is null,
                        // the added entry carries only the user id.
                        UserInfoVo userInfoVo = (UserInfoVo) vo.getSubjectObject();
                        followUserInfo.setUserId((int) msg.getSubjectId());
                        if (userInfoVo != null) {
                            followUserInfo.setAccount(userInfoVo.getUserName());
                            followUserInfo.setNickname(userInfoVo.getNickName());
                            followUserInfo.setRemark(userInfoVo.getRemark());
                            followUserInfo.setRemarkPinyin(userInfoVo.getRemarkPinyin());
                            followUserInfo.setPinyin(userInfoVo.getPinyin());
                            followUserInfo.setUserAvatar(userInfoVo.getAvatar());
                        }
                        followUsers.add(followUserInfo);
                    }
                }
                List<ContactVo> lists = ProxyFactory.getInstance().getLoginManager().toContactList(followUsers);
                return lists;
            }

            @Override
            public List<ContactVo> apply(List<FollowUserInfo> followUserInfos, List<ConversationVo> conversationVos) throws Exception {
                return mergeFollowsAndConversations(followUserInfos, conversationVos);
            }
        }).observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<List<ContactVo>>() {
                    // A non-empty result builds the contact section, which posts the loaded
                    // message itself. An empty or null result posts it directly, so contactSection
                    // stays null and no contact section is added.
                    public void handleContacts(@NonNull List<ContactVo> t) throws Exception {
                        if (t != null && t.size() > 0) {
                            buildContactSection(t);
                        } else {
                            handler.sendEmptyMessage(MSG_CONTACTS_LOADED);
                        }
                    }

                    @Override
                    public void accept(@NonNull List<ContactVo> contactVos) throws Exception {
                        handleContacts(contactVos);
                    }
                }, new Consumer<Throwable>() {
                    // The error is dropped, but the loaded message is still posted so the contacts
                    // flag gets set and filtering is not blocked.
                    public void handleError(@NonNull Throwable t) throws Exception {
                        // failed
                        handler.sendEmptyMessage(MSG_CONTACTS_LOADED);
                    }

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                });
    }


    /**
     * Emits the login manager's follow list once and completes. It runs on whatever thread
     * subscribes, which here is the executor thread.
     */
    private Observable<List<FollowUserInfo>> fetchFollowUsers() {
        return Observable.create(new ObservableOnSubscribe<List<FollowUserInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<FollowUserInfo>> emitter) throws Exception {
                emitter.onNext(ProxyFactory.getInstance().getLoginManager().getFollowUsers());
                emitter.onComplete();
            }
        });
    }

    /**
     * Wraps the callback-based conversation listing as a single emission followed by completion.
     * Both success and failure emit a list, so the zip in loadContacts always gets a value from
     * this side.
     */
    private Observable<List<ConversationVo>> fetchConversations() {
        return Observable.create(new ObservableOnSubscribe<List<ConversationVo>>() {
                    @Override
                    public void subscribe(@NonNull final ObservableEmitter<List<ConversationVo>> emitter) throws Exception {
                        ResultCallback<List<ConversationVo>> callback = new ResultCallback<List<ConversationVo>>() {
                            @Override
                            public void onSuccess(List<ConversationVo> conversationVos) {
                                filterConversations(conversationVos);
                            }

                            // Keeps every conversation whose status is not 2. A null or empty
                            // input yields an empty list.
                            public void filterConversations(List<ConversationVo> conversationVos) {
                                List<ConversationVo> list = new ArrayList<ConversationVo>();
                                //过滤掉状态为2的会话
                                if (conversationVos != null && conversationVos.size() > 0) {
                                    for (ConversationVo vo : conversationVos) {
                                        if (vo.getConversationStatus() != 2) {
                                            list.add(vo);
                                        }
                                    }
                                }
                                emitter.onNext(list);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFailure(Integer code, String message) {
                                // On failure an empty list is emitted instead of an error, so the zip
                                // still completes and the merge treats it as "no conversations".
                                emitter.onNext(new ArrayList<ConversationVo>());
                                emitter.onComplete();
                            }
                        };
                        ProxyFactory.getInstance().getConversationService().listConversations(CallbackWrapper.wrap(callback));

                    }
                }
        );
    }

    /**
     * Flattens the children of every contact VO into one buddy list, fills in missing search keys,
     * sorts by pinyin, stores the result as section index 1, and posts MSG_CONTACTS_LOADED.
     */
    private void buildContactSection(List<ContactVo> contactVos) {
        contactSection = new ContactVo();
        contactSection.setGroupIndex(1);
        contactSection.setGroupName(getString(R.string.cc_personal_index_contact));
        List<BuddyVo> buddyVos = new ArrayList<BuddyVo>();
        for (ContactVo vo : contactVos) {
            buddyVos.addAll((List) vo.getList());
        }
        for (BuddyVo vo : buddyVos) {
            // A key is generated only when the buddy has neither a pinyin nor a remark pinyin.
            // Existing keys are left untouched.
            if (vo.getPinyin() == null && vo.getRemarkPinyin() == null) {
                vo.setPinyin(buildPinyin(vo));
            }
        }
        sortBuddies(buddyVos);
        contactSection.setList(new ArrayList<Object>(buddyVos));
        handler.sendEmptyMessage(MSG_CONTACTS_LOADED);
    }


    /**
     * Builds the search key "pinyin,initials,name", where name is the nickname and the user name
     * joined by a comma. For example, nickname "Li" and user name "li01" give name "Li,li01", so
     * the key ends with ",Li,li01". The user name is left out when it is empty or equals the
     * nickname. With no usable name, the result is empty.
     */
    private String buildPinyin(BuddyVo vo) {
        if (vo == null) {
            return "";
        }
        String nickName = "";
        if (!TextUtils.isEmpty(vo.getNickName())) {
            nickName = vo.getNickName();
        }
        if (!TextUtils.isEmpty(vo.getUserName()) && !vo.getUserName().equals(vo.getNickName())) {
            if (!TextUtils.isEmpty(nickName)) {
                nickName = new StringBuffer(nickName).append(SEPARATOR).append(vo.getUserName()).toString();
            } else {
                nickName = vo.getUserName();
            }
        }
        if (!TextUtils.isEmpty(nickName)) {
            String pinyin = PinyinUtils.toPinyin(nickName);
            String initials = PinyinUtils.toPinyinInitials(nickName);
            pinyin = new StringBuffer(pinyin).append(SEPARATOR).append(initials).append(SEPARATOR).append(nickName)
                    .toString();
            return pinyin;
        } else {
            return nickName;
        }
    }

    /**
     * Runs on an executor thread. It turns each group into a BuddyVo keyed by group id, sorts
     * them, and stores them as section index 2. MSG_GROUPS_LOADED is posted even when there are no
     * groups, in which case groupSection stays null.
     */
    private void loadGroups() {
        List<GroupVo> groupVos = ProxyFactory.getInstance().getGroupService().getGroups();
        if (groupVos != null && groupVos.size() > 0) {
            groupSection = new ContactVo();
            groupSection.setGroupIndex(2);
            groupSection.setGroupName(getString(R.string.cc_personal_index_group));
            List<BuddyVo> groups = new ArrayList<BuddyVo>();
            for (GroupVo group : groupVos) {
                BuddyVo buddy = new BuddyVo();
                buddy.setBuddyId((int) group.getGroupId());
                buddy.setNickName(group.getGroupName());
                buddy.setAvatar(group.getGroupAvatar());
                buddy.setCharge(group.isCharge());
                if (!TextUtils.isEmpty(group.getGroupName())) {
                    String pinyin = PinyinUtils.toPinyin(group.getGroupName());
                    // The group key is "pinyin,name,groupId", so a keyword can also match the
                    // group's id digits.
                    pinyin = new StringBuffer(pinyin).append(SEPARATOR).append(buddy.getNickName()).append(SEPARATOR).append(group.getGroupId()).toString();
                    buddy.setPinyin(pinyin);
                } else {
                    // An empty key makes this group sort last and never match a search.
                    buddy.setPinyin("");
                }
                groups.add(buddy);
            }
            // 排序
            sortBuddies(groups);
            groupSection.setList(new ArrayList<Object>(groups));
        }
        handler.sendEmptyMessage(MSG_GROUPS_LOADED);
    }

    private boolean isDataReady() {
        return contactsLoaded && groupsLoaded;
    }

    /**
     * Expands every shown section, since new sections start collapsed. It then redraws and shows
     * the empty view exactly when no section has a match.
     */
    private void expandAndRefresh() {
        // 展开所有
        int count = displayedSections.size();
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }
        // 更新数据
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        // 处理空视图
        if (displayedSections.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    // 过滤数据
    private void applyFilterIfReady() {
        if (isDataReady()) {
            progressBar.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(searchKeyword)) {
                filterContacts();
            }
        }
    }

    /**
     * Hides the soft keyboard for the given window. It does nothing when the token is null.
     */
    private void hideKeyboard(IBinder binder) {
        if (binder != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * For the contact section only (index 1), it collects the children the adapter reports and
     * requests their avatars. Groups never trigger an avatar fetch.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        int groupIndex = displayedSections.get(groupPosition).getGroupIndex();
        if (groupIndex == 1) {
            int buddies = listAdapter.getChildrenCount(groupPosition);
            List<BuddyVo> openBuddies = new ArrayList<BuddyVo>();
            for (int i = 0; i < buddies; i++) {
                openBuddies.add((BuddyVo) listAdapter.getChild(groupPosition, i));
            }
            if (openBuddies.size() == 0) {
                return;
            }
            loadAvatars(openBuddies);
        }
    }

    /**
     * Returning true consumes the header click, so tapping a section title never collapses it.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        return true;
    }

    /**
     * Handles a tap on a result row in three ways: a "more" row toggles the hidden matches,
     * multi-select mode toggles the row, and single-select mode reports the built SendVO at once.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // handle selection
        int groupIndex = displayedSections.get(groupPosition).getGroupIndex();
        BuddyVo buddyVo = (BuddyVo) displayedSections.get(groupPosition).getList().get(childPosition);
        // At 10 or more chosen targets (sendCount > 9), adding an unselected row is refused with a
        // toast. "More" rows and already selected rows still go through, so the user can still
        // expand a section or deselect.
        if (selectListener.sendCount() > 9 && !MORE_TYPE.equals(buddyVo.getType()) && buddyVo.getSelect() == 0) {
            ToastUtils.showLongRes(getActivity(), R.string.cc_personal_transmit_limit);
            return true;
        }
        String id1 = "";
        SendVO contactVO = new SendVO();
        if (groupIndex == 1) {
            if (!MORE_TYPE.equals(buddyVo.getType())) {
                id1 = String.valueOf(buddyVo.getBuddyId());
                // The display name prefers the remark, then the nickname, then the user name.
                String name = TextUtils.isEmpty(buddyVo.getNickName()) ? buddyVo.getUserName() : buddyVo.getNickName();
                name = TextUtils.isEmpty(buddyVo.getRemark()) ? name : buddyVo.getRemark();
                contactVO.setType(1);
                contactVO.setId(id1);
                contactVO.setAvatar(buddyVo.getAvatar());
                contactVO.setName(name);
            }
        } else if (groupIndex == 2) {
            if (!MORE_TYPE.equals(buddyVo.getType())) {
                id1 = String.valueOf(buddyVo.getBuddyId());
                contactVO.setType(2);
                contactVO.setId(id1);
                contactVO.setAvatar(buddyVo.getAvatar());
                contactVO.setName(buddyVo.getNickName());
            }
        }
        if (MORE_TYPE.equals(buddyVo.getType())) {
            //展开收起更多
            toggleOverflow(groupIndex, groupPosition, buddyVo);
        } else if (multiSelectMode) {
            toggleBuddy(id1, contactVO, buddyVo);
        } else {
            notifySelected(contactVO);
        }
        return true;
    }

    /**
     * In single-select mode, the chosen target is passed straight to the host through removeSend.
     */
    private void notifySelected(SendVO contact) {
        selectListener.removeSend(contact);
    }

    /**
     * Cycles a row between unselected (0) and selected (1), keeps the host's send list and
     * selectedBuddies in step, and calls syncListener.onCancel afterwards. State 2 marks a target
     * already chosen before this search, and it cannot be toggled here.
     */
    private void toggleBuddy(String id, SendVO contact, BuddyVo buddyVo) {
        if (buddyVo.getSelect() == 2) {
            return;
        }
        // 从已经选中的成员列表移除
        if (buddyVo.getSelect() == 1) {
            buddyVo.setSelect(0);
            selectListener.removeSendById(id);
            syncListener.onFailure(id);
            selectedBuddies.remove(buddyVo);
        }
        // 添加到已经选中的成员列表
        else if (buddyVo.getSelect() == 0) {
            buddyVo.setSelect(1);
            selectListener.addSend(id, contact);
            syncListener.onSuccess(id);
            selectedBuddies.add(buddyVo);
        }
        listAdapter.notifyDataSetChanged();
        syncListener.onCancel();
    }

    /**
     * Shows or hides one section's overflow. For example, with seven matches the section holds b0
     * to b4 and "more", and the overflow holds b5 and b6. Expanding inserts them at index 5, which
     * gives b0 to b6 followed by "more", and collapsing removes them again.
     */
    private void toggleOverflow(int groupIndex, int groupPosition, BuddyVo buddyVo) {
        List<BuddyVo> overflow;
        if (groupIndex == 1) {
            overflow = overflowContacts;
        } else {
            overflow = overflowGroups;
        }
        if (buddyVo.isExpanded()) {
            buddyVo.setExpanded(false);
            displayedSections.get(groupPosition).getList().removeAll(overflow);
        } else {
            buddyVo.setExpanded(true);
            displayedSections.get(groupPosition).getList().addAll(MAX_VISIBLE_BUDDIES, overflow);
        }
        expandAndRefresh();
    }

    /**
     * Stores the keyword and, before loading finishes, only shows the spinner when there is text.
     * Once both loads are done, non-empty text filters and empty text clears the results, which
     * shows the empty view.
     */
    public void onSearchTextChanged(Editable s) {
        searchKeyword = s.toString();
        if (!isDataReady()) {
            if (!TextUtils.isEmpty(searchKeyword)) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(searchKeyword)) {
                filterContacts();
            } else {
                displayedSections.clear();
                expandAndRefresh();
            }
        }
    }

    /**
     * Can be called before the view exists. The mode is stored and passed to the adapter in
     * bindViews.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelectMode = multiSelect;
        if (listAdapter != null) {
            listAdapter.setSelectMode(this.multiSelectMode);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the shown sections from the master list. Each section keeps up to five matches plus
     * a "more" row, moves further matches into that section's overflow list, and is dropped when
     * nothing matches. Selection marks are refreshed from the host's send list.
     */
    private void filterContacts() {
        overflowContacts.clear();
        overflowGroups.clear();
        selectedBuddies.clear();
        List<ContactVo> newList = new ArrayList<ContactVo>();
        int size = sections.size();
        for (int i = 0; i < size; i++) {
            if (sections.get(i) == null || sections.get(i).getList() == null) {
                continue;
            }
            int group = sections.get(i).getGroupIndex();
            List<BuddyVo> temp = new ArrayList<BuddyVo>();
            int listSize = sections.get(i).getList().size();
            for (int j = 0; j < listSize; j++) {
                BuddyVo buddyVo = (BuddyVo) sections.get(i).getList().get(j);
                // if key word is blank or ',',show nothing
                if (",".equals(searchKeyword) || TextUtils.isEmpty(searchKeyword.trim())) {
                    continue;
                }
                // 搜索拼音
                if ((buddyVo.getPinyin() != null && buddyVo.getPinyin().contains(searchKeyword.toLowerCase().trim())) || (buddyVo.getRemarkPinyin() != null && buddyVo.getRemarkPinyin().contains(searchKeyword.toLowerCase().trim()))) {
                    // 显示 更多
                    if (temp.size() == MAX_VISIBLE_BUDDIES) {
                        BuddyVo addMore = new BuddyVo();
                        addMore.setType(MORE_TYPE);
                        addMore.setNickName(getString(R.string.cc_personal_send_search_more_open));
                        temp.add(addMore);
                    }
                    // 处理已经选择状态
                    if (selectListener.containsSend(String.valueOf(buddyVo.getBuddyId()))) {
                        buddyVo.setSelect(2);
                        selectedBuddies.add(buddyVo);
                    } else {
                        buddyVo.setSelect(0);
                        selectedBuddies.remove(buddyVo);
                    }
                    // 添加到更多，显示前5个
                    if (temp.size() > MAX_VISIBLE_BUDDIES) {
                        if (group == 1) {
                            overflowContacts.add(buddyVo);
                        } else {
                            overflowGroups.add(buddyVo);
                        }
                    } else {
                        temp.add(buddyVo);
                    }
                }
            }
            if (temp.size() > 0) {
                // The section is copied with a fresh list, so toggling the overflow changes only
                // the shown copy and never the master section.
                ContactVo copy = new ContactVo();
                copy.setGroupIndex(sections.get(i).getGroupIndex());
                copy.setGroupName(sections.get(i).getGroupName());
                copy.setList(new ArrayList<Object>(temp));
                newList.add(copy);
            }
        }
        displayedSections.clear();
        displayedSections.addAll(newList);
        expandAndRefresh();
    }

    /**
     * Orders sections by ascending group index, which puts contacts (1) before groups (2).
     */
    class ContactComparator implements Comparator {
        private ContactComparator() {}

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByGroupIndex((ContactVo) lhs, (ContactVo) rhs);
        }

        public int compareByGroupIndex(ContactVo ContactVO1, ContactVo ContactVO2) {
            return ContactVO1.getGroupIndex() - ContactVO2.getGroupIndex();
        }
    }

    /**
     * Sorts the master sections in place with a lazily created comparator. Exceptions thrown by
     * the sort are printed and ignored.
     */
    private void sortSections() {
        if (contactComparator == null) {
            contactComparator = new ContactComparator();
        }
        try {
            Collections.sort(sections, contactComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Handler thread. It inserts the contact section when one was built, re-sorts if
     * the group section arrived first, marks contacts loaded, and tries to filter.
     */
    private void onContactsLoaded() {
        if (contactSection != null) {
            sections.add(0, contactSection);
            if (sections.size() > 1) {
                sortSections();
            }
        }
        contactsLoaded = true;
        applyFilterIfReady();
    }

    /**
     * The group counterpart of onContactsLoaded. It appends the group section when one was built
     * and re-sorts so that contacts stay first.
     */
    private void onGroupsLoaded() {
        if (groupSection != null) {
            sections.add(groupSection);
            if (sections.size() > 1) {
                sortSections();
            }
        }
        groupsLoaded = true;
        applyFilterIfReady();
    }

    /**
     * Requests avatars for the given buddies and copies each returned URL onto every buddy with
     * the same id, then redraws. A failed request leaves the avatars unchanged.
     */
    private void loadAvatars(final List<BuddyVo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        List<Integer> ids = extractBuddyIds(list);
        ProxyFactory.getInstance().getUserHeadService().fetchHeads(ids, new ResultCallback<List<UserHeadInfoVo>>() {
            @Override
            public void onSuccess(List<UserHeadInfoVo> userHeadInfoVos) {
                applyAvatars(userHeadInfoVos);
            }

            public void applyAvatars(List<UserHeadInfoVo> userHeadInfoVos) {
                if (userHeadInfoVos == null || userHeadInfoVos.size() == 0) {
                    return;
                }
                for (UserHeadInfoVo userHeadInfoVo : userHeadInfoVos) {
                    for (BuddyVo buddyVo : list) {
                        if (userHeadInfoVo.getUserId() == buddyVo.getBuddyId()) {
                            buddyVo.setAvatar(userHeadInfoVo.getAvatarUrl());
                        }
                    }
                }
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Integer code, String message) {
                // ignore
            }
        });
    }

    /**
     * Collects buddy ids in list order. It returns null for a null or empty list, though
     * loadAvatars already returns early in that case.
     */
    private List<Integer> extractBuddyIds(List<BuddyVo> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        List<Integer> ids = new ArrayList<Integer>();
        for (int _i = 0; _i < list.size(); _i++) {
            ids.add(list.get(_i).getBuddyId());
        }
        return ids;
    }

    /**
     * Routes the two load-finished messages to their handlers on this Handler's looper. Other
     * message codes are ignored.
     */
    class ListHandler extends Handler {
        private ListHandler() {}

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONTACTS_LOADED:
                    onContactsLoaded();
                    break;
                case MSG_GROUPS_LOADED:
                    onGroupsLoaded();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hides the keyboard when a touch starts on the list. It returns false so the list still
     * scrolls and handles clicks.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard(searchInput.getWindowToken());
        }
        return false;
    }
}
