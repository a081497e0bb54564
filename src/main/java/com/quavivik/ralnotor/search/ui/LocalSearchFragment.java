/*
 * Filters locally cached contacts and groups as the user types, and hands the keyword off to scan
 * handling, a complex search page or an online result page when the user asks to search. When the
 * view is created, the fragment reads its "from" code, wires the list with its header, footer and
 * listeners, and then starts background loaders chosen by mode. Each loader builds one section and
 * posts a message to LoadHandler, which adds the section to allGroups, sorts it and sets a loaded
 * flag. Once every flag the mode needs is set, any pending keyword is applied. Filtering writes
 * into displayGroups, the same list the adapter draws from, and child clicks open a chat, a group
 * or a detail page while recording analytics events.
 */
package com.quavivik.ralnotor.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.model.business.BuddyVo;
import com.quavivik.ralnotor.model.business.ContactVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.SearchHistoryVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.search.R;
import com.quavivik.ralnotor.uikit.AbstractFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import app.proto.ActivityNavigator;
import app.proto.AtMentionManager;
import app.proto.BiEventBuilder;
import app.proto.AnalyticsTracker;
import app.proto.CallbackWrapper;
import app.proto.GroupScreenNavigator;
import app.proto.DeviceInfo5;
import app.proto.ExecutorManager;
import app.proto.GroupInviteNavigator;
import app.proto.LocalSearchExpandableAdapter;
import app.proto.MessageDbManager;
import app.proto.SearchService;
import app.proto.PinyinComparator;
import app.proto.PinyinUtils;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.PunctuationUtils;
import app.proto.ResultCallback;
import app.proto.SearchConfigManager;
import app.proto.SearchLauncher;
import app.proto.SearchTextListener;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;
import app.proto.UserManager;

public class LocalSearchFragment extends AbstractFragment implements
        View.OnClickListener, View.OnTouchListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnGroupExpandListener {
    /**
     * Type tag for the synthetic last row that filterBuddies appends when a section has more
     * matches than it shows; onChildClick checks for it to open the detail page instead of a chat.
     */
    public static final String KEY_MORE = "more";
    /**
     * 搜索范围：联系人和小组、仅联系人、仅小组
     */
    public static final int MODE_ALL = 1;
    /**
     * Modes read by loadLocalData to choose which loaders run and by isDataReady to choose which
     * loaded flags must be set; setMode must be called before the view is created for the choice
     * to take effect.
     */
    public static final int MODE_CONTACTS = 2;
    public static final int MODE_GROUPS = 3;

    /**
     * 拼音字段中的分隔符
     */
    public static final String SEPARATOR = ",";
    /**
     * 搜索之后的所有信息页面
     */
    private static final int MODE_SINGLE = 2;
    /**
     * key values
     */
    private static final String KEY_DATA = "data";
    /**
     * Values sent under the "type" extra by getTypeName: KEY_USER for section index 1 and
     * KEY_GROUP for index 2.
     */
    private static final String KEY_GROUP = "group";
    private static final String KEY_USER = "user";
    /**
     * Set by the host and cleared in onDestroyView, so every use is null-checked.
     */
    private SearchTextListener searchListener;
    /**
     * header layout
     */
    private View headerView;
    /**
     * footer layout
     */
    private View footerView;
    /**
     * Header row shown only when a non-empty keyword produced no sections.
     */
    private RelativeLayout headerEmptyLayout;
    /**
     * Footer row whose click runs search(); clearLayout wraps the footer and is shown only while
     * the keyword is non-empty.
     */
    private RelativeLayout footerClickLayout;
    private RelativeLayout clearLayout;
    /**
     * footer 的文字内容部分
     */
    private TextView footerText;
    /**
     * content layout
     */
    private RelativeLayout contentLayout;
    /**
     * views
     */
    private ExpandableListView listView;
    /**
     * Shown while a non-empty keyword waits for the loaders to finish.
     */
    private ProgressBar progressBar;
    /**
     * data
     */
    private List<ContactVo> displayGroups = new ArrayList<ContactVo>();
    /**
     * allGroups holds the complete, unfiltered sections (index 1 for contacts, index 2 for groups)
     * kept in index order; displayGroups holds the filtered copy and is the list instance given to
     * the adapter, so it is changed in place with clear and addAll rather than replaced.
     */
    private List<ContactVo> allGroups = new ArrayList<ContactVo>();
    /**
     * Latest text from onTextChanged; it starts empty, so nothing is filtered until the user
     * types.
     */
    private String keyword = "";
    private LocalSearchExpandableAdapter adapter;
    private PinyinComparator buddyComparator;

    /**
     * 我的关注 这个分组
     */
    private ContactVo focusContact;

    /**
     * 通讯录分组
     */
    private ContactVo addressBookContact;

    /**
     * 联系人列表是否加载完成
     */
    private boolean contactsLoaded;

    /**
     * 通讯录是否加载完成
     */
    private boolean addressBookLoaded;

    /**
     * handler message id for focus loaded
     */
    private static final int MSG_FOCUS_LOADED = 1;
    /**
     * handler id for addressbook loaded
     */
    private static final int MSG_ADDRESS_BOOK_LOADED = 2;
    /**
     * message handler
     */
    private LoadHandler handler = new LoadHandler();

    /**
     * Entry-point code, defaulting to 2; it is overwritten by the "from" argument or setFrom,
     * turned into a name by getPositionName for analytics, and forwarded as the "from" extra to
     * the pages this fragment opens.
     */
    private int from = 2;
    /**
     * 判断模式
     */
    public int mode = MODE_ALL;
    /**
     * sort group
     */
    private ContactGroupComparator contactGroupComparator;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cc_search_fragment_local_search, container, false);
        // Header and footer are inflated without a parent because addHeaderView and addFooterView
        // attach them to the list later.
        headerView = inflater.inflate(R.layout.cc_search_for_class_header, null);
        footerView = inflater.inflate(R.layout.cc_search_for_class_footer, null);

        // read arguments
        readFromArguments();
        // Arguments are read first because initViews sends the search-bar event using from, and
        // loading starts only after the views exist because the loaders' handler callbacks touch
        // progressBar and the list.
        initViews(rootView);
        loadLocalData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Later callbacks such as search and onTouch check for null, so they skip the keyboard
        // call once the view is gone.
        searchListener = null;
    }

    public void setSearchListener(SearchTextListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * 设置模式
     *
     * @param mode {@link #MODE_ALL},{@link #MODE_CONTACTS},{@link #MODE_GROUPS}
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 本地搜索无结果时直接搜索
     */
    public void searchIfEmpty() {
        // Falls through to a full search only when the user has typed something and local
        // filtering left no section to show.
        if(!TextUtils.isEmpty(keyword) && displayGroups.size() < 1) {
            search();
        }
    }

    private void search() {
        if(searchListener != null) {
            searchListener.hideKeyboard();
        }

        // The keyword is first parsed as a scan result. If the product is not a company build and
        // parsing yields text, the scan result is handled with the "search1" source. Otherwise,
        // config version 1 opens the complex search page and records two events; any other version
        // opens the online result page and saves history, but only when a network connection
        // exists.
        String newestSearchWord = ProxyFactory.getInstance().getScanProxy().parseScanResult(keyword);
        if (!ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType()) && !TextUtils.isEmpty(newestSearchWord)) {
            ProxyFactory.getInstance().getScanProxy().handleScanResult(newestSearchWord, "search1");
        } else if(SearchConfigManager.getInstance().getVersion(getActivity()) == 1) {
            // version 1 opens the complex search page
            openSearchPage();
            trackSearchButtonEnter();
            trackSearchClick();
        } else {
            if (checkNetwork()) {
                openSearchResult(keyword);

                // History is saved only after the result page is requested, and saveSearchHistory
                // checks the keyword again, so a rejected keyword is neither opened nor stored.
                saveSearchHistory(keyword);
            }
        }
    }

    public void setFrom(int from) {
        this.from = from;
    }

    private void readFromArguments() {
        if (this.getArguments() != null) {
            // Defaults to 2, the same as the field, which getPositionName reports as "RalnoTor".
            from = this.getArguments().getInt("from", 2);
        }
    }

    /**
     * initialize views
     */
    private void initViews(View rootView) {
        // These lookups use the inflated header and footer roots, not rootView, because those
        // views are not attached to the list until addHeaderView and addFooterView run below.
        headerEmptyLayout = (RelativeLayout) headerView.findViewById(R.id.rl_search_header);
        clearLayout = (RelativeLayout) footerView.findViewById(R.id.rl_footer);
        footerClickLayout = (RelativeLayout) footerView.findViewById(R.id.rl_footer_click);
        footerText = (TextView) footerView.findViewById(R.id.text_complex_search_content);
        listView = (ExpandableListView) rootView.findViewById(R.id.local_search_listView);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        progressBar = (ProgressBar) rootView.findViewById(R.id.local_search_progress);

        // The adapter keeps a reference to displayGroups, which is how filterBuddies' in-place
        // changes reach the screen after notifyDataSetChanged.
        adapter = new LocalSearchExpandableAdapter(getActivity(), displayGroups);

        // Header and footer are added before setAdapter, which older platform versions require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        // Setting the indicator to null removes the default expand arrow; sections are always
        // expanded by refreshList and cannot be collapsed because onGroupClick consumes the click.
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);

        footerClickLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);

        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);
        listView.setOnTouchListener(this);
        listView.setOnGroupExpandListener(this);

        // Fires once per view creation, using the from value read above.
        trackSearchBarClick();
    }

    /**
     * 加载本地数据
     */
    private void loadLocalData() {
        // In MODE_ALL the two loaders are separate executor tasks, so they may finish in either
        // order. LoadHandler's sort keeps the section order the same whichever finishes first. An
        // exception inside a loader is only printed. A mode outside the three constants starts no
        // loader.
        if (mode == MODE_ALL) {
            ExecutorManager.getInstance().executeCommon(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadLocalContacts();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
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
        } else if (mode == MODE_CONTACTS) {
            ExecutorManager.getInstance().executeCommon(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadLocalContacts();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (mode == MODE_GROUPS) {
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
    }

    /**
     * Fallback used when the local contact cache is empty. A success is passed to
     * onContactsLoaded, and a failure still posts MSG_FOCUS_LOADED, so contactsLoaded becomes true
     * even with no contact section. The fetch itself is started from an executor task.
     */
    private void loadContactsFromServer() {
        final ResultCallback loadContactCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object d) {
                onContacts((List<ContactVo>) d);
            }

            private void onContacts(List<ContactVo> data) {
                try {
                    onContactsLoaded(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Integer errCode, String msg) {
                // Without this message, contactsLoaded would stay false and isDataReady would
                // block filtering in MODE_ALL and MODE_CONTACTS.
                handler.sendEmptyMessage(MSG_FOCUS_LOADED);
            }
        };

        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                ProxyFactory.getInstance().getLoginManager().getAllContacts(loadContactCallback);
            }
        });
    }

    /**
     * The pinyin comparator is created lazily and reused. A sorting exception is printed and
     * leaves the list in whatever order the sort reached.
     */
    private void sortBuddies(List<BuddyVo> data) {
        if(buddyComparator == null) {
            buddyComparator = new PinyinComparator();
        }
        try {
            // sort buddies
            Collections.sort(data, buddyComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadLocalContacts() {
        // Reads the cached contacts and falls back to the server only when the result is null or
        // empty.
        List<ContactVo> contacts = ProxyFactory.getInstance().getLoginManager().getContacts(null);
        if (contacts == null || contacts.size() < 1) {
            loadContactsFromServer();
        } else {
            buildFocusGroup(contacts);
        }
    }

    /**
     * An empty or null server result still posts MSG_FOCUS_LOADED, so contactsLoaded is set while
     * focusContact remains unset.
     */
    private void onContactsLoaded(List<ContactVo> data) {
        if (data != null && data.size() > 0) {
            buildFocusGroup(data);
        } else {
            handler.sendEmptyMessage(MSG_FOCUS_LOADED);
        }
    }

    /**
     * Flattens the members of every contact group into one sorted section with index 1. For
     * example, groups holding 3 and 5 buddies give a single section of 8 buddies. focusContact is
     * assigned before the message is posted so that onFocusLoaded finds it. The method runs on the
     * executor thread.
     */
    private void buildFocusGroup(List<ContactVo> data) {
        focusContact = new ContactVo();
        focusContact.setGroupIndex(1);
        focusContact.setGroupName(getString(R.string.cc_search_my_focus));
        List<BuddyVo> allBuddies = new ArrayList<BuddyVo>();
        for (ContactVo groupVo : data) {
            allBuddies.addAll((List) groupVo.getList());
        }
        // sort buddies
        sortBuddies(allBuddies);
        focusContact.setList(new ArrayList<Object>(allBuddies));
        // notify handler that contacts loaded complete
        handler.sendEmptyMessage(MSG_FOCUS_LOADED);
    }

    /**
     * 加载通讯录
     */
    private void loadGroups() {
        // Turns each group into a BuddyVo row so that filterBuddies and the adapter can treat
        // groups like contacts. The pinyin field joins the name's pinyin, the raw name and the id
        // with commas, so a keyword can match any of them. A group named "Ab" with id 42 gets
        // toPinyin("Ab") + ",Ab,42". A group with an empty name gets an empty pinyin, so it can
        // never match.
        List<GroupVo> data = ProxyFactory.getInstance().getGroupProxy().getGroups();

        if (data != null && data.size() > 0) {
            addressBookContact = new ContactVo();
            addressBookContact.setGroupIndex(2);
            addressBookContact.setGroupName(getString(R.string.cc_search_address_book_group));
            List<BuddyVo> allGroups = new ArrayList<BuddyVo>();
            for (GroupVo group : data) {
                BuddyVo buddyVo = new BuddyVo();
                // The group id is narrowed to int to fit the buddy id; joinGroup and
                // trackResultClick later receive this int value.
                buddyVo.setBuddyId((int) group.getGroupId());
                buddyVo.setNickName(group.getGroupName());
                buddyVo.setAvatar(group.getGroupAvatar());
                buddyVo.setCharge(group.isCharge());
                // 拼音、小组名称和小组id都参与匹配
                if (!TextUtils.isEmpty(group.getGroupName())) {
                    String strPinyin = PinyinUtils.toPinyin(group.getGroupName());
                    buddyVo.setPinyin(new StringBuffer(strPinyin)
                            .append(SEPARATOR)
                            .append(buddyVo.getNickName())
                            .append(SEPARATOR)
                            .append(group.getGroupId())
                            .toString());
                } else {
                    buddyVo.setPinyin("");
                }

                allGroups.add(buddyVo);
            }
            // sort buddies
            sortBuddies(allGroups);
            addressBookContact.setList(new ArrayList<Object>(allGroups));
        }

        // Posted even when there are no groups, so addressBookLoaded is set while
        // addressBookContact stays null and no group section is added.
        handler.sendEmptyMessage(MSG_ADDRESS_BOOK_LOADED);
    }

    /**
     * MODE_ALL needs both loaders, each single mode needs only its own, and any other mode value
     * never becomes ready.
     */
    private boolean isDataReady() {
        if (mode == MODE_ALL) {
            return contactsLoaded && addressBookLoaded;
        } else if (mode == MODE_CONTACTS) {
            return contactsLoaded;
        } else if (mode == MODE_GROUPS) {
            return addressBookLoaded;
        }

        return false;
    }

    /**
     * refresh list
     */
    private void refreshList() {
        // expand all groups by default
        int groupCount = displayGroups.size();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
        // notify list!
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if(!TextUtils.isEmpty(keyword) && displayGroups.size() < 1) {
            headerEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            headerEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called after each loader's message. Filtering runs only once all required sections are in,
     * so text typed during loading is applied at that point.
     */
    private void onDataReady() {
        if (isDataReady()) {
            progressBar.setVisibility(View.GONE);
            // filter buddies
            if (!TextUtils.isEmpty(keyword)) {
                filterBuddies();
            }
        }
    }

    /**
     * Checks the group's status first. A result of 2 shows the not-exist toast. A result of 18
     * opens the group invite screen for this id, and any other result opens the group chat.
     * Failure codes -20001, -200 and -10002 each map to their own toast, and every other code
     * shows a generic one; all toasts are skipped if the fragment has no activity.
     */
    private void joinGroup(final int groupId) {
        ResultCallback joinGroupCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object d) {
                onJoinResult((Integer) d);
            }

            private void onJoinResult(Integer result) {
                if(result == 2) {
                    if (getActivity() != null) {
                        ToastUtils.createToast(getContext(), getString(R.string.cc_search_group_not_exist), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                if (result == 18) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // isDestroyed only exists from API 17, hence the version check; on older
                    // devices only isFinishing guards the navigation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                        return;
                    }
                    if (activity.isFinishing()) {
                        return;
                    }
                    GroupInviteNavigator groupInviteNavigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
                    if (groupInviteNavigator != null) {
                        groupInviteNavigator.openGroupInvite(activity, groupId);
                    }
                } else {
                    // 跳转到会话界面
                    openGroupChat(groupId);
                }
            }

            @Override
            public void onFailure(Integer errCode, String msg) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (errCode == -20001) {
                    ToastUtils.createToast(activity, activity.getString(R.string.logic_network_error), Toast.LENGTH_SHORT).show();
                } else if (errCode == -200) {
                    ToastUtils.createToast(activity, activity.getString(R.string.cc_search_error_try_later), Toast.LENGTH_SHORT).show();
                } else if (errCode == -10002) {
                    ToastUtils.createToast(activity, activity.getString(R.string.cc_search_action_fail_tip), Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.createToast(activity, activity.getString(R.string.cc_search_scheme_error_right_testing), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The callback is passed through CallbackWrapper.wrap rather than handed over directly.
        ProxyFactory.getInstance().getGroupProxy().checkGroupStatus(groupId, CallbackWrapper.wrap(joinGroupCallback));
    }

    // 跳转到小组会话页面
    private void openGroupChat(long groupId) {
        // Navigation is skipped when the activity is missing, destroyed or finishing, so a late
        // join result cannot start a screen from a dead activity.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        if(searchListener != null) {
            searchListener.hideKeyboard();
        }

        GroupScreenNavigator contentService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
        if (contentService != null) {
            contentService.openGroupAuto(getActivity(), groupId);
        }
    }

    private void openSearchPage() {
        SearchLauncher searchLauncher = new SearchLauncher();
        // Sends the current keyword and from code, plus the constant 1, to the complex search
        // page.
        searchLauncher.openComplexSearch(getActivity(), keyword, from, 1);
    }

    @Override
    public void onClick(View v) {
        // A tap on the content area only hides the keyboard, and a tap on the footer row runs the
        // same search() as searchIfEmpty.
        int id = v.getId();
        if (id == R.id.rl_content) {
            if(searchListener != null) {
                searchListener.hideKeyboard();
            }
        } else if (id == R.id.rl_footer_click) {
            search();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Positions index displayGroups, the filtered list, so each row is looked up there rather
        // than in allGroups. Section index 1 holds contacts, where a normal row opens a user chat;
        // index 2 holds groups, where a normal row runs joinGroup. A "more" row in either section
        // opens the detail page, with groupMark set to "contactmore" for section 1 and "groupmore"
        // for section 2. The sort value is childPosition + 1, giving a 1-based rank, and returning
        // true marks the click as handled.
        Intent intent = new Intent();
        int groupType = displayGroups.get(groupPosition).getGroupIndex();
        BuddyVo buddyVo = (BuddyVo) displayGroups.get(groupPosition).getList().get(childPosition);

        if (groupType == 1) {
            // my focus

            // if it's show more!
            if (KEY_MORE.equals(buddyVo.getType())) {
                openSearchDetail(intent, displayGroups.get(groupPosition).getGroupIndex());

                String groupMark = "";
                if(displayGroups.get(groupPosition).getGroupIndex() == 1) {
                    groupMark = "contactmore";
                } else if(displayGroups.get(groupPosition).getGroupIndex() == 2) {
                    groupMark = "groupmore";
                }
                trackResultMoreClick(groupMark);
            } else {
                GroupScreenNavigator contentService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
                if (contentService != null) {
                    contentService.openUserChat(getActivity(), buddyVo.getBuddyId(), MessageVo.DOMAIN.User.getValue(), MessageVo.CATEGORY.Chat.getValue());
                }
                trackResultClick(buddyVo.getBuddyId(), childPosition +1, "contact");
            }
        } else if (groupType == 2) {
            // group
            if (KEY_MORE.equals(buddyVo.getType())) {
                openSearchDetail(intent, displayGroups.get(groupPosition).getGroupIndex());

                String groupMark = "";
                if(displayGroups.get(groupPosition).getGroupIndex() == 1) {
                    groupMark = "contactmore";
                } else if(displayGroups.get(groupPosition).getGroupIndex() == 2) {
                    groupMark = "groupmore";
                }
                trackResultMoreClick(groupMark);
            } else {
                joinGroup(buddyVo.getBuddyId());
                trackResultClick(buddyVo.getBuddyId(), childPosition +1, "group");
            }
        }

        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    private void startActivityWithExtras(Intent intent, int id, int domain, int category, Class<?> cls) {
        // The int id is widened to long for the "extra_subject_id" extra, and the target class is
        // set on the caller's intent before it is started.
        intent.putExtra("extra_subject_id", (long) id);
        intent.putExtra("extra_subject_domain", domain);
        intent.putExtra("extra_category", category);
        intent.setClass(getActivity(), cls);
        startActivity(intent);
        ActivityNavigator.overrideEnterAnimation(getActivity());
    }

    /**
     * Takes the full, unfiltered section with the matching index from allGroups rather than the
     * three shown rows, and passes the listener's current text as "filter". When no section
     * matches, only the class, "from" and "parent" extras are set before the page opens.
     */
    private void openSearchDetail(Intent intent, int type) {
        String filter = "";
        if(searchListener != null) {
            filter = searchListener.getSearchText();
        }
        for (ContactVo temp : allGroups) {
            if (temp != null && temp.getGroupIndex() == type) {
                intent.putExtra(KEY_DATA, limitBuddyCount(temp));
                intent.putExtra("filter", filter);
                intent.putExtra("type", getTypeName(type));
                break;
            }
        }
        intent.setClass(getActivity(), LocalSearchActivity.class);
        intent.putExtra("from", from);

        intent.putExtra("parent", 1);

        startActivity(intent);

        ActivityNavigator.overrideEnterAnimation(getActivity());
    }

    /**
     * Caps the rows sent in the intent at 2800. A section of 3000 rows gives a new ContactVo
     * holding the first 2800 plus the copied group metadata, while sections of 2800 rows or fewer,
     * or with a null list, are returned unchanged. subList is a view backed by the original list,
     * not a copy.
     */
    private ContactVo limitBuddyCount(ContactVo old) {
        if (old == null || old.getList() == null) {
            return old;
        }

        if(old.getList().size() > 2800) {
            ContactVo newContact = new ContactVo();
            newContact.setList(old.getList().subList(0, 2800));
            newContact.setGroupId(old.getGroupId());
            newContact.setGroupIndex(old.getGroupIndex());
            newContact.setGroupName(old.getGroupName());
            newContact.setGroupNumber(old.getGroupNumber());
            newContact.setGroupType(old.getGroupType());
            newContact.setOnLineNumber(old.getOnLineNumber());
            newContact.setIsExpanded(old.isExpanded());

            return newContact;
        }

        return old;
    }

    /**
     * Relies on the views from onCreateView, so it must not be called before the view exists.
     * While loading, it only shows or hides the progress bar. Once data is ready, a non-empty
     * keyword is filtered, and an empty one clears displayGroups so the list goes blank.
     */
    public void onTextChanged(Editable keyword) {
        this.keyword = keyword.toString();
        // show or hide footer
        if(!TextUtils.isEmpty(this.keyword)) {
            clearLayout.setVisibility(View.VISIBLE);
            footerText.setText(this.keyword);
        } else {
            clearLayout.setVisibility(View.GONE);
            footerText.setText("");
        }

        if (!isDataReady()) {
            if (!TextUtils.isEmpty(keyword)) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(keyword)) {
                // filter buddies
                filterBuddies();
            } else {
                displayGroups.clear();
                refreshList();
            }
        }
    }

    /**
     * match buddies
     */
    private void filterBuddies() {
        // For each complete section, a buddy matches when the lowercased, trimmed keyword occurs
        // in its pinyin or its remark pinyin. A keyword that is exactly "," or only whitespace
        // matches nothing. Up to three matches are kept, and the fourth match adds the "more" row
        // and stops the scan. With 5 matches, for example, a section shows 3 rows plus "more",
        // with hasMore set to true.
        List<ContactVo> result = new ArrayList<ContactVo>();
        int totalSize = allGroups.size();
        for (int i = 0; i < totalSize; i++) {
            boolean hasMore = false;
            if (allGroups.get(i) == null
                    || allGroups.get(i).getList() == null) {
                continue;
            }
            List<BuddyVo> matchedList = new ArrayList<BuddyVo>();
            int total = allGroups.get(i).getList().size();
            for (int k = 0; k < total; k++) {
                BuddyVo buddy = (BuddyVo) allGroups.get(i).getList().get(k);
                // filter with keyword
                if (!SEPARATOR.equals(keyword)
                        && !TextUtils.isEmpty(keyword.trim())
                        && ((buddy.getPinyin() != null && buddy.getPinyin().contains(keyword.toLowerCase().trim()))
                        || ((buddy.getRemarkPinyin() != null && buddy.getRemarkPinyin().contains(keyword.toLowerCase().trim()))))) {
                    // if it's more than three, show more
                    if (matchedList.size() > 2) {
                        hasMore = true;
                        BuddyVo moreVo = new BuddyVo();
                        moreVo.setType(KEY_MORE);
                        moreVo.setNickName(getString(R.string.cc_search_local_search_more_label));
                        matchedList.add(moreVo);
                        break;
                    } else {
                        matchedList.add(buddy);
                    }
                }
            }

            // Sections with no match are left out, so display positions can differ from positions
            // in allGroups.
            if (matchedList.size() > 0) {
                // add to result list
                ContactVo contactVo = new ContactVo();
                contactVo.setHasMore(hasMore);
                contactVo.setGroupIndex(allGroups.get(i).getGroupIndex());
                contactVo.setGroupName(allGroups.get(i).getGroupName());
                contactVo.setList(new ArrayList<Object>(matchedList));
                result.add(contactVo);
            }
        }
        // The list is filled in place because the adapter holds this same instance.
        displayGroups.clear();
        displayGroups.addAll(result);
        refreshList();
    }

    /**
     * Sorts sections by ascending group index, so contacts (1) come before groups (2) whichever
     * loader finished first. A comparator exception is printed and leaves the list order as it
     * was.
     */
    private void sortGroups() {
        try {
            // prepare comparator
            if(contactGroupComparator == null) {
                contactGroupComparator = new ContactGroupComparator();
            }

            Collections.sort(allGroups, contactGroupComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * I am interested in，who i am focusing on.
     */
    private void onFocusLoaded() {
        // if data ready
        if (focusContact != null) {
            // Inserted at the front and then re-sorted, so the order stays correct even if the
            // group section was added first.
            allGroups.add(0, focusContact);
            if (allGroups.size() > 1) {
                sortGroups();
            }
        }

        // The flag is set even when no contact section was built, so readiness does not depend on
        // contacts existing.
        contactsLoaded = true;
        onDataReady();
    }

    /**
     * address book
     */
    private void onAddressBookLoaded() {
        // Appended and then re-sorted; a null section means no groups were found, and only the
        // flag is set.
        if (addressBookContact != null) {
            // if data ready
            allGroups.add(addressBookContact);
            if (allGroups.size() > 1) {
                sortGroups();
            }
        }

        addressBookLoaded = true;
        onDataReady();
    }

    /**
     * Requests avatars for the given rows and copies each returned avatar URL onto every buddy
     * with the same id. This is a nested scan, so the work grows with heads times buddies. An
     * empty or null answer, or a failure, leaves the rows unchanged.
     */
    private void loadAvatars(final List<BuddyVo> buddies) {
        if (buddies == null || buddies.size() == 0) {
            return;
        }
        // process for first time load
        final List<Integer> userIds = collectUserIds(buddies);
        ProxyFactory.getInstance().getUserHeadService().fetchHeads(userIds, new ResultCallback() {
            @Override
            public void onSuccess(Object d) {
                applyAvatars((List<UserHeadInfoVo>) d);
            }

            private void applyAvatars(List<UserHeadInfoVo> heads) {
                if (heads == null || heads.size() == 0) {
                    return;
                }
                for (UserHeadInfoVo profileVo : heads) {
                    for (BuddyVo buddyVo : buddies) {
                        if (profileVo.getUserId() == buddyVo.getBuddyId()) {
                            buddyVo.setAvatar(profileVo.getAvatarUrl());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Integer errCode, String msg) {

            }
        });
    }

    /**
     * Returns null for empty input; loadAvatars returns early in that case, so the fetch always
     * receives a non-empty list.
     */
    private List<Integer> collectUserIds(List<BuddyVo> buddies) {
        if (buddies == null
                || buddies.size() == 0) {
            return null;
        }
        List<Integer> userIds = new ArrayList<Integer>();
        int total = buddies.size();
        for (int i = 0; i < total; i++) {
            userIds.add(buddies.get(i).getBuddyId());
        }
        return userIds;
    }

    /**
     * Only the contact section (index 1) requests avatars. Rows are taken from the adapter, so
     * they match what is currently shown for that section, including any "more" row.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        // if:loadAvatars is group=1 contacts
        if (displayGroups.get(groupPosition).getGroupIndex() == 1) {
            List<BuddyVo> buddies = new ArrayList<BuddyVo>();
            int childrenCount = adapter.getChildrenCount(groupPosition);
            for (int i = 0; i < childrenCount; i++) {
                buddies.add((BuddyVo) adapter.getChild(groupPosition, i));
            }

            if (buddies.size() == 0) return;

            loadAvatars(buddies);
        }
    }

    private void openSearchResult(String keyword) {
        // Opens the result page only when a search service is registered, passing the keyword as
        // "filter", the from code and the search proxy's hot-word data.
        if (!isKeywordValid(keyword)) {
            return;
        }

        SearchService messageService = ServiceLocator2.getInstance().getService(SearchService.class);
        if (messageService != null) {
            Intent intent = new Intent();
            intent.putExtra("filter", keyword);
            intent.putExtra("from", from);
            intent.putExtra("hot_word", ProxyFactory.getInstance().getSearchProxy().getHotWordData());
            messageService.openSearchResult(getActivity(), intent);
        }
    }

    /**
     * An empty keyword fails. A one-character keyword fails with an "input more" toast when any of
     * the three PunctuationUtils checks accepts it. Every keyword of two or more characters
     * passes.
     */
    private boolean isKeywordValid(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }

        //只有1个字符输入的时候
        if (keyword.length() == 1) {
            // 搜标点符号时, 提示输入更多字符
            char c = keyword.charAt(0);
            if (PunctuationUtils.isAlphanumeric(keyword) || PunctuationUtils.isCjkPunctuation(c) || PunctuationUtils.isFullWidthPunctuation(c)) {
                ToastUtils.createToast(getActivity(), getActivity().getString(R.string.cc_input_more_search), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Shows the network-error toast and returns false when the device reports no connection of any
     * kind.
     */
    private boolean checkNetwork() {
        if (!DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
            ToastUtils.createToast(getActivity(), getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Stores the keyword with its pinyin in the user database on an executor thread; the keyword
     * is captured in a final local for the runnable.
     */
    private void saveSearchHistory(String keyword) {
        if (!isKeywordValid(keyword)) {
            return;
        }

        final String finalSearch = keyword;
        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                SearchHistoryVo historyVo = new SearchHistoryVo();
                historyVo.setContent(finalSearch);
                historyVo.setPinyin(PinyinUtils.toPinyin(finalSearch));
                MessageDbManager.getUserService().save(historyVo);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(searchListener != null) {
                searchListener.hideKeyboard();
            }
        }
        return false;
    }

    class ContactGroupComparator implements Comparator {

        @Override
        public int compare(Object obj1, Object obj2) {
            // Orders sections by ascending group index. Subtraction is used, which is exact here
            // because the indices in use are small (1 and 2).
            return compareByGroupIndex((ContactVo) obj1, (ContactVo) obj2);
        }

        /**
         * compare with group index
         *
         * @param acontactvo
         * @param bcontactvo
         * @return 比较结果
         */
        public int compareByGroupIndex(ContactVo acontactvo, ContactVo bcontactvo) {
            int groupIndex1 = acontactvo.getGroupIndex();
            int groupIndex2 = bcontactvo.getGroupIndex();
            return groupIndex1 - groupIndex2;
        }
    }

    class LoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Runs the section-adding callbacks on the handler's looper rather than on the
            // executor threads that post the messages; unknown message ids are ignored.
            switch (msg.what) {
                // focus contacts loaded
                case MSG_FOCUS_LOADED:
                    onFocusLoaded();
                    break;
                case MSG_ADDRESS_BOOK_LOADED:
                    onAddressBookLoaded();
                    break;
            }
        }
    }

    //region 搜索埋点
    private String getPositionName() {
        // Maps the from code to the analytics position name: 2, 4, 0, 3, 5 and 7 each have a name,
        // and any other value gives an empty string.
        return from == 2 ? "RalnoTor"
                : from == 4 ? "contact"
                : from == 0 ? "find"
                : from == 3 ? "add_cc"
                : from == 5 ? "add_contact"
                : from == 7 ? "fans" : "";
    }

    /**
     * 进入搜索结果详情页埋点
     */
    private void trackSearchButtonEnter() {
        // Records entry into the complex search page. It is sent together with trackSearchClick
        // when config version 1 is active, with an empty keyword sent as "".
        HashMap<String,Object> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        params.put("position", getPositionName());

        params.put("type", "local");
        params.put("source", "android");
        AnalyticsTracker.onEvent(getContext(), "searchbutton_enter", params);
    }

    /**
     * 点击搜索框埋点
     */
    private void trackSearchBarClick() {
        // Records the search bar being shown, with type "offline"; it carries no keyword because
        // it fires before any typing.
        HashMap<String,Object> params = new HashMap<>();
        params.put("position", getPositionName());
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("type", "offline");
        params.put("source", "android");
        AnalyticsTracker.onEvent(getContext(), "searchbar_click", params);
    }

    /**
     * 点击搜索按钮埋点
     */
    private void trackSearchButtonClick() {
        // Records a search-button click with the position, user id and keyword.
        HashMap<String,Object> params = new HashMap<>();
        params.put("position", getPositionName());
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        params.put("source", "android");
        AnalyticsTracker.onEvent(getContext(), "searchbutton_click", params);
    }

    /**
     * 点击搜索结果中的搜索更多按钮埋点--本地结果
     */
    private void trackResultMoreClick(String classification) {
        // Records a tap on a section's "more" row; classification is "contactmore" or "groupmore"
        // as set by onChildClick.
        HashMap<String,Object> params = new HashMap<>();
        params.put("position", getPositionName());
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("type", "offline");
        params.put("classification", classification);
        params.put("source", "android");
        AnalyticsTracker.onEvent(getContext(), "searchresultmore_click", params);
    }

    /**
     * 点击搜索结果列表中的item
     * @param contentId 好友id或者小组id
     * @param sort 顺序
     * @param classification 分类
     */
    private void trackResultClick(int contentId, int sort, String classification) {
        // Records a tap on a result row with its buddy or group id, its 1-based rank within the
        // section, and "contact" or "group" as classification.
        HashMap<String,Object> params = new HashMap<>();
        params.put("position", getPositionName());
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        params.put("contentid", contentId);
        params.put("sort", sort);
        params.put("type", "offline");
        params.put("classification", classification);
        params.put("source", "android");
        AnalyticsTracker.onEvent(getContext(), "searchresult_click", params);
    }

    /**
     * 搜索点击埋点----基础埋点事件
     */
    private void trackSearchClick() {
        // Builds the basic search event through a begin, addParam and commit chain; the
        // invitation-code parameter is always the literal "failure".
        BiEventBuilder.getInstance()
                .begin(getContext(), "search_click")
                .addParam("searchcontent", TextUtils.isEmpty(keyword) ? "" : keyword)
                .addParam("invitationcode", "failure")
                .commit();
    }
    //endregion

    private String getTypeName(int type) {
        // Turns section index 1 into KEY_USER and 2 into KEY_GROUP; any other index gives an empty
        // string.
        if(type == 1) {
            return KEY_USER;
        }
        if(type == 2) {
            return KEY_GROUP;
        }
        return "";
    }
}
