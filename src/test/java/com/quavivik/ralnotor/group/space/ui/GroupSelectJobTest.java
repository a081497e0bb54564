package com.quavivik.ralnotor.group.space.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.widget.recyclerview.LoadMoreRecyclerView;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.proto.AccountDataManager;
import stubs.server.StandIn;

/**
 * Publishing in another group starts by picking one of the groups the user manages; the
 * picker lists them from the server under its header, with their ids; a user who manages none
 * gets the empty tip instead of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSelectJobTest {

    /**
     * Set in setUp from the signed-in account; the seeding calls key their groups by it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // The sign-in comes first because the token on the next line is read from the account it
        // sets up.
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        token = AccountDataManager.getInstance().getToken(); // the token the signed-in app sends
    }

    @After
    public void tearDown() {
        LoginPage.forget();
    }

    @Test
    public void thePickerListsTheGroupsTheUserManages() throws Exception {
        StandIn.server().addManagedGroup(token, 42, "Grammar club", 0, 0);
        StandIn.server().addManagedGroup(token, 43, "Paid reading", 1, 1);
        Activity picker = Robolectric.buildActivity(GroupSelectActivity.class).setup().get();
        RecyclerView list = ((LoadMoreRecyclerView) picker.findViewById(R.id.recyclerview)).getRecyclerView();
        // Bounded at 2000 passes of 10 ms, about 20 seconds; each pass idles the main looper so
        // posted callbacks run, and the loop ends as soon as an adapter is set.
        for (int i = 0; i < 2000 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A RecyclerView creates its row views only on layout, so without measure and layout
        // getChildAt would find no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(4, list.getAdapter().getItemCount()); // header, two groups, footer
        // Index 0 is the header, so index 1 is the first group added (42) and index 2 the second
        // (43).
        assertEquals("Grammar club", ((TextView) list.getChildAt(1).findViewById(R.id.group_name)).getText().toString());
        assertEquals("Group ID: 43", ((TextView) list.getChildAt(2).findViewById(R.id.group_id)).getText().toString());
    }

    @Test
    public void withoutGroupsThePickerShowsTheEmptyTip() throws Exception {
        Activity picker = Robolectric.buildActivity(GroupSelectActivity.class).setup().get();
        // The visibility is polled instead of the adapter, because here the adapter is never set.
        for (int i = 0; i < 2000 && picker.findViewById(R.id.fail_tip).getVisibility() != View.VISIBLE; i++) { // until its load failed
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, picker.findViewById(R.id.fail_tip).getVisibility());
        assertEquals(null, ((LoadMoreRecyclerView) picker.findViewById(R.id.recyclerview)).getRecyclerView().getAdapter());
    }
}
