package com.quavivik.ralnotor.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.search.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.proto.JsEventBridge;
import app.proto.SearchRequestHolder;
import stubs.server.StandIn;

/**
 * The search screen: signed in from the launcher, a user taps home's Discover tab and its
 * search box, which opens the search screen (through the search module's router); it shows the hot words the server was given, a tapped
 * hot word searches the web results page (which lists the programmes and groups named with it, and which the app answers when it
 * reports its results), an empty search asks for a keyword, and cancel closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplexSearchJobTest {

    private ActivityController<IndexActivity> homePage;

    @After
    public void tearDown() {
        GroupTaps.close();
        if (homePage != null) {
            homePage.pause().stop().destroy();
        }
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void aHotWordOpensTheWebResultsAndCancelCloses() throws Exception {
        StandIn.server().addHotWord("Piano");
        StandIn.server().addHotWord("IELTS");
        StandIn.server().addProgram(1701, "IELTS writing", 0, true);
        StandIn.server().addProgram(1702, "Piano basics", 0, true);
        StandIn.server().addGroup(1703, "IELTS club");
        LoginPage.signInNewUser("+86 13900000017", "Amy");
        homePage = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup();
        IndexActivity home = homePage.get();
        ((ViewGroup) home.findViewById(com.quavivik.ralnotor.R.id.index_tabs)).getChildAt(1).performClick(); // the Discover tab
        LoginPage.await(() -> home.findViewById(com.quavivik.ralnotor.R.id.search_edit) != null
                && home.findViewById(com.quavivik.ralnotor.R.id.search_edit).isShown());
        TextView box = home.findViewById(com.quavivik.ralnotor.R.id.search_edit);
        assertEquals("Search courses, groups and users", box.getHint().toString());
        ComplexSearchActivity search = GroupTaps.tap(box);

        ((TextView) search.findViewById(R.id.complex_search_edit)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.cc_search_please_input_keyword), ShadowToast.getTextOfLatestToast());

        ViewGroup hotWords = search.findViewById(R.id.flow_layout_content);
        for (int i = 0; i < 400 && hotWords.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("IELTS", ((TextView) hotWords.getChildAt(1)).getText().toString());
        hotWords.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment results = search.getSupportFragmentManager().findFragmentById(R.id.web_browser_fragment);
        String url = results.getArguments().getString("web_view_url");
        assertTrue(url, url.endsWith("m/search?keyword=IELTS&type=find&position=find"));
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection(); // the page as its web view gets it
        String listed = new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(listed, listed.contains("<li>IELTS writing</li><li>IELTS club</li>") && !listed.contains("Piano"));
        // the results page tells the app it found results (SearchJsModule's route) and is answered
        android.webkit.WebView page = (android.webkit.WebView) ((com.quavivik.browser.view.X5HJWebViewFragment) results).webView().getView();
        ((JsEventBridge) shadowOf(page).getJavascriptInterface("HJApp")).search_has_result("{\"has_result\":true}", "cb_result");
        LoginPage.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("cb_result"));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("HJSDK.callbackFromNative('cb_result'"));
        assertTrue(SearchRequestHolder.getInstance().isLoaded());

        search.findViewById(R.id.complex_search_cancel_text).performClick();
        assertTrue(search.isFinishing());
    }
}
