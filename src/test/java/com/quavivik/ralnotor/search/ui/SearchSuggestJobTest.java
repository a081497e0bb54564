package com.quavivik.ralnotor.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.ralnotor.search.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandIn;

/**
 * The search pane of the search page (SearchFragment, which SearchModule's FragmentProvider
 * hands out at start): on the web results page, a newly typed keyword shows the users and groups
 * the server suggests for it. Nothing a user reaches opens the results page (README, Discover and
 * search): a signed-in user's page is built with the keyword a search passes.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSuggestJobTest {

    @Before
    public void setUp() {
        StandIn.server().addPerson(7101, "Ielts Amy", null);
        StandIn.server().addGroup(7201, "IELTS Sprint");
        StandIn.server().addGroup(7202, "Piano Lovers");
    }

    @After
    public void tearDown() {
        com.quavivik.ralnotor.LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void aKeywordShowsTheSuggestedUsersAndGroups() throws Exception {
        com.quavivik.ralnotor.LoginPage.signInNewUser("+86 13900000019", "Amy");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSearchActivity.class)
                .putExtra("filter", "piano").putExtra("from", 0); // the web results of a first search
        WebSearchActivity search = Robolectric.buildActivity(WebSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.complex_search_edit)).setText("ielts");

        RecyclerView users = null;
        RecyclerView groups = null;
        for (int i = 0; i < 400 && (users == null || users.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            users = search.findViewById(R.id.rv_user_list);
            groups = search.findViewById(R.id.rv_group_list);
        }
        assertEquals(1, users.getAdapter().getItemCount());
        assertEquals(1, groups.getAdapter().getItemCount());
        assertTrue(((View) users.getParent()).getVisibility() == View.VISIBLE);
        assertEquals("Ielts Amy", text(users, R.id.tv_user_name));
        assertEquals("IELTS Sprint", text(groups, R.id.tv_group_name));
    }

    /** A keyword the server sends straight to a page opens that page in place of the web results. */
    @Test
    public void aKeywordWithAJumpOpensItsPage() throws Exception {
        com.quavivik.ralnotor.LoginPage.signInNewUser("+86 13900000018", "Amy");
        String page = StandIn.server().addFile("topics/ielts-camp.html", "<h1>IELTS camp</h1>".getBytes("UTF-8"));
        StandIn.server().addSearchJump("IELTS camp", page);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSearchActivity.class)
                .putExtra("filter", "IELTS camp").putExtra("from", 0);
        Robolectric.buildActivity(WebSearchActivity.class, intent).setup();
        Intent opened = null;
        for (int i = 0; i < 400 && (opened == null || !opened.hasExtra("web_view_url")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(page, opened.getStringExtra("web_view_url"));
    }

    private static String text(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
