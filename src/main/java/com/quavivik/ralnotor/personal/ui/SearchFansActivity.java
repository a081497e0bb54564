/*
 * Lets the user search fans by keyword, page through the results and toggle which ones are
 * selected, then returns the selection to the caller. Pressing the keyboard search key runs
 * loadSearchResult for page 1. Pulling at the list end or tapping the footer retry runs
 * loadNextPage for the next page. Both convert server items, mark entries that are already
 * selected or already group members, and append a tag-1 end item once the total is reached. Item
 * clicks edit selectedFansList, which finishWithResult returns, and compare the loaded selection
 * with its load-time snapshot to switch the top button between OK and Cancel.
 */
package com.quavivik.ralnotor.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.cctalk.PullToRefreshBase;
import com.handmark.pulltorefresh.cctalk.PullToRefreshListView;
import com.quavivik.ralnotor.business.person.object.SearchFansItemVo;
import com.quavivik.ralnotor.business.person.object.SearchFansVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.personal.FocusFansUserInfoVo;
import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.proto.SelectFansAdapter;
import app.proto.DeviceInfo5;
import app.proto.Logger;
import app.proto.ResultCallback;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.CallbackWrapper;
import app.proto.BiEventBuilder;
import app.proto.ToastUtils;

/**
 * 搜索粉丝视图
 * <p/>
 * 负责显示搜索列表结果
 */
public class SearchFansActivity extends AbstractActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener,
        TextWatcher
{

    /**
     * Log tag passed to Logger.
     */
    private static final String TAG = SearchFansActivity.class.getSimpleName();

    /**
     * Items requested per page; a total of 45 arrives as pages of 20, 20 and 5.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Pulling from the end of this list triggers onRefresh, which appends the next page instead of
     * reloading.
     */
    private PullToRefreshListView listView;

    /**
     * Created in initData over fansList and refreshed with notifyDataSetChanged after every change
     * to that list.
     */
    private SelectFansAdapter adapter;

    // 成员表
    private List<FocusFansUserInfoVo> fansList = new ArrayList<FocusFansUserInfoVo>();

    /**
     * Selection handed back in finishWithResult. It starts from the caller's selected_fans_list
     * extra and, unlike selectedUserIds and selectedFans, is kept across new searches.
     */
    private List<FocusFansUserInfoVo> selectedFansList = new ArrayList<FocusFansUserInfoVo>();

    /**
     * 用户ID
     */
    private int userId;

    /**
     * 搜索关键字
     */
    private String keyword;

    /**
     * 当前页码
     */
    private int currentPage;

    /**
     * 剩余请求项目数目
     */
    private int remainingCount;

    /**
     * 加载UI
     */
    private View loadingView;

    /**
     * 列表Footer
     */
    private View footerView;

    /**
     * Footer progress bar, shown while a next page loads and swapped with retryView when that load
     * fails.
     */
    private View footerLoadingProgress;

    /**
     * 列表Footer重试view
     */
    private View retryView;

    /**
     * 返回，完成视图
     */
    private TextView cancelDoneButton;

    /**
     * 编辑框
     */
    private TextView searchEdit;

    /**
     * 清除按钮
     */
    private ImageView clearButton;

    /**
     * 空列表/下拉刷新失败界面
     */
    private View emptyErrorPage;

    /**
     * Message on emptyErrorPage, set either to the empty-result text or to the load-error text.
     */
    private TextView emptyErrorText;

    // 错误重试按钮
    private TextView retryButton;

    // 覆盖view，拦截事件
    private ImageView coverView;

    /**
     * Group the fans are invited to; it is sent with each search and used for the member limit and
     * the BI events.
     */
    private long groupId;

    /**
     * Ids of loaded results that were already selected when they arrived, recorded by
     * markSelected. This is the baseline that selectionDiffers compares against, and it is cleared
     * on each new search.
     */
    private List<Integer> selectedUserIds = new ArrayList<Integer>();

    /**
     * Loaded results that are currently selected: seeded by markSelected, then changed by item
     * clicks, and cleared on each new search.
     */
    private List<FocusFansUserInfoVo> selectedFans = new ArrayList<FocusFansUserInfoVo>();

    /**
     * Value of the bireport_tag extra, attached to every BI event.
     */
    private String biReportTag;

    /**
     * Comma-joined keywords under which the selection was changed; it is reported when finishing
     * with OK.
     */
    private StringBuffer keywordLog = new StringBuffer("");

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cc_personal_activity_search_fans);

        // initViews must run first, because initData sets the adapter on the listView that
        // initViews looks up.
        initViews();
        initData();
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.input_clear_text)
        {
            searchEdit.setText("");
            searchEdit.requestFocus();
            coverView.setVisibility(View.VISIBLE);
        }
        else if (id == R.id.btn_cancel_done)
        {
            finishWithResult();
        }
        else if (id == R.id.retry_btn)
        {
            // The error-page retry repeats the whole search from page 1, while the footer retry
            // below re-requests only the next page.
            loadSearchResult();
        }
        else if (id == R.id.list_item_retry_btn)
        {
            loadNextPage();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Logger.d(TAG, "onItemClick");
        FocusFansUserInfoVo item = (FocusFansUserInfoVo) parent.getItemAtPosition(position);
        // The tag-1 item is the end marker appended once all results are loaded; it carries no
        // user.
        if (item.getTag() == 1)
        {
            // last
            return;
        }
        if (item.getFansType() == FocusFansUserInfoVo.FansType.Select)
        {
            selectedFansList.remove(item);
            selectedFans.remove(item);
            item.setFansType(FocusFansUserInfoVo.FansType.UnSelect);
        }
        else if (item.getFansType() == FocusFansUserInfoVo.FansType.UnSelect)
        {
            // Only adding is limited; deselecting always works. The count passed is the whole
            // returned selection, including fans picked under earlier keywords.
            if (isMemberLimitReached(selectedFansList.size()))
            {
                ToastUtils.createToast(this, this.getString(R.string.cc_personal_group_member_over_limit), Toast.LENGTH_SHORT).show();
                return;
            }
            item.setFansType(FocusFansUserInfoVo.FansType.Select);
            selectedFansList.add(item);
            selectedFans.add(item);
        }
        else
        {
            // nothing to do
            return;
        }
        adapter.notifyDataSetChanged();
        // The button reads OK only while the selection among loaded results differs from what was
        // loaded, so toggling a fan off and on again brings back Cancel.
        if (selectionDiffers(selectedUserIds, selectedFans))
        {
            cancelDoneButton.setText(this.getString(R.string.cc_pubres_action_ok));
            if (TextUtils.isEmpty(keywordLog.toString()))
            {
                // The first keyword starts the log without a leading comma.
                keywordLog.append(keyword);
            }
            else
            {
                // The keyword is added only if the log does not already contain it, so repeated
                // toggles under one search record it once. The check matches whole entries of the
                // comma-joined text.
                if (!(("," + keywordLog.toString() + ",").contains("," + keyword + ",")))
                {
                    // Example: with log "ab,cd" and keyword "c", the text ",ab,cd," has no ",c,",
                    // so the log becomes "ab,cd,c".
                    keywordLog.append(",").append(keyword);
                }
            }
        }
        else
        {
            cancelDoneButton.setText(this.getString(R.string.cc_pubres_action_cancel));
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        Logger.d(TAG, "onRefresh");
        // A pull at the list end appends the next page; a fresh search only comes from the search
        // key or the error-page retry.
        loadNextPage();
    }

    // text watcher
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // The cover appears as soon as typing starts, so the results for the old keyword cannot be
        // tapped until the new search runs.
        coverView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // The clear button is visible only while the box holds text.
        if (!TextUtils.isEmpty(s.toString()))
        {
            clearButton.setVisibility(View.VISIBLE);
        }
        else
        {
            clearButton.setVisibility(View.GONE);
        }
    }

    private void initViews()
    {
        listView = (PullToRefreshListView) findViewById(R.id.search_fans_list);
        listView.setEmptyView(emptyErrorPage);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setScrollingWhileRefreshingEnabled(false);
        // Only a pull from the bottom is enabled, and the search results switch this to DISABLED
        // once everything is loaded.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // 列表footer
        footerView = getLayoutInflater().inflate(R.layout.cc_personal_item_focus_fans_error_retry, null);
        TextView footerRetryButton = (TextView) footerView.findViewById(R.id.list_item_retry_btn);
        footerRetryButton.setOnClickListener(this);
        footerLoadingProgress = footerView.findViewById(R.id.item_loading_progressbar);
        retryView = footerView.findViewById(R.id.item_retry_view);
        // The footer is added as non-selectable with no data, so a tap on it never reaches
        // onItemClick; its retry button goes through onClick instead.
        listView.getRefreshableView().addFooterView(footerView, null, false);

        clearButton = (ImageView) findViewById(R.id.input_clear_text);
        clearButton.setOnClickListener(this);
        cancelDoneButton = (TextView) findViewById(R.id.btn_cancel_done);
        cancelDoneButton.setOnClickListener(this);

        loadingView = findViewById(R.id.search_fans_loading);

        coverView = (ImageView) findViewById(R.id.cover_view);
        coverView.setVisibility(View.VISIBLE);
        // While the cover is visible, every touch on it is consumed, so nothing beneath it gets
        // the event.
        coverView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // 拦截事件
                return true;
            }

        });

        searchEdit = (EditText) findViewById(R.id.search_fans_edit);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {

                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    hideKeyboard(searchEdit.getWindowToken());
                    //把数据量归回原状
                    cancelDoneButton.setText(getString(R.string.cc_pubres_action_cancel));
                    // The snapshot and the current selection are reset because new results are
                    // about to load; markSelected rebuilds both from selectedFansList, which is
                    // kept.
                    selectedUserIds.clear();
                    selectedFans.clear();
                    coverView.setVisibility(View.GONE);
                    listView.requestFocus();
                    loadSearchResult();
                    // This event is reported on every search key press, even when loadSearchResult
                    // stops early for lack of network.
                    BiEventBuilder.getInstance()
                            .begin(SearchFansActivity.this, "ralnotor_group_invite_search")
                            .addParam("inviteid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                            .addParam("keyword", keyword)
                            .addParam("groupid", String.valueOf(groupId))
                            .addParam("source", "android")
                            .addParam("tag", biReportTag)
                            .commit();
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }

        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    // Refocusing the box brings the cover back, which blocks the list until the
                    // next search.
                    coverView.setVisibility(View.VISIBLE);
                }
            }

        });
        searchEdit.requestFocus();

        emptyErrorPage = findViewById(R.id.empty_error_page);
        emptyErrorText = (TextView) findViewById(R.id.empty_error_text);
        retryButton = (TextView) findViewById(R.id.retry_btn);
        retryButton.setOnClickListener(this);
    }

    private void initData()
    {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            userId = bundle.getInt("userID");
            groupId = bundle.getLong("groupId");
            biReportTag = bundle.getString("bireport_tag");
            List<FocusFansUserInfoVo> data = (List<FocusFansUserInfoVo>) bundle.getSerializable("init_data");
            if (data != null)
            {
                // After this point fansList is only cleared and appended in place, never
                // reassigned, so the list given to the adapter is the one being filled.
                fansList = data;
            }

            // This local variable shadows the selectedFans field; only selectedFansList is
            // replaced here.
            List<FocusFansUserInfoVo> selectedFans = (List<FocusFansUserInfoVo>) bundle.getSerializable("selected_fans_list");
            if (selectedFans != null)
            {
                selectedFansList = selectedFans;
            }
        }
        adapter = new SelectFansAdapter(this, fansList, groupId);
        listView.setAdapter(adapter);
    }

    /**
     * 结束并返回选中的数据
     */
    private void finishWithResult()
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The selection is returned with result code 2 whether the button shows OK or Cancel.
        bundle.putSerializable("selected_fans_list", (Serializable) selectedFansList);
        intent.putExtras(bundle);
        setResult(2, intent);
        hideKeyboard(searchEdit.getWindowToken());
        // The OK event is chosen by comparing the button's current label with the OK string set in
        // onItemClick.
        if (cancelDoneButton.getText().toString().equals(getString(R.string.cc_pubres_action_ok)))
        {
            String beinvitedID = joinUserIds(selectedFansList);
            BiEventBuilder.getInstance()
                    .begin(SearchFansActivity.this, "ralnotor_group_invite_search_ok")
                    .addParam("inviteid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                    .addParam("beinvitedid", beinvitedID)
                    .addParam("keyword", keywordLog.toString())
                    .addParam("groupid", String.valueOf(groupId))
                    .addParam("source", "android")
                    .addParam("tag", biReportTag)
                    .commit();
        }
        finish();
    }

    /**
     * 加载搜索结果
     */
    private void loadSearchResult()
    {
        // Without a network the method stops before touching any view, so the cover and the old
        // results stay as they are.
        if (!DeviceInfo5.hasAnyNetworkConnection(this))
        {
            ToastUtils.createToast(SearchFansActivity.this, getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        coverView.setVisibility(View.GONE);
        emptyErrorPage.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // currentPage stays 0 until the first page arrives.
        currentPage = 0;
        ResultCallback<SearchFansVo> searchCallback = new ResultCallback<SearchFansVo>()
        {

            @Override
            public void onSuccess(SearchFansVo arg0)
            {
                handleSearchResult(arg0);
            }

            public void handleSearchResult(SearchFansVo resultVo)
            {
                listView.onRefreshComplete();
                loadingView.setVisibility(View.GONE);

                // A null result or a zero total counts as empty, not as failure, so the retry
                // button is hidden; only onFailure shows it.
                if (resultVo == null || resultVo.getTotalCount() <= 0)
                {
                    // empty view
                    listView.setVisibility(View.GONE);
                    emptyErrorPage.setVisibility(View.VISIBLE);

                    retryButton.setVisibility(View.GONE);
                    emptyErrorText.setText(getString(R.string.cc_personal_search_result_empty));
                }
                else
                {
                    listView.setVisibility(View.VISIBLE);

                    // clear
                    fansList.clear();

                    // convertItems returns null for an empty page, which markSelected and the
                    // check below both allow.
                    List<FocusFansUserInfoVo> data = convertItems(resultVo.getUserInfoList());

                    //之前分页拉下来的数据要清空，此时再次搜索时要将currentPage置为1
                    currentPage = 1;

                    markSelected(data);

                    // add data
                    if (data != null)
                    {
                        fansList.addAll(data);
                    }

                    // Example: with a total of 45, the first page of 20 leaves 25, so pulling
                    // stays enabled.
                    remainingCount = resultVo.getTotalCount() - fansList.size();
                    if (remainingCount <= 0)
                    {
                        // Once nothing remains, the end marker goes last and pulling is disabled,
                        // so no further page is requested.
                        FocusFansUserInfoVo lastItem = new FocusFansUserInfoVo();
                        lastItem.setTag(1);
                        fansList.add(lastItem);
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    else
                    {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Integer arg0, String arg1)
            {
                listView.onRefreshComplete();
                listView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);

                emptyErrorPage.setVisibility(View.VISIBLE);
                // A failure replaces the list with the error page and offers the retry button,
                // which runs this search again.
                emptyErrorText.setText(getString(R.string.cc_personal_fans_list_error_text));
                retryButton.setVisibility(View.VISIBLE);
                hideKeyboard(searchEdit.getWindowToken());
            }
        };

        // The trimmed keyword is stored so that later pages use the same keyword even if the box
        // is edited afterwards.
        keyword = searchEdit.getText().toString().trim();
        ProxyFactory.getInstance().getFansProxy().searchFans(userId, keyword, groupId, 1, PAGE_SIZE, CallbackWrapper.wrap(searchCallback));
    }

    private void loadNextPage()
    {
        Logger.d(TAG, "loadNextPageData: current page" + currentPage);
        // The method returns early only when nothing remains and a refresh is in progress; a
        // footer retry after the end is still sent.
        if (remainingCount <= 0 && listView.isRefreshing())
        {
            return;
        }

        // 加载footer
        footerLoadingProgress.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);

        ResultCallback<SearchFansVo> nextPageCallback = new ResultCallback<SearchFansVo>()
        {

            @Override
            public void onSuccess(SearchFansVo arg0)
            {
                handleNextPage(arg0);
            }

            public void handleNextPage(SearchFansVo resultVo)
            {
                listView.onRefreshComplete();
                footerLoadingProgress.setVisibility(View.GONE);

                if (resultVo != null)
                {
                    // currentPage advances only on success, so after a failure the footer retry
                    // asks for the same page again.
                    currentPage++;
                    // add data
                    List<FocusFansUserInfoVo> data = convertItems(resultVo.getUserInfoList());
                    markSelected(data);
                    if (data != null)
                    {
                        // add data
                        fansList.addAll(data);
                    }

                    remainingCount = resultVo.getTotalCount() - fansList.size();
                    // Continuing the example: after pages 2 and 3 the size reaches 45,
                    // remainingCount is 0, and the end marker is added.
                    if (remainingCount <= 0)
                    {
                        FocusFansUserInfoVo lastItem = new FocusFansUserInfoVo();
                        lastItem.setTag(1);
                        fansList.add(lastItem);
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    else
                    {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Integer arg0, String arg1)
            {
                listView.onRefreshComplete();
                footerLoadingProgress.setVisibility(View.GONE);
                // A failed page keeps the loaded results and shows the retry button in the footer.
                retryView.setVisibility(View.VISIBLE);
            }
        };
        // This asks for currentPage + 1; after the first search currentPage is 1, so the request
        // is for page 2.
        ProxyFactory.getInstance().getFansProxy().searchFans(userId, keyword, groupId, currentPage + 1, PAGE_SIZE, CallbackWrapper.wrap(nextPageCallback));
    }

    /**
     * 转换为界面显示Item
     */
    private List<FocusFansUserInfoVo> convertItems(List<SearchFansItemVo> itemVos)
    {
        // Returns null rather than an empty list when the page holds no items.
        if (itemVos == null || itemVos.size() == 0)
        {
            return null;
        }
        List<FocusFansUserInfoVo> userInfoVos = new ArrayList<FocusFansUserInfoVo>();
        for (SearchFansItemVo itemVo : itemVos)
        {
            FocusFansUserInfoVo userInfoVo = new FocusFansUserInfoVo();
            // The server id is narrowed to int to match the int ids compared in markSelected and
            // selectionDiffers.
            userInfoVo.setUserId((int) itemVo.getUserId());
            userInfoVo.setAvatar(itemVo.getAvatar());
            userInfoVo.setNickName(itemVo.getNickName());
            userInfoVo.setUserName(itemVo.getUserName());
            userInfoVo.setGroupMember(itemVo.isGroupMember());
            userInfoVos.add(userInfoVo);
        }
        return userInfoVos;
    }

    private void markSelected(List<FocusFansUserInfoVo> data)
    {
        if (data == null)
        {
            return;
        }
        for (int i = 0, len = data.size(); i < len; i++)
        {
            FocusFansUserInfoVo userVo = data.get(i);
            // Existing group members are disabled, whatever the selection list holds.
            if (!userVo.isGroupMember())
            {
                for (FocusFansUserInfoVo fans : selectedFansList)
                {
                    // A match is by user id against the returned selection, so fans picked under
                    // another keyword show as selected again here and enter the snapshot.
                    if (userVo.getUserId() == fans.getUserId())
                    {
                        userVo.setFansType(FocusFansUserInfoVo.FansType.Select);
                        selectedUserIds.add(userVo.getUserId());
                        selectedFans.add(userVo);
                        break;
                    }
                }
            }
            else
            {
                userVo.setFansType(FocusFansUserInfoVo.FansType.Disable);
            }
        }
    }

    private boolean selectionDiffers(List<Integer> l1, List<FocusFansUserInfoVo> l2)
    {
        // Both arguments are fields that are always initialised, so the null case does not arise
        // from onItemClick.
        if (l1 == null || l2 == null)
        {
            return false;
        }
        // Example: snapshot {5,7} and current {5} differ in size, so the selection differs.
        if (l1.size() != l2.size())
        {
            return true;
        }

        // With equal sizes the order is ignored: snapshot {5,7} and current {7,5} count as
        // unchanged.
        for (FocusFansUserInfoVo user : l2)
        {
            if (!l1.contains(user.getUserId()))
            {
                return true;
            }
        }
        return false;
    }

    private boolean isMemberLimitReached(int selectedCount)
    {
        GroupVo g = ProxyFactory.getInstance().getGroupService().getGroupById(groupId);
        if (g == null)
        {
            // If the group is not found locally, no limit is applied.
            return false;
        }
        // Example: 18 members with a limit of 20 allows selecting one fan (18+1 < 20), but with 2
        // selected 18+2 >= 20 blocks a third.
        if (g.getMemberCount() + selectedCount >= g.getUserLimit())
        {
            return true;
        }
        return false;
    }

    private void hideKeyboard(IBinder token)
    {
        // A null token, such as from a view without a window, skips hiding the keyboard.
        if (token != null)
        {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private String joinUserIds(List<FocusFansUserInfoVo> l)
    {
        StringBuffer ret = new StringBuffer("");
        if (l == null || l.size() == 0)
        {
            return ret.toString();
        }
        // The ids are joined with commas and no trailing comma, for example "12,34,56"; an empty
        // or null list gives "".
        ret.append(l.get(0).getUserId());
        for (int i = 1; i < l.size(); i++)
        {
            ret.append(",");
            ret.append(l.get(i).getUserId());
        }
        return ret.toString();
    }

}
