/*
 * Shows the members of one group so the user can pick someone to mention, and returns the pick to
 * the caller as an activity result. Startup reads the group id from the launching intent, builds
 * the title bar, list, side index and search views, subscribes to group notifications, then
 * decides whether the list is letter-indexed before requesting members. Member data are stored in
 * allMembers and letters. displayMembers is what the adapter and the floating section headers
 * read, and it is swapped between the full list and search results. Avatars are fetched only for
 * the rows in view and cached by user id, and kick, close or finish notifications for this group
 * close the screen.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupMemberIndexVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.SideBar;
import com.quavivik.ralnotor.widget.SuspensionDecoration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

import app.proto.AnalyticsTracker;
import app.proto.CallbackWrapper;
import app.proto.GroupServiceImpl;
import app.proto.GroupUserKickObservable;
import app.proto.ImageLoaderHelper;
import app.proto.Logger;
import app.proto.Callback3;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.ToastUtils;

/**
 * The activity handles clicks on the back, search bar, clear, cancel and cover views itself, and
 * it is also the observer that update is called on by the group notifier.
 */
public class GroupAtActivity extends AbstractActivity implements View.OnClickListener, Observer
{
    private static final String TAG = GroupAtActivity.class.getSimpleName();

    // 圆角头像的大小
    private static final int AVATAR_BATCH_SIZE = 96;

    /**
     * Cover shown over the list while the search box is open. Tapping it leaves search mode, and
     * the fade-out listener sets it to GONE once the animation ends.
     */
    private View coverView;
    private ImageView backImageView;

    private TextView letterTextView;
    private SideBar sideBar;
    private SuspensionDecoration suspensionDecoration;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Reads the outer displayMembers list directly, so every change to that list has to be
     * followed by a notify call on this adapter.
     */
    private MemberAdapter adapter;


    // 遮罩渐隐渐现动画
    private AlphaAnimation fadeInAnimation = new AlphaAnimation(0f, 1f);
    private AlphaAnimation fadeOutAnimation = new AlphaAnimation(1f, 0f);

    // 群ID
    private int groupId;

    private View searchEmptyView;
    private TextView searchEmptyTextView;
    private View loadingView;


    // 搜索界面状态
    private boolean searchMode = false;

    // 顶部搜索栏相关控件
    private View titleView;
    private View searchHeaderView;
    private EditText searchEdit;
    private TextView cancelButton;
    private ImageView clearButton;
    private View searchView;
    private RelativeLayout titleBar;

    // 缓存头像
    private Map<Integer, String> avatarUrls = new ConcurrentHashMap<Integer, String>();

    // 默认头像options
    private DisplayImageOptions avatarOptions = null;

    // 显示的集合（通讯录、搜索结果）
    private List<GroupMemberIndexVo> displayMembers = new ArrayList<GroupMemberIndexVo>();
    // 当前群组的所有成员（带序号）
    private List<GroupMemberIndexVo> allMembers = new ArrayList<GroupMemberIndexVo>();
    // 首字母集合
    private List<String> letters = new ArrayList<String>();


    // 是否采用索引排序
    private boolean indexEnabled = true;

    // 请求的分页大小
    private static final int PAGE_SIZE = 100;
    // 移动列表的偏好量，要加上标题偏移量
    private static final int RANGE_SIZE = 20;

    // 标识群信息请求状态
    private boolean loading = Boolean.FALSE;

    /**
     * Order matters here: groupId is read before anything uses it, the views exist before
     * refreshList touches them, and the notification subscription is in place before members are
     * requested.
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_group_at);
        // subscribeNotify and loadGroupData both key on groupId, so it must be set first.
        readGroupId();

        avatarOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);

        initViews();
        subscribeNotify();
        // Runs once before any data arrive. letters is still empty, so the side bar stays hidden,
        // and indexEnabled is still true, so the footer stays off.
        refreshList();
        loadGroupData();
    }

    /**
     * Removes both subscriptions taken in onCreate, so the notifier drops this activity as
     * observer. It then tells the mention manager that the picker is no longer showing, passing an
     * unspecified orientation.
     */
    @Override public void onDestroy()
    {
        super.onDestroy();
        unsubscribeNotify();
        app.proto.AtMentionManager.getInstance().setShowing(false, android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Called by the group notifier's observable. The work is posted to the UI thread because it
     * may finish the activity. Only GroupUserKickObservable notifications are handled, and their
     * data is cast to Long and read as a group id.
     */
    @Override public void update(Observable o, final Object data)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (o instanceof GroupUserKickObservable)
                {
                    Long groupId = (Long)data;
                    Logger.d(TAG,"接受GroupUserKickObservable通知,是否是当前群:" + (GroupAtActivity.this.groupId == groupId));
                    // The int field is widened and compared with the unboxed Long, so group 42
                    // matches data 42L and any other group is ignored.
                    if (GroupAtActivity.this.groupId == groupId)
                    {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 接收处理点击事件
     */
    @Override public void onClick(View view)
    {
        // One listener serves five views. Back closes with no result, the search bar enters search
        // mode, the clear icon empties the box, and both cancel and the cover leave search mode.
        int viewId = view.getId();

        if (viewId == R.id.backImageView)
        {
            this.finish();
        }
        else if (viewId == R.id.rl_search)
        {
            toggleSearch(true);
        }
        else if (viewId == R.id.iv_group_member_search_delete)
        {
            // Only the text is cleared. Search mode and the current results stay as they are.
            searchEdit.setText("");
        }
        else if (viewId == R.id.tv_group_member_cancel || viewId == R.id.coverView)
        {
            toggleSearch(false);
        }
    }

    /**
     * 处理列表返回事件
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first hides the loading view while loading is set, then leaves search mode if it is
        // active. The default handling closes the activity only when neither applies.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (loading)
            {
                // 请求中，取消操作
                showLoading(false);
                return true;
            }
            else if (searchMode)
            {
                // 搜索模式下，取消搜索模式
                toggleSearch(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化控件
     */
    private void initViews()
    {
        // All four must run before refreshList, which uses the side bar, list, decoration and
        // adapter built here.
        initTitleBar();
        initRecyclerView();
        initSideBar();
        initSearchViews();
    }

    /**
     * 初始化标题栏控件
     */
    private void initTitleBar()
    {
        // 标题栏
        titleBar = (RelativeLayout)findViewById(R.id.titleBar);

        // 正常状态下标题
        titleView = LayoutInflater.from(this).inflate(R.layout.live_activity_group_at_title, null);
        // The normal and search headers are each inflated once and swapped inside titleBar by
        // toggleSearch, so their listeners are wired only here.
        backImageView = (ImageView)titleView.findViewById(R.id.backImageView);
        backImageView.setOnClickListener(this);

        // 搜索状态下标题
        searchHeaderView = LayoutInflater.from(this).inflate(R.layout.live_frag_group_at_header, null);
        searchEdit = (EditText)searchHeaderView.findViewById(R.id.group_member_search_edit);
        cancelButton = (TextView)searchHeaderView.findViewById(R.id.tv_group_member_cancel);
        clearButton = (ImageView)searchHeaderView.findViewById(R.id.iv_group_member_search_delete);

        coverView = findViewById(R.id.coverView);
        searchView = findViewById(R.id.rl_search);

        // Starts a search on the keyboard's search action or on the Enter key. Returning true
        // consumes the event so the editor does not act on it further.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
            {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null
                        && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {
                    // A hardware Enter arrives as a down and an up event. Consuming the up without
                    // acting keeps one key press from searching twice.
                    if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                    {
                        return true;
                    }
                    // The keyword is trimmed, so input of only spaces counts as empty and shows a
                    // prompt instead of running a search.
                    if (TextUtils.isEmpty(searchEdit.getText().toString().trim()))
                    {
                        ToastUtils.createToast(GroupAtActivity.this,
                                getString(R.string.live_input_key_words),
                                Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // 开始搜索
                        searchMembers(searchEdit.getText().toString().trim());
                        // When a search starts, the cover fades out and the keyboard hides, so the
                        // results can be seen and tapped.
                        animateCover(false);
                        hideKeyboard();
                    }
                    return true;
                }
                return false;
            }
        });
        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        coverView.setOnClickListener(this);
        searchView.setOnClickListener(this);

        // The normal header is attached first, and search mode replaces it.
        titleBar.addView(titleView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView()
    {
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MemberAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. Avatars are requested only once
                // scrolling stops, for the rows then on screen, not on every scroll step.
                if (newState == 0)
                {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Both positions are -1 when no rows are laid out, for example when the list
                    // is empty, and then nothing is requested.
                    if (firstVisibleItem > -1 && lastVisibleItem > -1)
                    {
                        GroupAtActivity.this.loadAvatars(firstVisibleItem, lastVisibleItem);
                    }
                }
            }
        });

        suspensionDecoration = new SuspensionDecoration(this);
        suspensionDecoration.setTitleTextColor(getResources().getColor(R.color.cc_black_color7));
        suspensionDecoration.setTitleBgColor(getResources().getColor(R.color.cc_black_color9));
        // Converts 26dp to pixels for the current screen, for example 52 px at density 2.0.
        suspensionDecoration.setTitleHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26,
                getResources().getDisplayMetrics()));
        suspensionDecoration.setAdapter(new SuspensionDecoration.OnDataAdapter()
        {
            @Override
            public String getSuspensionTag(int position)
            {
                // Positions outside displayMembers, such as the footer row at index size, return
                // null instead of throwing.
                if (position >= 0 && position <= getCount() - 1)
                {
                    return displayMembers.get(position).getIndexTag();
                }
                return null;
            }

            @Override
            public boolean isValidData()
            {
                return displayMembers == null || displayMembers.isEmpty();
            }

            @Override
            public int getCount()
            {
                return displayMembers.size();
            }

            @Override
            public boolean isShowSuspension(int position)
            {
                // Returns true for every position, so any row may carry a section title.
                return true;
            }
        });

        // Inflated with the list as parent but not attached, so it gets RecyclerView layout
        // params. The adapter shows it only while its footer is enabled.
        final View footerView = LayoutInflater.from(this).inflate(R.layout.live_layout_group_at_footer, recyclerView, false);
        adapter.setFooterView(footerView);

        adapter.setOnMemberClickListener(new OnMemberClickListener()
        {
            @Override
            public void onMemberClick(int position)
            {
                // position is the offset into displayMembers stored as the row tag, not the
                // adapter position, so it stays right even when a header row is present.
                GroupMemberIndexVo member = displayMembers.get(position);
                // The analytics event tells a pick from search results apart from a pick in the
                // full list.
                if (searchMode)
                {
                    reportAtSearch(groupId, (int) member.getUserId());
                }
                else
                {
                    reportAtStart(groupId, (int) member.getUserId());
                }
                // The caller reads the chosen member from these four extras. The user id is cast
                // to int to match the reporting calls.
                Intent data = new Intent();
                data.putExtra("at_user_id", (int) member.getUserId());
                data.putExtra("at_user_name", member.getAcc());
                data.putExtra("at_nick_name", member.getNick());
                data.putExtra("at_gnick_name", member.getGnick());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * 初始化SideBar
     */
    private void initSideBar()
    {
        letterTextView = (TextView)findViewById(R.id.letterTextView);
        sideBar = (SideBar)findViewById(R.id.sideBar);
        // Stays hidden until refreshList has a non-empty letter list outside search mode.
        sideBar.setVisibility(View.GONE);
        sideBar.setOnSideBarListener(new SideBar.OnSideBarListener()
        {
            @Override
            public void onLetterChanged(String letter)
            {
                letterTextView.setVisibility(View.VISIBLE);
                letterTextView.setText(letter.toUpperCase());
                // Finds the first member whose index tag starts with the letter as the side bar
                // sends it. The upper-cased form is used only for the bubble text.
                int position = GroupAtActivity.this.findLetterPosition(letter);
                layoutManager.scrollToPositionWithOffset(position, 0);
                // Requests avatars for the jumped-to row and the next 20. getVisibleMembers trims
                // the end to the list size, so 20 near the bottom is safe at that end.
                loadAvatars(position, position + RANGE_SIZE);
            }

            @Override
            public void onLetterHide()
            {
                letterTextView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化搜索控件
     */
    private void initSearchViews()
    {
        searchEmptyView = findViewById(R.id.searchEmptyView);
        searchEmptyTextView = (TextView)findViewById(R.id.searchEmptyTextView);
        loadingView = findViewById(R.id.loadingView);
    }

    /**
     * 刷新列表
     */
    private void refreshList()
    {
        // Removing the decoration first stops it from being added twice when refreshList runs
        // again with the index on, since RecyclerView keeps duplicate decorations.
        recyclerView.removeItemDecoration(suspensionDecoration);

        // 是否显示排序索引
        boolean showIndex = !searchMode && indexEnabled && letters != null && letters.size() != 0;

        // 设置快捷索引
        if (showIndex)
        {
            // 字母排序在SideBar中
            sideBar.setLetterList(letters);
            sideBar.setVisibility(View.VISIBLE);
            recyclerView.addItemDecoration(suspensionDecoration);
            recyclerView.setVerticalScrollBarEnabled(false);
        }
        else
        {
            // 不显示索引时隐藏SideBar
            recyclerView.setVerticalScrollBarEnabled(true);
            sideBar.setVisibility(View.GONE);
        }

        // The adapter uses this flag only to decide how dividers are drawn between rows.
        adapter.setIndexEnabled(showIndex);

        // The footer appears only outside search when indexing is off. indexEnabled becomes false
        // only when the group reports more than 2000 members.
        if (searchMode)
        {
            adapter.setFooterEnabled(false);
        }
        else if (indexEnabled)
        {
            adapter.setFooterEnabled(false);
        }
        else
        {
            adapter.setFooterEnabled(true);
        }
    }

    /**
     * 获取群ID
     */
    private void readGroupId()
    {
        // Requires the launching intent to carry extras. getInt returns 0 when extra_group_id is
        // absent.
        groupId = getIntent().getExtras().getInt("extra_group_id");
        displayMembers.clear();
    }

    /**
     * 查找列表中指定字母的位置
     */
    private int findLetterPosition(String letter)
    {
        // 采用线性查找，直接依靠首字母参数即可，没有找到返回-1
        if (displayMembers == null || displayMembers.isEmpty())
        {
            return -1;
        }
        if (TextUtils.isEmpty(letter))
        {
            return -1;
        }
        // Linear scan where the first member whose tag starts with the letter wins, so members
        // must already be grouped by tag for the jump to land on the section start. Matching is
        // case-sensitive.
        for (int i = 0; i < displayMembers.size(); i++)
        {
            if (displayMembers.get(i).getIndexTag().startsWith(letter))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * 同步数据
     */
    private void loadGroupData()
    {
        // The member request returns a Pair of index letters and members. letters is stored before
        // refreshList so the side bar is built from it, and only then is the list filled.
        ResultCallback<Pair<List<String>, List<GroupMemberIndexVo>>> memberCallback = new ResultCallback<Pair<List<String>, List<GroupMemberIndexVo>>>()
        {
            @Override
            public void onSuccess(Pair<List<String>, List<GroupMemberIndexVo>> data)
            {
                if (data != null)
                {
                    letters = data.first;
                    allMembers = data.second;
                    // Must come after letters is set. Calling it after setDisplayMembers would
                    // leave the side bar and decoration out of step with the rows.
                    refreshList();

                    // 设置列表
                    setDisplayMembers(allMembers);
                }
            }

            @Override
            public void onFailure(Integer code, String message)
            {

            }
        };

        // If the group service already holds the group, indexing is decided at once. Otherwise the
        // group detail is fetched first.
        GroupVo groupVo = ProxyFactory.getInstance().getGroupService().getGroup(groupId);

        if (groupVo == null)
        {
            ResultCallback<GroupVo> groupCallback = new ResultCallback<GroupVo>()
            {
                @Override
                public void onSuccess(GroupVo data)
                {
                    if (data != null)
                    {
                        // Indexing is on for up to 2000 members: 2000 gives true and 2001 gives
                        // false. With null data the previous value is kept.
                        indexEnabled = data.getMemberCount() <= 2000;
                    }
                    ProxyFactory.getInstance().getMemberService().requestGroupMembers(groupId, indexEnabled, CallbackWrapper.wrap(memberCallback));
                }

                @Override
                public void onFailure(Integer code, String message)
                {
                    // The member request still goes out on failure, keeping indexEnabled at its
                    // current value, which is true unless it was set earlier.
                    ProxyFactory.getInstance().getMemberService().requestGroupMembers(groupId, indexEnabled, CallbackWrapper.wrap(memberCallback));
                }
            };

            ProxyFactory.getInstance().getGroupService().fetchGroupDetail(groupId, CallbackWrapper.wrap(groupCallback));
        }
        else
        {
            indexEnabled = groupVo.getMemberCount() <= 2000;
            ProxyFactory.getInstance().getMemberService().requestGroupMembers(groupId, indexEnabled, CallbackWrapper.wrap(memberCallback));
        }
    }

    /**
     * 搜索成员
     *
     * @param keyword 关键字
     */
    private void searchMembers(final String keyword)
    {
        // Non-empty results replace displayMembers. An empty, null or failed result leaves the
        // current rows but shows the empty hint with the keyword.
        ResultCallback<List<GroupMemberIndexVo>> callback = new ResultCallback<List<GroupMemberIndexVo>>()
        {
            @Override
            public void onSuccess(List<GroupMemberIndexVo> data)
            {
                if (data == null || data.size() == 0)
                {
                    showEmpty(keyword);
                }
                else
                {
                    hideEmpty();
                    setDisplayMembers(data);
                }
            }

            @Override
            public void onFailure(Integer code, String message)
            {
                showEmpty(keyword);
            }
        };

        // The avatar cache is passed to the service together with the keyword and group id.
        ProxyFactory.getInstance().getMemberService().searchGroupMembers(groupId, keyword, avatarUrls,
                CallbackWrapper.wrap(callback));
    }

    /**
     * 搜索模式控制
     */
    private void toggleSearch(boolean mode)
    {
        // searchMode is set before refreshList so the side bar, decoration and footer follow the
        // new mode.
        searchMode = mode;
        refreshList();
        if (mode)
        {
            // 进入搜索状态
            titleBar.removeAllViews();
            // Clearing titleBar before adding keeps exactly one header attached at a time.
            titleBar.addView(searchHeaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            setSearchViewVisible(false);
            animateCover(true);
            // The box is cleared on entry so the previous keyword does not carry over.
            searchEdit.setText("");
            showKeyboard(searchEdit);
        }
        else
        {
            // 退出搜索状态
            titleBar.removeAllViews();
            titleBar.addView(titleView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            setSearchViewVisible(true);
            animateCover(false);
            hideKeyboard();

            // 重置列表
            resetList();
        }
    }

    /**
     * 重置列表
     */
    private void resetList()
    {
        // Hides the loading view and any empty hint left from a search, then shows the full member
        // list again.
        showLoading(false);

        hideEmpty();
        setDisplayMembers(allMembers);
    }

    /**
     * 设置显示的成员列表
     */
    private void setDisplayMembers(List<GroupMemberIndexVo> members)
    {
        // Copies the contents into displayMembers. A null argument leaves the list empty and skips
        // the avatar request.
        displayMembers.clear();
        if (members != null)
        {
            displayMembers.addAll(members);
        }

        // 立即将偏移置顶
        layoutManager.scrollToPositionWithOffset(0, 0);
        // The list jumps back to the top before a full rebind, so a new result set always starts
        // at its first row.
        adapter.notifyDataSetChanged();

        // 异步加载头像
        if (members != null)
        {
            // The end index is capped by both the list and RANGE_SIZE. With 10 members, 20 >= 9
            // gives end 9. With 50 members, it gives end 20, so rows 0–20 are requested. With 0
            // members, end is -1, and loadAvatars finds nothing and returns.
            int end = 0 + RANGE_SIZE >= members.size() - 1 ? members.size() - 1 : RANGE_SIZE;
            loadAvatars(0, end);
        }
    }

    /**
     * 控制搜索条的显示
     *
     * @param visible 是否可见
     */
    private void setSearchViewVisible(boolean visible)
    {
        if (visible)
        {
            searchView.setVisibility(View.VISIBLE);
        }
        else
        {
            searchView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空列表提示
     */
    private void showEmpty(String keyword)
    {
        // The loading view is hidden too, so the hint is never shown under a spinner.
        showLoading(false);
        searchEmptyView.setVisibility(View.VISIBLE);
        searchEmptyTextView.setText(keyword);
    }

    /**
     * 隐藏空列表提示
     */
    private void hideEmpty()
    {
        // The text is cleared as well, so no old keyword lingers for the next search.
        searchEmptyView.setVisibility(View.GONE);
        searchEmptyTextView.setText("");
    }

    /**
     * 控制加载指示器显示
     *
     * @param isVisible false 不可见，true 可见
     */
    public void showLoading(boolean isVisible)
    {
        if (isVisible)
        {
            loadingView.setVisibility(View.VISIBLE);
        }
        else
        {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 点亮遮罩、消隐遮罩
     */
    private void animateCover(boolean in)
    {
        // Both fades last 100 ms. Fading in makes the cover visible before animating. Fading out
        // leaves it visible until the animation ends, then the listener sets GONE so it stops
        // taking taps.
        if (in)
        {
            coverView.setVisibility(View.VISIBLE);
            fadeInAnimation.setDuration(100);
            coverView.startAnimation(fadeInAnimation);
        }
        else
        {
            fadeOutAnimation.setDuration(100);
            // The shared fade-out animation gets a fresh listener on every call, and it replaces
            // the previous one.
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {

                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    GroupAtActivity.this.coverView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
            });

            coverView.startAnimation(fadeOutAnimation);
        }
    }

    /**
     * 加载头像数据
     */
    private void loadAvatars(int start, int end)
    {
        // Only members with no cached avatar are requested. getVisibleMembers already copies
        // cached URLs onto the others.
        final List<GroupMemberIndexVo> visibleMembers = getVisibleMembers(start, end);
        if (visibleMembers == null || visibleMembers.size() == 0)
        {
            return;
        }

        List<Integer> userIds = toUserIds(visibleMembers);

        // On success each URL is cached by int user id and set on the matching member, then the
        // list is rebound once. A failure changes nothing.
        ProxyFactory.getInstance().getUserProxy().requestUserHeads(userIds,
                new ResultCallback<List<UserHeadInfoVo>>()
                {
                    @Override
                    public void onSuccess(List<UserHeadInfoVo> data)
                    {
                        if (data != null && data.size() != 0)
                        {
                            for (UserHeadInfoVo userHeadInfo : data)
                            {
                                // 缓存头像
                                avatarUrls.put((int) userHeadInfo.getUserId(), userHeadInfo.getAvatarUrl());
                                // Each returned head is matched to one visible member by user id.
                                // The break stops at the first match.
                                for (GroupMemberIndexVo member : visibleMembers)
                                {
                                    if (userHeadInfo.getUserId() == member.getUserId())
                                    {
                                        // 设置头像
                                        member.setUserAvatar(userHeadInfo.getAvatarUrl());
                                        break;
                                    }
                                }
                            }

                            // 拉取完头像，更新一下列表
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String message)
                    {

                    }
                });
    }

    /**
     * 获取当前屏幕可见的成员
     *
     * @param firstVisibleItem  起始索引
     * @param lastVisibleItem   结束索引
     * @return 可见成员列表
     */
    private List<GroupMemberIndexVo> getVisibleMembers(int firstVisibleItem, int lastVisibleItem)
    {
        // Builds a new list of members in the range that still need an avatar request.
        if (displayMembers == null)
        {
            return null;
        }

        List<GroupMemberIndexVo> targets = new ArrayList<GroupMemberIndexVo>();

        int count = displayMembers.size();

        // 范围控制
        if (lastVisibleItem >= count - 1)
        {
            // Clamps the end to the last index: with 30 members, 45 becomes 29. The start must
            // already be a valid index, because only the end is clamped.
            lastVisibleItem = count - 1;
        }

        for (int i = firstVisibleItem; i <= lastVisibleItem; i++)
        {
            GroupMemberIndexVo member = displayMembers.get(i);
            // 跳过有头像的成员
            String avatarUrl = avatarUrls.get(member.getUserId());
            // A cached URL is copied onto the member so its row can show it without a request.
            if (!TextUtils.isEmpty(avatarUrl))
            {
                member.setUserAvatar(avatarUrl);
                continue;
            }
            targets.add(member);
        }

        return targets;
    }

    /**
     * 将群成员转为userId列表
     *
     * @param members 群成员列表
     * @return userId列表
     */
    private List<Integer> toUserIds(List<GroupMemberIndexVo> members)
    {
        // Keeps the order of members. Each id is cast to int, the same type used for the
        // avatarUrls keys.
        List<Integer> userIds = new ArrayList<Integer>();
        for (GroupMemberIndexVo member : members)
        {
            userIds.add((int) member.getUserId());
        }
        return userIds;
    }

    /**
     * 显示键盘
     */
    private boolean showKeyboard(EditText editText)
    {
        // Focus is requested first because showSoftInput acts on the focused view. Returns false
        // when the input method service is missing or the input method does not show.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            editText.requestFocus();
            return imm.showSoftInput(editText, 0);
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard()
    {
        // Uses the focused view's window token. When nothing has focus, the keyboard is left as it
        // is.
        View view = getCurrentFocus();
        if (view != null)
        {
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 订阅通知
     */
    private void subscribeNotify()
    {
        // Listens on two channels. The notifier's observable drives update for kick events, and
        // the callback service delivers this group's notifications to handleNotify.
        ProxyFactory.getInstance().getGroupNotifier().getNotifyObservable().addObserver(this);
        ProxyFactory.getInstance().getGroupCallbackService().subscribeGroupNotify(groupId, new Callback3()
        {
            @Override
            public void onResult(Object data)
            {
                handleNotify((GroupNotifyInfo)data);
            }

            public void handleNotify(GroupNotifyInfo info)
            {
                Logger.d(TAG, "GroupChatNotifyCallBack notify type:" + info.getNotifyType());
                // 直播关闭或是直播结束
                if (info.getNotifyType() == GroupNotifyInfo.NotifyType.Close ||
                        info.getNotifyType() == GroupNotifyInfo.NotifyType.Finish)
                {
                    // A close or finish notification ends the screen with no result.
                    GroupAtActivity.this.finish();
                }
                else if (info.getNotifyType() == GroupNotifyInfo.NotifyType.OpenTypeChanged)
                {
                    // The group is looked up by the notification's id, while self info uses this
                    // screen's groupId. The screen closes only if the group is cached with open
                    // type 1 and the current user's identity is 5 or 6.
                    GroupVo groupVo = ProxyFactory.getInstance().getGroupService().getGroup(info.getGroupId());
                    GroupSelfInfo selfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(Long.valueOf(groupId));
                    UserInfo userInfo = selfInfo == null ? null : selfInfo.getUser();
                    if (groupVo != null && groupVo.getOpenType() == 1 && userInfo != null && (userInfo.getIdentity() == 5 || userInfo
                            .getIdentity() == 6))
                    {
                        GroupAtActivity.this.finish();
                    }
                }
            }
        });
    }

    /**
     * 取消订阅通知
     */
    private void unsubscribeNotify()
    {
        // Mirrors subscribeNotify. The callback service is unsubscribed with the group id widened
        // to long.
        ProxyFactory.getInstance().getGroupNotifier().getNotifyObservable().deleteObserver(this);
        ProxyFactory.getInstance().getGroupCallbackService().unsubscribeGroupNotify((long)groupId);
    }

    /**
     * 列表点击
     */
    public interface OnMemberClickListener
    {
        /**
         * Receives an index into displayMembers, not an adapter position.
         */
        void onMemberClick(int position);
    }

    /**
     * Adapter
     */
    class MemberAdapter extends RecyclerView.Adapter
    {
        private View headerView;
        private View footerView;
        private Context context;
        private LayoutInflater inflater;
        private OnMemberClickListener listener;
        /**
         * Separate from the activity's indexEnabled. It holds the showIndex value pushed by
         * refreshList and only controls dividers.
         */
        private boolean indexEnabled = false;
        private boolean headerEnabled = false;
        private boolean footerEnabled = false;

        // 视图类型
        private static final int VIEW_TYPE_ITEM = 0;
        private static final int VIEW_TYPE_HEADER = 1;
        private static final int VIEW_TYPE_FOOTER = 2;

        public MemberAdapter(Context context)
        {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * 设置点击监听器
         *
         * @param listener 监听器
         */
        private void setOnMemberClickListener(OnMemberClickListener listener)
        {
            this.listener = listener;
        }

        /**
         * 设置索引排序是否可用
         *
         * @param enabled 是否可用
         */
        public void setIndexEnabled(boolean enabled)
        {
            indexEnabled = enabled;
        }

        /**
         * 添加头部
         *
         * @param headerView 头部视图
         */
        public void setHeaderView(View headerView)
        {
            // A header row counts only when headerEnabled is also set.
            this.headerView = headerView;
            notifyItemInserted(0);
        }

        /**
         * 添加尾部
         *
         * @param footerView 尾部视图
         */
        public void setFooterView(View footerView)
        {
            this.footerView = footerView;
            // Called while the footer is usually disabled, so getItemCount still excludes it at
            // this point.
            notifyItemInserted(getItemCount() - 1);
        }

        /**
         * 控制头部显示
         */
        public void setHeaderEnabled(boolean enabled)
        {
            headerEnabled = enabled;
        }

        /**
         * 控制尾部显示
         */
        public void setFooterEnabled(boolean enabled)
        {
            footerEnabled = enabled;
        }

        /**
         * With neither extra view set, every row is an item. Otherwise position 0 is the header
         * and the last position is the footer, each only when its view exists and is enabled. For
         * example, 5 members with the footer on give items at positions 0–4 and the footer at 5.
         */
        @Override
        public int getItemViewType(int position)
        {
            // 普通视图
            if (headerView == null && footerView == null)
            {
                return VIEW_TYPE_ITEM;
            }
            // 头部视图
            if (position == 0 && headerView != null && headerEnabled)
            {
                return VIEW_TYPE_HEADER;
            }
            // 尾部视图
            if (position == getItemCount() - 1 && footerView != null && footerEnabled)
            {
                return VIEW_TYPE_FOOTER;
            }
            return VIEW_TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // 创建视图
            return createItemViewHolder(parent, viewType);
        }

        /**
         * Every holder is a GroupMemberViewHolder, and bindItemViewHolder returns early for header
         * and footer rows.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // 绑定数据
            bindItemViewHolder((GroupMemberViewHolder)holder, position);
        }

        /**
         * 创建ViewHolder
         *
         * @param parent   父视图
         * @param viewType 视图类型
         * @return ViewHolder
         */
        public GroupMemberViewHolder createItemViewHolder(ViewGroup parent, int viewType)
        {
            if (headerView != null && headerEnabled && viewType == VIEW_TYPE_HEADER)
            {
                // Header and footer holders skip the item lookups, so their name, avatar, line and
                // type fields stay null. Binding never reaches those fields because non-item types
                // return early.
                return new GroupMemberViewHolder(headerView, false);
            }
            if (footerView != null && footerEnabled && viewType == VIEW_TYPE_FOOTER)
            {
                return new GroupMemberViewHolder(footerView, false);
            }
            // 普通列表项视图
            return new GroupMemberViewHolder(inflater.inflate(R.layout.live_list_item_group_at, parent, false), true);
        }

        public void bindItemViewHolder(GroupMemberViewHolder holder, int position)
        {
            if (getItemViewType(position) != VIEW_TYPE_ITEM)
            {
                return;
            }

            // Subtracting the header count turns an adapter position into a displayMembers index:
            // with a header, position 1 maps to member 0.
            int headerCount = headerView != null && headerEnabled ? 1 : 0;
            int footerCount = footerView != null && footerEnabled ? 1 : 0;

            // 数据位置
            int offset = position - headerCount;

            GroupMemberIndexVo member = displayMembers.get(offset);
            // The bound is displayMembers.size() - 1. With 5 members and the footer on,
            // getItemCount is 6 and 6 - 1 - 0 - 1 = 4, so offset 4, the last member, gets no next
            // member.
            GroupMemberIndexVo nextMember = (offset < getItemCount() - 1 - headerCount - footerCount) ? displayMembers.get(offset + 1) : null;

            // The tag holds the data offset so the click handler reports the member index that was
            // bound last.
            holder.container.setTag(offset);
            holder.container.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                    {
                        listener.onMemberClick((Integer)v.getTag());
                    }
                }
            });
            // 绑定名称
            holder.nameView.setText(member.getShowName());

            // Identify values pick the badge: 2 uses the owner drawable, 1 the manager, 4 the
            // temporary manager, 5 or 6 the guest, and any other value hides the badge.
            if (member.getIdentify() == 2)
            {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setImageResource(R.drawable.cc_core_member_type_owner);
            }
            else if (member.getIdentify() == 1)
            {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setImageResource(R.drawable.cc_core_member_type_manager);
            }
            else if (member.getIdentify() == 4)
            {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setImageResource(R.drawable.cc_core_member_type_temp_manager);
            }
            else if (member.getIdentify() == 5 ||
                    member.getIdentify() == 6)
            {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setImageResource(R.drawable.cc_core_member_type_guest);

            }
            else
            {
                holder.typeView.setVisibility(View.GONE);
            }

            // 绑定图像
            if (!TextUtils.isEmpty(member.getUserAvatar()))
            {
                // A URL is set once the avatar is cached or fetched. Until then the row is drawn
                // with the placeholder options.
                ImageLoaderHelper.getInstance().displayImage(member.getUserAvatar(), holder.avatarView, avatarOptions);
            }
            else
            {
                // An empty URI is still displayed, so a recycled row is rebound through
                // avatarOptions and does not keep the previous member's image.
                ImageLoaderHelper.getInstance().displayImage("", holder.avatarView, avatarOptions);
            }

            // 绑定线条
            if (indexEnabled)
            {
                // With the index on, the short divider shows only when the next member has the
                // same tag, ignoring case. The last row of each letter group has none.
                if (nextMember != null && nextMember.getIndexTag().equalsIgnoreCase(member.getIndexTag()))
                {
                    // 字母相同显示短线
                    holder.lineView.setVisibility(View.VISIBLE);
                }
                else
                {
                    // 字母不相同不显示短线
                    holder.lineView.setVisibility(View.GONE);
                }
            }
            else
            {
                // Without the index, every row keeps its divider.
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount()
        {
            int headerCount = headerView != null && headerEnabled ? 1 : 0;
            int footerCount = footerView != null && footerEnabled ? 1 : 0;

            // Rows are the members plus one each for an enabled header and footer. With 0 members
            // and the footer on, the count is 1.
            return displayMembers.size() + headerCount + footerCount;
        }
    }

    /**
     * ViewHolder
     */
    static class GroupMemberViewHolder extends RecyclerView.ViewHolder
    {
        // 容器
        public View container;

        // 成员姓名
        public TextView nameView;

        // 成员头像
        public ImageView avatarView;

        // 间隔短线
        public View lineView;

        // 成员身份图标
        public ImageView typeView;

        /**
         * isItemView is true only for member rows. Header and footer holders keep just the
         * container.
         */
        public GroupMemberViewHolder(View itemView, boolean isItemView)
        {
            super(itemView);
            this.container = itemView;
            if (isItemView)
            {
                avatarView = (ImageView)itemView.findViewById(R.id.iv_icon_head);
                nameView = (TextView)itemView.findViewById(R.id.tv_member_name);
                lineView = itemView.findViewById(R.id.view_frag_address_child_line);
                typeView = (ImageView)itemView.findViewById(R.id.iv_member_type);
            }
        }
    }

    /**
     * 统计@来自于检索
     */
    private void reportAtSearch(int groupId, int userId)
    {
        // Reports a mention picked from search results, with the group and user ids as parameters.
        HashMap<String, Object> keys = new HashMap<String, Object>();
        keys.put("groupid", groupId);
        keys.put("userid", userId);
        AnalyticsTracker.reportEvent(this, "group_@one_search", keys);
    }

    /**
     * 统计@来自于开始输入@
     */
    private void reportAtStart(int groupId, int userId)
    {
        // Reports a mention picked from the full list, with the same parameters as the search
        // event.
        HashMap<String, Object> keys = new HashMap<String, Object>();
        keys.put("groupid", groupId);
        keys.put("userid", userId);
        AnalyticsTracker.reportEvent(this, "group_@one_start", keys);
    }
}
