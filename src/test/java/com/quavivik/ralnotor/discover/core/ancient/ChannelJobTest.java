package com.quavivik.ralnotor.discover.core.ancient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.content.ui.ProgrammeActivity;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import stubs.server.StandIn;

/**
 * J13, a channel: the channel screen (opened from a floor of home's Discover tab that shows it)
 * lists the channel's programmes as cards, live ones with their audience and author, and a tap on a card
 * opens the programme.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobTest {

    @Before
    public void setUp() {
        StandIn.server().addChannel("1000", "Languages"); // the first discover tab, which shows channel 7 as a floor
        StandIn.server().addChannel("7", "English");
        StandIn.server().addPerson(31, "Ann", null);
        StandIn.server().addChannelProgram("7", 501, "Morning talk", 10, 35, 31);
        StandIn.server().addChannelProgram("7", 502, "Grammar replay", 11, 80);
    }

    @After
    public void tearDown() {
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void theChannelListsItsProgrammesAndATapOpensOne() throws Exception {
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, openFromDiscover()).setup().get();
        assertEquals("English", ((TextView) channel.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = rows(channel, 2);
        View live = list.getChildAt(0);
        assertTrue(text(live, R.id.list_item_coursename).contains("Morning talk"));
        assertEquals("35 watching", text(live, R.id.list_item_partakenumber));
        // J30/J68: the card names the programme's author (the card's userInfo)
        assertEquals("Ann", text(live, R.id.list_item_teacher_name));
        assertEquals("80 plays", text(list.getChildAt(1), R.id.list_item_partakenumber));

        // DiscoverModule's CellActionListener opens the programme through the ChatService that
        // ContentInitTask registers at start (AppNavigator): the programme's screen.
        live.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(channel).getNextStartedActivity();
        if (opened == null) {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(ProgrammeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(501L, opened.getLongExtra("programmeId", 0));
    }

    @Test
    public void withoutAChannelIdTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("params", "{\"title\":\"English\"}");
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        assertTrue(channel.isFinishing());
    }

    /**
     * Signed in, the user taps home's Discover tab; its first channel shows channel 7 as a floor,
     * whose header opens it: the channel screen's intent.
     */
    private static Intent openFromDiscover() throws Exception {
        StandIn.server().addChannelFloor("1000", "7", "English");
        LoginPage.signInNewUser("+86 13900000013", "Amy");
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup().get();
        ((ViewGroup) home.findViewById(R.id.index_tabs)).getChildAt(1).performClick();
        View header = null;
        for (int i = 0; i < 100 && header == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(120, TimeUnit.MILLISECONDS);
            View root = home.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
            header = withText(home.findViewById(R.id.viewpager), "English");
        }
        while (!header.hasOnClickListeners()) {
            header = (View) header.getParent();
        }
        header.performClick();
        Intent[] opened = new Intent[1];
        LoginPage.await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ChannelActivity.class.getName(), opened[0].getComponent().getClassName());
        return opened[0];
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView rows(ChannelActivity channel, int count) throws InterruptedException {
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getChildCount() < count); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(120, TimeUnit.MILLISECONDS);
            View root = channel.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            list = channel.findViewById(R.id.recyclerview);
        }
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
