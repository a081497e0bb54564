/*
 * Runs a search screen that takes a keyword from the launch intent, a hot-word tap or the
 * keyboard's search key. Each search either goes to the scan proxy as a scan result or shows
 * results in an embedded web fragment. initViews reads the "filter", "type", "from" and "parent"
 * extras, which set the hint, hot-word visibility, the back arrow and the URL that buildSearchUrl
 * builds. The first web search creates the fragment with that URL, and later ones fire a
 * "search_startSearch" JavaScript event into its existing web view. Between onCreate and onDestroy
 * the activity observes the search proxy's cancel observable, and any notification closes the
 * screen.
 */
package com.quavivik.ralnotor.search.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.browser.view.X5HJWebViewFragment;
import com.quavivik.ralnotor.search.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.SearchRequestHolder;
import app.proto.ActivityNavigator;
import app.proto.JSBridge;
import app.proto.JSResponseBuilder;
import app.proto.NetworkUtils;
import app.proto.AppConfig2;
import app.proto.ResultCallback;
import app.proto.JsEventBridge;
import app.proto.ServiceLocator2;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.CallbackWrapper;
import app.proto.AnalyticsTracker;
import app.proto.BiEventBuilder;
import app.proto.GroupScreenNavigator;
import app.proto.GroupInviteNavigator;
import app.proto.ToastUtils;

/**
 * One instance handles clicks, text changes, touches, hot-word taps and cancel notifications, so
 * the listener registration in initViews and the observer pair in onCreate/onDestroy all point
 * back here.
 */
public class ComplexSearchActivity extends AbstractActivity implements View.OnClickListener, TextWatcher, View.OnTouchListener, HotWordFragment.OnHotWordClickListener, Observer {

    private static final String TAG = ComplexSearchActivity.class.getSimpleName();
    private EditText editText;
    private TextView cancelText;
    private TextView clearText;
    private ImageView backImage;
    /**
     * Follows the editor text through afterTextChanged. initViews overwrites it with the "filter"
     * extra, so it can be null until the user types; the TextUtils.isEmpty checks accept null.
     */
    private String keyword = "";
    private String baseUrl;
    private LinearLayout historyPromptLayout;
    private RelativeLayout hotWordLayout;
    private HotWordFragment hotWordFragment;
    private TextView goGroupPromptText;

    /**
     * Rebuilt on every web search, but only read when the web fragment is first created.
     */
    private String searchUrl;
    private String searchType;

    //search from
    private int from = 0;
    /**
     * A parent of 1 or 6 shows the back arrow, and any other value hides it and reports a
     * search-bar click. A parent of 6 also raises the cancel event's level to "2".
     */
    private int parent = 0;

    /**
     * GROUP_TYPE, USER_TYPE and CONTENT_TYPE are compared with the "type" extra. The other
     * constants are the pieces buildSearchUrl joins.
     */
    private static final String GROUP_TYPE = "group";
    private static final String EQUALS = "=";
    private static final String SLASH = "/";
    private static final String QUESTION_MARK = "?";
    private static final String AMPERSAND = "&";
    private static final String SEARCH_PATH = "m/search";
    private static final String USER_TYPE = "user";
    private static final String CONTENT_TYPE = "content";

    /**
     * Stays null until the first web search and is reused after that.
     */
    private X5HJWebViewFragment webFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_search_activity_complex_search);
        initViews();
        // Must be matched by deleteObserver in onDestroy, or the observable would keep a reference
        // to the finished activity and keep calling closeSearch on it.
        ProxyFactory.getInstance().getSearchProxy().getCancelObservable().addObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProxyFactory.getInstance().getSearchProxy().getCancelObservable().deleteObserver(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes results on so the embedded page can handle activities it started. Before the
        // first web search there is no fragment to receive them.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void initViews() {
        editText = (EditText) findViewById(R.id.complex_search_edit);
        cancelText = (TextView) findViewById(R.id.complex_search_cancel_text);
        clearText = (TextView) findViewById(R.id.complex_search_clear_text);
        backImage = (ImageView) findViewById(R.id.image_back_complex_search);
        historyPromptLayout = (LinearLayout) findViewById(R.id.search_history_prompt);
        hotWordLayout = (RelativeLayout) findViewById(R.id.rl_hot_word);
        goGroupPromptText = (TextView) findViewById(R.id.go_group_prompt_text);

        // SEARCH_PATH is appended straight after this value with no separator, so the configured
        // URL has to end with "/".
        baseUrl = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6");

        Intent intent = getIntent();
        keyword = intent.getStringExtra("filter");
        searchType = intent.getStringExtra("type");
        from = intent.getIntExtra("from", 0);
        parent = intent.getIntExtra("parent", 0);

        // Stores the entry point in the shared SearchRequestHolder singleton before any search
        // runs.
        SearchRequestHolder.getInstance().setIndex(from);

        // Only entry point 0 gets the hot-word fragment, which also receives "from" in its
        // arguments. Every other entry point hides the hot-word area.
        if (from == 0) {
            hotWordFragment = new HotWordFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("from", from);
            hotWordFragment.setArguments(bundle);
            hotWordFragment.setClickListener(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_hot_word, hotWordFragment).commitAllowingStateLoss();
        } else {
            hotWordLayout.setVisibility(View.GONE);
        }

        // Entry points 3 and 5 with no type get the "add" hint. Every other case picks the hint
        // from the type.
        if (from == 3 || from == 5) {
            if (TextUtils.isEmpty(searchType)) {
                editText.setHint(getString(R.string.cc_search_complex_search_edit_hint_for_add));
            } else {
                editText.setHint(getEditHint());
            }
        } else {
            editText.setHint(getEditHint());
        }

        if (parent == 1 || parent == 6) {
            backImage.setVisibility(View.VISIBLE);
        } else {
            backImage.setVisibility(View.GONE);

            trackSearchBarClick();
        }


        // A preset keyword is shown with the cursor at its end and searched at once. With no
        // keyword, the field takes focus and the soft keyboard is requested open.
        if (!TextUtils.isEmpty(keyword)) {
            editText.setText(keyword);
            editText.setSelection(keyword.length());
            clearText.setVisibility(View.VISIBLE);
            search();
        } else {
            editText.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        cancelText.setOnClickListener(this);
        clearText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        goGroupPromptText.setOnClickListener(this);

        editText.addTextChangedListener(this);

        editText.setOnTouchListener(this);


        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The IME search action may come with a null event. A hardware Enter arrives as
                // both a down and an up event, so non-down events are consumed without searching,
                // and the search runs once per key press.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    search();
                    // The enter event is reported only for a non-empty keyword. A blank keyword
                    // has already been turned away by search() with a toast.
                    if (!TextUtils.isEmpty(keyword)) {
                        trackSearchButtonEnter();
                    }
                }
                // Returning true for every action keeps the editor from handling any action key
                // itself.
                return true;
            }
        });
    }

    /**
     * A null or unrecognized type falls through to the generic hint.
     */
    private String getEditHint() {
        if (USER_TYPE.equals(searchType)) {
            return getString(R.string.cc_search_complex_search_edit_hint_for_user);
        } else if (GROUP_TYPE.equals(searchType)) {
            return getString(R.string.cc_search_edit_hint_for_group);
        } else if (CONTENT_TYPE.equals(searchType)) {
            return getString(R.string.cc_search_edit_hint_for_program);
        }

        return getString(R.string.cc_search_complex_search_edit_hint);
    }

    /**
     * Builds the search URL from baseUrl, SEARCH_PATH, an optional "/type" segment, the trimmed
     * and URI-encoded keyword, and the position. For example, from 0 with type "user" and keyword
     * " a b " gives base + "m/search/user?keyword=a%20b&type=find&position=find". From 2 with no
     * type gives base + "m/search?keyword=a%20b&position=RalnoTor".
     */
    private void buildSearchUrl() {
        String position = getPosition();

        // Only entry points 0, 3 and 5 add a "type" query parameter. It is "find" for 0 and
        // "contact" for 3 and 5.
        if (from == 3 || from == 5 || from == 0) {
            StringBuilder sb = new StringBuilder();
            String ft = "";
            if (from == 0) {
                ft = "find";
            } else {
                ft = "contact";
            }
            if (TextUtils.isEmpty(searchType)) {
                searchUrl = sb.append(baseUrl)
                        .append(SEARCH_PATH)
                        .append(QUESTION_MARK)
                        .append("keyword")
                        .append(EQUALS)
                        .append(Uri.encode(keyword.trim()))
                        .append(AMPERSAND)
                        .append("type")
                        .append(EQUALS)
                        .append(ft)
                        .append(AMPERSAND)
                        .append("position")
                        .append(EQUALS)
                        .append(position).toString();
            } else {
                searchUrl = sb.append(baseUrl)
                        .append(SEARCH_PATH)
                        .append(SLASH)
                        .append(searchType)
                        .append(QUESTION_MARK)
                        .append("keyword")
                        .append(EQUALS)
                        .append(Uri.encode(keyword.trim()))
                        .append(AMPERSAND)
                        .append("type")
                        .append(EQUALS)
                        .append(ft)
                        .append(AMPERSAND)
                        .append("position")
                        .append(EQUALS)
                        .append(position).toString();
            }
        } else {
            StringBuilder sb = new StringBuilder();
            if (TextUtils.isEmpty(searchType)) {
                searchUrl = sb.append(baseUrl)
                        .append(SEARCH_PATH)
                        .append(QUESTION_MARK)
                        .append("keyword")
                        .append(EQUALS)
                        .append(Uri.encode(keyword.trim()))
                        .append(AMPERSAND)
                        .append("position")
                        .append(EQUALS)
                        .append(position)
                        .toString();
            } else {
                searchUrl = sb.append(baseUrl)
                        .append(SEARCH_PATH)
                        .append(SLASH)
                        .append(searchType)
                        .append(QUESTION_MARK)
                        .append("keyword")
                        .append(EQUALS)
                        .append(Uri.encode(keyword.trim()))
                        .append(AMPERSAND)
                        .append("position")
                        .append(EQUALS)
                        .append(position)
                        .toString();
            }
        }
    }


    /**
     * 隐藏键盘
     */
    private void hideSoftInput(IBinder token) {

        // The token is null while the editor is not attached to a window, and then nothing is
        // done. HIDE_NOT_ALWAYS leaves a keyboard that was shown with the forced flag open.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    private void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);

    }

    /**
     * The keyboard is hidden before finish() while the editor's window token is still valid.
     * ActivityNavigator.afterFinish runs after finish().
     */
    private void closeSearch() {
        hideSoftInput(editText.getWindowToken());
        finish();
        ActivityNavigator.afterFinish(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, including setText("") from the clear button and setText in
        // onHotWordClick, so keyword always matches the field. The clear button shows only while
        // there is text.
        keyword = s.toString();
        if (!TextUtils.isEmpty(keyword)) {
            clearText.setVisibility(View.VISIBLE);
        } else {
            clearText.setVisibility(View.GONE);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Whitespace-only keywords are turned away with a toast. Outside company product types, a
     * keyword that the scan proxy parses into a non-empty result is handled as a scan with source
     * "search2", and no web search runs. Every other keyword hides the hot words, loads the web
     * search and reports the "failure" invitation event.
     */
    private void search() {

        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim())) {

            String result = ProxyFactory.getInstance().getScanProxy().parseScanResult(keyword);
            if (!ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType()) && !TextUtils.isEmpty(result)) {
                ProxyFactory.getInstance().getScanProxy().handleScanResult(result, "search2");
            } else {
                hotWordLayout.setVisibility(View.GONE);
                loadWebSearch();
                trackSearchFailure();
            }

        } else {
            ToastUtils.makeText(ComplexSearchActivity.this, getString(R.string.cc_search_please_input_keyword), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadWebSearch() {
        hideSoftInput(editText.getWindowToken());
        buildSearchUrl();

        // The first search creates the fragment from searchUrl. Later searches send the untrimmed
        // keyword to the loaded page as a JS event, adding type "contact" for entry points 3 and
        // 5. If the fragment has no web view yet, such a later search does nothing.
        if (webFragment == null) {
            webFragment = X5HJWebViewFragment.newInstance(searchUrl, new JsEventBridge());
            getSupportFragmentManager().beginTransaction().replace(R.id.web_browser_fragment, webFragment).commitAllowingStateLoss();
        } else {
            if (webFragment.webView() != null) {
                String jsonParam = null;
                if (from == 3 || from == 5) {
                    jsonParam = JSResponseBuilder.create()
                            .put("keyword", keyword)
                            .put("type", "contact")
                            .build();
                } else {
                    jsonParam = JSResponseBuilder.create()
                            .put("keyword", keyword)
                            .build();
                }
                JSBridge.callJSFireEvent(webFragment.webView(), "search_startSearch", jsonParam);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch to the EditText's normal handling.
        return false;
    }

    private void openGroup(long groupId) {
        hideSoftInput(editText.getWindowToken());
        GroupScreenNavigator jumper = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
        // If no GroupScreenNavigator service is registered, the group is not opened.
        if (jumper != null) {
            jumper.openGroupAuto(this, groupId);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing the text makes afterTextChanged hide the clear button and reset keyword.
        if (id == R.id.complex_search_clear_text) {
            editText.requestFocus();
            showSoftInput();
            editText.setText("");
            keyword = "";

        } else if (id == R.id.image_back_complex_search) {
            closeSearch();
        } else if (id == R.id.complex_search_cancel_text) {

            // The cancel button does not finish the activity here. Closing is left to update(),
            // which runs when the observable notifies this observer.
            ProxyFactory.getInstance().getSearchProxy().getCancelObservable().notifyObservers();
            trackSearchCancel();

        } else if (id == R.id.go_group_prompt_text) {
            hideSoftInput(editText.getWindowToken());
            // Without a network there is only a toast and no group lookup. The click event is
            // reported either way.
            if (!NetworkUtils.isNetworkAvailable(ComplexSearchActivity.this)) {
                ToastUtils.makeText(ComplexSearchActivity.this, getString(R.string.cc_search_load_net_error), Toast.LENGTH_SHORT).show();
            } else {
                checkGroupAndOpen(keyword);
            }
            trackEvent("click_searchnumber_entergroup");

        }
    }


    /**
     * Treats the typed keyword as a group id. Empty, null, non-numeric or out-of-int-range text,
     * such as "99999999999", fails Integer.valueOf and shows the not-exist toast. "12345" is
     * checked through the group proxy.
     */
    private void checkGroupAndOpen(final String groupId) {
        int groupIdInt;
        try {
            groupIdInt = Integer.valueOf(groupId);
        } catch (NumberFormatException e) {
            ToastUtils.makeText(ComplexSearchActivity.this, getString(R.string.cc_search_group_not_exist), Toast.LENGTH_SHORT).show();
            return;
        }

        ResultCallback<Integer> callback = new ResultCallback<Integer>() {

            @Override
            public void onSuccess(Integer response) {
                // This parse cannot fail, because the same string already parsed as an int.
                long groupidLong = Long.valueOf(groupId);
                // Status 2 shows the not-exist toast, status 18 opens the group intro through
                // GroupInviteNavigator when that service exists, and any other status opens the
                // group.
                if (response == 2) {
                    ToastUtils.makeText(ComplexSearchActivity.this, getString(R.string.cc_search_group_not_exist), Toast.LENGTH_SHORT).show();
                } else if (response == 18) {
                    GroupInviteNavigator jumper = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
                    if (jumper != null) {
                        jumper.openGroupIntro(ComplexSearchActivity.this, groupidLong);
                    }
                } else {
                    openGroup(groupidLong);
                }
            }

            @Override
            public void onFailure(Integer error, String msg) {
                // The boxed error is unboxed to compare with each code. Codes that are not listed
                // fall to the generic error toast.
                if (error == -20001) {
                    ToastUtils.makeText(ComplexSearchActivity.this, getString(R.string.logic_network_error), Toast.LENGTH_SHORT).show();
                } else if (error == -200) {
                    ToastUtils.makeText(ComplexSearchActivity.this, getString(R.string.cc_search_error_try_later), Toast.LENGTH_SHORT).show();
                } else if (error == -10002) {
                    ToastUtils.makeText(ComplexSearchActivity.this, getString(R.string.cc_search_action_fail_tip), Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.makeText(ComplexSearchActivity.this, getString(R.string.cc_search_scheme_error_right_testing), Toast.LENGTH_SHORT).show();
                }
            }
        };
        ProxyFactory.getInstance().getGroupProxy().checkGroupStatus(groupIdInt, CallbackWrapper.wrap(callback));

    }

    /**
     * Every event sent this way carries the current keyword as "number" and the fixed UI value
     * "discover".
     */
    private void trackEvent(String event) {
        HashMap<String, Object> extras = new HashMap<String, Object>();
        extras.put("number", keyword);
        extras.put("UI", "discover");

        AnalyticsTracker.reportEvent(this, event, extras);
    }


    @Override
    public void onHotWordClick(int position, String hotWord) {
        // setText already updates keyword through afterTextChanged, and search then runs on the
        // tapped word.
        editText.setText(hotWord);
        keyword = hotWord;
        search();
    }

    @Override
    public void update(Observable o, Object arg) {
        closeSearch();
    }

    /**
     * Maps the entry point to the position label used in the URL and in analytics. Entry points 1
     * and any unlisted value give "".
     */
    private String getPosition() {
        String position = "";
        if (from == 2) {
            position = "RalnoTor";
        } else if (from == 4) {
            position = "contact";
        } else if (from == 0) {
            position = "find";
        } else if (from == 3) {
            position = "add_cc";
        } else if (from == 5) {
            position = "add_contact";
        }
        return position;
    }

    /**
     * Sent once from initViews, and only when the back arrow is hidden.
     */
    private void trackSearchBarClick() {
        HashMap<String, Object> extras = new HashMap<String, Object>();
        extras.put("position", getPosition());
        extras.put("userid", UserManager.getInstance().getCurrentUid());
        extras.put("type", "online");
        extras.put("source", "android");
        AnalyticsTracker.reportEvent(this, "searchbar_click", extras);
    }

    private void trackSearchButtonEnter() {
        HashMap<String, Object> extras = new HashMap<String, Object>();
        extras.put("userid", UserManager.getInstance().getCurrentUid());
        extras.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        extras.put("position", getPosition());
        extras.put("type", "net");
        extras.put("source", "android");
        AnalyticsTracker.reportEvent(this, "searchbutton_enter", extras);
    }

    private void trackSearchCancel() {
        // The level is "2" only when the screen was opened with parent 6, and "1" otherwise.
        String level = "1";
        if (parent == 6) {
            level = "2";
        }

        HashMap<String, Object> extras = new HashMap<String, Object>();
        extras.put("position", getPosition());
        extras.put("userid", UserManager.getInstance().getCurrentUid());
        extras.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        extras.put("level", level);
        extras.put("action", "cancel");
        extras.put("source", "android");
        AnalyticsTracker.reportEvent(this, "searchbarcancel_click", extras);
    }


    /**
     * Reported on every web search, meaning each time the keyword was not handled as a scan
     * result.
     */
    private void trackSearchFailure() {
        BiEventBuilder.getInstance().begin(this, "search_click")
                .addParam("searchcontent", TextUtils.isEmpty(keyword) ? "" : keyword)
                .addParam("invitationcode", "failure")
                .commit();
    }
}
