/*
 * Drives a search screen. Typed text arrives through onSearchTextChanged and waits 400 ms for
 * typing to pause. It is then sent to a remote auto-complete call and a local history query, and
 * their merged results fill a suggestion list with a header view. When the text is empty, that
 * list is hidden and child fragments for hot words and history are shown instead. Every way of
 * starting a search first checks the network, then asks the search-scene endpoint whether the
 * keyword maps to a direct jump link, and either follows that link or opens the search result
 * screen. The fields searchKeyword, defaultHotWord and sourceType are shared by these paths and by
 * the analytics helpers at the bottom.
 */
package com.quavivik.ralnotor.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quavivik.ralnotor.model.business.SearchHistoryVo;
import com.quavivik.ralnotor.model.search.AutoCompleteData;
import com.quavivik.ralnotor.model.search.HotWordData;
import com.quavivik.ralnotor.model.search.HotWordInfo;
import com.quavivik.ralnotor.search.R;
import com.quavivik.ralnotor.search.SearchRequestIdVo;
import com.quavivik.ralnotor.search.vo.SearchRecommendVO;
import com.quavivik.ralnotor.uikit.AbstractFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function2;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.ActivityDisposableKt;
import app.proto.ApiFactory;
import app.proto.AtMentionManager;
import app.proto.BaseObserver;
import app.proto.BiEventBuilder;
import io.reactivex.functions.Consumer;
import app.proto.DeviceInfo5;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.ObservableEmitter;
import app.proto.ExecutorManager;
import app.proto.HotWordObservable;
import app.proto.MainThreadScheduler;
import app.proto.MessageDbManager;
import app.proto.SearchService;
import io.reactivex.ObservableOnSubscribe;
import app.proto.PinyinUtils;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.PunctuationUtils;
import app.proto.RelativeWordAdapter;
import app.proto.RemoteResultTransformsKt;
import app.proto.RequestUtils;
import app.proto.ResultCallback;
import app.proto.SchemeManager;
import app.proto.SearchApi3;
import app.proto.SearchRequestHolder;
import app.proto.SearchTextListener;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;
import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面的fragment
 */
public class SearchFragment extends AbstractFragment implements View.OnClickListener, View.OnTouchListener, Observer {
    /**
     * 延迟执行，避免网络请求过多
     */
    private static final int DEBOUNCE_MS = 400;

    /**
     * 首页的history只有3条
     */
    private static final int HISTORY_LIMIT = 3;

    /**
     * 列表和搜索结果
     */
    private RecyclerView recyclerView;

    /**
     * 联想搜索的提示条
     */
    private SearchHeaderView headerView;

    /**
     * 加载联想搜索提示词的progressBar
     */
    private ProgressBar progressBar;

    /**
     * 热门搜索词的fragment
     */
    private HotWordFragment hotWordFragment;

    /**
     * 热门搜索词的布局
     */
    private View hotWordContainer;

    /**
     * 历史搜索词的布局
     */
    private View historyContainer;

    /**
     * Hot word data from the "hot_word" argument or pushed later through update(). It seeds
     * defaultHotWord and is passed to the hot word child fragment when that fragment is created.
     */
    private HotWordData hotWordData;

    /**
     * 历史搜索记录的fragment
     */
    private SearchHistoryFragment historyFragment;

    /**
     * Built over the suggestTerms list, so refilling that list and calling notifyDataSetChanged is
     * how new suggestions reach the screen. Set to null in onDestroyView.
     */
    private RelativeWordAdapter adapter;
    /**
     * Keyword used when the box is empty. It becomes the input hint, and search() sends it instead
     * of the typed text when nothing was typed.
     */
    private HotWordInfo defaultHotWord;

    /**
     * 联想词
     */
    private List<String> suggestTerms = new ArrayList<>();

    /**
     * 联想搜索的结果
     */
    private AutoCompleteData autoCompleteData;

    /**
     * 本地历史搜索的结果
     */
    private List<SearchHistoryVo> historyList = new ArrayList<>();

    /**
     * 搜索关键词
     */
    private String searchKeyword = "";

    /**
     * 搜索的时候的来源
     */
    private int sourceType = 2;

    /**
     * 搜索状态监听器
     */
    private SearchTextListener listener;

    /**
     * Client for the search-scene endpoint that requestRecommendation queries before every search.
     */
    private SearchApi3 searchService = ApiFactory.createServiceWithDefaults(SearchApi3.class);
    /**
     * Holds the recommendation requests so onDestroyView can drop any that are still waiting,
     * which keeps their proceed callbacks from running on a torn-down view.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Only HotWordObservable notifications are used. The work is posted with runOnUiThread so the
     * fields change on the UI thread, where the click handlers and updateVisibility read them.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof HotWordObservable) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //热词
                    if (data != null && data instanceof HotWordData) {
                        HotWordData d = (HotWordData) data;
                        hotWordData = d;
                        // An empty or missing hot word list leaves the previous defaultHotWord in
                        // place. Otherwise the first hot word becomes the default, not
                        // hotWordData's default keyword as in onActivityCreated.
                        if (d.getHotWords() != null && d.getHotWords().size() > 0) {
                            defaultHotWord = d.getHotWords().get(0);
                        }
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_search_fragment_search, container, false);
        // Arguments are read before bindViews runs in onViewCreated, because the header and child
        // fragments are built from sourceType and hotWordData.
        readArguments();

        // Registers this fragment so update() receives notifications. The matching deleteObserver
        // is in onDestroyView.
        ProxyFactory.getInstance().getCourseManager().getStatistics().addObserver(this);


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Logged after the views are bound. It carries a request id only if one already exists in
        // SearchRequestHolder.
        trackActivePageInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops update() from changing state after the view is gone.
        ProxyFactory.getInstance().getCourseManager().getStatistics().deleteObserver(this);
        if (headerView != null) {
            headerView.release();
        }
        // Clearing the child listeners stops callbacks into this fragment. Nulling the fields
        // makes the next bindViews create and attach fresh child fragments.
        if (historyFragment != null) {
            historyFragment.setListener(null);
            historyFragment = null;
        }
        if (hotWordFragment != null) {
            hotWordFragment.setClickListener(null);
            hotWordFragment = null;
        }
        recyclerView.setOnScrollListener(null);
        listener = null;
        adapter = null;
        // clear() disposes the pending requests but leaves the container usable if the view is
        // created again.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * 设置接口
     *
     * @param listener
     */
    public void setListener(SearchTextListener listener) {
        this.listener = listener;
    }

    /**
     * 点击放大镜，直接搜索
     */
    public void search() {

        // The raw, untrimmed keyword is offered to the scan proxy first.
        String topKeyword = ProxyFactory.getInstance().getScanProxy().parseScanResult(searchKeyword);

        //本地检索、搜索跳转规则
        if (!ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())) {
            // Outside company product types, a non-empty parse result is handled as a scan result
            // and no text search happens.
            if (!TextUtils.isEmpty(topKeyword)) {
                ProxyFactory.getInstance().getScanProxy()
                        .handleScanResult(topKeyword, "search1");
                return;
            }
        }

        // Trimming happens after the scan check. For example, "  shoes " becomes "shoes", while "
        // " becomes empty and falls through to the default hot word below.
        if (searchKeyword != null) {
            searchKeyword = searchKeyword.trim();
        }

        String keyword = searchKeyword;
        // With empty input the default hot word is sent to the recommendation request. Without
        // one, the user is asked to type and nothing is sent.
        if (TextUtils.isEmpty(searchKeyword)) {
            if (defaultHotWord == null) {
                ToastUtils.createToast(getActivity(), getString(R.string.cc_search_please_input_keyword),
                        Toast.LENGTH_SHORT).show();
                return;
            } else {
                keyword = defaultHotWord.getHotWord();
            }
        }
        // When offline, isNetworkAvailable shows its own toast and the search is dropped here.
        if (isNetworkAvailable()) {
            requestRecommendation(keyword, new PendingSearch() {
                @Override
                public void proceed() {
                    // proceed runs later, after the recommendation reply or its failure, so
                    // searchKeyword is checked again. In this branch recordSearch then writes the
                    // default hot word into searchKeyword and the search box.
                    if (TextUtils.isEmpty(searchKeyword)) {
                        if (defaultHotWord != null) {
                            startSearchActivity(defaultHotWord.getHotWord());
                            trackDefaultKeywordClick();
                            recordSearch(defaultHotWord.getHotWord());

                            if (listener != null) {
                                listener.hideKeyboard();
                            }
                        } else {
                            ToastUtils.createToast(getActivity(), getString(R.string.cc_search_please_input_keyword),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The order matters for the analytics: trackSearchButton reads
                        // searchKeyword and the suggestion state before recordSearch saves the
                        // word.
                        startSearchActivity(searchKeyword);
                        trackSearchButton();
                        recordSearch(searchKeyword);
                        if (listener != null) {
                            listener.hideKeyboard();
                        }
                    }
                }
            });
        }

    }

    /**
     * 启动搜索的activity
     *
     * @param content
     */
    private void startSearchActivity(String content) {
        // isKeywordValid has already shown its toast when it rejects the keyword.
        if (!isKeywordValid(content)) {
            return;
        }
        // If no SearchService is registered, nothing opens and no message is shown.
        SearchService service = ServiceLocator2.getInstance().get(SearchService.class);
        if (service != null) {
            Intent intent = new Intent();
            intent.putExtra("filter", content);
            intent.putExtra("from", sourceType);
            // The hot word extra comes from AtMentionManager, not from this fragment's hotWordData
            // field.
            intent.putExtra("hot_word", AtMentionManager.getInstance().getHotWordData());
            service.openSearchResult(getActivity(), intent);
        }
    }


    /**
     * 验证关键词的合法性
     *
     * @param content
     */
    private boolean isKeywordValid(String content) {
        // Empty or null text is rejected without a toast.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // Only one-character input is checked further. A single character that isAlphanumeric,
        // isCjkPunctuation or isFullWidthPunctuation accepts is rejected with a "type more" toast.
        // Any input of two or more characters passes.
        if (content.length() == 1) {
            char first = content.charAt(0);
            if (PunctuationUtils.isAlphanumeric(content) ||
                    PunctuationUtils.isCjkPunctuation(first) ||
                    PunctuationUtils.isFullWidthPunctuation(first)
                    ) {
                ToastUtils.createToast(getHostContext(), getHostContext().getString(R.string.cc_input_more_search),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否有网络链接
     *
     * @return
     */
    private boolean isNetworkAvailable() {
        // Returns false, with a network error toast, when DeviceInfo5 reports no connection of any
        // kind.
        if (!DeviceInfo5.hasAnyNetworkConnection(getHostContext())) {
            ToastUtils.createToast(getHostContext(), getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    private void recordSearch(final String keyword) {
        // searchKeyword and the search box text are updated even when the keyword is rejected
        // below, so the box shows the word the user picked.
        searchKeyword = keyword;
        if (listener != null) {
            listener.setSearchText(keyword);
        }
        // Rejected keywords are not saved to history.
        if (!isKeywordValid(keyword)) {
            return;
        }

        // The save runs on the common scheduler, storing the keyword with its pinyin form. The
        // subscription is tied to the activity through addDisposable.
        ActivityDisposableKt.addDisposable(io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                SearchHistoryVo vo = new SearchHistoryVo();
                vo.setContent(keyword);
                vo.setPinyin(PinyinUtils.toPinyin(keyword));
                MessageDbManager.getUserService().save(vo);
                // The empty string only signals that the save finished. The consumer ignores it
                // and refreshes the history fragment on the main thread scheduler.
                e.onNext("");
                e.onComplete();
            }
        }).subscribeOn(ExecutorManager.getCommonScheduler()).observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String empty) throws Exception {
                        if (historyFragment != null) {
                            historyFragment.refresh();
                        }
                    }
                }), getActivity());
    }

    private void bindViews(View container) {
        recyclerView = (RecyclerView) container.findViewById(R.id.search_listView);
        progressBar = (ProgressBar) container.findViewById(R.id.search_progress);
        hotWordContainer = container.findViewById(R.id.rl_hot_word);
        historyContainer = container.findViewById(R.id.rl_history_word);
        // The adapter shares the suggestTerms list object, so in-place changes to that list are
        // what it displays.
        adapter = new RelativeWordAdapter(suggestTerms);
        adapter.setWordClickListener(new RelativeWordAdapter.RelativeWordClickListener() {
            // A suggestion tap resets the request id before tracking, so getSearchRequestId makes
            // a new one. recordSearch runs first, so searchKeyword already equals word when the
            // click is logged.
            @Override
            public void onWordClick(final String word) {
                //实时搜索词
                if (!TextUtils.isEmpty(word)) {

                    if (isNetworkAvailable()) {
                        requestRecommendation(word, new PendingSearch() {
                            @Override
                            public void proceed() {
                                SearchRequestHolder.getInstance().setRequestId(null);
                                startSearchActivity(word);
                                recordSearch(word);
                                trackRelatedKeywordClick(word);
                            }
                        });
                    }
                }
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // When the list comes to rest, the host is asked to hide the keyboard. onScrolled adds
        // nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (listener != null) {
                        listener.hideKeyboard();
                    }

                }
            }
        });
        //搜索头
        headerView = new SearchHeaderView(getActivity());
        headerView.setFrom(sourceType);
        // position is zero-based and is logged as position + 1. For example, the first header item
        // is reported as index 1.
        headerView.setMOnSearchListener(new Function2<Integer, String, Unit>() {
            @Override
            public Unit invoke(final Integer position, final String keyword) {
                if (!TextUtils.isEmpty(keyword)) {
                    
                    if (isNetworkAvailable()) {
                        requestRecommendation(keyword, new PendingSearch() {
                            @Override
                            public void proceed() {

                                SearchRequestHolder.getInstance().setRequestId(null); //首页热点后、历史搜索词点击，重置请求id

                                startSearchActivity(keyword);
                                recordSearch(keyword);
                                trackRecommendHistoryClick(position + 1, keyword);
                            }
                        });
                    }
                }
                return null;
            }
        });
        // The header is shown or hidden later through headerView.setVisible in updateVisibility.
        adapter.setHeaderView(headerView);

        //热点区
        if (hotWordFragment == null) {
            hotWordFragment = new HotWordFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("from", sourceType);
            bundle.putSerializable("hot_word", hotWordData);
            bundle.putBoolean("optimize", true);
            hotWordFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().replace(R.id.rl_hot_word, hotWordFragment).commitAllowingStateLoss();
        }
        // The click listener is attached on every bindViews call, including for a fragment that
        // already existed.
        hotWordFragment.setClickListener(new HotWordFragment.OnHotWordClickListener() {
            @Override
            public void onHotWordClick(final int position, final String word) {
                if (!TextUtils.isEmpty(word)) {
                    //实时热点
                    searchKeyword = word;
                    if (isNetworkAvailable()) {
                        requestRecommendation(searchKeyword, new PendingSearch() {
                            @Override
                            public void proceed() {
                                SearchRequestHolder.getInstance().setRequestId(null); //首页热点后、历史搜索词点击，重置请求id

                                startSearchActivity(word);
                                recordSearch(word);
                                trackActiveHotClick(position + 1, word);
                            }
                        });
                    }
                }
            }
        });

        //历史区
        if (historyFragment == null) {
            historyFragment = new SearchHistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("from", sourceType);
            historyFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().replace(R.id.rl_history_word, historyFragment).commitAllowingStateLoss();
        }
        historyFragment.setListener(new SearchHistoryFragment.OnHistoryClickListener() {
            @Override
            public void onWordClick(final int position, final String word) {
                if (!TextUtils.isEmpty(word)) {
                    //历史
                    searchKeyword = word;
                    if (isNetworkAvailable()) {
                        requestRecommendation(searchKeyword, new PendingSearch() {
                            @Override
                            public void proceed() {
                                SearchRequestHolder.getInstance().setRequestId(null); //首页热点后、历史搜索词点击，重置请求id

                                startSearchActivity(word);
                                recordSearch(word);
                                trackActiveHistoryClick(position + 1, word);
                            }
                        });
                    }
                }
            }

            @Override
            public void onClearClick() {
                // Clearing history only logs an event here; the clearing itself is left to the
                // history fragment.
                trackClearHistory();
            }
        });
    }

    /**
     * Asks the search-scene endpoint about the keyword, with a 2-second timeout. A null reply, or
     * one that is not a direct jump, runs the caller's pending search. A direct jump follows the
     * link instead and never calls proceed. Any error, the timeout included, also calls proceed,
     * so a slow endpoint delays the search but does not block it.
     */
    private void requestRecommendation(final String keyword, final PendingSearch pending) {
        disposables.add(RemoteResultTransformsKt.filterSingle(searchService.getSearchScene(keyword)
                .timeout(2L, TimeUnit.SECONDS))
                .subscribe(new Consumer<SearchRecommendVO>() {
                               @Override
                               public void accept(SearchRecommendVO vo) throws Exception {
                                   if (vo == null || !vo.isDirectJump()) {
                                       pending.proceed();
                                   } else {
                                       handleRecommendJump(vo, keyword);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) throws Exception {
                                pending.proceed();
                            }
                        }));
    }

    private void handleRecommendJump(SearchRecommendVO vo, String keyword) {
        // Resetting the request id makes later events start a fresh one.
        SearchRequestHolder.getInstance().setRequestId(null); //重置请求id
        SchemeManager.getInstance().handleLink(getActivity(), vo.getJumpUrl(), true,
                false);
        // The banner event needs the reply to ask for a report and to carry a theme id. The null
        // check also keeps a null from being unboxed into trackBannerSkip's int parameter.
        if (vo.needBiReport() && vo.getThemeId() != null) {
            trackBannerSkip(vo.getThemeId(), keyword);
        }
        // The keyword is saved to history even though the result screen is skipped.
        recordSearch(keyword);
    }

    /**
     * A deferred search action. requestRecommendation runs it when no direct jump applies or the
     * request fails.
     */
    interface PendingSearch {
        void proceed();
    }

    /**
     * 根据搜索词切换联想列表与热词、历史区的显示
     */
    private void updateVisibility() {
        // The adapter is refreshed first so the list matches suggestTerms before its visibility
        // changes.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // With text present, the suggestion list replaces the hot word and history areas. The
        // header gets the latest auto-complete and local history results.
        if (!TextUtils.isEmpty(searchKeyword)) {
            recyclerView.setVisibility(View.VISIBLE);
            hotWordContainer.setVisibility(View.GONE);
            historyContainer.setVisibility(View.GONE);

            if (headerView != null) {
                headerView.setVisible(true);
                headerView.updateSearchResults(searchKeyword, autoCompleteData, historyList);
            }
        } else {
            // With empty text, the hint goes back to the default hot word, and the history is
            // reloaded in case a search was just saved.
            if (listener != null && defaultHotWord != null) {
                listener.setSearchHint(defaultHotWord.getHotWord());
            }
            recyclerView.setVisibility(View.GONE);
            historyContainer.setVisibility(View.VISIBLE);

            if (headerView != null) {
                headerView.setVisible(false);
            }
            if (historyFragment != null) {
                historyFragment.refresh();
            }
            // Whether hot words show is then decided by sourceType, not by the text.
            updateHotWordContainer();
        }
    }

    /**
     * 读取Arguments里面指定的数据
     */
    private void readArguments() {
        if (getArguments() != null) {
            // A missing "from" defaults to 2, the same as the field initializer. searchKeyword
            // becomes null when "search_content" is absent, which the later isEmpty checks treat
            // as empty.
            sourceType = getArguments().getInt("from", 2);
            hotWordData = (HotWordData) getArguments().getSerializable("hot_word");
            searchKeyword = getArguments().getString("search_content");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateHotWordContainer();
        // For sourceType 3, 4 or 5 no default hot word is chosen and the hint is a fixed
        // user-group string. Other values prefer hotWordData's default keyword and fall back to
        // the first hot word.
        if (sourceType != 3 &&
                sourceType != 4 && sourceType != 5) {
            if (hotWordData != null) {
                defaultHotWord = hotWordData.getDefaultKeyword();
                if (defaultHotWord == null && hotWordData.getHotWords() != null &&
                        hotWordData.getHotWords().size() > 0) {
                    defaultHotWord = hotWordData.getHotWords().get(0);
                }
            }

            // Existing search text takes priority over the hot word as the hint. The listener must
            // be set before this point for any hint to apply.
            if (listener != null) {
                if (!TextUtils.isEmpty(searchKeyword)) {
                    listener.setSearchHint(searchKeyword);
                } else if (defaultHotWord != null && !TextUtils.isEmpty(defaultHotWord.getHotWord())) {
                    listener.setSearchHint(defaultHotWord.getHotWord());
                }
            }
        } else {
            if (listener != null) {
                listener.setSearchHint(getString(R.string.cc_search_user_group));
            }
        }
    }

    /**
     * 更新热点搜索
     */
    private void updateHotWordContainer() {
        // 2 and 0 show the hot word area, and 3, 4 and 5 hide it. Any other value leaves its
        // current visibility unchanged.
        if (sourceType == 2 ||
                sourceType == 0) {
            hotWordContainer.setVisibility(View.VISIBLE);
        } else if (sourceType == 3 ||
                sourceType == 4 || sourceType == 5) {
            hotWordContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only taps on the rl_content view are handled.
        if (v.getId() == R.id.rl_content) {

            if (listener != null) {
                listener.hideKeyboard();
            }
        }
    }


    /**
     * 取消搜索
     */
    public void cancelSearch() {
        trackCancelSearch();
    }

    public void onSearchTextChanged(Editable editable) {
        // Calls after the view is destroyed or while the activity finishes are ignored, since the
        // views below would no longer be valid.
        if (isViewDestroyed() || isActivityFinishing()) {
            return;
        }
        searchKeyword = editable.toString();
        // The suggestion area shows at once with the previous data. The progress bar stays visible
        // until fetchSuggestions completes or fails.
        if (!TextUtils.isEmpty(searchKeyword)) {
            updateVisibility();
            // This must run before queryEmitter.onNext, because on the first call it is what
            // creates the emitter.
            setupSuggestDebounce();
            queryEmitter.onNext(searchKeyword);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // A fetch still pending for earlier text may finish later. fetchSuggestions checks
            // searchKeyword again and then drops the suggestions.
            updateVisibility();
            progressBar.setVisibility(View.GONE);
            if (getActivity() != null) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    }

    /**
     * Set once by the subscription in setupSuggestDebounce and reused for every later keystroke.
     * Null means the pipeline has not been built yet.
     */
    ObservableEmitter<String> queryEmitter = null;

    private void setupSuggestDebounce() {

        // Observable.create runs subscribe as soon as it is subscribed to, so queryEmitter is
        // assigned before this method returns. After that the check skips building a second
        // pipeline.
        if (queryEmitter == null) {
            io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                    queryEmitter = emitter;
                }
            }).debounce(DEBOUNCE_MS, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String query) throws Exception {
                            // Only text that stays unchanged for 400 ms gets here. For example,
                            // "c", "ca" and "cat" typed 100 ms apart produce one fetch for "cat".
                            // RxJava's timed debounce emits on its computation scheduler by
                            // default.
                            fetchSuggestions(query);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) throws Exception {
                            error.printStackTrace();
                        }
                    });
        }


    }

    private void fetchSuggestions(final String query) {
        // merge delivers each source's value as it arrives. onComplete fires only after both
        // sources complete, and if either fails onError fires instead and suggestTerms keep their
        // old contents.
        io.reactivex.Observable.merge(requestAutoComplete(query),
                queryLocalHistory(query))
                .subscribeOn(MainThreadScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(@NonNull Object data) {
                        if (data instanceof AutoCompleteData) {
                            autoCompleteData = (AutoCompleteData) data;
                        } else if (data instanceof List) {
                            // historyList is refilled in place, so the same list object handed to
                            // the header in updateVisibility sees the new rows.
                            List<SearchHistoryVo> list = (List<SearchHistoryVo>) data;
                            historyList.clear();
                            historyList.addAll(list);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        updateVisibility();
                    }

                    @Override
                    public void onComplete() {
                        progressBar.setVisibility(View.GONE);
                        // The server terms replace suggestTerms, and a show event is logged for
                        // non-empty results.
                        List<String> servers = autoCompleteData.getSuggestTerms();
                        if (servers != null) {
                            suggestTerms.clear();
                            suggestTerms.addAll(servers);
                            trackRelatedKeywordShow(searchKeyword, servers);
                        }
                        // If the box was cleared while the fetch ran, the new terms are dropped
                        // again before the views update.
                        if (!TextUtils.isEmpty(searchKeyword)) {
                            progressBar.setVisibility(View.GONE);
                            updateVisibility();
                        } else {
                            suggestTerms.clear();
                            updateVisibility();
                        }
                    }
                });

    }


    /**
     * 查询联想词
     *
     * @param query
     * @return
     */
    private io.reactivex.Observable<AutoCompleteData> requestAutoComplete(final String query) {
        // The request is sent only when merge subscribes.
        return io.reactivex.Observable.create(new ObservableOnSubscribe<AutoCompleteData>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<AutoCompleteData> emitter) throws Exception {

                ResultCallback<AutoCompleteData> callback = new ResultCallback<AutoCompleteData>() {
                    @Override
                    public void onSuccess(AutoCompleteData o) {
                        deliver(o);
                    }

                    // Emits one result and completes, which lets merge count this source as
                    // finished.
                    private void deliver(AutoCompleteData result) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(Integer errorCode, String errorMessage) {
                        // A failure is signalled only if the subscriber is still there. The error
                        // code and message are not passed on.
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable());
                        }
                    }
                };
                // The account name is sent only when a login token exists, otherwise an empty
                // string. It is URL-encoded as UTF-8, so for example "a b" becomes "a+b".
                String name = "";
                if (UserManager.getInstance().hasLoginToken()) {
                    name = AccountDataManager.getInstance().getAccountName();
                }
                name = URLEncoder.encode(name, "UTF-8");
                ProxyFactory.getInstance().getSearchApi().autoComplete(name, query,
                        callback);
            }
        });
    }

    /**
     * 根据关键词查找历史记录
     *
     * @param query
     * @return
     */
    private io.reactivex.Observable<List<SearchHistoryVo>> queryLocalHistory(final String query) {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<List<SearchHistoryVo>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<SearchHistoryVo>> emitter) throws Exception {
                // The database lookup runs on the common executor, and findByKeyword is given
                // HISTORY_LIMIT, which is 3.
                ExecutorManager.getInstance().executeCommon(new Runnable() {
                    @Override
                    public void run() {
                        List<SearchHistoryVo> list = MessageDbManager.getUserService()
                                .findByKeyword(query, HISTORY_LIMIT);
                        emitter.onNext(list);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching down on the observed view hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.hideKeyboard();
            }
        }
        // Returning false leaves the touch event to the view's other handlers.
        return false;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 返回搜索埋点的来源标识
     *
     * @return
     */
    private String getFromLabel() {
        // Maps sourceType to the "from" label: 2 gives "RalnoTor", 4 "contact", 0 "find", 3
        // "add_cc" and 5 "add_contact". Any other value gives "".
        String from = "";
        if (sourceType == 2) {
            from = "RalnoTor";
        } else if (sourceType == 4) {
            from = "contact";
        } else if (sourceType == 0) {
            from = "find";
        } else if (sourceType == 3) {
            from = "add_cc";
        } else if (sourceType == 5) {
            from = "add_contact";
        }
        return from;
    }

    private String getSearchRequestId() {

        // Creates the request id lazily. After a click handler sets it to null, the first tracking
        // call generates a UUID and stores it with the current searchKeyword, and later events
        // reuse it until the next reset.
        SearchRequestIdVo vo = SearchRequestHolder.getInstance().getRequestId();
        if (vo == null) {
            String requestId = RequestUtils.generateUuid();
            vo = new SearchRequestIdVo();
            vo.setSearchKey(searchKeyword);
            vo.setSearchRequestId(requestId);
            SearchRequestHolder.getInstance().setRequestId(vo);
        }

        return vo.getSearchRequestId();
    }

    /**
     * 埋点：搜新页历史记录点击
     *
     * @param index最近历史记录位于第几位（1,2,3）
     * @param keyword被点击历史关键词
     */
    private void trackActiveHistoryClick(int index, String keyword) {
        // index is one-based because callers pass position + 1. For example, the second history
        // row is reported as 2.
        BiEventBuilder.getInstance()
                .begin(getActivity(), "search_active_history_click")
                .addParam("index", index)
                .addParam("clickitem", keyword)
                .addParam("from", getFromLabel())
                .addParam("SrequestId", getSearchRequestId())
                .commit();
    }

    /**
     * 埋点：搜索结果页历史记录点击
     *
     * @param index最近历史记录位于第几位（1,2,3）
     * @param keyword被点击历史关键词
     */
    private void trackRecommendHistoryClick(int index, String keyword) {
        // "keyword" is read from searchKeyword at logging time, which recordSearch has already set
        // to the clicked word.
        BiEventBuilder.getInstance()
                .begin(getActivity(), "search_recommend_history_click")
                .addParam("index", index)
                .addParam("keyword", searchKeyword)
                .addParam("clickitem", keyword)
                .addParam("from", getFromLabel())
                .addParam("SrequestId", getSearchRequestId())
                .commit();
    }

    /**
     * 埋点：搜索页热门搜索词点击
     *
     * @param index点击的热词排名
     * @param keyword 被点击的热词
     */
    private void trackActiveHotClick(int index, String keyword) {
        BiEventBuilder.getInstance()
                .begin(getActivity(), "search_active_hot_click")
                .addParam("index", index)
                .addParam("clickitem", keyword)
                .addParam("from", getFromLabel())
                .addParam("SrequestId", getSearchRequestId())
                .commit();
    }

    /**
     * 埋点：清空历史搜索记录
     */
    private void trackClearHistory() {
        BiEventBuilder.getInstance()
                .begin(getActivity(), "search_active_clearhistory")
                .addParam("from", getFromLabel())
                .addParam("SrequestId", getSearchRequestId())
                .commit();
    }

    /**
     * 搜索--取消
     */
    private void trackCancelSearch() {
        String status = "";
        // The status is "recommendpage" when the header's recommendations are visible or any
        // suggestion is listed, otherwise "activepage".
        if ((headerView != null && headerView.isRecommendVisible()) || suggestTerms.size() > 0) {
            status = "recommendpage";
        } else {
            status = "activepage";
        }
        BiEventBuilder builder = BiEventBuilder.getInstance()
                .begin(getActivity(), "search_cancel")
                .addParam("from", getFromLabel())
                .addParam("keyword", searchKeyword)
                .addParam("status", status);

        // Uses an existing request id only. Unlike getSearchRequestId, it never creates one.
        SearchRequestIdVo vo = SearchRequestHolder.getInstance().getRequestId();
        if (vo != null) {
            builder.addParam("SrequestId", vo.getSearchRequestId());
        }
        builder.commit();
    }

    /**
     * 相关搜索词点击
     *
     * @param keyword
     */
    private void trackRelatedKeywordClick(String keyword) {
        BiEventBuilder.getInstance()
                .begin(getActivity(), "search_recommend_relatedkw_click")
                .addParam("keyword", searchKeyword)
                .addParam("clickitem", keyword)
                .addParam("from", getFromLabel())
                .addParam("SrequestId", getSearchRequestId())
                .commit();
    }

    /**
     * 搜索结果页相关搜索词展示
     */
    private void trackRelatedKeywordShow(String keyword, List<String> values) {
        // Null or empty suggestion lists are not reported.
        if (values == null || values.size() == 0) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            // The terms are wrapped as {"results": [...]}. For example, ["a","b"] is sent as
            // {"results":["a","b"]}.
            object.put("results", new JSONArray(values));
            BiEventBuilder.getInstance()
                    .begin(getActivity(), "search_recommend_relatedkw_show")
                    .addParam("keyword", keyword)
                    .addParam("from", getFromLabel())
                    .addParam("recommendkwshow", object)
                    .addParam("SrequestId", getSearchRequestId())
                    .commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * 点击放大镜btn，直接搜索
     */
    private void trackSearchButton() {
        String status = "";
        // Same status rule as trackCancelSearch, but here getSearchRequestId creates an id when
        // none exists.
        if ((headerView != null && headerView.isRecommendVisible()) || suggestTerms.size() > 0) {
            status = "recommendpage";
        } else {
            status = "activepage";
        }
        BiEventBuilder.getInstance()
                .begin(getActivity(), "search_input_searchbtn")
                .addParam("keyword", searchKeyword)
                .addParam("status", status)
                .addParam("from", getFromLabel())
                .addParam("SrequestId", getSearchRequestId())
                .commit();
    }

    /**
     * 搜索置灰关键词点击
     */
    private void trackDefaultKeywordClick() {
        // Logs the user id instead of the "from" label and request id.
        BiEventBuilder.getInstance()
                .begin(getActivity(), "search_default_kwd__click")
                .addParam("keyword", searchKeyword)
                .addParam("userid", UserManager.getInstance().getCurrentUid())
                .commit();
    }

    /**
     * 打开搜索页的时候
     */
    private void trackActivePageInit() {
        BiEventBuilder biEventBuilder = BiEventBuilder.getInstance()
                .begin(getActivity(), "search_activepage_initialize").addParam("from", getFromLabel());

        // The init event includes a request id only if one was already set before this screen
        // opened.
        SearchRequestIdVo vo = SearchRequestHolder.getInstance().getRequestId();
        if (vo != null) {
            biEventBuilder.addParam("SrequestId", vo.getSearchRequestId());
        }

        biEventBuilder.commit();
    }

    /**
     * banner跳转事件
     */
    private void trackBannerSkip(int connectId, String keyword) {
        // The theme id from the recommendation reply is sent as "connetid", together with the
        // current user id.
        BiEventBuilder.getInstance()
                .begin(getActivity(), "Search_Banner_Skip")
                .addParam("userid", UserManager.getInstance().getCurrentUid())
                .addParam("connetid", connectId)
                .addParam("keyword", keyword)
                .commit();
    }
}
