/*
 * Shows one group's member list with a title bar above it, and turns a selected member into
 * moderation actions. onCreate reads the group id from the intent, builds the title and search
 * headers, places a GroupMemberFragment in the content frame, then registers this activity as an
 * Observer and as a login-state listener. onDestroy removes those registrations. The fragment
 * reports loading, search and member-count changes back through the listener interfaces. The
 * activity in turn calls the fragment to search, filter, reload, and patch single members after
 * removals, role changes and name updates. A shared cover view dims the screen under the filter
 * panel, the search header and the action popup, and confirmation dialogs are held in
 * currentDialog so a new one first dismisses the one showing.
 */
package com.quavivik.ralnotor.group.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.model.business.GroupUserVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.proto.UserManager;
import app.proto.AppConfig2;
import app.proto.BrowserLauncher;
import app.proto.CallbackWrapper;
import app.proto.DialogHelper;
import app.proto.ErrorMessages;
import app.proto.GroupInviteNavigator;
import app.proto.GroupMemberChangeObservable;
import app.proto.GroupServiceImpl;
import app.proto.IntResultListener;
import app.proto.ItemSelectListener;
import app.proto.ListenerRegistry4;
import app.proto.MemberActionPopup;
import app.proto.PrioritizedListener;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.Startable;
import app.proto.TimerObservable;
import app.proto.ToastUtils;

/**
 * 群成员界面
 */
public class GroupMemberActivity extends AbstractActivity
    implements View.OnClickListener, GroupMemberFilterFragment.OnFilterSelectedListener, ItemSelectListener, Observer,
    GroupMemberFragment.SearchListener, GroupMemberFragment.LoadingListener, GroupMemberFragment.MemberCountListener {

    /**
     * Set only when a member removal is handed to the browser; onResume then reloads the list once
     * and clears it.
     */
    private boolean needRefresh;
    /**
     * Read from the extra_group_id extra in initViews, where getInt yields 0 if the key is absent;
     * the same value is passed to the fragment and to the proxy calls.
     */
    private int groupId;
    private GroupMemberFragment memberFragment;

    /**
     * Dimming layer shared by the filter panel, search mode and the member popup; its clicks go
     * through onClick, which closes search or toggles the filter panel.
     */
    private View coverLayout;
    /**
     * Initial selection handed to the filter fragment when toggleFilterPanel first creates it.
     */
    private int filterType = 0;
    /**
     * Created lazily on the first toggleFilterPanel call and afterwards only shown or hidden, so
     * the same instance is reused between openings.
     */
    private GroupMemberFilterFragment filterFragment;
    /**
     * Normal title content; onSearchToggled swaps it with searchHeaderView inside titleBar.
     */
    private View titleView;
    private ImageView addFriendButton;
    private TextView headerTitleText;
    private ImageView backButton;
    private ImageView filterButton;

    private Dialog currentDialog;
    /**
     * Both animations are shared by every fade; setCoverVisible sets their 100 ms duration each
     * time before starting them.
     */
    private AlphaAnimation showCoverAnimation = new AlphaAnimation(0.0f, 1.0f);
    private AlphaAnimation hideCoverAnimation = new AlphaAnimation(1.0f, 0.0f);
    /**
     * True while the search header replaces the title; it decides whether a cover tap leaves
     * search or toggles the filter panel.
     */
    private boolean isSearchMode;
    private EditText searchEdit;
    private ImageView searchDeleteButton;
    private RelativeLayout titleBar;
    private View searchHeaderView;
    private TextView cancelSearchText;
    /**
     * Mirrors the fragment's last onLoadingChanged report; while it is true the Back key is routed
     * to the fragment first.
     */
    private boolean isLoading;
    private final int maxMembers = 100;
    /**
     * Keeps the latest member popup so that a new selection can dismiss an open one before
     * building its replacement.
     */
    private MemberActionPopup memberActionPopup;

    /**
     * Registered at the lowest priority; on any event it closes this activity once UserManager
     * reports no login token.
     */
    private PrioritizedListener loginStateListener = new PrioritizedListener(ListenerPriority.LOWEST) {
        @Override
        public void onEvent() {
            if (!UserManager.getInstance().hasLoginToken()) {
                GroupMemberActivity.this.finish();
            }
        }
    };

    /**
     * Order matters: initViews must run first to read groupId and create the views that later
     * callbacks touch. The fragment is also created before the observers are registered, because
     * update() calls into memberFragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cc_group_activity_member);

        initViews();
        showMemberFragment();
        registerGroupObserver();
        registerListeners();
    }

    /**
     * Reloads the list after a return from the browser-based removal path. The flag is cleared
     * before loading, so a later resume does not reload again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (needRefresh && memberFragment != null) {
            needRefresh = false;
            memberFragment.loadMembers();
        }
    }

    /**
     * Reads the group id, wires click handlers, and inflates both the title and search headers,
     * but attaches only the title header to titleBar; the search header stays detached until
     * onSearchToggled(true).
     */
    private void initViews() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        groupId = bundle.getInt("extra_group_id");
        coverLayout = findViewById(R.id.fr_cover_layout);
        coverLayout.setOnClickListener(this);
        titleView = LayoutInflater.from(this).inflate(R.layout.cc_group_title_member, null);
        backButton = (ImageView) titleView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        addFriendButton = (ImageView) titleView.findViewById(R.id.iv_addfriend);
        addFriendButton.setOnClickListener(this);

        headerTitleText = (TextView) titleView.findViewById(R.id.header_mid_ib);
        // For the school product type the right-side action area of the title is hidden.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            titleView.findViewById(R.id.right_action_view).setVisibility(View.GONE);
        }
        // Starts the async group-detail fetch whose callback sets addFriendButton's visibility, so
        // that button must already be looked up above.
        refreshGroupInfo();

        filterButton = (ImageView) titleView.findViewById(R.id.iv_filter);
        filterButton.setOnClickListener(this);

        // The filter button is made visible only for groups whose cached open type is 0; if the
        // group is not cached, isOpenGroup returns false and the button keeps its layout
        // visibility.
        if (isOpenGroup()) {
            filterButton.setVisibility(View.VISIBLE);
        }

        searchHeaderView = LayoutInflater.from(this).inflate(R.layout.cc_group_member_search_header, null);
        searchEdit = (EditText) searchHeaderView.findViewById(R.id.group_member_search_edit);
        // A search starts from either the IME search action or a hardware Enter key. A valid query
        // hides the cover and keyboard but leaves search mode on, so the search header stays in
        // place.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                    || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // Only the key-down half of a key press starts a search; the other half is consumed.
                    if ((event != null) && (event.getAction() != KeyEvent.ACTION_DOWN)) {
                        return true;
                    }
                    // The text is trimmed before the check, so a query of only spaces counts as
                    // empty; the same trimmed text is what the fragment receives.
                    if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        ToastUtils.createToast(
                                GroupMemberActivity.this,
                                getString(R.string.cc_group_input_key_words),
                                Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    memberFragment.searchByKeyword(searchEdit.getText().toString().trim());
                    setCoverVisible(false);
                    hideSoftKeyboard();
                    return true;
                }
                // Other editor actions return false so the EditText handles them itself.
                return false;
            }
        });
        cancelSearchText = (TextView) searchHeaderView.findViewById(R.id.tv_group_member_cancel);
        cancelSearchText.setOnClickListener(this);
        searchDeleteButton = (ImageView) searchHeaderView.findViewById(R.id.iv_group_member_search_delete);
        searchDeleteButton.setOnClickListener(this);

        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBar.addView(titleView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Reads only the locally cached GroupVo, with no fetch; a group that is not cached counts as
     * not open.
     */
    private boolean isOpenGroup() {
        GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroup(groupId);
        if (groupVo == null) {
            return false;
        }
        return groupVo.getOpenType() == 0;
    }

    /**
     * Subscribes to the notice-state observable; update() dispatches on the observable's runtime
     * type, not on which registration delivered the notification.
     */
    private void registerGroupObserver() {
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getNoticeState().addObserver(this);
    }

    /**
     * Removes both Observer registrations and the login listener, so those notifiers drop their
     * references to this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterListeners();
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getNoticeState().deleteObserver(this);
    }

    /**
     * Passes the group id under the same extra key the activity received. The activity is attached
     * as loading, search and count listener before the transaction, so the fragment can report
     * from its first load; commitAllowingStateLoss lets the replace go through even after state
     * was saved.
     */
    private void showMemberFragment() {
        memberFragment = new GroupMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_group_id", groupId);
        memberFragment.setArguments(bundle);
        memberFragment.setLoadingListener(this);
        memberFragment.setSearchListener(this);
        memberFragment.setMemberCountListener(this);
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fr_content, memberFragment)
            .commitAllowingStateLoss();
    }

    /**
     * Cycles through three states: not yet created, hidden, or shown. For example, the first
     * filter tap adds the fragment and shows the cover, the second hides it and fades the cover
     * out, and the third shows the same instance again; the custom animations apply to add, show
     * and hide alike.
     */
    private void toggleFilterPanel() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.cc_group_member_pop_in, R.anim.cc_group_member_pop_out);
        if (filterFragment == null) {
            filterFragment = new GroupMemberFilterFragment();
            filterFragment.setFilterType(filterType);
            fragmentTransaction.add(R.id.ll_popwindow, filterFragment);
            setCoverVisible(true);
        } else if (filterFragment.isHidden()) {
            fragmentTransaction.show(filterFragment);
            setCoverVisible(true);
        } else {
            fragmentTransaction.hide(filterFragment);
            setCoverVisible(false);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Showing sets VISIBLE at once and fades in. Hiding fades out first and only sets GONE in
     * onAnimationEnd, so the cover still takes clicks during the 100 ms fade; each hide replaces
     * the listener on the shared animation.
     */
    private void setCoverVisible(boolean visible) {
        if (visible) {
            coverLayout.setVisibility(View.VISIBLE);
            showCoverAnimation.setDuration(100);
            coverLayout.startAnimation(showCoverAnimation);
        } else {
            hideCoverAnimation.setDuration(100);
            hideCoverAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    coverLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            coverLayout.startAnimation(hideCoverAnimation);
        }
    }

    /**
     * Dispatches by view id across the title header, the search header and the cover, which all
     * register this activity as their click listener.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_addfriend) {
            // The limit check reads the cached group; with no cached group it returns false and
            // the add flow goes on.
            if (isMemberLimitReached()) {
                ToastUtils.createToast(
                        this,
                        getString(R.string.cc_group_member_num_limit),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            openAddMemberPage();
        } else if (viewId == R.id.iv_filter) {
            toggleFilterPanel();
        } else if (viewId == R.id.iv_group_member_search_delete) {
            // Clearing the text leaves search mode and the list as they are; only cancel or a
            // cover tap leaves search.
            searchEdit.setText("");
        } else if (viewId == R.id.tv_group_member_cancel) {
            onSearchToggled(false);
        } else if (viewId == R.id.fr_cover_layout) {
            // A cover tap while searching leaves search mode; otherwise it toggles the filter
            // panel, which hides the panel when it is showing.
            if (isSearchMode) {
                onSearchToggled(false);
            } else {
                toggleFilterPanel();
            }
        }
    }

    /**
     * Fetches fresh group details before going on. A charged group (isCharge 1) needs confirmation
     * first, and any other goes straight to the fragment's openFunnel; a failed fetch or a null
     * result does nothing.
     */
    private void openAddMemberPage() {
        ProxyFactory.getInstance().getGroupProxy().fetchGroupDetail(groupId, new ResultCallback<GroupVo>() {
            @Override
            public void onSuccess(GroupVo result) {
                handleChargeCheck(result);
            }

            @Override
            public void onFailure(Integer responseCode, String errorMessage) {
            }

            public void handleChargeCheck(GroupVo groupVo) {
                if (groupVo == null) {
                    return;
                }

                if (groupVo.isCharge() == 1) {
                    // 收费群，先弹窗确认
                    showChargeGroupDialog();
                } else {
                    refreshMemberList();
                }
            }
        });
    }

    /**
     * Final step of the add-member flow, reached directly or from the charge dialog's confirm; it
     * forwards to openFunnel and does nothing when the fragment is null.
     */
    private void refreshMemberList() {
        if (memberFragment != null)
            memberFragment.openFunnel();
    }

    /**
     * Confirm runs refreshMemberList. Cancel (stop) goes through dismissDialog, which also clears
     * currentDialog.
     */
    private void showChargeGroupDialog() {
        dismissDialog();
        currentDialog = DialogHelper.showConfirmDialog(
            this, getString(R.string.cc_group_charge_group_add_member),
            getString(R.string.cc_group_invite_member),
            getString(R.string.cc_pubres_action_cancel),
            new Startable() {
                @Override
                public void start() {
                    refreshMemberList();
                }

                @Override
                public void stop() {
                    dismissDialog();
                }
            });
    }

    /**
     * On success it records a visit for the current user, then decides addFriendButton's
     * visibility. Charged groups hide the button, identities 1, 2 and 4 show it, and other
     * identities or missing self info leave it unchanged. It runs from initViews and again on each
     * GroupMemberChangeObservable update.
     */
    private void refreshGroupInfo() {
        ProxyFactory.getInstance().getGroupProxy().fetchGroupDetail(groupId, new ResultCallback<GroupVo>() {
            @Override
            public void onSuccess(GroupVo result) {
                handleGroupInfo(result);
            }

            @Override
            public void onFailure(Integer responseCode, String errorMessage) {

            }

            public void handleGroupInfo(GroupVo groupVo) {
                if (groupVo == null) {
                    return;
                }
                // The visit is recorded on every successful fetch, so each member-change
                // notification records another one.
                ProxyFactory.getInstance().getGroupStateManager().
                        recordVisit(UserManager.getInstance().getCurrentUid(), groupId);
                if (groupVo.isCharge() == 1) {
                    addFriendButton.setVisibility(View.GONE);
                } else {
                    // Self info comes from GroupServiceImpl rather than the fetched GroupVo; a
                    // missing entry or missing user ends the handler without touching the button.
                    GroupSelfInfo groupSelfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(Long.valueOf(groupId));
                    UserInfo userInfo = null;
                    if (groupSelfInfo != null) {
                        userInfo = groupSelfInfo.getUser();
                    }
                    if (userInfo == null) {
                        return;
                    }
                    short identity = userInfo.getIdentity();
                    if ((identity == 1) ||
                            (identity == 2) ||
                            (identity == 4)) {
                        addFriendButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * True when the cached member count has reached the user limit. For example, 100 members with
     * a limit of 100 gives true, and the add flow stops with a toast.
     */
    private boolean isMemberLimitReached() {
        GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroup(groupId);
        if (groupVo == null) {
            return false;
        }
        return groupVo.getMemberCount() >= groupVo.getUserLimit();
    }

    /**
     * Applies the filter, then calls toggleFilterPanel, which hides the panel and fades the cover
     * out when the panel is showing.
     */
    @Override
    public void onFilterSelected(int filter) {
        memberFragment.setFilter(filter);
        toggleFilterPanel();
    }

    /**
     * Builds the action list from the caller's powers over this member and shows it centred at the
     * bottom of root_view with a vertical offset of 20. The cover is shown first and is faded out
     * by the popup's dismiss listener.
     */
    @Override
    public void onItemSelected(final String userName, final int userId, int groupRole, int memberType) {
        if (memberActionPopup != null && memberActionPopup.isShowing()) {
            memberActionPopup.dismiss();
        }

        memberActionPopup = new MemberActionPopup(GroupMemberActivity.this, buildPopupItems(groupRole, memberType), new IntResultListener() {
            @Override
            public void onResult(int action) {
                // Action 137 opens the member's card, passing the member's group card text as the
                // remark (empty when the user is not cached). The navigator comes from
                // ServiceLocator2, and nothing happens if none is registered.
                if (action == 137) {
                    GroupUserVo user = ProxyFactory.getInstance().getGroupUserManager()
                        .getGroupUser(groupId, userId);
                    String userRemark = "";
                    if (user != null) {
                        userRemark = user.getUserCard();
                    }
                    GroupInviteNavigator navigator = ServiceLocator2.getInstance()
                        .getService(GroupInviteNavigator.class);
                    if (navigator != null) {
                        navigator.openGroupUserCard(GroupMemberActivity.this, groupId,
                            userId, userRemark, 1);
                    }

                } else if(action == 10) {
                    // Action 10 goes to removal, which checks whether the group is charged.
                    showDeleteMemberDialog(userName, groupId, userId);
                } else {
                    // Other actions map through getIdentityCode: 15 to 1, 17 to 4, and 16 and 18
                    // to 0. Any other id gives 0xff and is ignored.
                    int identity = getIdentityCode(action);
                    if (identity == 0xff) {
                        return;
                    }
                    String roleName = getIdentityName(action);
                    showIdentityDialog(userName, roleName, groupId, userId, identity);
                }
            }
        });
        // The dismiss listener is what fades the cover out, whether an action was picked or the
        // popup was closed another way.
        memberActionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setCoverVisible(false);
            }
        });
        setCoverVisible(true);

        memberActionPopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 20);
    }

    /**
     * Charged groups are removed at once with no confirmation dialog, and only their failure path
     * handles code 32923; other groups ask first and remove on confirm. The groupId parameter
     * shadows the field, while the charge check reads this.groupId.
     */
    private void showDeleteMemberDialog(final String userName, final int groupId, final int userId) {
        dismissDialog();
        // The tip is used only by the confirmation branch below.
        String tip = getString(R.string.cc_group_delete_user_title, userName);
        GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroup(this.groupId);
        if (groupVo != null && groupVo.isCharge() == 1) {
            ProxyFactory.getInstance().getGroupModerator().removeMember(groupId, userId, CallbackWrapper.wrap(new ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    onRemoveSuccess(result);
                }

                @Override
                public void onFailure(Integer responseCode, String errorMessage) {
                    // Codes 1 through 13 show the matching error message and reload the full
                    // member list.
                    if (responseCode >= 1 && responseCode <= 13) {
                        ErrorMessages.showErrorMessage(GroupMemberActivity.this, responseCode, null);
                        memberFragment.reloadMembers();
                    }
                    // Code 32923 sends the removal to a web page built from the m_ralnotor_url
                    // config and the group and member ids, for example
                    // "group/remove-member/create?groupId=5&memberUserId=9". needRefresh is set
                    // first so onResume reloads the list on return, since the removal may have
                    // finished in the browser.
                    if (responseCode == 32923) {
                        needRefresh = true;
                        String href = AppConfig2.getInstance().getConfig("m_ralnotor_url")
                            + String.format("group/remove-member/create?groupId=%d&memberUserId=%d", groupId, userId);
                        BrowserLauncher.getInstance().open(GroupMemberActivity.this, "", href);
                    }
                }

                // The callback result is used as the id of the member to drop from the fragment's
                // list, with no full reload.
                public void onRemoveSuccess(Integer memberId) {
                    memberFragment.removeMember(memberId.intValue());
                    ToastUtils.createToast(GroupMemberActivity.this,
                        getString(R.string.cc_group_delete_user_toast, userName),
                        Toast.LENGTH_SHORT).show();
                }
            }));
        } else {
            currentDialog = DialogHelper.showConfirmDialog(this, tip,
                getString(R.string.cc_pubres_action_ok),
                getString(R.string.cc_pubres_action_cancel),
                new Startable() {
                    @Override
                    public void start() {
                        // Same removal call as the charged branch, but failures here have no
                        // browser fallback.
                        ProxyFactory.getInstance().getGroupModerator().removeMember(groupId, userId, CallbackWrapper.wrap(new ResultCallback<Integer>() {
                            @Override
                            public void onSuccess(Integer result) {
                                onRemoveSuccess(result);
                            }

                            @Override
                            public void onFailure(Integer responseCode, String errorMessage) {
                                if (responseCode >= 1 && responseCode <= 13) {
                                    ErrorMessages.showErrorMessage(GroupMemberActivity.this, responseCode, null);
                                    memberFragment.reloadMembers();
                                }
                            }

                            public void onRemoveSuccess(Integer memberId) {
                                memberFragment.removeMember(memberId.intValue());
                                ToastUtils.createToast(GroupMemberActivity.this,
                                    getString(R.string.cc_group_delete_user_toast, userName),
                                    Toast.LENGTH_SHORT).show();
                            }
                        }));
                    }

                    // stop is empty, so cancelling leaves currentDialog holding its reference
                    // until the next dismissDialog or replacement.
                    @Override
                    public void stop() {

                    }
                });
        }
    }

    /**
     * Identity 1 or 4 uses the set-role wording, and 0 the revoke wording, both with the role name
     * from getIdentityName; any other value leaves the tip empty.
     */
    private void showIdentityDialog(final String userName, final String identityName, final int groupId, final int userId, final int identity) {
        dismissDialog();
        String tip = "";
        if (identity == 1 || identity == 4) { // 1: 管理员, 4: 小组长
            tip = getString(R.string.cc_group_setting_identity_title, userName, identityName);
        } else if (identity == 0) { // 0: 撤销身份
            tip = getString(R.string.cc_group_cancel_identity_title, userName, identityName);
        }

        currentDialog = DialogHelper.showConfirmDialog(this, tip,
                getString(R.string.cc_pubres_action_ok),
                getString(R.string.cc_pubres_action_cancel),
                new Startable() {
                    @Override
                    public void start() {
                        ProxyFactory.getInstance().getGroupModerator()
                        .setMemberIdentity(groupId, userId, identity, CallbackWrapper.wrap(new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                onIdentitySuccess(result);
                            }

                            public void onIdentitySuccess(String result) {
                                // The success string is split on commas and its first two parts
                                // are parsed as integers for updateMemberIdentity. For example,
                                // "9,1" passes 9 and 1, while a string with fewer than two parts
                                // skips both the toast and the update.
                                String[] args = result.split(",");
                                if (args == null || args.length <  2) {
                                    return;
                                }
                                if (identity == 1 || identity == 4) { // 1: 管理员, 4: 小组长
                                    String toast = getString(R.string.cc_group_setting_identity_toast, userName, identityName);
                                    ToastUtils.createToast(GroupMemberActivity.this, toast, Toast.LENGTH_SHORT).show();
                                } else if (identity == 0) { // 0: 撤销身份
                                    String toast = getString(R.string.cc_group_cancel_identity_toast, userName, identityName);
                                    ToastUtils.createToast(GroupMemberActivity.this, toast, Toast.LENGTH_SHORT).show();
                                }
                                memberFragment.updateMemberIdentity(Integer.valueOf(args[0]), Integer.valueOf(args[1]));
                            }

                            @Override
                            public void onFailure(Integer responseCode, String errorMessage) {
                                // Codes 1 through 13 also reload the list; code 12 shows the
                                // manager-full tip, and every other code shows the generic failure
                                // toast.
                                if (responseCode >= 1 && responseCode <= 13) {
                                    memberFragment.reloadMembers();
                                }
                                if (responseCode == 12) {
                                    ToastUtils.showShortRes(GroupMemberActivity.this, R.string.cc_group_manager_full_tip);
                                } else {
                                    ToastUtils.showShortRes(GroupMemberActivity.this, R.string.cc_group_modify_identity_fail_tip);
                                }
                            }
                        }));
                    }

                    @Override
                    public void stop() {

                    }
                });
    }

    /**
     * Clears currentDialog only when it was showing; a reference to an already closed dialog stays
     * until it is replaced.
     */
    private void dismissDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Maps a popup action id to the role it concerns, with set and revoke sharing one name. Any id
     * other than 15 to 18 gives an empty string.
     */
    private String getIdentityName(int resId) {
        String identityName = "";
        switch (resId) {
            case 15: // 设置成管理员
            case 16: // 撤销管理员
                identityName = getString(R.string.cc_group_member_manager);
                break;
            case 17: // 设置成小组长
            case 18: // 撤销小组长
                identityName = getString(R.string.cc_group_member_tem_manager);
                break;
            default:
                break;
        }
        return identityName;
    }

    /**
     * Each action id is offered only if hasPower grants it for the group and hasPower2D, given the
     * member's groupRole and memberType, also grants it; the second check is skipped when the
     * first fails. Items are added in the fixed order 137, 15, 16, 17, 18, 10. For example, a
     * caller passing both checks only for 15 and 10 gets [15, 10], and the list may be empty.
     */
    private List<Integer> buildPopupItems(int groupRole, int memberType) {
        List<Integer> list = new ArrayList<Integer>();
        boolean powerCanel = GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 15);
        boolean viewItemDialog = false;
        if (powerCanel) {
            viewItemDialog = GroupServiceImpl.INSTANCE.hasPower2D(Long.valueOf(groupId), groupRole, memberType, 15);
        }

        boolean powerCanelManager = GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 16);
        boolean viewAddManagerDialog = false;
        if (powerCanelManager) {
            viewAddManagerDialog = GroupServiceImpl.INSTANCE.hasPower2D(Long.valueOf(groupId), groupRole, memberType, 16);
        }

        boolean powerCanelTeamManager = GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 17);
        boolean viewCanelTeamManagerDialog = false;
        if (powerCanelTeamManager) {
            viewCanelTeamManagerDialog = GroupServiceImpl.INSTANCE.hasPower2D(Long.valueOf(groupId), groupRole, memberType, 17);
        }

        boolean powerAddTeamManager = GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 18);
        boolean viewAddTeamManagerDialog = false;
        if (powerAddTeamManager) {
            viewAddTeamManagerDialog = GroupServiceImpl.INSTANCE.hasPower2D(Long.valueOf(groupId), groupRole, memberType, 18);
        }

        boolean powerRemoveMember = GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 10);
        boolean viewRemoveMemberDialog = false;
        if (powerRemoveMember) {
            viewRemoveMemberDialog = GroupServiceImpl.INSTANCE.hasPower2D(Long.valueOf(groupId), groupRole, memberType, 10);
        }

        boolean powerInvite = GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 137);
        boolean viewInterInvite = false;
        if (powerInvite) {
            viewInterInvite = GroupServiceImpl.INSTANCE.hasPower2D(Long.valueOf(groupId), groupRole, memberType, 137);
        }

        if (viewInterInvite) {
            list.add(137);
        }
        if (viewItemDialog) {
            list.add(15);
        }
        if (viewAddManagerDialog) {
            list.add(16);
        }
        if (viewCanelTeamManagerDialog) {
            list.add(17);
        }
        if (viewAddTeamManagerDialog) {
            list.add(18);
        }
        if (viewRemoveMemberDialog) {
            list.add(10);
        }

        return list;
    }

    /**
     * Both branches post their work through runOnUiThread, so the view and fragment updates run on
     * the UI thread whatever thread sent the notification.
     */
    @Override
    public void update(Observable o, final Object arg) {
        // A member change reruns the group-detail fetch, which may change addFriendButton, and
        // tells the fragment that the caller's own info changed.
        if (o instanceof GroupMemberChangeObservable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshGroupInfo();
                    memberFragment.onSelfInfoUpdated();
                }
            });
        } else if (o instanceof TimerObservable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The timer argument is read as a string of two parts joined by an underscore,
                    // the second being a user id. For example, "x_42" refreshes the group name
                    // shown for user 42; other shapes are ignored.
                    if (arg == null) return;
                    String[] userId = ((String) arg).split("_");
                    if (userId != null && userId.length == 2) {
                        int userIdInt = Integer.valueOf(userId[1]);
                        String userName = ProxyFactory.getInstance().getGroupNameManager().getMemberGroupName(groupId, userIdInt);
                        memberFragment.updateMemberGroupName(userIdInt, userName);
                    }
                }
            });
        }
    }

    /**
     * While the fragment is loading, Back goes to the fragment and its result is returned as is;
     * otherwise the normal handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && memberFragment != null && isLoading) {
            return memberFragment.onBackKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Focuses the search field before asking for the keyboard. It returns showSoftInput's result,
     * or false when no input service is available; onSearchToggled ignores the return value.
     */
    private boolean showSoftKeyboard() {
        InputMethodManager inputMethodManager =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            searchEdit.requestFocus();
            return inputMethodManager.showSoftInput(searchEdit, 0);
        }
        return false;
    }

    /**
     * Uses the focused view's window token; with nothing focused it does nothing.
     */
    private void hideSoftKeyboard() {
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Called by the fragment and by the cancel and cover taps. Entering search swaps the search
     * header in, shows the cover, clears old text and opens the keyboard. Leaving swaps the title
     * back, hides the keyboard and cover, and asks the fragment to refresh its members.
     */
    @Override
    public void onSearchToggled(boolean isSearch) {
        isSearchMode = isSearch;
        if (isSearch) {
            titleBar.removeAllViews();
            titleBar.addView(searchHeaderView,
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            setCoverVisible(true);
            searchEdit.setText("");
            showSoftKeyboard();
        } else {
            titleBar.removeAllViews();
            titleBar.addView(titleView,
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            hideSoftKeyboard();
            setCoverVisible(false);
            memberFragment.refreshMembers();
        }
    }

    /**
     * The count comes from the fragment and only updates the title text.
     */
    @Override
    public void onMemberCountChanged(int count) {
        updateMemberCountText(count);
    }

    /**
     * The add and filter buttons stay disabled while loading, so their click handlers cannot start
     * during a load; isLoading also routes Back to the fragment.
     */
    @Override
    public void onLoadingChanged(boolean loading) {
        isLoading = loading;
        if (loading) {
            addFriendButton.setEnabled(false);
            filterButton.setEnabled(false);
        } else {
            addFriendButton.setEnabled(true);
            filterButton.setEnabled(true);
        }
    }

    /**
     * A count of 0 or below leaves the previous title text in place.
     */
    private void updateMemberCountText(int count) {
        if (count > 0) {
            String text = getString(R.string.cc_group_member_with_count, count);
            headerTitleText.setText(text);
        }
    }

    /**
     * Paired with unregisterListeners in onDestroy; the quiz-state observable delivers to the same
     * update() as the notice state.
     */
    private void registerListeners() {
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getQuizState().addObserver(this);
        ListenerRegistry4.getInstance().addEventListener(loginStateListener);
    }

    private void unregisterListeners() {
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getQuizState().deleteObserver(this);
        ListenerRegistry4.getInstance().removeEventListener(loginStateListener);
    }

    /**
     * Turns a popup action id into the identity sent to setMemberIdentity: 15 gives 1 and 17 gives
     * 4, while 16 and 18 keep the initial 0 that showIdentityDialog treats as revoking. Any other
     * id gives 0xff, which onItemSelected treats as no action.
     */
    private int getIdentityCode(int powerId) {
        int identity = 0;
        switch (powerId) {
            case 15:
                identity = 1;
                break;
            case 16:
                break;
            case 17:
                identity = 4;
                break;
            case 18:
                break;
            default:
                identity = 0xff;
                break;
        }
        return identity;
    }
}
