/*
 * Drives a search screen: typing feeds a suggestion fragment built by SearchFragmentService, and a
 * submitted query first asks SearchApi3 for a direct-jump scene. If there is no jump, it hands the
 * keyword to the discuss observable when that observable reports a callback name, and otherwise
 * opens a web page in an X5JSWebViewFragment. onCreate runs handleIntent before setupFragment,
 * because the fragment's arguments read the from, hot word and keyword fields that handleIntent
 * fills. The keyword field is shared by the text watcher, the search path and the tracking events.
 * SearchRequestHolder keeps a request id that is kept, dropped or regenerated as the text changes,
 * and that id is sent both to the page and to BiEventBuilder.
 */
package com.quavivik.ralnotor.search.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.browser.fragment.X5JSWebViewFragment;
import com.quavivik.ralnotor.model.business.SearchHistoryVo;
import com.quavivik.ralnotor.model.search.HotWordData;
import com.quavivik.ralnotor.model.search.HotWordInfo;
import com.quavivik.ralnotor.search.R;
import com.quavivik.ralnotor.search.SearchRequestIdVo;
import com.quavivik.ralnotor.search.vo.SearchRecommendVO;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.tencent.smtt.sdk.WebView;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import app.proto.ActivityNavigator;
import app.proto.AppConfig2;
import app.proto.BrowserApi;
import app.proto.BrowserLifeCycleCallback;
import app.proto.ApiFactory;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import app.proto.ExecutorManager;
import app.proto.HotWordStore;
import app.proto.JSBridge;
import app.proto.JSResponseBuilder;
import app.proto.JsEventBridge;
import app.proto.Logger4;
import app.proto.MessageDbManager;
import app.proto.NotifyObservableE;
import app.proto.PersonalBrowserRouter;
import app.proto.PinyinUtils;
import app.proto.PunctuationUtils;
import app.proto.RemoteResultTransformsKt;
import app.proto.RequestUtils;
import app.proto.SchemeManager;
import app.proto.SearchApi3;
import app.proto.SearchFragmentService;
import app.proto.SearchRequestHolder;
import app.proto.SearchTextListener;
import app.proto.ServiceLocator2;
import app.proto.ProxyFactory;
import app.proto.StringObservable;
import app.proto.BiEventBuilder;
import app.proto.ToastUtils;
import app.proto.UserManager;

/**
 * @description: Web搜索页
 */
public class WebSearchActivity extends AbstractActivity implements View.OnClickListener,
        TextWatcher, View.OnTouchListener, Observer {

    ////////////////////////////Constants///////////////////////////////
    private static final String LOG_TAG = "WebSearchActivity";
    private static String FRAGMENT_TAG = "search";
    private static final String SEARCH_PATH = "m/search";
    private static final String QUERY_START = "?";
    private static final String PARAM_SEPARATOR = "&";
    private static final String EQUALS_SIGN = "=";
    /**
     * Upper bound for where the cursor is placed when a keyword arrives from the intent, not a
     * limit on the text itself.
     */
    private static final int MAX_KEYWORD_LENGTH = 100;

    ////////////////////////////UI Elements///////////////////////////////
    private ImageView backButton;
    private TextView clearText;
    private TextView cancelText;
    private EditText searchEdit;
    /**
     * Created on the first web search only; later searches reuse it and drive the loaded page
     * through JS events instead of loading a new URL.
     */
    private X5JSWebViewFragment webFragment;
    /**
     * Either found again by FRAGMENT_TAG or built by SearchFragmentService; it starts hidden and
     * is shown by showResultFragment.
     */
    private Fragment resultFragment;
    private RelativeLayout searchContainer;

    ////////////////////////////Data State///////////////////////////////
    private String keyword = "";
    private String searchUrl;
    /**
     * Entry source from the intent, default 0; getFromSource maps it to the position and from
     * values used in the URL and events.
     */
    private int from = 0;
    private HotWordData hotWordData;
    /**
     * The search term used when the field is empty: the hot word data's default keyword, or else
     * its first hot word.
     */
    private HotWordInfo defaultKeyword;
    private String baseUrl;
    /**
     * While false, afterTextChanged ignores edits, so text set by the suggestion fragment does not
     * reset the keyword or the request id.
     */
    private boolean watchingText = true;

    ////////////////////////////Service/Fragment///////////////////////////////
    private SearchApi3 searchService = ApiFactory.createServiceWithDefaults(SearchApi3.class);
    private FragmentManager fragmentManager;
    /**
     * Key under which the service stores this screen's fragment and callback; it is assigned only
     * when setupFragment builds a new fragment.
     */
    private String pageId;

    ////////////////////////////Lifecycle/Observers///////////////////////////////
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Handed to the suggestion fragment through the service in showResultFragment so the fragment
     * can control the keyboard, hint, focus and text; it is set to null in onDestroy.
     */
    private SearchTextListener inputCallback = new SearchTextListener() {

        @Override
        public void hideKeyboard() {
            if (searchEdit != null) {
                WebSearchActivity.this.hideKeyboard(searchEdit.getWindowToken());
            }
        }

        @Override
        public void showKeyboard() {
            WebSearchActivity.this.showKeyboard();
        }

        @Override
        public void setSearchHint(String hint) {
            if (searchEdit != null) {
                searchEdit.setHint(hint);
            }
        }

        @Override
        public String getSearchText() {
            if (searchEdit != null) {
                return searchEdit.getText().toString();
            }
            return null;
        }

        @Override
        public void clearSearchFocus() {
            if (searchEdit != null) {
                searchEdit.clearFocus();
            }
        }

        @Override
        public void requestSearchFocus() {
            if (searchEdit != null) {
                searchEdit.requestFocus();
            }
        }

        // Sets the text with watching off, so afterTextChanged returns at once and the keyword
        // field and request id stay unchanged.
        @Override
        public void setSearchText(String text) {
            if (searchEdit != null) {
                watchingText = false;
                searchEdit.setText(text);
                searchEdit.clearFocus();
                watchingText = true;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the views, and handleIntent writes into
        // those views.
        setContentView(R.layout.cc_search_activity_web_search);
        initViews();
        handleIntent(getIntent());
        setupFragment();
        // Both registrations are removed in onDestroy; update tells the two sources apart by the
        // type of the observable.
        ProxyFactory.getInstance().getSearchProxy().getCancelObservable().addObserver(this);
        ProxyFactory.getInstance().getSearchProxy().getDiscussObservable().addObserver(this);
        // Turns on request-id tracking for the session; the editor search action turns it on again
        // after afterTextChanged has turned it off.
        SearchRequestHolder.getInstance().setEnabled(true);
        HotWordStore.getInstance().setActive(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HotWordStore.getInstance().setActive(false);
        ProxyFactory.getInstance().getSearchProxy().getCancelObservable().deleteObserver(this);
        ProxyFactory.getInstance().getSearchProxy().getDiscussObservable().deleteObserver(this);
        searchEdit.removeTextChangedListener(this);
        // clear disposes the pending search-scene request, so neither of its consumers runs after
        // the screen is gone.
        disposables.clear();
        inputCallback = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger4.d(LOG_TAG, "onNewIntent");
    }

    private void initViews() {
        searchEdit = (EditText)findViewById(R.id.complex_search_edit);
        cancelText = (TextView)findViewById(R.id.complex_search_cancel_text);
        cancelText.setOnClickListener(this);

        clearText = (TextView)findViewById(R.id.complex_search_clear_text);
        backButton = (ImageView)findViewById(R.id.image_back_complex_search);
        searchContainer = (RelativeLayout)findViewById(R.id.search_container);

        cancelText.setOnClickListener(this);
        clearText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        // Gaining focus reopens suggestions and logs search_active, adding the current request id
        // when there is one. Losing focus, for example when openWebSearch clears it, refreshes the
        // request id for the current text.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showResultFragment(searchEdit.getText());
                    BiEventBuilder builder = BiEventBuilder.getInstance()
                            .begin(WebSearchActivity.this, "search_active").addParam("from",
                                    getFromSource());
                    SearchRequestIdVo vo = SearchRequestHolder.getInstance().getRequestId();

                    if (vo != null) {
                        builder.addParam("SrequestId", vo.getSearchRequestId());
                    }

                    builder.commit();
                }
                else {
                    refreshSearchRequest(searchEdit.getText().toString());
                }
            }
        });

        // 初始化高级搜索框中键盘发送事件
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Both the IME search action and a hardware Enter key land here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A key press sends a down and an up event; returning early on the up event
                    // makes one press search only once.
                    if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    search();
                    SearchRequestHolder.getInstance().setEnabled(true);
                }
                // Always consumed, so the IME applies no default action of its own.
                return true;
            }
        });
    }

    private void handleIntent(Intent intent) {
        // Read again on every call, so onIntentReceived also picks up a changed setting.
        baseUrl = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6"); // 搜索的url配置

        if (intent != null) {
            // A null intent leaves the earlier keyword, from and hot word values in place.
            keyword = intent.getStringExtra("filter");
            from = intent.getIntExtra("from", 0);
            hotWordData = (HotWordData)intent.getSerializableExtra("hot_word");
        }

        if (hotWordData != null) {
            defaultKeyword = hotWordData.getDefaultKeyword();

            // Falls back to the first hot word only when no default keyword exists and the list is
            // non-empty.
            if (defaultKeyword == null && hotWordData.getHotWords() != null && hotWordData
                    .getHotWords().size() > 0) {
                defaultKeyword = hotWordData.getHotWords().get(0);
            }
        }

        // SearchRequestHolder is given the entry source before any search starts.
        SearchRequestHolder.getInstance().setIndex(from);

        if (!TextUtils.isEmpty(keyword)) {
            // afterTextChanged fires here, but keyword already equals the new text, so it returns
            // before showResultFragment, which would otherwise run before setupFragment has
            // created resultFragment.
            searchEdit.setText(keyword);

            // Places the cursor at the end, capped at position 99. A 120-character keyword gives a
            // cursor at 99; a 5-character keyword gives 5.
            if (keyword.length() >= MAX_KEYWORD_LENGTH) {
                searchEdit.setSelection(MAX_KEYWORD_LENGTH - 1);
            }
            else {
                searchEdit.setSelection(keyword.length());
            }

            clearText.setVisibility(View.VISIBLE);
            // 搜索列表
            search();
        }
        else {
            searchEdit.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void setupFragment() {
        fragmentManager = getSupportFragmentManager();
        // Looks for a fragment already attached under the tag, for example after the activity is
        // recreated, before asking the service to build a new one.
        resultFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);

        if (resultFragment == null) {
            SearchFragmentService searchService = ServiceLocator2.getInstance()
                    .getService(SearchFragmentService.class);

            if (searchService != null) {
                pageId = searchService.generateKey(true);
                resultFragment = searchService.getFragment(pageId);
                // The fragment receives the same from, hot word and keyword values that
                // handleIntent set, both through the service and in its arguments bundle.
                searchService.setCount(pageId, from);

                Bundle bundle = new Bundle();
                bundle.putInt("from", from);
                bundle.putSerializable("hot_word", hotWordData);
                bundle.putString("search_content", keyword);
                resultFragment.setArguments(bundle);
            }
        }

        // Replace puts the fragment into the container, and the second transaction hides it until
        // showResultFragment shows it; commitAllowingStateLoss lets both commit even after state
        // has been saved.
        fragmentManager
                .beginTransaction()
                .replace(R.id.search_container, resultFragment, FRAGMENT_TAG)
                .commitAllowingStateLoss();
        fragmentManager.beginTransaction().hide(resultFragment).commitAllowingStateLoss();
    }

    /**
     * Example: with from 0 and keyword " abc ", this appends
     * "m/search?keyword=abc&version=2&position=find" to baseUrl. The keyword is trimmed and
     * URL-encoded before it is appended.
     */
    private void buildSearchUrl() {
        // A from value with no mapping gives an empty string, so the URL ends with "position=".
        String fromStr = getFromSource();
        // SEARCH_PATH is appended directly to baseUrl with no separator, so the configured base
        // supplies any trailing slash.
        searchUrl = new StringBuilder(baseUrl).append(SEARCH_PATH).append(QUERY_START)
                .append("keyword").append(EQUALS_SIGN).append(Uri.encode(keyword.trim()))
                .append(PARAM_SEPARATOR).append("version").append(EQUALS_SIGN).append(2)
                .append(PARAM_SEPARATOR).append("position").append(EQUALS_SIGN).append(fromStr)
                .toString();
    }

    private void hideKeyboard(IBinder token) {
        // A null token means the view is not attached to a window, and there is then nothing to
        // hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showKeyboard() {
        InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(searchEdit, 0);
    }

    /**
     * Removes this screen's fragment from the service by pageId before finishing, so the service
     * no longer holds it.
     */
    private void exitSearch() {
        SearchFragmentService searchService = ServiceLocator2.getInstance().getService(
                SearchFragmentService.class);

        if (searchService != null) {
            searchService.removeFragment(pageId);
        }

        hideKeyboard(searchEdit.getWindowToken());
        finish();
        ActivityNavigator.close(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_back_complex_search) {
            exitSearch();
        }
        else if (id == R.id.complex_search_cancel_text) {
            // Observers of the cancel observable are notified before the cancel event is logged;
            // the activity is one of those observers.
            ProxyFactory.getInstance().getSearchProxy().getCancelObservable().notifyObservers();
            // trackCancel calls getSearchRequestId, which creates an id if none exists, so the
            // event always carries one; the line after then clears it.
            trackCancel();
            SearchRequestHolder.getInstance().setRequestId(null);
        }
        else if (id == R.id.complex_search_clear_text) {
            // Requesting focus fires the focus listener. Setting empty text then runs
            // afterTextChanged, which hides the clear button, drops the request id and refreshes
            // the suggestions for the empty text.
            searchEdit.requestFocus();
            showKeyboard();
            searchEdit.setText("");
            keyword = "";
            showResultFragment(searchEdit.getText());
            SearchRequestHolder.getInstance().setRequestId(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: cancel observers are told first, and then the screen exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ProxyFactory.getInstance().getSearchProxy().getCancelObservable().notifyObservers();
            exitSearch();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes results on to the web fragment so that the page inside it receives them.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    ////////////////////////////Search Core Logic///////////////////////////////
    private void search() {
        final String searchKeyword;
        // An empty field searches for the default hot word. With neither a keyword nor a default,
        // a toast is shown and nothing is requested.
        if (TextUtils.isEmpty(keyword)) {
            if (defaultKeyword == null) {
                ToastUtils.createToast(this, getString(R.string.cc_search_please_input_keyword),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            searchKeyword = defaultKeyword.getHotWord();
        }
        else {
            searchKeyword = keyword;
        }

        // The scene lookup is limited to 2 seconds; a timeout or any other error reaches the error
        // consumer and falls back to the normal search.
        disposables.add(RemoteResultTransformsKt.filterSingle(searchService.getSearchScene(searchKeyword)
                .timeout(2, TimeUnit.SECONDS))
                .subscribe(new Consumer<SearchRecommendVO>() {
                    @Override
                    public void accept(SearchRecommendVO vo) throws Exception {
                        // A direct-jump answer opens its link instead of a results page and drops
                        // the request id; any other answer, including null, falls back.
                        if (vo != null && vo.isDirectJump()) {
                            SearchRequestHolder.getInstance().setRequestId(null);
                            SchemeManager.getInstance().handleLink(WebSearchActivity.this,
                                    vo.getJumpUrl(), true, false);

                            if (vo.needBiReport() && vo.getThemeId() != null) {
                                trackBannerSkip(vo.getThemeId(), searchKeyword);
                            }

                            saveSearchHistory(searchKeyword);
                        }
                        else {
                            fallbackSearch();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        fallbackSearch();
                    }
                }));

    }

    private void fallbackSearch() {
        // With an empty field this sets the hot word as text. afterTextChanged then copies it into
        // keyword, so the lookup below uses it. For example, an empty field with the default
        // "news" makes keyword "news".
        if (TextUtils.isEmpty(keyword) && defaultKeyword != null) {
            searchEdit.setText(defaultKeyword.getHotWord());
        }
        String callbackName = ProxyFactory.getInstance().getSearchProxy().getDiscussObservable()
                .getCallbackName(keyword);

        // A non-empty callback name means a discuss listener takes the keyword with the "search2"
        // tag, and no web page is opened.
        if (!TextUtils.isEmpty(callbackName)) {
            ProxyFactory.getInstance().getSearchProxy().getDiscussObservable().notifyKeyword(callbackName,
                    "search2");
        }
        else {
            openWebSearch();
        }

        // History and the search-button event use keyword after any change from the hot word
        // above; saveSearchHistory validates again by itself.
        saveSearchHistory(keyword);
        trackSearchButton();
    }

    private void openWebSearch() {
        // Reads the field again, because the keyword may have changed since the search began.
        this.keyword = searchEdit.getText().toString();

        if (!isValidKeyword(keyword)) {
            return;
        }

        hideKeyboard(searchEdit.getWindowToken());
        hideResultContainer();
        // Clearing focus fires the focus listener, which refreshes the request id for the
        // submitted text.
        searchEdit.clearFocus();
        buildSearchUrl();

        // The first search loads searchUrl in a new web fragment. Links the page opens go to
        // SchemeManager, and returning its result from shouldOverrideUrlLoading decides whether
        // the WebView still loads them.
        if (webFragment == null) {
            X5WebBrowserOptions options = BrowserApi.getInstance()
                    .getX5Options(this)
                    .setIsShareDefaultMenu(false)
                    .setIsShowActionBar(true)
                    .setIsShowLoadingProgressBar(true)
                    .setActionBarOptions(BrowserApi.getInstance().getActionBarOptions(this))
                    .setShareCallback(PersonalBrowserRouter.getInstance().getShareCallback())
                    .setWebBrowserLifeCycleCallback(new BrowserLifeCycleCallback(null))// 生命周期回调
                    .setWebViewCallback(new X5HJWebBrowserSDK.WebViewCallback() {//拦截url
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return SchemeManager.getInstance().handleLink(view.getContext(), url,
                                    false, false);
                        }
                    }).build();

            webFragment = X5JSWebViewFragment.newInstanse(searchUrl, new JsEventBridge(), options);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.web_browser_fragment, webFragment)
                    .commitAllowingStateLoss();
        }
        else if (webFragment.webView() != null) {
            String arguments;

            // Entry sources 3 and 5 add type "contact" to the event arguments; every other source
            // sends only the keyword.
            if (from == 3 || from == 5) {
                arguments = JSResponseBuilder.getInstance()
                        .put("keyword", keyword)
                        .put("type", "contact")
                        .build();
            }
            else {
                arguments = JSResponseBuilder.getInstance()
                        .put("keyword", keyword)
                        .build();
            }

            // A web fragment that exists but has no WebView yet receives no event, and the search
            // is dropped.
            JSBridge.callJSFireEvent(webFragment.webView(), "search_startSearch", arguments);
        }
    }

    private void notifyJsSearchRequestId(SearchRequestIdVo vo) {
        // Does nothing until the web fragment and its WebView exist and a request id is set.
        if (webFragment != null && webFragment.webView() != null && vo != null) {
            String arguments =
                    JSResponseBuilder.getInstance().put("SrequestId", vo.getSearchRequestId())
                            .build();
            JSBridge.callJSFireEvent(webFragment.webView(), "set_search_SrequestId", arguments);
        }
    }

    ////////////////////////////TextWatcher///////////////////////////////
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 无需处理
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 无需处理
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits made through inputCallback.setSearchText arrive here with watching off and are
        // ignored.
        if (!watchingText) {
            return;
        }

        String currentText = s.toString();
        // Skips text that already matches keyword, such as text set by code that updates keyword
        // first.
        if (currentText.equals(keyword)) {
            return;
        }
        keyword = currentText;

        if (!TextUtils.isEmpty(keyword)) {
            clearText.setVisibility(View.VISIBLE);
            SearchRequestIdVo vo = SearchRequestHolder.getInstance().getRequestId();

            if (vo != null) {
                // Keeps the current id when the text matches the key stored with it, or when
                // tracking is already off. Otherwise it turns tracking off and drops the id. For
                // example, with tracking on and key "cat", typing "cats" drops the id until a
                // later search turns tracking on again.
                if (vo.getSearchKey().equals(keyword)
                        || !SearchRequestHolder.getInstance().isEnabled()) {
                    vo.setSearchKey(keyword);
                    SearchRequestHolder.getInstance().setRequestId(vo);
                }
                else {
                    SearchRequestHolder.getInstance().setEnabled(false);
                    SearchRequestHolder.getInstance().setRequestId(null);
                }
            }
        }
        else {
            clearText.setVisibility(View.GONE);
            SearchRequestHolder.getInstance().setRequestId(null);
        }
        showResultFragment(s);
    }

    ////////////////////////////Validation Logic///////////////////////////////
    private boolean isValidKeyword(String text) {
        // Empty or null text is rejected without a toast.
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        // A single character is rejected with a toast when it is alphanumeric, CJK punctuation or
        // full-width punctuation. Any other single character, and any text of two or more
        // characters, passes.
        if (text.length() == 1) {
            char c = text.charAt(0);

            if (PunctuationUtils.isAlphanumeric(text)
                    || PunctuationUtils.isCjkPunctuation(c)
                    || PunctuationUtils.isFullWidthPunctuation(c)) {
                ToastUtils.createToast(
                        getApplicationContext(),
                        getApplicationContext().getString(R.string.cc_input_more_search),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    ////////////////////////////Intent Handling///////////////////////////////
    public void onIntentReceived(Intent intent) {
        handleIntent(intent);
    }

    ////////////////////////////Data Persistence///////////////////////////////
    private void saveSearchHistory(final String keyword) {
        // Validation runs on the caller's thread, so the toast for short input shows before any
        // background work begins.
        if (!isValidKeyword(keyword)) {
            return;
        }

        // The database write runs on the common executor, and the keyword is captured through the
        // final parameter.
        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                // History rows store the pinyin of the keyword next to the text.
                SearchHistoryVo vo = new SearchHistoryVo();
                vo.setContent(keyword);
                vo.setPinyin(PinyinUtils.toPinyin(keyword));
                MessageDbManager.getUserService().save(vo);
            }
        });
    }

    ////////////////////////////Fragment Management///////////////////////////////
    private void showResultFragment(Editable s) {
        // Makes the suggestion container visible again after openWebSearch has hidden it.
        searchContainer.setVisibility(View.VISIBLE);
        SearchFragmentService searchService = ServiceLocator2.getInstance().getService(
                SearchFragmentService.class);

        if (searchService != null) {
            // The callback is bound again on every call, and the service then gets the current
            // text for this page.
            searchService.setCallback(pageId, inputCallback);
            searchService.afterTextChanged(pageId, s);
        }

        // A show transaction is committed only when the fragment is not visible yet.
        if (!resultFragment.isVisible()) {
            fragmentManager
                    .beginTransaction()
                    .show(resultFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void hideResultContainer() {
        searchContainer.setVisibility(View.GONE);
    }

    ////////////////////////////Observer Pattern///////////////////////////////
    @Override
    public void update(Observable observable, Object data) {
        // A NotifyObservableE notification closes the screen. A StringObservable that delivers a
        // string replaces the search text.
        if (observable instanceof NotifyObservableE) {
            exitSearch();
        }
        else if (observable instanceof StringObservable && data instanceof String) {
            // runOnUiThread runs the work at once on the main thread, or posts it there from any
            // other thread, so the views are touched only on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // keyword is set before the text, so afterTextChanged returns early and
                    // refreshSearchRequest alone updates the request id.
                    keyword = (String)data;
                    searchEdit.setText(keyword);
                    refreshSearchRequest(searchEdit.getText().toString());
                }
            });
        }
    }

    private void refreshSearchRequest(String keyword) {
        SearchRequestIdVo vo = SearchRequestHolder.getInstance().getRequestId();
        // Makes a new id only when an id exists, the text is non-empty and the text differs from
        // the stored key. For example, key "cat" with text "dog" gets a fresh UUID, key "dog", and
        // is pushed to the page.
        if (vo != null && !TextUtils.isEmpty(keyword) && !vo.getSearchKey().equals(keyword)) {
            String requestId = RequestUtils.generateUuid();
            vo.setSearchRequestId(requestId);
            vo.setSearchKey(keyword);
            SearchRequestHolder.getInstance().setRequestId(vo);
            notifyJsSearchRequestId(vo);
        }
    }

    private String getFromSource() {
        // Entry sources without a case here, such as 1 or 6, map to the empty string.
        String fromStr = "";

        if (from == 2) {
            fromStr = "RalnoTor";
        }
        else if (from == 4) {
            fromStr = "contact";
        }
        else if (from == 0) {
            fromStr = "find";
        }
        else if (from == 3) {
            fromStr = "add_cc";
        }
        else if (from == 5) {
            fromStr = "add_contact";
        }
        else if (from == 7) {
            fromStr = "fans";
        }
        return fromStr;
    }

    private String getSearchRequestId() {
        SearchRequestIdVo vo = SearchRequestHolder.getInstance().getRequestId();
        // Creates and stores an id for the current keyword when none exists, so the tracking
        // events below always send one.
        if (vo == null) {
            String requestId = RequestUtils.generateUuid();
            vo = new SearchRequestIdVo();
            vo.setSearchKey(keyword);
            vo.setSearchRequestId(requestId);
            SearchRequestHolder.getInstance().setRequestId(vo);
        }

        return vo.getSearchRequestId();
    }

    private void trackCancel() {
        // The status reports whether SearchRequestHolder marks results as loaded at the moment of
        // the event.
        String status =
                SearchRequestHolder.getInstance().isLoaded() ? "resultpage" : "noresultpage";
        BiEventBuilder.getInstance().begin(this, "search_cancel").addParam("from", getFromSource())
                .addParam("keyword", keyword)
                .addParam("SrequestId", getSearchRequestId())
                .addParam("status", status).commit();
    }

    private void trackSearchButton() {
        String status =
                SearchRequestHolder.getInstance().isLoaded() ? "resultpage" : "noresultpage";
        BiEventBuilder.getInstance().begin(this, "search_input_searchbtn")
                .addParam("keyword", keyword).addParam("status", status)
                .addParam("from", getFromSource()).addParam("SrequestId", getSearchRequestId())
                .commit();
    }

    private void trackBannerSkip(int connetId, String keyword) {
        // The current uid is parsed with Integer.valueOf, and the theme id is boxed; the event
        // sends both as integers.
        BiEventBuilder.getInstance().begin(this, "Search_Banner_Skip")
                .addParam("userid", Integer.valueOf(UserManager.getInstance().getCurrentUid()))
                .addParam("connetid", Integer.valueOf(connetId)).addParam("keyword", keyword).commit();
    }
}
