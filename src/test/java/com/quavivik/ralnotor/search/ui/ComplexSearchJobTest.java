package com.quavivik.ralnotor.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.proto.OpenServiceImpl;
import stubs.server.StandIn;

/**
 * J17, the search screen opened from the discover page's search box (through the search module's
 * router, as the program starts it): it shows the hot words the server was given, a tapped
 * hot word searches the web results page, an empty search asks for a keyword, and cancel closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplexSearchJobTest {

    @Test
    public void aHotWordOpensTheWebResultsAndCancelCloses() throws Exception {
        StandIn.server().addHotWord("Piano");
        StandIn.server().addHotWord("IELTS");
        new OpenServiceImpl().openSearch(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ComplexSearchActivity.class.getName(), intent.getComponent().getClassName());
        ComplexSearchActivity search = Robolectric.buildActivity(ComplexSearchActivity.class, intent).setup().get();

        ((TextView) search.findViewById(R.id.complex_search_edit)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.cc_search_please_input_keyword), ShadowToast.getTextOfLatestToast());

        ViewGroup hotWords = search.findViewById(R.id.flow_layout_content);
        for (int i = 0; i < 100 && hotWords.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("IELTS", ((TextView) hotWords.getChildAt(1)).getText().toString());
        hotWords.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment results = search.getSupportFragmentManager().findFragmentById(R.id.web_browser_fragment);
        String url = results.getArguments().getString("web_view_url");
        assertTrue(url, url.endsWith("m/search?keyword=IELTS&type=find&position=find"));

        search.findViewById(R.id.complex_search_cancel_text).performClick();
        assertTrue(search.isFinishing());
    }
}
