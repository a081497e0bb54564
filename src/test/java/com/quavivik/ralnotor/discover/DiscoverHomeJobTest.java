package com.quavivik.ralnotor.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.StandIn;

/**
 * The discover tab of the home screen: IndexActivity's discovery tab (DiscoverHomeFragment)
 * loads the top channel tabs from the server, shows them as titles over the pager and opens the
 * first channel's page with its programmes.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverHomeJobTest {
    /**
     * Only channel 1000 gets a programme, so the first page's list gets a row; the titles
     * assertion expects the channels in the order they are added here.
     */
    @Before
    public void setUp() {
        StandIn.server().addChannel("1000", "Recommended");
        StandIn.server().addChannelProgram("1000", 701, "Spoken English", 10, 12);
        StandIn.server().addChannel("1001", "Languages");
        StandIn.server().addChannel("1002", "Exams");
        StandIn.server().addChannel("1003", "Teaching skills");
    }

    /**
     * StandIn.server() is shared by all tests, so without reset the next test's channels would be
     * added to these.
     */
    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void theDiscoverTabShowsTheServersChannelTabsAndTheFirstChannelsProgrammes() throws Exception {
        LoginPage.signInNewUser("+86 13900000121", "Amy");
        IndexActivity home = GroupTaps.openTab(1);

        ViewPager pager = null;
        RecyclerView list = null;
        // At most 100 rounds of 50 ms sleep plus 120 ms of looper time; the loop stops as soon as
        // the shown list has a child.
        for (int i = 0; i < 100 && (list == null || list.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(120, TimeUnit.MILLISECONDS);
            View root = home.getWindow().getDecorView();
            // A fixed 720 by 4000 exact size lays the window out, so the list creates its rows and
            // isShown can hold.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
            pager = home.findViewById(R.id.viewpager);
            // find takes only a shown RecyclerView, so the list on the visible page is picked and
            // not one on a page laid out off screen.
            list = pager == null ? null : (RecyclerView) find(pager, RecyclerView.class);
        }
        // Every TextView under the indicator counts, so any extra text there would break this
        // equality.
        assertEquals(Arrays.asList("Recommended", "Languages", "Exams", "Teaching skills"), titles(home.findViewById(R.id.magic_indicator)));
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Checked again because the loop can end after 100 rounds with no rows.
        assertTrue(list != null && list.getChildCount() > 0);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.list_item_coursename)).getText().toString().contains("Spoken English"));
    }

    private static List<String> titles(View view) {
        List<String> texts = new ArrayList<>();
        // A leaf's text is added; a group contributes its children's texts in order, so four tabs
        // each holding one TextView give four strings.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(titles(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static View find(View view, Class<?> type) {
        // isShown is true only when the view and all its ancestors are visible, which skips hidden
        // pager pages.
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown view of the type is found anywhere below.
        return null;
    }
}
