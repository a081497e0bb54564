/*
 * Hosts MyFocusFragment for a user's follow list and overlays a search fragment obtained from
 * SearchFragmentService. onCreate adds MyFocusFragment with index, userID and total taken from the
 * intent. When the fragment passes its EditText to focusSearchField, a search session keyed by
 * searchSessionId is created and a SearchTextListener bridges the service to that field. The
 * search fragment is placed hidden in searchContainer and textWatcher is attached. Typing shows it
 * for non-empty text, hides it when the field is empty, and forwards the text. onSearchClose
 * removes it and clears the callback, and onDestroy removes the session.
 */
package com.quavivik.ralnotor.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.SearchFragmentService;
import app.proto.SearchTextListener;
import app.proto.ServiceLocator2;

/**
 * 我关注的人 ｜ 关注我的人列表页：搜索入口。
 */
public class MyFocusActivity extends AbstractActivity implements MyFocusFragment.SearchListener, View.OnTouchListener {

    /**
     * Tag for finding an already added search fragment, so focusSearchField reuses it instead of
     * opening a new session.
     */
    private static String SEARCH_TAG = "search";
    /**
     * Passed to setPageIndex for every session this activity creates.
     */
    private static final int MODE_CODE=2;
    private int index = 1;
    private MyFocusFragment focusFragment;
    private Fragment searchFragment;
    /**
     * Set true at the end of focusSearchField and false in onSearchClose. It gates the text
     * watcher, the back key and onSearchOpen.
     */
    private boolean searchActive = false;
    private RelativeLayout searchContainer;
    private FragmentManager fragmentManager;
    /**
     * Key for every SearchFragmentService call. It stays null until the first session is created.
     */
    private String searchSessionId;
    private int userId;
    /**
     * Cleared while setSearchText writes into the field, so text set by the service is not sent
     * back to it.
     */
    private boolean textWatcherEnabled = true;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Edits made before search is set up or after it closes are ignored, as are edits
            // written by setSearchText.
            if (!textWatcherEnabled || !searchActive) { return; }
            
            // The results overlay is visible only while the field has text. Show and hide run only
            // when the visibility actually changes.
            if (!TextUtils.isEmpty(editable.toString())) {
                if (!searchFragment.isVisible()) {
                    fragmentManager.beginTransaction().show(searchFragment).commitAllowingStateLoss();
                }
            } else {
                if (searchFragment.isVisible()) {
                    fragmentManager.beginTransaction().hide(searchFragment).commitAllowingStateLoss();
                }
            }
            SearchFragmentService searchService = ServiceLocator2.getInstance().getService(SearchFragmentService.class);
            if (searchService != null) {
                searchService.afterTextChanged(searchSessionId, editable);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_personal_activity_focus);
        initViews();
        initFragment();
    }

    private void initViews() {
        searchContainer = (RelativeLayout) findViewById(R.id.search_container);
        searchContainer.setOnTouchListener(this);
        fragmentManager = getSupportFragmentManager();
    }

    private void initFragment() {
        Intent intent = getIntent();
        int total = 0;
        if (intent != null) {
            // Missing extras default to index 1, user 0 and total 0.
            index = intent.getIntExtra("index", 1);
            userId = intent.getIntExtra("userID", 0);
            total = intent.getIntExtra("total", 0);
        }

        focusFragment = new MyFocusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("userID", userId);
        bundle.putInt("total", total);
        focusFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, focusFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchActive) {
                // While search is active, the back key asks the fragment to close search and is
                // consumed instead of leaving the activity.
                focusFragment.closeSearch();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Releases the service-side session. searchSessionId can still be null if search was never
        // opened.
        SearchFragmentService searchService = ServiceLocator2.getInstance().getService(SearchFragmentService.class);
        if (searchService != null) {
            searchService.removeFragment(searchSessionId);
        }
        super.onDestroy();
    }

    @Override
    public void focusSearchField(final EditText editText) {
        // An existing fragment with the search tag is reused, and the setup below runs only when
        // none is found.
        searchFragment = fragmentManager.findFragmentByTag(SEARCH_TAG);
        if (searchFragment == null) {
            SearchFragmentService searchService = ServiceLocator2.getInstance().getService(SearchFragmentService.class);
            if (searchService != null) {
                // The previous session is removed before a new key is made, so the service does
                // not keep an unused fragment.
                if (searchSessionId != null) {
                    searchService.removeFragment(searchSessionId);
                }
                searchSessionId = searchService.generateKey(false);
                searchFragment = searchService.getFragment(searchSessionId);
                searchService.setCount(searchSessionId, 7);
                searchService.setCallback(searchSessionId, new SearchTextListener() {
                    @Override
                    public String getSearchText() {
                        if (editText != null) {
                            return editText.getText().toString();
                        }
                        return null;
                    }

                    @Override
                    public void setSearchText(String s) {
                        if (editText != null) {
                            // The watcher is muted around setText so the text written here does
                            // not trigger another afterTextChanged round trip to the service.
                            textWatcherEnabled = false;
                            editText.setText(s);
                            editText.clearFocus();
                            textWatcherEnabled = true;
                        }
                    }

                    @Override
                    public void setSearchHint(String s) {
                        if (editText != null) {
                            editText.setHint(s);
                        }
                    }

                    @Override
                    public void showKeyboard() {
                        if (editText != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.showSoftInput(editText, 0);
                            }
                        }
                    }

                    @Override
                    public void requestSearchFocus() {
                        if (editText != null) {
                            editText.requestFocus();
                        }
                    }

                    @Override
                    public void clearSearchFocus() {
                        if (editText != null) {
                            editText.clearFocus();
                        }
                    }

                    @Override
                    public void hideKeyboard() {
                        // Hiding needs a window token, so a field that is not attached to a window
                        // is skipped.
                        if (editText != null && editText.getWindowToken() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    }
                });
                searchService.setPageIndex(searchSessionId, MODE_CODE);
            }
        }
        if (searchFragment == null) {
            return;
        }
        // Adds the fragment into the container and hides it in a second transaction. It stays
        // hidden until the user types text.
        fragmentManager.beginTransaction().replace(com.quavivik.ralnotor.personal.R.id.search_container, searchFragment, SEARCH_TAG).commitAllowingStateLoss();
        fragmentManager.beginTransaction().hide(searchFragment).commitAllowingStateLoss();
        // The watcher is removed before it is added, so opening search more than once on the same
        // field keeps a single watcher.
        editText.removeTextChangedListener(textWatcher);
        editText.addTextChangedListener(textWatcher);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // keyEvent is null for plain IME actions, hence the check. Any action returns
                // true, so the field consumes it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    SearchFragmentService searchService = ServiceLocator2.getInstance().getService(SearchFragmentService.class);
                    if (searchService != null) {
                        searchService.clearSearch(searchSessionId);
                    }
                }
                return true;
            }
        });
        searchActive = true;
    }

    @Override
    public void onSearchOpen() {
        // The container is shown only once focusSearchField has set the session up.
        if (searchActive) {
            searchContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSearchClose() {
        // Removing the fragment lets the next focusSearchField build a new session.
        searchActive = false;
        searchContainer.setVisibility(View.GONE);
        if (searchFragment != null) {
            fragmentManager.beginTransaction().remove(searchFragment).commitAllowingStateLoss();
        }
        SearchFragmentService searchService = ServiceLocator2.getInstance().getService(SearchFragmentService.class);
        if (searchService != null) {
            // Clears the callback, so the service stops calling into this EditText.
            searchService.setCallback(searchSessionId, null);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A touch down on the search container hides the keyboard. Every touch is consumed, so it
        // does not pass through to the views beneath.
        if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN) && (focusFragment != null)) {
            focusFragment.hideKeyboard();
        }
        return true;
    }
}
