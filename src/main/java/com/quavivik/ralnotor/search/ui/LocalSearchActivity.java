/*
 * Local search screen that filters two locally held sections, contacts and joined groups, by a
 * typed keyword and shows the matches in an expandable list grouped by section. On a top-level
 * screen, onCreate reads the intent and then starts two independent background loaders. Each
 * loader posts a message to UiHandler, which adds its section to allGroups, keeps allGroups sorted
 * by group index and sets that section's loaded flag. Once both flags are set, the current keyword
 * is filtered into displayGroups, which the adapter renders. Tapping a section header marked as
 * having more results relaunches this activity with that section in the intent, so the
 * second-level screen starts already loaded and lists every match.
 */
package com.quavivik.ralnotor.search.ui;

import app.proto.ServiceLocator2;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.model.business.BuddyVo;
import com.quavivik.ralnotor.model.business.ContactVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.search.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import app.proto.LocalSearchExpandableAdapter;
import app.proto.PinyinComparator;
import app.proto.SearchLauncher;
import app.proto.ActivityNavigator;
import app.proto.PinyinUtils;
import app.proto.ListenerRegistry4;
import app.proto.AccountStateListener;
import app.proto.ResultCallback;
import app.proto.ServiceLocator;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.CallbackWrapper;
import app.proto.AnalyticsTracker;
import app.proto.GroupInviteNavigator;
import app.proto.GroupScreenNavigator;
import app.proto.ExecutorManager;
import app.proto.ToastUtils;

/**
 * The activity is its own listener for clicks, text edits, touches, list events and cancel
 * notifications; onCreate registers the observer and the account listener, and onDestroy removes
 * them.
 */
public class LocalSearchActivity extends AbstractActivity implements View.OnClickListener, TextWatcher,
        View.OnTouchListener, Observer, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {

    /**
     * Intent key for a single ContactVo section; when it is present, the screen is treated as a
     * second-level screen.
     */
    private static final String EXTRA_DATA = "data";
    /**
     * Joins the pinyin, name and id into the searchable string built for each group in loadGroups;
     * in filterResults, a keyword equal to this separator alone matches nothing.
     */
    public static final String SEPARATOR = ",";
    private View headerView;
    private View footerView;
    private EditText searchEdit;
    private TextView cancelText;
    private TextView clearText;
    private RelativeLayout contentLayout;
    private RelativeLayout footerLayout;
    private RelativeLayout footerClickLayout;
    private TextView complexSearchText;
    private ImageView footerEndImage;
    private LocalSearchExpandableAdapter adapter;
    private ExpandableListView resultList;
    /**
     * Filtered sections currently on screen. The adapter holds this same list instance, so it is
     * cleared and refilled rather than reassigned.
     */
    private List<ContactVo> displayGroups = new ArrayList<>();
    /**
     * Full, unfiltered sections, re-sorted by group index after each add: index 1 is contacts and
     * index 2 is joined groups.
     */
    private List<ContactVo> allGroups = new ArrayList<>();
    private String keyword = "";
    private PinyinComparator buddyComparator;
    private GroupIndexComparator contactComparator;
    private UiHandler handler = new UiHandler();
    /**
     * Sent when the contacts loader finishes, whether it found data, found nothing or failed, so
     * contactsLoaded is still set in every case.
     */
    private static final int MSG_CONTACTS_LOADED = 0x01;
    private ProgressBar progressBar;
    /**
     * Filtering waits until both flags are true. readIntent sets both at once on a second-level
     * screen, because its data arrives in the intent.
     */
    private boolean contactsLoaded;
    private boolean groupsLoaded;
    private ImageView backImage;
    /**
     * False when the intent carries a section. It controls the list header, hot words, the footer
     * row, the three-per-section result cap and the analytics classification.
     */
    private boolean isTopLevel = true;
    private RelativeLayout hotWordLayout;
    private HotWordFragment hotWordFragment;
    private static final String TYPE_USER = "user";
    private static final String TYPE_GROUP = "group";
    /**
     * Default "from" value. getPosition maps 2 to the "RalnoTor" position for reporting.
     */
    private static final int DEFAULT_FROM = 2;
    /**
     * A parentType of 1 marks a screen opened from startSubSearch; reportSearchCancel then reports
     * level "2", and any other value reports level "1".
     */
    private static final int DEFAULT_PARENT = 2;
    private int fromType = DEFAULT_FROM;
    private int parentType = DEFAULT_PARENT;
    /**
     * A value of "user" or "group" from the intent selects the hint text; any other value, or no
     * value, keeps the generic hint.
     */
    private String searchType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. initViews must run before readIntent, which touches backImage and the
        // list, and readIntent must set isTopLevel before loadLocalData checks it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_search_activity_local_search);

        initViews();
        readIntent();
        loadLocalData();

        // update() closes this screen whenever this shared cancel observable notifies it,
        // including when this screen's own cancel button triggers the notification.
        ProxyFactory.getInstance().getSearchProxy().getCancelObservable().addObserver(this);

        ListenerRegistry4.getInstance().addListener(loginListener);
    }

    private void setupListView() {
        // Header and footer are added before setAdapter. Only a top-level screen gets the header.
        if (isTopLevel) {
            resultList.addHeaderView(headerView);
        }
        resultList.addFooterView(footerView);
        resultList.setGroupIndicator(null);// 去掉默认向下的箭头
        // The adapter gets the displayGroups instance itself, so filterResults only has to change
        // the list and call refreshList.
        adapter = new LocalSearchExpandableAdapter(this, displayGroups);
        resultList.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProxyFactory.getInstance().getSearchProxy().getCancelObservable().deleteObserver(this);
        ListenerRegistry4.getInstance().removeListener(loginListener);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.cc_search_for_class_header, null);
        footerView = inflater.inflate(R.layout.cc_search_for_class_footer, null);
        footerLayout = (RelativeLayout) footerView.findViewById(R.id.rl_footer);
        footerClickLayout = (RelativeLayout) footerView.findViewById(R.id.rl_footer_click);
        complexSearchText = (TextView) footerView.findViewById(R.id.text_complex_search_content);
        footerEndImage = (ImageView) footerView.findViewById(R.id.image_end);
        resultList = (ExpandableListView) this.findViewById(R.id.local_search_listView);
        contentLayout = (RelativeLayout) this.findViewById(R.id.rl_content);
        hotWordLayout = (RelativeLayout) this.findViewById(R.id.rl_hot_word);
        searchEdit = (EditText) this.findViewById(R.id.local_search_edit);
        backImage = (ImageView) this.findViewById(R.id.local_search_back_image);
        cancelText = (TextView) this.findViewById(R.id.local_search_cancel_text);
        clearText = (TextView) this.findViewById(R.id.local_search_clear_text);
        progressBar = (ProgressBar) findViewById(R.id.local_search_progress);

        footerClickLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        resultList.setOnGroupClickListener(this);
        resultList.setOnChildClickListener(this);
        resultList.setOnTouchListener(this);
        cancelText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        clearText.setOnClickListener(this);
        resultList.setOnGroupExpandListener(this);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or to a hardware Enter key; every other
                // editor action is consumed with no effect.
                if ((EditorInfo.IME_ACTION_SEARCH == actionId) || null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    // A key press arrives as separate down and up events. Ignoring every event
                    // except ACTION_DOWN stops full search from opening twice.
                    if (null != event && KeyEvent.ACTION_DOWN != event.getAction()) {
                        return true;
                    }
                    // Full search opens only when there is a keyword and nothing matched locally;
                    // when local results exist, Enter does nothing.
                    if (!TextUtils.isEmpty(keyword) && LocalSearchActivity.this.displayGroups.size() < 1) {
                        openFullSearch();
                        reportSearchEnter();
                    }
                }
                return true;
            }
        });
    }

    /**
     * 读取传递过来的参数
     */
    private void readIntent() {
        Intent intent = getIntent();
        if(null != intent) {
            // Any missing extras fall back to the defaults, so a bare intent gives a top-level
            // screen reported with fromType 2.
            fromType = intent.getIntExtra("from", DEFAULT_FROM);
            parentType = intent.getIntExtra("parent", DEFAULT_PARENT);
            keyword = intent.getStringExtra("filter");
            searchType = intent.getStringExtra("type");
            ContactVo data = intent.getParcelableExtra(EXTRA_DATA);
            // On a second-level screen, the section passed in becomes the only entry of allGroups,
            // so typing filters at once without any loader.
            if(null != data) {
                isTopLevel = false;
                backImage.setVisibility(View.VISIBLE);
                contactsLoaded = true;
                groupsLoaded = true;
                allGroups.add(data);
            } else {
                backImage.setVisibility(View.GONE);
            }
        }
        // Hot words exist only on a top-level screen. commitAllowingStateLoss lets the transaction
        // go through even if state has already been saved.
        if(isTopLevel) {
            hotWordFragment = new HotWordFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("from", fromType);
            hotWordFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_hot_word, hotWordFragment).commitAllowingStateLoss();
        }
        // Runs after isTopLevel is known, because the header depends on it.
        setupListView();
        searchEdit.setHint(hintText());
        if(! TextUtils.isEmpty(keyword)) {
            // setText fires afterTextChanged. On a second-level screen this filters right away; on
            // a top-level screen it shows the progress bar until both loaders finish.
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
        }
        if(isTopLevel) {
            searchEdit.requestFocus();
            reportSearchBarClick();
        }
    }

    private String hintText() {
        // searchType may be null, so equals is called on the constant.
        if(TYPE_USER.equals(searchType)) {
            return getString(R.string.cc_search_local_search_edit_hint_for_user);
        } else if(TYPE_GROUP.equals(searchType)) {
            return getString(R.string.cc_search_edit_hint_for_group);
        }
        return getString(R.string.cc_search_local_search_edit_hint);
    }

    /**
     * 加载本地数据
     */
    private void loadLocalData() {
        // Second-level screens skip loading, since their data came in with the intent.
        if(isTopLevel) {
            // The two loaders run independently on the shared executor, so either message may
            // reach the handler first.
            ExecutorManager.getInstance().executeCommon(new Runnable() {
                @Override
                public void run() {
                    loadCachedContacts();
                }
            });
            ExecutorManager.getInstance().executeCommon(new Runnable() {
                @Override
                public void run() {
                    loadGroups();
                }
            });
        }
    }

    private void fetchContacts() {
        final ResultCallback cb = new ResultCallback() {
            @Override
            public void onSuccess(Object t) {
                handleContacts((List<ContactVo>) t);
            }

            public void handleContacts(List<ContactVo> contacts) {
                onContactsFetched(contacts);
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                // Posting the loaded message on failure still clears the wait, and filtering then
                // runs over the groups section alone.
                handler.sendEmptyMessage(MSG_CONTACTS_LOADED);
            }
        };
        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                ProxyFactory.getInstance().getLoginManager().getAllContacts(cb);
            }
        });
    }


    private void sortBuddies(List<BuddyVo> buddies) {
        // The comparator is created once and reused for every sort.
        if( null == buddyComparator) {
            buddyComparator = new PinyinComparator();
        }
        // Sorts in place. If the comparator throws, the stack trace is printed and the list keeps
        // whatever order it has reached.
        try {
            Collections.sort(buddies, buddyComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCachedContacts() {
        // Tries the cached contacts first. A null or empty result falls back to the remote fetch.
        List<ContactVo> localContacts = ProxyFactory.getInstance().getLoginManager().getContacts(null);
        if(null != localContacts && localContacts.size() >= 1) {
            buildContactGroup(localContacts);
        } else {
            fetchContacts();

        }
    }

    private void onContactsFetched(List<ContactVo> contacts) {
        // An empty or null fetch result adds no section but still marks contacts as loaded.
        if(null != contacts && contacts.size() > 0) {
            buildContactGroup(contacts);
        } else {
            handler.sendEmptyMessage(MSG_CONTACTS_LOADED);
        }
    }

    private void buildContactGroup(List<ContactVo> contacts) {
        // Flattens every contact list into a single section with index 1, sorts it, then hands off
        // to the UI thread through the handler.
        contactGroup = new ContactVo();
        contactGroup.setGroupIndex(1);
        contactGroup.setGroupName(getString(R.string.cc_search_local_search_contacts));
        List<BuddyVo> allBuddies = new ArrayList<BuddyVo>();
        for(ContactVo contact : contacts) {
            // The raw cast assumes that every entry in each contact's list is a BuddyVo, because
            // filterResults and onChildClick cast them back.
            allBuddies.addAll((List) contact.getList());
        }
        sortBuddies(allBuddies);
        contactGroup.setList(new ArrayList<Object>(allBuddies));
        handler.sendEmptyMessage(MSG_CONTACTS_LOADED);
    }

    private static final int MSG_GROUPS_LOADED = 0x02;
    private ContactVo addressBookGroup;
    private ContactVo contactGroup;
    /**
     * Turns each joined GroupVo into a BuddyVo, so groups share the adapter and filter with
     * contacts. With no groups, addressBookGroup stays null, but MSG_GROUPS_LOADED is still sent.
     */
    private void loadGroups() {
        List<GroupVo> groups = ProxyFactory.getInstance().getGroupService().getJoinedGroups();
        if(null != groups && groups.size() > 0) {
            addressBookGroup = new ContactVo();
            addressBookGroup.setGroupIndex(2);
            addressBookGroup.setGroupName(getString(R.string.cc_search_address_book_group));
            List<BuddyVo> allBuddies = new ArrayList<BuddyVo>();
            for (GroupVo groupVo : groups) {
                BuddyVo buddyVo = new BuddyVo();
                // The group id is stored as the int buddy id, which onChildClick later passes to
                // joinGroup.
                buddyVo.setBuddyId((int)groupVo.getGroupId());
                buddyVo.setNickName(groupVo.getGroupName());
                buddyVo.setAvatar(groupVo.getGroupAvatar());
                buddyVo.setCharge(groupVo.isCharge());
                if(!TextUtils.isEmpty(groupVo.getGroupName())) {
                    String firstPinyin = PinyinUtils.toPinyin(groupVo.getGroupName());
                    // For a group named "Ab" with id 42, whose toPinyin result is P, the string is
                    // "P,Ab,42". A keyword can then match the pinyin, the raw name or the numeric
                    // id.
                    String pinyin = new StringBuffer(firstPinyin).append(SEPARATOR).append(buddyVo.getNickName()).append(SEPARATOR).append(groupVo.getGroupId()).toString();
                    buddyVo.setPinyin(pinyin);
                } else {
                    // An unnamed group gets an empty pinyin, which cannot contain any non-empty
                    // keyword.
                    buddyVo.setPinyin("");
                }
                allBuddies.add(buddyVo);
            }
            sortBuddies(allBuddies);
            addressBookGroup.setList(new ArrayList<Object>(allBuddies));
        }
        handler.sendEmptyMessage(MSG_GROUPS_LOADED);
    }

    private boolean isDataLoaded() {
        return contactsLoaded && groupsLoaded;
    }

    private void refreshList() {
        // Expands every displayed section, so its rows show without a tap and onGroupExpand can
        // fetch avatars for the contacts section.
        for(int i = 0, count = displayGroups.size(); i < count; i++) {
            resultList.expandGroup(i);
        }
        if(null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateLoadingState() {
        // Runs after each loader message. A keyword typed during loading is applied only when the
        // second loader finishes.
        if(isDataLoaded()) {
            progressBar.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(keyword)) {
                filterResults();
            }
        }
    }


    /**
     * 隐藏虚拟键盘
     */
    private void hideKeyboard(IBinder token) {
        // The token is null while the view is not attached to a window, and then nothing is
        // hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEdit, 0);
    }

    /**
     * Checks the group's status before entering. Result 2 shows a toast, result 18 opens the
     * invite screen through the navigator, and any other result opens the group chat.
     */
    private void joinGroup(final int groupId) {
        ResultCallback cb = new ResultCallback() {
            @Override
            public void onSuccess(Object t) {
                handleJoinResult((Integer) t);
            }

            public void handleJoinResult(Integer resultCode) {
                if (resultCode == 2) {
                    // 不存在的组
                    ToastUtils.makeText(LocalSearchActivity.this, getString(R.string.cc_search_group_not_exist), Toast.LENGTH_SHORT).show();
                } else if (resultCode == 18) {
                    GroupInviteNavigator inviteNavigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
                    if(null != inviteNavigator) {
                        inviteNavigator.openGroupInvite(LocalSearchActivity.this, groupId);
                    }
                } else {

                    openChat(groupId);
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                // Each known error code selects its own toast; any other code falls through to the
                // last one.
                if (errCode == -20001) {
                    // 网络出错
                    ToastUtils.makeText(LocalSearchActivity.this, getString(R.string.logic_network_error), Toast.LENGTH_SHORT).show();
                } else if (errCode == -200) {
                    ToastUtils.makeText(LocalSearchActivity.this, getString(R.string.cc_search_error_try_later), Toast.LENGTH_SHORT).show();
                } else if (errCode == -10002) {
                    ToastUtils.makeText(LocalSearchActivity.this, getString(R.string.cc_search_action_fail_tip), Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.makeText(LocalSearchActivity.this, getString(R.string.cc_search_scheme_error_right_testing), Toast.LENGTH_SHORT).show();
                }

            }
        };
        ProxyFactory.getInstance().getGroupProxy().checkGroupStatus(groupId, CallbackWrapper.wrap(cb));
    }

    private void openChat(long groupId){
        hideKeyboard(searchEdit.getWindowToken());
        // The navigator is looked up at run time; when none is registered, nothing opens.
        GroupScreenNavigator proxy = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
        if(null != proxy) {
            proxy.openGroupAuto(this, groupId);
        }
    }

    /**
     * 关闭搜索页面
     */
    private void closeSearch() {
        // Hides the keyboard before finishing, while the edit text still has a window token.
        hideKeyboard(searchEdit.getWindowToken());
        finish();
        ActivityNavigator.finishTransition(this);
    }

    /**
     * 打开完整搜索页面
     */
    private void openFullSearch() {
        hideKeyboard(searchEdit.getWindowToken());
        // Hands the current keyword and fromType to the complex search screen, along with the
        // fixed value 1.
        SearchLauncher launcher = new SearchLauncher();
        launcher.openComplexSearch(this, keyword, fromType, 1);
    }

    /**
     * Registered at the lowest priority. It closes the screen once the user is no longer logged
     * in.
     */
    private AccountStateListener loginListener = new AccountStateListener(ListenerPriority.LOWEST) {

        @Override
        public void onAccountChanged() {
            if(! UserManager.getInstance().isLoggedIn()){
                finish();
            }
        }

    };

    @Override
    public void onClick(View v) {
        // Dispatches on view id, because this one listener serves several views.
        int id = v.getId();
        if (id == R.id.local_search_back_image) {//返回
            closeSearch();
        } else if (id == R.id.rl_content) {//关闭键盘
            hideKeyboard(searchEdit.getWindowToken());
        } else if (id == R.id.rl_footer_click) {//查看更多－至完整搜索页面
            openFullSearch();
            reportSearchButtonClick();
        } else if (id == R.id.go_group_prompt_text) {
            // Only reports an analytics event; this branch does not navigate.
            reportEvent("click_searchnumber_entergroup");
        } else if (id == R.id.local_search_clear_text) {//清除
            // Focuses and shows the keyboard before clearing. setText("") then runs
            // afterTextChanged, which empties displayGroups and hides the footer.
            searchEdit.requestFocus();
            showKeyboard();
            searchEdit.setText("");
            keyword = "";
        } else if (id == R.id.local_search_cancel_text) {//取消
            // Broadcasts through the shared cancel observable. Each search screen that receives
            // the notification closes itself in update().
            ProxyFactory.getInstance().getSearchProxy().getCancelObservable().notifyObservers();
            reportSearchCancel();
        }
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // 查看更多
        if(displayGroups.get(groupPosition).hasMore()) {
            Intent intent = new Intent();
            int groupIndex = displayGroups.get(groupPosition).getGroupIndex();
            String classification = "";
            // Index 1 reports "contactmore", index 2 reports "groupmore", and any other index
            // reports an empty classification.
            if(displayGroups.get(groupPosition).getGroupIndex() == 1) {
                classification = "contactmore";
            } else if(displayGroups.get(groupPosition).getGroupIndex() == 2) {
                classification = "groupmore";
            }
            startSubSearch(intent, groupIndex);
            reportMoreClick(classification);
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // sort is the 1-based row position within the section; for example, the third row reports
        // sort 3.
        String classificationString = "";
        Intent intent = new Intent();
        int groupIndex = displayGroups.get(groupPosition).getGroupIndex();
        // Assumes every child is a BuddyVo, which holds for the sections built by
        // buildContactGroup and loadGroups.
        BuddyVo buddy = ( BuddyVo) displayGroups.get(groupPosition).getList().get(childPosition);
        int sort = childPosition + 1;
        switch (groupIndex) {
            case 1:// 联系人
                MessageVo.DOMAIN domain = MessageVo.DOMAIN.User;
                MessageVo.CATEGORY category = MessageVo.CATEGORY.Chat;
                GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
                if(null != service) {
                    // Opens a user chat with the User domain and Chat category values through the
                    // navigator, if one is registered.
                    service.openUserChat(LocalSearchActivity.this, buddy.getBuddyId(), domain.getValue(), category.getValue());
                }
                classificationString = "contact";
                // A second-level screen reports the "more" variant of the classification.
                if(!isTopLevel) {
                    classificationString = "contactmore";
                }
                reportResultClick(buddy.getBuddyId(), sort , classificationString);
                break;
            case 2://通讯录
                // Group rows go through the status check in joinGroup instead of opening directly.
                joinGroup(buddy.getBuddyId());
                classificationString = "group";
                if(!isTopLevel) {
                   classificationString = "groupmore";
                }
                reportResultClick(buddy.getBuddyId(), sort, classificationString);
                break;
            default:
                break;
        }
        return true;
    }

    private void startTargetActivity(Intent intent, int id, int domain, int category, Class<?> cls) {
        // Widens the id to long for the subject extra, then starts cls with the domain and
        // category extras and the shared transition.
        intent.putExtra("extra_subject_id", (long) id);
        intent.putExtra("extra_subject_domain", domain);
        intent.putExtra("extra_category", category);
        intent.setClass(this, cls);
        startActivity(intent);
        ActivityNavigator.startTransition(this);
    }


    /**
     * 生成二级页面
     */
    private void startSubSearch(Intent intent, int groupIndex) {
        // Takes the unfiltered section from allGroups, not the three-row display section, so the
        // child screen can show every match. If no section matches, the intent carries no data and
        // the child starts as a top-level screen.
        String filter = searchEdit.getText().toString();
        for (ContactVo group : allGroups) {
            if (null != group && group.getGroupIndex() == groupIndex) {
                intent.putExtra(EXTRA_DATA, limitGroupSize(group));
                intent.putExtra("filter", filter);
                intent.putExtra("type", typeOf(groupIndex));
                break;
            }

        }
        intent.setClass(this, LocalSearchActivity.class);
        intent.putExtra("from", fromType);
        // A parent value of 1 tells the child screen that it is second-level, for the cancel
        // report.
        intent.putExtra("parent", 1);
        startActivity(intent);
        ActivityNavigator.startTransition(this);
    }

    private ContactVo limitGroupSize(ContactVo group) {
        // A section with more than 2800 entries is copied with only its first 2800 entries and the
        // same metadata. For example, 3000 sorted contacts pass entries 0 through 2799; smaller
        // sections are passed as they are.
        if(null != group && null != group.getList()) {
            if(group.getList().size() > 2800) {
                ContactVo limitedGroup = new ContactVo();
                // subList is a view over the original list, not a separate copy.
                limitedGroup.setList(group.getList().subList(0, 2800));
                limitedGroup.setGroupId(group.getGroupId());
                limitedGroup.setGroupIndex(group.getGroupIndex());
                limitedGroup.setGroupName(group.getGroupName());
                limitedGroup.setGroupNumber(group.getGroupNumber());
                limitedGroup.setGroupType(group.getGroupType());
                limitedGroup.setOnLineNumber(group.getOnLineNumber());
                limitedGroup.setIsExpanded(group.isExpanded());
                return limitedGroup;
            }
        }
        return group;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, including the programmatic setText calls in readIntent and onClick.
        keyword = s.toString();
        if(!TextUtils.isEmpty(keyword)) {
            // A top-level screen shows the footer row leading to full search; a second-level
            // screen hides that row and shows the end image.
            if(isTopLevel) {
                footerLayout.setVisibility(View.VISIBLE);
                footerEndImage.setVisibility(View.GONE);
            } else {
                footerLayout.setVisibility(View.GONE);
                footerEndImage.setVisibility(View.VISIBLE);
            }
            complexSearchText.setText(keyword);
            clearText.setVisibility(View.VISIBLE);
            hotWordLayout.setVisibility(View.GONE);
        } else {
            // Hot words appear only on a top-level screen with an empty keyword, and only when the
            // fragment reports that it has some.
            if(isTopLevel && null != hotWordFragment && hotWordFragment.hasHotWords()) {
                hotWordLayout.setVisibility(View.VISIBLE);
            } else {
                hotWordLayout.setVisibility(View.GONE);
            }
            clearText.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            footerEndImage.setVisibility(View.GONE);
            complexSearchText.setText("");
        }
        // Before data is loaded, the spinner shows only while there is a keyword. After loading,
        // the list is filtered, or cleared when the keyword is empty.
        if(!isDataLoaded()) {
            if(!TextUtils.isEmpty(keyword)) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(keyword)) {
                filterResults();
            } else {
                displayGroups.clear();
                refreshList();
            }
        }
    }

    private void filterResults() {
        // Builds new display sections from allGroups. On a top-level screen, each section keeps at
        // most three matches. For example, five matches keep three and set hasMore, while exactly
        // three matches set hasMore false.
        List<ContactVo> groups = new ArrayList<>();
        for(int i = 0, length = allGroups.size(); i < length; i++) {
            if(null != allGroups.get(i) && null != allGroups.get(i).getList()) {
                boolean hasMore = false;
                List<BuddyVo> results = new ArrayList<>();
                int buddyCount = allGroups.get(i).getList().size();
                for(int j = 0; j < buddyCount; j++) {
                    BuddyVo buddy = (BuddyVo) allGroups.get(i).getList().get(j);
                    // A keyword that is blank or only the separator matches nothing. Otherwise the
                    // lowercased, trimmed keyword must be a substring of the pinyin or the remark
                    // pinyin.
                    if (!SEPARATOR.equals(keyword) && !TextUtils.isEmpty(keyword.trim())
                            && ((buddy.getPinyin() != null && buddy.getPinyin().contains(keyword.toLowerCase().trim())) ||
                            (buddy.getRemarkPinyin()!= null && buddy.getRemarkPinyin().contains(keyword.toLowerCase().trim())))) {
                        // A fourth match on a top-level screen sets hasMore and stops scanning
                        // that section.
                        if(isTopLevel && (results.size() > 2)) {
                            hasMore = true;
                            break;
                        }

                        results.add(buddy);
                    }
                }
                // Sections with no matches are left out, so group positions in displayGroups can
                // differ from those in allGroups.
                if(results.size() > 0) {
                    ContactVo group = new ContactVo();
                    group.setHasMore(hasMore);
                    group.setGroupIndex(allGroups.get(i).getGroupIndex());
                    group.setGroupName(allGroups.get(i).getGroupName());
                    group.setList(new ArrayList<Object>(results));
                    groups.add(group);
                }
            }

        }
        // Refills the same list instance that the adapter holds.
        displayGroups.clear();
        displayGroups.addAll(groups);
        refreshList();
    }


    /**
     * Bound to the looper of the thread that creates the activity, so the loader results are
     * applied on that thread.
     */
    class UiHandler extends Handler {
        private UiHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONTACTS_LOADED:
                    showContactGroup();
                    break;
                case MSG_GROUPS_LOADED:
                    showAddressBookGroup();
                    break;

                default:
                    break;
            }
        }
    }


    private void sortGroups() {
        // The comparator is created once and reused for every sort.
        if( null == contactComparator ) {
            contactComparator = new GroupIndexComparator();
        }
        try {
            Collections.sort(allGroups, contactComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showContactGroup() {
        // Contacts are inserted at the front and then sorted, so index 1 comes before index 2
        // whichever loader finishes first.
        if(null != contactGroup) {
            allGroups.add(0, contactGroup);
            if(allGroups.size() > 1) {
                sortGroups();
            }
        }
        contactsLoaded = true;
        updateLoadingState();
    }

    private void showAddressBookGroup() {
        // When there are no joined groups, nothing is added, but groupsLoaded is still set.
        if(null != addressBookGroup) {
            allGroups.add(addressBookGroup);
            if(allGroups.size() > 1) {
                sortGroups();
            }
        }
        groupsLoaded = true;
        updateLoadingState();
    }


    private void fetchAvatars(final List<BuddyVo> contacts) {
        // Writes the avatar URLs into the very BuddyVo objects passed in, matched by user id, then
        // refreshes the adapter. Failures leave the avatars unchanged.
        if(null == contacts || 0 == contacts.size()) {
            return;
        }
        List<Integer> ids = collectBuddyIds(contacts);
        ResultCallback cb = new ResultCallback() {
            @Override
            public void onSuccess(Object t) {
                handleAvatars((List<UserHeadInfoVo>) t);
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {

            }

            public void handleAvatars(List<UserHeadInfoVo> headInfoList) {
                if(null != headInfoList && 0 != headInfoList.size()) {
                    for(UserHeadInfoVo headInfo : headInfoList) {
                        for(BuddyVo contact : contacts) {
                            if (headInfo.getUserId() == contact.getBuddyId()) {
                                contact.setAvatar(headInfo.getAvatarUrl());
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };
        ProxyFactory.getInstance().getUserHeadService().fetchHeads(ids, cb);
    }

    private List<Integer> collectBuddyIds(List<BuddyVo> contacts) {
        // Returns null for null or empty input; fetchAvatars checks for that case before calling.
        if(null == contacts || 0 == contacts.size()) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        for(int i = 0; i < contacts.size(); i++) {
            ids.add(contacts.get(i).getBuddyId());
        }
        return ids;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Only the contacts section fetches avatars, gathering the rows that the adapter currently
        // shows for it.
        ContactVo groupVo = displayGroups.get(groupPosition);
        if (groupVo.getGroupIndex() == 1) {
            //联系人
            int size = adapter.getChildrenCount(groupPosition);
            List<BuddyVo> buddyList = new ArrayList<BuddyVo>();
            for (int i = 0; i < size; i++) {
                buddyList.add((BuddyVo) adapter.getChild(groupPosition, i));
            }
            if (buddyList.size() == 0) {
                return;
            }
            fetchAvatars(buddyList);
        }
    }

    class GroupIndexComparator implements Comparator{
        private GroupIndexComparator() {
        }

        //实现接口中的方法
        @Override
        public int compare(Object p1, Object p2) {
            ContactVo group1 = (ContactVo) p1;
            ContactVo group2 = (ContactVo) p2;
            return compareGroupIndex(group1, group2);  //调用排序方法
        }

        /**
         * 用于根据groupIndex排序
         */
        public int compareGroupIndex(ContactVo group1, ContactVo group2) {
            // Sorts in ascending group index; for example, contacts (1) against groups (2) gives
            // -1, so contacts come first.
            return group1.getGroupIndex() - group2.getGroupIndex();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Closes on any notification, whatever the argument.
        closeSearch();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard when the list is touched. Returning false lets the list still scroll
        // and handle clicks.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard(searchEdit.getWindowToken());
        }
        return false;
    }

    private void reportEvent(String action) {
        HashMap<String, Object> keyValues = new HashMap<String, Object>();
        // Every event sent through this helper carries the current keyword as "number".
        keyValues.put("number", keyword);
        keyValues.put("UI", "ralnotor");
        AnalyticsTracker.report(LocalSearchActivity.this, action, keyValues);
    }

    // BI report
    private String getPosition() {
        // Maps fromType to a reporting label; for example, 4 gives "contact", and an unlisted
        // value gives an empty string.
        String position = "";
        if(fromType == 2) {
            position = "RalnoTor";
        } else if(fromType == 4) {
            position = "contact";
        } else if(fromType == 0) {
            position = "find";
        } else if(fromType == 3) {
            position = "add_cc";
        } else if(fromType == 5) {
            position = "add_contact";
        }
        return position;
    }



    private void reportSearchEnter() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("userid", UserManager.getInstance().getCurrentUid());
        data.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        data.put("position", getPosition());
        // This event reports type "local", while the bar, more and result events report "offline".
        data.put("type", "local");
        data.put("source", "android");
        AnalyticsTracker.report(this, "searchbutton_enter", data);
    }

    private void reportSearchBarClick() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("position", getPosition());
        data.put("userid", UserManager.getInstance().getCurrentUid());
        data.put("type", "offline");
        data.put("source", "android");
        AnalyticsTracker.report(this, "searchbar_click", data);
    }

    private void reportSearchButtonClick() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("position", getPosition());
        data.put("userid", UserManager.getInstance().getCurrentUid());
        data.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        data.put("source", "android");
        AnalyticsTracker.report(this, "searchbutton_click", data);
    }

    private void reportSearchCancel() {
        // parentType 1 (a screen opened from startSubSearch) reports level "2"; every other value
        // reports level "1".
        String level = parentType ==1 ? "2": "1";
        HashMap<String, Object> data = new HashMap<>();
        data.put("position", getPosition());
        data.put("userid", UserManager.getInstance().getCurrentUid());
        data.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        data.put("level", level);
        data.put("action", "cancel");
        data.put("source", "android");
        AnalyticsTracker.report(this, "searchbarcancel_click", data);
    }

    private void reportMoreClick(String classification) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("position", getPosition());
        data.put("userid", UserManager.getInstance().getCurrentUid());
        data.put("type", "offline");
        data.put("classification", classification);
        data.put("source", "android");
        AnalyticsTracker.report(this, "searchresultmore_click", data);
    }

    private void reportResultClick(int id, int sort, String classification) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("position", getPosition());
        data.put("userid", UserManager.getInstance().getCurrentUid());
        data.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        // contentid is the buddy id of the clicked row, which is a user id for contacts and the
        // group id for groups.
        data.put("contentid", id);
        data.put("sort", sort);
        data.put("type", "offline");
        data.put("classification", classification);
        data.put("source", "android");
        AnalyticsTracker.report(this, "searchresult_click", data);
    }

    private String typeOf(int groupIndex) {
        // Gives the child screen a type that matches its section, so readIntent shows the matching
        // hint; any other index gives an empty type and the generic hint.
        if(groupIndex == 1) {
            return TYPE_USER;
        } else if(groupIndex == 2){
            return TYPE_GROUP;
        }
        return "";
    }
}
