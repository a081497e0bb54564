/*
 * Lets the user pick contacts to invite into a group chat and sends the invitation. Existing
 * member ids come either from a separator-joined argument string or from the group service. After
 * that the full contact tree is loaded, existing members are marked Disable, and pinyin strings
 * are precomputed for search. Taps on child rows toggle BuddyVo objects between UnSelect and
 * Select and keep selectedBuddies, the head strip and the add button in step. Typing filters on a
 * background HandlerThread, whose result is forwarded to a handler on the fragment's creating
 * thread that swaps the shown list; scroll stops and group taps fetch avatars for the rows in
 * view.
 */
package com.quavivik.ralnotor.module.message.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.business.tgroup.object.TGroupUserListItemVo;
import com.quavivik.ralnotor.model.business.BuddyVo;
import com.quavivik.ralnotor.model.business.ContactVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import app.proto.BuddySelectAdapter;
import app.proto.CallbackWrapper;
import app.proto.ContactExpandableAdapter;
import app.proto.DeviceInfo5;
import app.proto.DensityUtils;
import app.proto.DialogHelper;
import app.proto.ErrorMessages;
import app.proto.GroupManagerImpl;
import app.proto.PinyinUtils;
import app.proto.ResultCallback;
import app.proto.ServiceManager;
import app.proto.AppBuildConfig;
import app.proto.ExecutorManager;
import app.proto.ToastUtils;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderExpandableListView;

/**
 * Serves as its own click, text, group-click and pinned-header listener, so every event path ends
 * in one of the methods below and shares the fields declared here.
 */
public class AddMemberFragment extends AbstractFragment implements ExpandableListView.OnChildClickListener,
        View.OnClickListener, TextWatcher, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    /**
     * Left margin applied to the search box when it expands; LayoutParams margins are in pixels,
     * so this is 30 px on every screen density.
     */
    private static final int SEARCH_LEFT_MARGIN = 30;
    // Message parameters.
    private static final int MSG_UPDATE_CONTACTS = 1;
    /**
     * Bundle key under which a filtered ContactVo list travels from the search thread to
     * resultHandler.
     */
    private static final String CONTACT_DATA_KEY = "contact_data";
    // Max number of children whose avatars are loaded when a group is clicked.
    private static final int PREVIEW_MEMBER_LIMIT = 20;
    private HorizontalListView headListView;
    private BuddySelectAdapter headAdapter;
    /**
     * Buddies currently marked Select, in tap order; this list object is handed to headAdapter,
     * and its ids are what inviteMembers sends.
     */
    private List<BuddyVo> selectedBuddies = new ArrayList<>();
    private EditText searchEdit;
    private RelativeLayout searchLayout;
    private View rootView = null;
    private ContactExpandableAdapter contactAdapter;
    /**
     * Groups the list view shows: either the same ContactVo objects as allContacts, or the
     * filtered copies delivered by a search.
     */
    private List<ContactVo> contactList = new ArrayList<>();
    private PinnedHeaderExpandableListView memberListView;
    /**
     * Full, unfiltered contact groups used as the search source and for restoring; filtered copies
     * share its BuddyVo objects, so Select and Disable states set in a search view stay on the
     * originals.
     */
    private List<ContactVo> allContacts = new ArrayList<>();
    private Button addMemberButton;
    private View searchBarView;
    private View addMemberLayout;
    private List<BuddyVo> disabledBuddies = new ArrayList<>();
    /**
     * User ids that already belong to the subject; buddies with these ids are set to Disable on
     * load and again on every search.
     */
    private List<Integer> existingMemberIds = new ArrayList<>();
    /**
     * Set once the search text becomes non-empty; the next toggle of a buddy then clears the
     * search and restores the full list.
     */
    private boolean searchPending = false;
    /**
     * Tracks whether the search box is in its expanded, left-aligned layout, so setSearchMode
     * changes layout rules only on a real switch.
     */
    private boolean searchMode = false;
    private int subjectDomain;
    private long subjectId;
    private String discussMemberIdList;
    /**
     * Read from extra_add_member; only the value -1 lets the add button send invitations.
     */
    private int addMemberMode;
    /**
     * Background thread that runs search filtering; started in onActivityCreated and quit in
     * onDestroy.
     */
    private HandlerThread searchThread = new HandlerThread("BuddySearch");
    /**
     * Bound to searchThread's looper and null until onActivityCreated has run, so filterContacts
     * relies on that having happened.
     */
    private ForwardHandler searchHandler = null;
    /**
     * Built with the no-argument Handler constructor during field initialization, so it handles
     * messages on the looper of the thread that constructs the fragment.
     */
    private ContactResultHandler resultHandler = new ContactResultHandler();
    /**
     * Created lazily by showLoading and reused; hideLoading expects showLoading to have run first.
     */
    private Dialog loadingDialog;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only non-empty raw text sets searchPending, yet every change, including clearing the box,
     * runs a filter; the key is trimmed and lowercased to match the lowercased pinyin caches, so "
     * Ab " searches for "ab".
     */
    @Override
    public void afterTextChanged(Editable s) {
        String key = s.toString();
        if (key.length() > 0) {
            searchPending = true;
        }
        filterContacts(key.trim().toLowerCase());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; a reused view must first leave its old
        // parent, since adding a view that already has a parent throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_add_member, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    /**
     * Order matters: initViews reads the arguments that loadInitialData branches on, and the
     * search handler can only be made once searchThread is running and has a looper.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadInitialData();
        searchThread.start();
        searchHandler = new ForwardHandler(searchThread.getLooper());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Tapping the search area focuses and expands the box and opens the keyboard; tapping the
        // outer layout collapses it; the add button invites only when addMemberMode is -1,
        // otherwise the tap does nothing.
        switch (v.getId()) {
            case R.id.ll_search:
                searchEdit.requestFocus();
                setSearchMode(true);
                showSoftInput5();
                break;
            case R.id.rl_add_member:
                setSearchMode(false);
                break;
            case R.id.btn_add_member:
                if (addMemberMode == -1) {
                    inviteMembers();
                }
                break;
        }
    }

    /**
     * Each branch first checks the current mode, so repeated calls with the same value leave the
     * layout params untouched.
     */
    private void setSearchMode(boolean searchMode) {
        if (searchMode) {
            if (!this.searchMode) {
                // Expand search bar.
                this.searchMode = true;
                searchEdit.requestFocus();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchEdit.getLayoutParams();
                params.leftMargin = SEARCH_LEFT_MARGIN;
                // Passing 0 as the subject removes CENTER_IN_PARENT, which would otherwise keep
                // the box centred alongside the left-align rules.
                params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                searchEdit.setLayoutParams(params);
            }
        } else {
            if (this.searchMode) {
                // Shrink search bar.
                this.searchMode = false;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchEdit.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                searchEdit.setLayoutParams(params);
            }
        }
    }

    /**
     * Asks the input method to show the keyboard for the search box; it is called after
     * requestFocus so the box is the focused view.
     */
    private void showSoftInput5() {
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(searchEdit, 0);
    }

    /**
     * Hides the keyboard only while the search box is attached to a window, since
     * hideSoftInputFromWindow needs its window token.
     */
    public void hideSoftInput() {
        final IBinder token = searchEdit.getWindowToken();
        if (token != null) {
            Context context = AppBuildConfig.getInstance().getContext();
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Checks connectivity first and stops with a toast when there is none; only the Group domain
     * sends anything, inviting the ids of selectedBuddies to the group whose id is subjectId cast
     * to int.
     */
    private void inviteMembers() {
        if (!DeviceInfo5.hasAnyNetworkConnection(AppBuildConfig.getInstance().getContext())) {
            ToastUtils.createToast(AppBuildConfig.getInstance().getContext(),
                    getString(R.string.load_net_error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (subjectDomain == MessageVo.DOMAIN.Group.getValue()) {
            List<Integer> inviteIds = toBuddyIdList(selectedBuddies);
            ServiceManager.getInstance().getGroupService().inviteMembers((int) subjectId, inviteIds, CallbackWrapper.wrap(new ResultCallback() {

                @Override
                public void onSuccess(Object result) {
                    showInviteSuccess((Integer) result);
                }

                private void showInviteSuccess(Integer result) {
                    // The callback can arrive after the fragment is detached, when getActivity
                    // returns null; then the toast and finish are skipped.
                    if (getActivity() != null) {
                        ToastUtils.createToast(getActivity(), getResources()
                                .getString(R.string.invite_user_success), Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(Integer errorCode, String errorMsg) {
                    if (getActivity() != null) {
                        ErrorMessages.showErrorMessage(getActivity(), errorCode, errorMsg);
                    }
                }
            }));

        }
    }


    /**
     * Maps buddies to their ids in list order, e.g. three buddies with ids 5, 9 and 12 give [5, 9,
     * 12]; an empty input gives a new empty list.
     */
    private List<Integer> toBuddyIdList(List<BuddyVo> buddies) {
        List<Integer> buddyIds = new ArrayList<>();
        int buddyCount = buddies.size();
        if (buddyCount == 0) {
            return buddyIds;
        }
        for (int i = 0; i < buddyCount; ++i) {
            buddyIds.add(buddies.get(i).getBuddyId());
        }
        return buddyIds;
    }

    /**
     * Wires views and listeners, reads the arguments and builds both adapters; loadInitialData
     * depends on subjectDomain, discussMemberIdList and existingMemberIds set here.
     */
    private void initViews() {
        addMemberLayout = rootView.findViewById(R.id.rl_add_member);
        addMemberLayout.setOnClickListener(this);
        memberListView = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.lv_member_list);
        headListView = (HorizontalListView) rootView.findViewById(R.id.lv_head);
        addMemberButton = (Button) rootView.findViewById(R.id.btn_add_member);
        addMemberButton.setOnClickListener(this);
        memberListView.setGroupIndicator(null);
        // The search bar is added as a list header view, so it scrolls with the contacts and takes
        // flat position 0 ahead of the first group.
        searchBarView = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_member_search_bar, memberListView, false);
        memberListView.addHeaderView(searchBarView);
        searchEdit = (EditText) searchBarView.findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(this);
        // Returning false lets the EditText still handle the touch, placing the cursor and opening
        // the keyboard, after the bar has expanded.
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setSearchMode(true);
                return false;
            }
        });
        searchLayout = (RelativeLayout) searchBarView.findViewById(R.id.ll_search);
        searchLayout.setOnClickListener(this);
        // Get arguments.
        Bundle args = getArguments();
        // getArguments must not be null here; missing keys fall back to 0 or null, and a null id
        // list means existing members are fetched from the group service instead.
        subjectDomain = args.getInt("extra_subject_domain");
        subjectId = args.getLong("extra_subject_id");
        addMemberMode = args.getInt("extra_add_member");
        discussMemberIdList = args.getString("extra_discuss_member_id_list");
        // Existing ids must be parsed before any contacts arrive, because markDisabledBuddies
        // reads them when the contact callback fires.
        parseExistingMembers(discussMemberIdList);
        contactAdapter = new ContactExpandableAdapter(AppBuildConfig.getInstance().getContext(), contactList);
        memberListView.setAdapter(contactAdapter);
        // Head area adapter.
        headAdapter = new BuddySelectAdapter(AppBuildConfig.getInstance().getContext(), selectedBuddies);
        headListView.setAdapter(headAdapter);
        memberListView.setOnChildClickListener(this);
        memberListView.setOnGroupClickListener(this);
        memberListView.setOnHeaderUpdateListener(this);
        memberListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Avatars are requested only when scrolling stops, for the rows visible at that
                // moment, rather than on each scroll frame.
                if (scrollState == SCROLL_STATE_IDLE) {
                    int start = memberListView.getFirstVisiblePosition();
                    int end = memberListView.getLastVisiblePosition();
                    List<BuddyVo> visibleBuddies = getVisibleBuddies(start, end);
                    if (visibleBuddies == null || visibleBuddies.size() == 0) {
                        return;
                    }
                    loadUserHeads(visibleBuddies);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Walks flat positions start to end inclusive and converts each to a packed position; header
     * views such as the search bar give a null type and group rows a group type, so only child
     * rows yield a buddy. For example, flat rows 0 (search bar), 1 (group 0), and 2 and 3 (its
     * first two children) return two buddies.
     */
    private List<BuddyVo> getVisibleBuddies(int start, int end) {
        List<BuddyVo> buddies = new ArrayList<>();
        while (start <= end) {
            long pos = memberListView.getExpandableListPosition(start);
            int type = ExpandableListView.getPackedPositionType(pos);
            if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                int buddyPos = ExpandableListView.getPackedPositionChild(pos);
                BuddyVo buddy = contactAdapter.getBuddy(groupPos, buddyPos);
                buddies.add(buddy);
            }
            ++start;
        }
        return buddies;
    }

    /**
     * Only the Group domain loads anything. When the caller passed an id list, existing members
     * are already known and contacts load at once; otherwise group members are fetched first so
     * their ids can disable those contacts.
     */
    private void loadInitialData() {
        if (subjectDomain == MessageVo.DOMAIN.Group.getValue()) {
            if (!TextUtils.isEmpty(discussMemberIdList)) {
                loadContactsAndPinyin();
            } else {
                loadGroupMembers();
            }
        }
    }

    /**
     * Dismisses an already showing dialog before showing it again, so repeated calls leave one
     * visible dialog.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(getActivity(),
                    AppBuildConfig.getInstance().getContext().getString(R.string.group_search_loading),
                    true);
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Fetches the members of group subjectId, with 0 as the second argument, and on success adds
     * the ids of members whose identity passes isEligibleIdentity. Success and failure both hide
     * the dialog and then load contacts, so a failed fetch still shows the contact list, just with
     * no one disabled.
     */
    private void loadGroupMembers() {
        showLoading();
        ServiceManager.getInstance().getGroupService()
                .getGroupMembers((int) subjectId,
                        0,
                        CallbackWrapper.wrap(new ResultCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                applyGroupMembers((List<TGroupUserListItemVo>) result);
                            }

                            private void applyGroupMembers(List<TGroupUserListItemVo> members) {
                                if (members != null && members.size() > 0) {
                                    for (TGroupUserListItemVo item : members) {
                                        if (isEligibleIdentity(item.getIdentity())) {
                                            existingMemberIds.add((int) item.getUserId());
                                        }
                                    }
                                }
                                hideLoading();
                                loadContactsAndPinyin();
                            }

                            @Override
                            public void onFailure(Integer errorCode, String errorMsg) {
                                hideLoading();
                                loadContactsAndPinyin();
                            }
                        }));
    }

    private void loadContactsAndPinyin() {
        loadContacts();
        prepareSearchIndex();
    }

    /**
     * True only for identity values 0 through 4; members with any other identity are not added to
     * existingMemberIds and so stay selectable.
     */
    public boolean isEligibleIdentity(int identity) {
        return identity == 2
                || identity == 1
                || identity == 4
                || identity == 3
                || identity == 0;
    }


    /**
     * Expects ids joined by the separator with one trailing separator, e.g. "12、34、": the last
     * character is dropped, giving "12、34", which splits into 12 and 34. A string without the
     * separator, e.g. "56", is one id. Any piece that is not an integer makes Integer.valueOf
     * throw NumberFormatException.
     */
    private void parseExistingMembers(String discussMemberIdLst) {
        if (TextUtils.isEmpty(discussMemberIdLst)) {
            return;
        }
        // Ids are joined by "、" with a trailing separator.
        String separator = "、";
        if (discussMemberIdLst.contains(separator)) {
            String[] buddyIds = discussMemberIdLst.substring(0, discussMemberIdLst.length() - 1).split(separator);
            for (String id : buddyIds) {
                existingMemberIds.add(Integer.valueOf(id));
            }
        } else {
            existingMemberIds.add(Integer.valueOf(discussMemberIdLst));
        }
    }

    /**
     * Checks every buddy in every group against the id list and turns matches into Disable, which
     * onChildClick treats as not selectable; List.contains is a linear scan, so the cost grows
     * with buddies times ids.
     */
    private void markDisabledBuddies(List<Integer> specialIds, List<ContactVo> lst) {
        int groupCount = lst.size();
        for (int i = 0; i < groupCount; ++i) {
            List<BuddyVo> buddies = (List) lst.get(i).getList();
            int buddyCount = buddies.size();
            for (int j = 0; j < buddyCount; ++j) {
                BuddyVo buddy = buddies.get(j);
                if (specialIds.contains(buddy.getBuddyId())) {
                    // Existing members can't be selected.
                    buddy.setBuddyType(BuddyVo.BuddyType.Disable);
                    disabledBuddies.add(buddy);
                }
            }
        }
    }

    /**
     * On success the shown list is replaced and allContacts receives the same group objects;
     * markDisabledBuddies runs before notifyDataSetChanged so existing members appear disabled on
     * the first draw. A failure is ignored and leaves the list empty.
     */
    private void loadContacts() {
        // the contacts come from the IM (its answer thread): shown on the main thread, as the page's other answers are
        ServiceManager.getInstance().getContactService().getAllContacts(CallbackWrapper.wrap(new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                applyContacts((List<ContactVo>) result);
            }

            private void applyContacts(List<ContactVo> result) {
                contactList.clear();
                contactList.addAll(result);
                allContacts.addAll(result);
                markDisabledBuddies(existingMemberIds, contactList);
                contactAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Integer errorCode, String errorMsg) {
            }
        }));
    }

    /**
     * Requests avatars for the given buddies' ids and, for each returned head, writes its URL into
     * every buddy with the same id, so the nested loop costs heads times buddies. The parameter is
     * final so the callback matches against the very objects it asked about; an empty reply or a
     * failure changes nothing.
     */
    private void loadUserHeads(final List<BuddyVo> buddies) {
        if (buddies == null || buddies.size() == 0) {
            return;
        }
        List<Integer> buddyIds = toBuddyIdList(buddies);
        ServiceManager.getInstance().getUserService().fetchHeads(buddyIds, CallbackWrapper.wrap(new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                applyUserHeads((List<UserHeadInfoVo>) result);
            }

            private void applyUserHeads(List<UserHeadInfoVo> result) {
                if (result == null || result.size() == 0) {
                    return;
                }
                for (UserHeadInfoVo vo : result) {
                    for (BuddyVo buddy : buddies) {
                        if (vo.getUserId() == buddy.getBuddyId()) {
                            buddy.setAvatar(vo.getAvatarUrl());
                        }
                    }
                }
                contactAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Integer errorCode, String errorMsg) {
            }
        }));
    }

    /**
     * The reset walks allContacts, so it also clears states set while a filtered view was shown,
     * since filtered groups share these BuddyVo objects. Quitting the search thread stops its
     * looper, so any filter not yet run is dropped.
     */
    @Override
    public void onDestroy() {
        // Reset the selection state of all loaded buddies.
        int groupCount = allContacts.size();
        for (int i = 0; i < groupCount; ++i) {
            List<BuddyVo> buddies = (List) allContacts.get(i).getList();
            int buddyCount = buddies.size();
            for (int j = 0; j < buddyCount; ++j) {
                buddies.get(j).setBuddyType(BuddyVo.BuddyType.UnSelect);
            }
        }
        searchThread.quit();
        super.onDestroy();
    }

    /**
     * Reads the buddy from contactList, so during a search the positions refer to the filtered
     * groups, whose buddies are the same objects as in allContacts.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        BuddyVo buddy = (BuddyVo) contactList.get(groupPosition).getList().get(childPosition);
        // Block new selections once the group would reach its user limit.
        if (buddy.getBuddyType() == BuddyVo.BuddyType.UnSelect && subjectDomain == MessageVo.DOMAIN.Group.getValue()) {
            // isGroupFull adds the current selection to the group's member count; with 48 members
            // and a limit of 50, taps with 0 and 1 already selected pass, and the third sees 48 +
            // 2 = 50 and is blocked, returning true to consume the click. Deselecting is never
            // blocked, since the check applies only to UnSelect.
            if (isGroupFull(selectedBuddies.size())) {
                ToastUtils.createToast(AppBuildConfig.getInstance().getContext(),
                        AppBuildConfig.getInstance().getContext().getString(R.string.group_member_over_limit), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        if (buddy.getBuddyType() == BuddyVo.BuddyType.Select) {
            selectedBuddies.remove(buddy);
            buddy.setBuddyType(BuddyVo.BuddyType.UnSelect);
        } else if (buddy.getBuddyType() == BuddyVo.BuddyType.UnSelect) {
            selectedBuddies.add(buddy);
            buddy.setBuddyType(BuddyVo.BuddyType.Select);
        } else {
            // Buddy type is disabled.
            return false;
        }
        // After a toggle made in search results, the full list is put back at once and the box is
        // cleared; setText fires afterTextChanged with an empty key, which leaves searchPending
        // false and queues one more filter whose result later replaces the list and expands each
        // non-empty group.
        if (searchPending) {
            searchPending = false;
            restoreContacts();
            searchEdit.setText("");
        }
        updateSelectionUi();
        contactAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * Collapses the search bar, then requests avatars for at most PREVIEW_MEMBER_LIMIT children; a
     * group with 35 children loads its first 20, one with 7 loads all 7, and an empty group
     * returns before any request.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Load avatars of the first children of the clicked group.
        setSearchMode(false);
        List<BuddyVo> visibleBuddies = new ArrayList<>();
        int childrenCount = contactAdapter.getChildrenCount(groupPosition) < PREVIEW_MEMBER_LIMIT ?
                contactAdapter.getChildrenCount(groupPosition) : PREVIEW_MEMBER_LIMIT;
        for (int i = 0; i < childrenCount; ++i) {
            BuddyVo buddy = contactAdapter.getBuddy(groupPosition, i);
            visibleBuddies.add(buddy);
        }

        if (visibleBuddies.size() == 0) {
            return false;
        }

        loadUserHeads(visibleBuddies);

        return false; // Let parent handle event click, expand or not.
    }

    /**
     * Returns false when GroupManagerImpl has no group for subjectId, so an unknown group never
     * limits selection.
     */
    private boolean isGroupFull(int selectedCount) {
        GroupVo gv = GroupManagerImpl.getInstance().getGroup(subjectId);
        if (gv == null) {
            return false;
        }
        return (gv.getMemberCount() + selectedCount) >= gv.getUserLimit();
    }

    /**
     * With 3 selected, the button shows select_member formatted with "3" and is enabled; with
     * none, it shows select_begain and is disabled, so an empty invite can't be sent from the
     * button.
     */
    private void updateSelectionUi() {
        int count = selectedBuddies.size();
        headAdapter.notifyDataSetChanged();
        if (count > 0) {
            addMemberButton.setText(getResources().getString(R.string.select_member, "" + count));
            addMemberButton.setEnabled(true);
        } else {
            addMemberButton.setText(getResources().getString(R.string.select_begain));
            addMemberButton.setEnabled(false);
        }
    }

    /**
     * Drops any filter still queued and any result waiting on the search thread, so only the
     * newest key's result reaches the list, unless an older filter is already running.
     */
    private void filterContacts(final String key) {
        searchHandler.removeCallbacksAndMessages(null);
        searchHandler.post(new Runnable() {

            @Override
            public void run() {
                // Builds a new ContactVo per source group, copying its id, name, type and expanded
                // flag, with only the matching buddies; every group is kept even when nothing
                // matches, so group positions line up with allContacts.
                List<ContactVo> filterContacts = new ArrayList<>();
                int groupCount = allContacts.size();
                for (int i = 0; i < groupCount; ++i) {
                    ContactVo contact = allContacts.get(i);
                    ContactVo vo = new ContactVo();
                    vo.setGroupId(contact.getGroupId());
                    vo.setGroupName(contact.getGroupName());
                    vo.setGroupType(contact.getGroupType());
                    vo.setIsExpanded(contact.isExpanded());
                    List<BuddyVo> buddies = (List) contact.getList();
                    List<BuddyVo> filterBuddies = new ArrayList<>();
                    int childCount = buddies.size();
                    for (int j = 0; j < childCount; ++j) {
                        BuddyVo buddy = buddies.get(j);
                        String nickName = buddy.getNickName();
                        String nickNamePinyin = null;
                        String remark = buddy.getRemark();
                        String userName = buddy.getUserName();
                        String userNamePinyin = null;
                        String idStr = String.valueOf(buddy.getBuddyId());
                        // Existing members are forced to Disable again on each search, keeping
                        // them unselectable in filtered views.
                        if (existingMemberIds.contains(buddy.getBuddyId())) {
                            buddy.setBuddyType(BuddyVo.BuddyType.Disable);
                        }
                        // A key with Chinese characters is matched as a plain substring of the
                        // nickname, the remark or the decimal id; any other key is matched against
                        // the cached pinyin strings.
                        if (PinyinUtils.containsChinese(key)) {
                            // 1. Key contain Chinese characters.
                            if ((!TextUtils.isEmpty(nickName) && nickName.contains(key))
                                    || (!TextUtils.isEmpty(remark) && remark.contains(key))
                                    || idStr.contains(key)) {
                                filterBuddies.add(buddy);
                            }
                        } else {
                            // 2.1 Key is English or Number, initialize cache of Chinese characters as Pinyin.
                            if (!TextUtils.isEmpty(nickName) && TextUtils.isEmpty(buddy.getNickNamePinyin())) {
                                // Each cache holds the full pinyin and the initials joined by a
                                // comma, both lowercased, and is computed only while still empty,
                                // so each buddy pays for the conversion once; prepareSearchIndex
                                // may already have filled it.
                                nickNamePinyin = PinyinUtils.toPinyin(nickName).toLowerCase() + "," + PinyinUtils.toPinyinInitials(nickName).toLowerCase();
                                buddy.setNickNamePinyin(nickNamePinyin);
                            }
                            if (!TextUtils.isEmpty(remark) && TextUtils.isEmpty(buddy.getRemarkPinyin())) {
                                buddy.setRemarkPinyin(PinyinUtils.toPinyin(remark).toLowerCase() + "," + PinyinUtils.toPinyinInitials(remark).toLowerCase());
                            }
                            if (!TextUtils.isEmpty(userName) && TextUtils.isEmpty(buddy.getUserNamePinyin())) {
                                userNamePinyin = PinyinUtils.toPinyin(userName).toLowerCase() + "," + PinyinUtils.toPinyinInitials(userName).toLowerCase();
                                buddy.setUserNamePinyin(userNamePinyin);
                            }
                            // 2.2 Do match.
                            if (!TextUtils.isEmpty(buddy.getRemarkPinyin()) && buddy.getRemarkPinyin().contains(key)) {
                                // The else-if chain checks remark, then nickname, then user name,
                                // and adds a buddy at most once.
                                filterBuddies.add(buddy);
                            } else if (!TextUtils.isEmpty(buddy.getNickNamePinyin()) && buddy.getNickNamePinyin().contains(key)) {
                                filterBuddies.add(buddy);
                            } else if (!TextUtils.isEmpty(buddy.getUserNamePinyin()) && buddy.getUserNamePinyin().contains(key)) {
                                filterBuddies.add(buddy);
                            }
                        }
                    }
                    // The group count becomes the filtered size, which updatePinnedHeader then
                    // displays for this group.
                    vo.setGroupNumber(filterBuddies.size());
                    vo.setList((List) filterBuddies);
                    filterContacts.add(vo);
                }
                // The result goes to searchHandler itself rather than straight to resultHandler,
                // so removeCallbacksAndMessages from a newer keystroke can still cancel it before
                // ForwardHandler passes it on.
                Message msg = Message.obtain();
                Bundle data = new Bundle();
                data.putParcelableArrayList(CONTACT_DATA_KEY, (ArrayList<ContactVo>) filterContacts);
                msg.setData(data);
                msg.what = MSG_UPDATE_CONTACTS;
                searchHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Puts the original group objects back into the shown list; the caller notifies the adapter
     * afterwards.
     */
    private void restoreContacts() {
        contactList.clear();
        contactList.addAll(allContacts);
    }

    /**
     * Returns null while the fragment is invalid; otherwise inflates a group row 40 dp high,
     * converted to pixels, for the list to pin and refill through updatePinnedHeader.
     */
    @Override
    public View getPinnedHeader() {
        if (isFragmentInvalid()) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(AppBuildConfig.getInstance().getContext());
        View headerView = inflater.inflate(R.layout.list_item_add_member_group, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(AppBuildConfig.getInstance().getContext(), 40.0F)));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View header, int position) {
        if (header == null) {
            return;
        }
        // Ignores positions outside contactList, e.g. -1, or an index left over after a filter
        // shrank the list.
        if (position < 0 || position > contactList.size() - 1) {
            return;
        }
        // The arrow reflects the group's stored expanded flag, and the name and count come from
        // the same ContactVo.
        ContactVo contact = (ContactVo) contactAdapter.getGroup(position);
        ImageView iv = (ImageView) header.findViewById(R.id.iv_arrow);
        if (contact.isExpanded()) {
            iv.setImageResource(R.drawable.course_arrow_down);
        } else {
            iv.setImageResource(R.drawable.arrow_right);
        }
        ((TextView) header.findViewById(R.id.tv_group)).setText(contact.getGroupName());
        ((TextView) header.findViewById(R.id.tv_group_member_num)).setText(String.valueOf(contact.getGroupNumber()));
    }

    /**
     * Fills the three pinyin caches on a shared executor so the first search by Latin letters need
     * not convert every name; fields already filled are skipped. Here names are lowercased before
     * conversion, while filterContacts lowercases the converted text.
     */
    private void prepareSearchIndex() {
        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                int groupCount = allContacts.size();
                for (int i = 0; i < groupCount; ++i) {
                    ContactVo contact = allContacts.get(i);
                    int buddyCount = contact.getList().size();
                    for (int j = 0; j < buddyCount; ++j) {
                        BuddyVo buddy = (BuddyVo) contact.getList().get(j);
                        if (TextUtils.isEmpty(buddy.getNickNamePinyin()) &&
                                !TextUtils.isEmpty(buddy.getNickName())) {
                            buddy.setNickNamePinyin(PinyinUtils.toPinyin(buddy.getNickName().toLowerCase())
                                    + "," + PinyinUtils.toPinyinInitials(buddy.getNickName().toLowerCase()));
                        }
                        if (TextUtils.isEmpty(buddy.getRemarkPinyin()) &&
                                !TextUtils.isEmpty(buddy.getRemark())) {
                            buddy.setRemarkPinyin(PinyinUtils.toPinyin(buddy.getRemark().toLowerCase())
                                    + "," + PinyinUtils.toPinyinInitials(buddy.getRemark().toLowerCase()));
                        }
                        if (TextUtils.isEmpty(buddy.getUserNamePinyin()) &&
                                !TextUtils.isEmpty(buddy.getUserName())) {
                            buddy.setUserNamePinyin(PinyinUtils.toPinyin(buddy.getUserName().toLowerCase())
                                    + "," + PinyinUtils.toPinyinInitials(buddy.getUserName().toLowerCase()));
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the looper of the thread that built the fragment; it replaces the shown groups with
     * the filtered copies, expands each group that has matches so they are visible, and redraws
     * the list.
     */
    class ContactResultHandler extends Handler {

        private ContactResultHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UPDATE_CONTACTS) {
                List<ContactVo> filterContacts =
                        msg.getData().getParcelableArrayList(CONTACT_DATA_KEY);
                contactList.clear();
                contactList.addAll(filterContacts);
                int groupCount = contactList.size();
                for (int i = 0; i < groupCount; ++i) {
                    if (contactList.get(i).getList().size() > 0) {
                        memberListView.expandGroup(i);
                    }
                }
                contactAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs on searchThread. The result is copied into a new Message because the looper recycles
     * the received one once handleMessage returns, and a message still in use can't be sent again.
     */
    class ForwardHandler extends Handler {

        public ForwardHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UPDATE_CONTACTS) {
                Message updateMsg = Message.obtain();
                updateMsg.setData(msg.getData());
                updateMsg.what = msg.what;
                resultHandler.sendMessage(updateMsg);
            }
        }
    }
}
