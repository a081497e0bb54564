package com.quavivik.ralnotor.module.main.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.UserDotStatusVo;
import com.quavivik.ralnotor.model.search.HotWordData;
import com.quavivik.ralnotor.module.timetable.ui.TimeTableFragment;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.AppPreferences;
import app.proto.AspectManager;
import app.proto.AtMentionManager;
import app.proto.BiEventBuilder;
import app.proto.HotWordPicker;
import app.proto.IndexActivityClosure;
import app.proto.Logger4;
import app.proto.ProxyFactory;
import app.proto.SchemeManager;
import app.proto.SearchFragmentService;
import app.proto.ServiceLocator2;
import app.proto.TimeTableLoadView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Home screen: the bottom tabs (0 = appmain, 1 = discovery, 2 = schedule, 3 = me; SchemeHosts)
 * and the fragment of the selected tab; index 6 (AppSchemeRouter's tab_addressbook) shows the
 * address book, which has no tab of its own. ActivityRouter.goIndexActivity opens it with
 * extra_select_index (no extra keeps the current tab), extra_cancel_search and extra_case_by_logout,
 * and with a link as data (a link from outside, a push), which it opens through the scheme router;
 * a new intent to the running screen (CLEAR_TOP) switches the tab and opens its link.
 */
public class IndexActivity extends AbstractActivity implements TimeTableLoadView, HotWordPicker {
    private static final String TAG = "IndexActivity";

    // The fragment each tab hosts, by tab index; created through Fragment.instantiate as a tab host does.
    private static final String[] TAB_FRAGMENTS = {
            "com.quavivik.ralnotor.module.discover.ui.NativeDiscoverFragment",
            "com.quavivik.ralnotor.discover.DiscoverHomeFragment",
            "com.quavivik.ralnotor.module.timetable.ui.TimeTableFragment",
            "com.quavivik.ralnotor.fragments.MeFragment",
            null,
            null,
            "com.quavivik.ralnotor.module.addressbook.ui.AddressBookFragment"
    };
    private static final int[] TAB_NAMES = {
            R.string.index_tab_main, R.string.index_tab_discovery, R.string.index_tab_schedule, R.string.index_tab_me
    };

    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private final Fragment[] fragments = new Fragment[TAB_FRAGMENTS.length];
    private LinearLayout tabBar;
    private int currentTab = -1;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("IndexActivity.java", IndexActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.quavivik.ralnotor.module.main.ui.IndexActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 60);
    }

    // onCreate 的原始方法体，由切面闭包调用
    public static final void onCreateAdvice(IndexActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_index);
        activity.initTabs();
        activity.selectTab(activity.getIntent().getIntExtra("extra_select_index", 0));
        if (savedInstanceState == null) {
            activity.openLink(activity.getIntent().getData());
        }
        ProxyFactory.getInstance().getUiNotifyProxy().fetchProgramNtf(new IndexActivityProgramNoticeCallback(activity));
        String pendingScheme = AppPreferences.getInstance().getSchemeUrl();
        if (!TextUtils.isEmpty(pendingScheme)) {
            final IndexActivityPendingSchemeOpener openPending = new IndexActivityPendingSchemeOpener(activity, pendingScheme);
            activity.tabBar.post(new Runnable() {
                @Override
                public void run() {
                    openPending.invoke();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            Object[] closureState = {this, savedInstanceState, joinPoint};
            AspectManager.aspectOf().aroundOnCreate(new IndexActivityClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("extra_select_index")) {
            selectTab(intent.getIntExtra("extra_select_index", 0));
        }
        openLink(intent.getData());
    }

    /** Opens the link the screen was started with through the scheme router, once the screen shows. */
    private void openLink(final Uri link) {
        if (link == null) {
            return;
        }
        tabBar.post(new Runnable() {
            @Override
            public void run() {
                SchemeManager.getInstance().open(IndexActivity.this, link.toString());
            }
        });
    }

    private void initTabs() {
        tabBar = (LinearLayout) findViewById(R.id.index_tabs);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TAB_NAMES[i]);
            tab.setGravity(android.view.Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /** Shows the fragment of the tab; an index out of range selects the first tab. */
    private void selectTab(int index) {
        if (index < 0 || index >= TAB_FRAGMENTS.length || TAB_FRAGMENTS[index] == null) {
            index = 0;
        }
        if (index == currentTab) {
            return;
        }
        Logger4.d(TAG, "selectTab " + index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab < 0) {
            restoreTabs(transaction);
        }
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            fragments[index] = Fragment.instantiate(this, TAB_FRAGMENTS[index], getIntent().getExtras());
            transaction.add(R.id.index_content, fragments[index], TAB_FRAGMENTS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
        currentTab = index;
    }

    /** Takes back the tab fragments the fragment manager restored, hidden until selected. */
    private void restoreTabs(FragmentTransaction transaction) {
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            String tag = i == SCHEDULE_TAB && getSupportFragmentManager().findFragmentByTag(COURSE_LIST) != null
                    ? COURSE_LIST : TAB_FRAGMENTS[i];
            if (tag != null) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            }
        }
    }

    /** The Me tab's red dots changed: redraw the tab. */
    public void refreshMeTab() {
        tabBar.getChildAt(3).invalidate();
    }

    /** The user chose to attend a programme from its start notice. */
    public void onProgramAttend(long programId, long groupId) {
        BiEventBuilder.getInstance().begin(this, "program_start_ntf_attend")
                .addParam("program_id", programId)
                .addParam("group_id", groupId)
                .commit();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final int SCHEDULE_TAB = 2;
    private static final String COURSE_LIST = "com.quavivik.ralnotor.module.timetable.ui.CourseListFragment";

    /**
     * The schedule tab's page asks to switch (TimeTableLoadView): from the calendar (TYPE_CALENDAR)
     * to the course list, and from the list back to the calendar.
     */
    @Override
    public void setPosition(int position) {
        String next = position == TimeTableLoadView.TYPE_CALENDAR ? COURSE_LIST : TAB_FRAGMENTS[SCHEDULE_TAB];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[SCHEDULE_TAB] != null) {
            transaction.remove(fragments[SCHEDULE_TAB]);
        }
        fragments[SCHEDULE_TAB] = Fragment.instantiate(this, next, getIntent().getExtras());
        transaction.add(R.id.index_content, fragments[SCHEDULE_TAB], next);
        if (currentTab != SCHEDULE_TAB) {
            transaction.hide(fragments[SCHEDULE_TAB]);
        }
        transaction.commitAllowingStateLoss();
    }

    /** The timetable marked its red dot read (true): the schedule's dot is no longer shown. */
    @Override
    public void setVisible(boolean read) {
        UserDotStatusVo dotStatus = AtMentionManager.getInstance().getUserDotStatus();
        if (read && dotStatus != null) {
            dotStatus.setShowDot(false);
        }
    }

    /** Each time the home screen comes back, the schedule tab's timetable loads again. */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (fragments[SCHEDULE_TAB] instanceof TimeTableFragment) {
            ((TimeTableFragment) fragments[SCHEDULE_TAB]).reloadTimeTable();
        }
    }

    private static final String SEARCH_TAG = "search";
    private String searchKey;
    private EditText searchBox;
    private TextWatcher searchWatcher;

    /**
     * The address book (index 6) enters its search mode (HotWordPicker): the search service's page
     * comes over the content and gets what is typed into the address book's search box.
     */
    @Override
    public void bindHotWord(EditText editText, int index, HotWordData hotWord) {
        final SearchFragmentService search = ServiceLocator2.getInstance().getService(SearchFragmentService.class);
        if (search == null || getSupportFragmentManager().findFragmentByTag(SEARCH_TAG) != null) {
            return;
        }
        searchKey = search.generateKey(false);
        Fragment page = search.getFragment(searchKey);
        Bundle arguments = new Bundle();
        arguments.putInt("from", 4);
        arguments.putSerializable("hot_word", hotWord);
        page.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.index_content, page, SEARCH_TAG).commitAllowingStateLoss();
        if (searchBox != null) {
            searchBox.removeTextChangedListener(searchWatcher);
        }
        searchBox = editText;
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search.afterTextChanged(searchKey, s);
            }
        };
        editText.addTextChangedListener(searchWatcher);
    }

    /** The address book left its search mode: the search page goes. */
    @Override
    public void onHotWordClick(int index) {
        Fragment page = getSupportFragmentManager().findFragmentByTag(SEARCH_TAG);
        if (page != null) {
            getSupportFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
        }
    }

    @Override
    public void onIndexChanged(int index) {
    }

    @Override
    public void onClose() {
    }
}
