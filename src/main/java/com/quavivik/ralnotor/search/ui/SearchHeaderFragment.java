/*
 * Shows the top of the search page: recent search history, the first matching group and the first
 * matching user from an autocomplete result, and a list of matching public accounts. The host
 * calls updateSearchData with each new key and result. That call stores the key and then refreshes
 * the four sections; the group and user refreshes remember the shown ids and log show events.
 * Clicks on those cards use the stored ids to open a group, open a profile or run the follow flow,
 * and the follow state kept in relationStatus decides whether the button follows or asks to
 * unfollow. Each tracking event carries the keyword, an entry-source label from the "from"
 * argument and a shared search request id.
 */
package com.quavivik.ralnotor.search.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.business.person.object.PersonFollowResVo;
import com.quavivik.ralnotor.business.tgroup.object.UserFollowRelationNotify;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.SearchHistoryVo;
import com.quavivik.ralnotor.model.search.AutoCompleteData;
import com.quavivik.ralnotor.model.search.GroupPropertyVo;
import com.quavivik.ralnotor.model.search.PublicAccountVo;
import com.quavivik.ralnotor.model.search.UserInfoVo;
import com.quavivik.ralnotor.search.R;
import com.quavivik.ralnotor.search.SearchRequestIdVo;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.BottomItemDialog;

import java.util.ArrayList;
import java.util.List;

import app.proto.UserSessionManager;
import app.proto.UserManager;
import app.proto.ModuleManager;
import app.proto.ContentModuleService;
import app.proto.UserModuleService;
import app.proto.GroupModuleService;
import app.proto.PublicAccountModuleService;
import app.proto.ProxyFactory;
import app.proto.UserDisplayNameHelper;
import app.proto.UserHeadInfoCallback;
import app.proto.CallbackHelper;
import app.proto.EventTracker;
import app.proto.ClickGuard;
import app.proto.ImageDisplayHelper;
import app.proto.NetworkUtils;
import app.proto.ToastUtils;
import app.proto.SearchRequestIdManager;
import app.proto.PublicAccountSearchAdapter;
import app.proto.HistorySearchAdapter;
import app.proto.IdGenerator;

/**
 * 搜索头部模块, 放置搜索历史、推荐用户、推荐组、同知君
 */
public class SearchHeaderFragment extends AbstractFragment implements View.OnClickListener {
    private static final String TAG = SearchHeaderFragment.class.getSimpleName();

    /**
     * Inflated once and reused when the view is recreated; setRootVisible, the refresh methods and
     * hasVisibleRecommend read it or views bound from it, so they must run after onCreateView.
     */
    private View rootView;
    private HJListView historyListView;
    private ListView publicAccountList;
    private HistorySearchAdapter historyAdapter;
    private View groupRecommendLayout;
    private TextView groupIdText, groupName;
    /**
     * Id of the group on the group card, taken from the first group of the latest result; the
     * group card click reads it.
     */
    private int groupId;
    private ImageView groupAvatar;
    private ImageView groupTypeIcon;
    private View userRecommendLayout;
    private ImageView userHead;
    private TextView userShowName, userName, fansNum, userIntro;
    private ImageView followButton;
    private ImageView userTypeIcon;
    /**
     * Id of the user on the user card, set from the first user of the latest result and used by
     * the profile, follow and unfollow requests and their events.
     */
    private int userId;

    /**
     * Backing list shared with historyAdapter; it is cleared and refilled in place so the adapter
     * keeps pointing at the same list object.
     */
    private List<SearchHistoryVo> searchHistories = new ArrayList<SearchHistoryVo>();
    /**
     * Backing list shared with publicAccountAdapter, refilled in place in the same way as the
     * history list.
     */
    private List<PublicAccountVo> publicAccounts = new ArrayList<PublicAccountVo>();
    private PublicAccountSearchAdapter publicAccountAdapter;

    /**
     * Keyword of the latest updateSearchData call, attached to every tracking event and stored
     * with a newly generated request id.
     */
    private String searchKey;

    private HistoryClickListener historyClickListener;
    /**
     * Follow state of the shown user. Values 1 and 3 show the followed icon and make a click ask
     * to unfollow; anything else follows directly. It is set from the card data and then from
     * follow and unfollow responses.
     */
    private int relationStatus;

    /**
     * Entry source read from the "from" argument; getFromLabel turns it into the label sent with
     * events.
     */
    private int fromSource;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // The inflated view is kept in the field, so a later onCreateView returns the same tree
        // instead of a fresh one; initViews still runs each time and rebinds new adapters and
        // listeners on it.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.cc_search_header, container, false);
        }
        // getArguments() must hold a bundle here; a missing "from" key reads as 0, which
        // getFromLabel maps to "find".
        fromSource = getArguments().getInt("from");
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are cleared because rootView outlives the destroyed view, and its child views
        // would otherwise still point at this fragment's listeners and at this as click target.
        historyListView.setOnItemClickListener(null);
        groupRecommendLayout.setOnClickListener(null);
        followButton.setOnClickListener(null);
        userRecommendLayout.setOnClickListener(null);
    }

    /**
     * 初始化控件
     */
    private void initViews(final View rootView) {
        // The adapter wraps searchHistories itself, so refreshHistory only has to change the list
        // and notify.
        historyAdapter = new HistorySearchAdapter(getAttachedContext(), searchHistories);
        historyListView = (HJListView) rootView.findViewById(R.id.lv_history);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into searchHistories, the same list the adapter shows;
                // the click is ignored when the entry is null or no listener is set.
                SearchHistoryVo item = searchHistories.get(position);
                if (item != null && null != historyClickListener) {
                    historyClickListener.onHistoryClick(position, item.getContent());
                }
            }
        });

        groupRecommendLayout = rootView.findViewById(R.id.rl_group_recommend);
        groupRecommendLayout.setOnClickListener(this);
        groupAvatar = (ImageView) rootView.findViewById(R.id.iv_group_head);
        groupName = (TextView) rootView.findViewById(R.id.tv_group_name);
        groupIdText = (TextView) rootView.findViewById(R.id.tv_group_id);
        groupTypeIcon = (ImageView) rootView.findViewById(R.id.iv_group_type);

        userHead = (ImageView) rootView.findViewById(R.id.iv_user_head);
        userShowName = (TextView) rootView.findViewById(R.id.tv_user_show_name);
        userName = (TextView) rootView.findViewById(R.id.tv_user_name);
        fansNum = (TextView) rootView.findViewById(R.id.tv_fans_num);
        userIntro = (TextView) rootView.findViewById(R.id.tv_user_intro);
        followButton = (ImageView) rootView.findViewById(R.id.iv_follow);
        followButton.setOnClickListener(this);
        userTypeIcon = (ImageView) rootView.findViewById(R.id.iv_user_type);
        userRecommendLayout = rootView.findViewById(R.id.rl_user_recommend);
        userRecommendLayout.setOnClickListener(this);

        publicAccountList = (ListView) rootView.findViewById(R.id.lv_public_account);
        publicAccountAdapter = new PublicAccountSearchAdapter(getAttachedContext(), publicAccounts);
        publicAccountList.setAdapter(publicAccountAdapter);
        publicAccountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The account opens with the fixed Study domain and category values; the click is
                // logged whenever the entry is non-null, even if the module service is missing.
                PublicAccountVo account = publicAccounts.get(position);
                if (account != null) {
                    PublicAccountModuleService publicAccountModuleService = ModuleManager.getInstance().getService(
                            PublicAccountModuleService.class);
                    if (publicAccountModuleService != null) {
                        publicAccountModuleService.openPublicAccount(getActivity(),
                                MessageVo.DOMAIN.Study.getValue(),
                                MessageVo.CATEGORY.Study.getValue(), account.getAccountId());
                    }

                    trackTongzhijunClick(searchKey);
                }
            }
        });
    }

    /**
     * 设置根控件是否可见
     *
     * @param visible 控件是否可见
     */
    public void setRootVisible(boolean visible) {
        // Does nothing before onCreateView has inflated the view. GONE rather than INVISIBLE makes
        // the hidden header take no space.
        if (null != rootView) {
            if (visible) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The listener receives history clicks with the list position and the entry's content; with
     * none set, clicks do nothing.
     */
    public void setHistoryClickListener(HistoryClickListener listener) {
        historyClickListener = listener;
    }

    public void updateSearchData(String key, AutoCompleteData data,
                                 List<SearchHistoryVo> needUpdateHistories) {
        // The key is stored first because refreshGroup and refreshUser send show events that read
        // it, and getSearchRequestId may store it with a new request id.
        searchKey = key;
        refreshGroup(data);
        refreshUser(data);
        refreshHistory(needUpdateHistories);
        refreshPublicAccounts(data);
    }

    private void refreshHistory(List<SearchHistoryVo> histories) {
        // Skipped while the fragment has no activity or the activity is finishing, so the list
        // keeps its last content.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // 刷新历史
        searchHistories.clear();
        // histories must not be null, as it goes straight to addAll; an empty list empties the
        // history section.
        searchHistories.addAll(histories);
        historyAdapter.notifyDataSetChanged();
    }

    private void refreshPublicAccounts(AutoCompleteData data) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Unlike the group and user cards, a null result or an empty account list hides this list
        // rather than leaving it unchanged.
        if (data != null && data.getPublicAccounts() != null && data.getPublicAccounts().size() > 0) {
            publicAccountList.setVisibility(View.VISIBLE);

            publicAccounts.clear();
            publicAccounts.addAll(data.getPublicAccounts());
            publicAccountAdapter.notifyDataSetChanged();
        } else {
            publicAccountList.setVisibility(View.GONE);
        }
    }

    private void refreshGroup(AutoCompleteData data) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // A null result leaves the card as it was, still showing whichever group was last set, and
        // logs no show event.
        if (data == null) {
            return;
        }
        List<GroupPropertyVo> groupPropertyVos = data.getGroups();

        // 设置群组的值
        if (null != groupPropertyVos && groupPropertyVos.size() > 0) {
            groupRecommendLayout.setVisibility(View.VISIBLE);
            // Only the first group is shown; the rest of the list is ignored.
            GroupPropertyVo groupPropertyVo = groupPropertyVos.get(0);
            groupName.setText(groupPropertyVo.getGroupName());
            groupIdText.setText(getString(R.string.cc_search_local_search_group, groupPropertyVo.getGroupId()));
            groupId = groupPropertyVo.getGroupId();
            // The charge icon needs both flags at 1; openType 1 alone gives the private-group
            // icon, and any other openType hides the icon whatever isCharge is. For example,
            // isCharge 1 with openType 0 hides it.
            if (groupPropertyVo.getIsCharge() == 1 && groupPropertyVo.getOpenType() == 1) {
                groupTypeIcon.setImageResource(R.drawable.cc_pic_charge);
                groupTypeIcon.setVisibility(View.VISIBLE);
            } else if (groupPropertyVo.getOpenType() == 1) {
                groupTypeIcon.setImageResource(R.drawable.cc_core_group_private_icon);
                groupTypeIcon.setVisibility(View.VISIBLE);
            } else {
                groupTypeIcon.setVisibility(View.GONE);
            }

            ImageDisplayHelper.displayImage(groupAvatar, groupPropertyVo.getAvatar());

            // A show event goes out on every refresh that finds a group, so repeated updates with
            // the same group log it again.
            trackGroupShow(searchKey, groupId);
        } else {
            groupRecommendLayout.setVisibility(View.GONE);
        }
    }

    private void refreshUser(AutoCompleteData data) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // As with groups, a null result keeps the previous user card and its follow state.
        if (data == null) {
            return;
        }
        List<UserInfoVo> users = data.getUsers();
        // 设置用户的值
        if (null != users && users.size() > 0) {
            userRecommendLayout.setVisibility(View.VISIBLE);
            UserInfoVo user = users.get(0);

            // Name picked by UserDisplayNameHelper from id, user name, nickname and remark, with
            // an empty string and false as the last two arguments.
            String name = UserDisplayNameHelper.getDisplayName(user.getUserId(),
                    user.getUserName(),
                    user.getNickName(), user.getRemark(), "", false);
            userShowName.setText(name);
            userName.setText(getString(R.string.cc_search_local_search_name, user.getUserName()));
            fansNum.setText(getString(R.string.cc_search_fans, user.getFansCount()));
            userIntro.setText(user.getIntro());
            relationStatus = user.getRelationStatus();

            if (relationStatus == 1 || relationStatus == 3) {
                followButton.setImageResource(R.drawable.cc_btn_followed);
            } else {
                followButton.setImageResource(R.drawable.cc_btn_follow);
            }

            // The follow button is hidden when the card shows the current user, so nobody can
            // follow themselves from here.
            if (user.getUserId() != UserManager.getInstance().getCurrentUid()) {
                followButton.setVisibility(View.VISIBLE);
            } else {
                followButton.setVisibility(View.GONE);
            }

            userId = user.getUserId();
            // userId is stored here, before the show event below reads it through the method
            // argument.
            ImageDisplayHelper.displayImage(userHead, user.getAvatar());

            // The badge depends on business type and seller status together. Type 1 uses
            // organization drawables and type 2 personal ones. In both, status 5 shows the auth
            // badge, 10 or -10 the sign badge, and any other status hides it. Any other business
            // type also hides the badge.
            if (user.getBusinessType() == 1) {
                // 1机构 2 个人
                if (user.getSellerStatus() == 5) {
                    userTypeIcon.setVisibility(View.VISIBLE);
                    userTypeIcon.setImageResource(R.drawable.cc_core_organization_auth);
                } else if (user.getSellerStatus() == 10 || user.getSellerStatus() == -10) {
                    userTypeIcon.setVisibility(View.VISIBLE);
                    userTypeIcon
                            .setImageResource(R.drawable.cc_core_organization_sign);
                } else {
                    userTypeIcon.setVisibility(View.GONE);
                }
            } else if (user.getBusinessType() == 2) {
                if (user.getSellerStatus() == 5) {
                    userTypeIcon.setVisibility(View.VISIBLE);
                    userTypeIcon.setImageResource(R.drawable.cc_core_personal_auth);
                } else if (user.getSellerStatus() == 10 || user.getSellerStatus() == -10) {
                    userTypeIcon.setVisibility(View.VISIBLE);
                    userTypeIcon
                            .setImageResource(R.drawable.cc_core_personal_sign);
                } else {
                    userTypeIcon.setVisibility(View.GONE);
                }
            } else {
                userTypeIcon.setVisibility(View.GONE);
            }
            // Like the group event, this is sent on every refresh that has a user.
            trackPeopleShow(searchKey, userId);
        } else {
            userRecommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 收到点击事件时
     *
     * @param v 点击事件的控件
     */
    @Override
    public void onClick(final View v) {
        // Dispatch by view id; these three ids are the views initViews registers this fragment on.
        int viewId = v.getId();
        if (viewId == R.id.iv_follow) {
            toggleFollow();
        } else if (viewId == R.id.rl_group_recommend) {
            // The click is logged right away, while the group type request below answers
            // asynchronously.
            joinGroup(groupId);
            trackGroupClick(searchKey, groupId);
        } else if (viewId == R.id.rl_user_recommend) {
            // The profile opens only with a network connection and not on a rapid repeat click,
            // and the click is logged only in that case. Without network a toast is shown and
            // nothing is logged.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (!ClickGuard.isFastClick()) {
                    UserModuleService userModuleService = ModuleManager.getInstance().getService(
                            UserModuleService.class);
                    if (userModuleService != null) {
                        userModuleService.openUserProfile(getActivity(), userId, 23, false);
                    }
                    trackPeopleClick(searchKey, userId);
                }
            } else {
                ToastUtils.makeText(getActivity(), getString(R.string.cc_search_load_net_error), 0).show();
            }
        }
    }

    /**
     * Reports only the user and group cards, not history or public accounts; it reads views bound
     * in initViews, so it needs onCreateView to have run.
     */
    public boolean hasVisibleRecommend() {
        return userRecommendLayout.getVisibility() == View.VISIBLE
                || groupRecommendLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 点击关注按钮时触发
     */
    private void toggleFollow() {
        // When logged out, the login flow starts and nothing is followed or logged.
        if (!UserManager.getInstance().isLoggedIn()) {
            showLoginDialog();
            return;
        }

        // States 1 and 3 go through a confirmation dialog before unfollowing; only a direct follow
        // is logged here.
        if (relationStatus == 1 || relationStatus == 3) {
            showUnfollowDialog();
        } else {
            followUser();
            trackFollowClick(searchKey, userId);
        }
    }

    /**
     * 点击推荐群时按群类型处理：
     * 群不存在时提示，类型 18 时进入群，其余打开群资料页
     */
    private void joinGroup(final int groupId) {
        UserHeadInfoCallback groupInfoCallback = new UserHeadInfoCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is unboxed as an Integer group type, and that type picks the action.
                handleGroupType((Integer) result);
            }

            public void handleGroupType(Integer groupType) {
                // Responses that arrive after the fragment is detached are ignored.
                if (!isAdded()) {
                    return;
                }
                if (groupType == 2) {
                    ToastUtils
                            .makeText(getAttachedContext(), getAttachedContext().getString(
                                    R.string.cc_search_group_not_exist),
                                    0).show();
                } else if (groupType == 18) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    // Activity.isDestroyed exists only from API 17, so older versions check
                    // finishing alone.
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (activity.isDestroyed()) {
                            return;
                        }
                    }

                    if (activity.isFinishing()) {
                        return;
                    }

                    GroupModuleService groupModuleService = ModuleManager.getInstance().getService(
                            GroupModuleService.class);
                    if (groupModuleService != null) {
                        groupModuleService.enterGroup(activity, groupId);
                    }
                } else {
                    openProfile(groupId);
                }
            }

            @Override
            public void onFailure(Integer code, String error) {
                if (!isAdded()) {
                    return;
                }
                // Codes -20001, -200 and -10002 each show their own toast; any other code shows
                // the generic scheme error text.
                if (code == -20001) {
                    ToastUtils.makeText(getAttachedContext(), getAttachedContext().getString(
                            R.string.logic_network_error), 0).show();
                } else if (code == -200) {
                    ToastUtils
                            .makeText(getAttachedContext(), getAttachedContext().getString(
                                    R.string.cc_search_error_try_later),
                                    0).show();
                } else if (code == -10002) {
                    ToastUtils
                            .makeText(getAttachedContext(), getAttachedContext().getString(
                                    R.string.cc_search_action_fail_tip),
                                    0).show();
                } else {
                    ToastUtils
                            .makeText(getAttachedContext(), getAttachedContext().getString(
                                    R.string.cc_search_scheme_error_right_testing),
                                    0).show();
                }
            }
        };
        // The group type is fetched asynchronously, and one of the branches above runs when it
        // answers.
        ProxyFactory.getInstance().getGroupProxy().requestGroupType(groupId, CallbackHelper.wrap(groupInfoCallback));
    }

    /**
     * Takes a long, so the int group id is widened; it applies the same activity guards as the
     * type-18 branch.
     */
    private void openProfile(long groupId) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 17) {
            if (activity.isDestroyed()) {
                return;
            }
        }

        if (activity.isFinishing()) {
            return;
        }

        // The profile opens on getActivity(), which is the same activity already checked above.
        ContentModuleService contentService = ModuleManager.getInstance().getService(ContentModuleService.class);
        if (contentService != null) {
            contentService.openGroupProfile(getActivity(), groupId);
        }
    }

    /**
     * 弹出取关确认按钮
     */
    private void showUnfollowDialog() {
        // Position 0 of the confirm array triggers the unfollow; any other item does nothing here.
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(getActivity())
                .setTitle(getString(R.string.cc_search_unfollow_tip))
                .setItems(getResources().getStringArray(R.array.cc_search_unfollow_confirm))
                .setLineHeight(5).setOnItemClickListener(
                new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(final int position) {
                        if (position == 0) {
                            unfollowUser();
                        }
                    }
                });
        BottomItemDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * 改变按钮样式并关注
     */
    private void followUser() {
        // The button stays disabled until a success or failure callback runs, which blocks a
        // second request while one is pending.
        followButton.setEnabled(false);

        String uid = "";

        // The access token is sent as uid when logged in, otherwise an empty string. toggleFollow
        // already returns for logged-out users, so the token is the usual case.
        if (UserManager.getInstance().isLoggedIn()) {
            uid = UserSessionManager.getInstance().getAccessToken();
        }

        ProxyFactory.getInstance().getPersonProxy().followUser(uid, userId,
                CallbackHelper.wrap(new UserHeadInfoCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleFollowResult((PersonFollowResVo) result);
                    }

                    public void handleFollowResult(PersonFollowResVo personFollow) {
                        if (!isAdded()) {
                            return;
                        }

                        // A non-null response counts as success. The state is taken from it, the
                        // followed icon is set, and the new state is broadcast with the user id. A
                        // null response shows the fail toast and keeps the old state.
                        if (null != personFollow) {
                            relationStatus = personFollow.getRelationState();
                            followButton.setImageResource(R.drawable.cc_btn_followed);
                            UserFollowRelationNotify relationNotify = new UserFollowRelationNotify();
                            relationNotify.setUserId(userId);
                            relationNotify.setRelationState(personFollow.getRelationState());
                            ProxyFactory.getInstance().getNotifyProxy().notifyFollowRelation(relationNotify);
                        } else {
                            ToastUtils
                                    .makeText(
                                            getAttachedContext(),
                                            getAttachedContext().getString(R.string.cc_search_follow_fail),
                                            0).show();
                        }

                        followButton.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Integer code, String error) {
                        if (!isAdded()) {
                            return;
                        }

                        // The server's error text is preferred; the generic follow-fail text is
                        // used only when that text is null or empty.
                        if (!TextUtils.isEmpty(error)) {
                            ToastUtils.makeText(getAttachedContext(), error, 0).show();
                        } else {
                            ToastUtils
                                    .makeText(getAttachedContext(),
                                            getAttachedContext()
                                                    .getString(R.string.cc_search_follow_fail),
                                            0).show();
                        }
                        followButton.setEnabled(true);
                    }
                }));
    }

    /**
     * 改变按钮样式并取消关注
     */
    private void unfollowUser() {
        // Same pending-request guard as followUser; a click arrives here only through the
        // confirmation dialog.
        followButton.setEnabled(false);

        String uid = "";

        if (UserManager.getInstance().isLoggedIn()) {
            uid = UserSessionManager.getInstance().getAccessToken();
        }

        ProxyFactory.getInstance().getPersonProxy().unfollowUser(uid, userId,
                CallbackHelper.wrap(new UserHeadInfoCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleUnfollowResult((Integer) result);
                    }

                    public void handleUnfollowResult(Integer relationshipStatus) {
                        if (!isAdded()) {
                            return;
                        }

                        // A non-negative status counts as success: it becomes the new
                        // relationStatus, the follow icon is set and the change is broadcast. A
                        // negative status keeps the old state and shows the fail toast.
                        if (relationshipStatus >= 0) {
                            relationStatus = relationshipStatus;
                            followButton.setImageResource(R.drawable.cc_btn_follow);
                            UserFollowRelationNotify relationNotify = new UserFollowRelationNotify();
                            relationNotify.setUserId(userId);
                            relationNotify.setRelationState(relationshipStatus);
                            ProxyFactory.getInstance().getNotifyProxy().notifyFollowRelation(relationNotify);
                        } else {
                            ToastUtils
                                    .makeText(
                                            getAttachedContext(),
                                            getAttachedContext().getString(
                                                    R.string.cc_search_unfollow_fail),
                                            0).show();
                        }
                        followButton.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Integer code, String error) {
                        if (!isAdded()) {
                            return;
                        }

                        // Any failure re-enables the button and shows the fixed unfollow-fail
                        // text, ignoring the server's message.
                        followButton.setEnabled(true);
                        ToastUtils.makeText(getAttachedContext(),
                                getAttachedContext().getString(
                                        R.string.cc_search_unfollow_fail),
                                0).show();
                    }
                }));
    }

    /**
     * 将入口来源转换为统计用的标签
     */
    private String getFromLabel() {
        String from = "";

        // Maps the entry source to a tracking label, for example 2 gives "RalnoTor" and 4 "contact";
        // unknown values give an empty string.
        if (fromSource == 2) {
            from = "RalnoTor";
        } else if (fromSource == 4) {
            from = "contact";
        } else if (fromSource == 0) {
            from = "find";
        } else if (fromSource == 3) {
            from = "add_cc";
        } else if (fromSource == 5) {
            from = "add_contact";
        } else {
            from = "";
        }

        return from;
    }

    /**
     * 点击关注按钮未登录时弹出登录弹窗
     */
    private void showLoginDialog() {
        // Starts the login flow with false and a null callback, so nothing here resumes the follow
        // after login.
        UserManager.getInstance().login(getActivity(), false, null);
    }

    /**
     * The request id is shared across events. The manager's current id is returned if one is set,
     * whatever key it was made for; otherwise a new id is generated, stored with the current
     * searchKey and reused by later calls.
     */
    private String getSearchRequestId() {
        SearchRequestIdVo searchRequestIdVo = SearchRequestIdManager
                .getInstance().getCurrentRequestId();
        if (null == searchRequestIdVo) {
            String requestId = IdGenerator.generateId();
            searchRequestIdVo = new SearchRequestIdVo();
            searchRequestIdVo.setSearchKey(searchKey);
            searchRequestIdVo.setSearchRequestId(requestId);
            SearchRequestIdManager
                    .getInstance().setCurrentRequestId(searchRequestIdVo);
        }

        return searchRequestIdVo.getSearchRequestId();
    }

    /**
     * Each tracker builds one named event, adds the keyword, an id, the from label and the request
     * id, then sends it.
     */
    private void trackGroupClick(String keyword, int groupId) {
        EventTracker.getInstance().event(getActivity(), "search_recommend_group_click")
                .put("keyword", (Object) keyword).put("groupid", Integer.valueOf(groupId))
                .put("from", (Object) getFromLabel())
                .put("SrequestId", (Object) getSearchRequestId()).send();
    }

    private void trackPeopleClick(String keyword, int userId) {
        EventTracker.getInstance().event(getActivity(), "search_recommend_people_click")
                .put("keyword", (Object) keyword).put("peopleid", Integer.valueOf(userId))
                .put("from", (Object) getFromLabel())
                .put("SrequestId", (Object) getSearchRequestId()).send();
    }

    /**
     * Same fields as the people events, plus a fixed status marking that the follow came from this
     * recommend card.
     */
    private void trackFollowClick(String keyword, int userId) {
        EventTracker.getInstance().event(getActivity(), "search_followpeople_click")
                .put("keyword", (Object) keyword).put("peopleid", Integer.valueOf(userId))
                .put("status", (Object) "recommendpage")
                .put("from", (Object) getFromLabel())
                .put("SrequestId", (Object) getSearchRequestId()).send();
    }

    private void trackGroupShow(String keyword, int groupId) {
        EventTracker.getInstance().event(getActivity(), "search_recommend_group_show")
                .put("keyword", (Object) keyword).put("groupid", Integer.valueOf(groupId))
                .put("from", (Object) getFromLabel())
                .put("SrequestId", (Object) getSearchRequestId()).send();
    }

    private void trackPeopleShow(String keyword, int userId) {
        EventTracker.getInstance().event(getActivity(), "search_recommend_people_show")
                .put("keyword", (Object) keyword).put("peopleid", Integer.valueOf(userId))
                .put("from", (Object) getFromLabel())
                .put("SrequestId", (Object) getSearchRequestId()).send();
    }

    /**
     * No account id is sent with this event, only the keyword, the source label and the request
     * id.
     */
    private void trackTongzhijunClick(String keyword) {
        EventTracker.getInstance().event(getActivity(), "search_recommend_tongzhijun_click")
                .put("keyword", (Object) keyword)
                .put("from", (Object) getFromLabel())
                .put("SrequestId", (Object) getSearchRequestId()).send();
    }

    /**
     * 搜索历史条目点击回调
     */
    interface HistoryClickListener {

        /**
         * Gets the tapped entry's index in the history list and its content text.
         */
        void onHistoryClick(final int position, final String keyword);
    }
}
