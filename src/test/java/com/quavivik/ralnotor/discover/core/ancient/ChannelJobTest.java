package com.quavivik.ralnotor.discover.core.ancient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.proto.BIApi;
import app.proto.BIDispatcher;
import com.google.gson.JsonObject;
import com.quavivik.bisdk.api.model.BIData;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.content.ui.content.ContentActivity;
import com.quavivik.ralnotor.discover.core.ancient.service.SchemeHelper;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import stubs.server.StandIn;

/**
 * A channel: the channel screen (opened from a floor of home's Discover tab that shows it)
 * lists the channel's programmes as cards, live ones with their audience and author, and a tap on a card
 * opens the programme's content page.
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
        GroupTaps.close();
        LoginPage.forget();
        StandIn.server().reset();
        stubs.im.ImWorld.reset();
    }

    @Test
    public void theChannelListsItsProgrammesAndATapOpensOne() throws Exception {
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, openFromDiscover("7", "English")).setup().get();
        assertEquals("English", ((TextView) channel.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = rows(channel, 2);
        View live = list.getChildAt(0);
        assertTrue(text(live, R.id.list_item_coursename).contains("Morning talk"));
        assertEquals("35 watching", text(live, R.id.list_item_partakenumber));
        // The card names the programme's author (the card's userInfo)
        assertEquals("Ann", text(live, R.id.list_item_teacher_name));
        assertEquals("80 plays", text(list.getChildAt(1), R.id.list_item_partakenumber));

        // DiscoverModule's CellActionListener opens the programme's content page through the ChatService that
        // ContentInitTask registers at start (AppNavigator): the page shows the programme's title.
        View replay = list.getChildAt(1);
        assertTrue(replay.isShown());
        android.app.Activity content = GroupTaps.tap(replay);
        assertEquals(ContentActivity.class, content.getClass());
        LoginPage.await(() -> "Grammar replay".equals(shownText(content, R.id.content_title_tv)));
        assertEquals("Grammar replay", shownText(content, R.id.content_title_tv));
        content.onBackPressed();
        assertTrue(live.isShown());
        // A programme on air: its content page hands it to its group's live room, which shows the live
        assertEquals(ContentActivity.class, GroupTaps.tap(live).getClass());
        android.app.Activity room = GroupTaps.next();
        LoginPage.await(() -> shownOn(room, "Morning talk") != null);
        assertTrue(shownOn(room, "The class is live") != null);
        // Its author's class runs there: it asks before using mobile data, the viewer enters its media, the gifts shown
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        com.quavivik.ralnotor.GroupLiveClassJobTest.goOnWithoutWifi();
        LoginPage.await(app.proto.MediaServiceImpl.INSTANCE::isMediaEnter);
        assertTrue(app.proto.MediaServiceImpl.INSTANCE.isMediaEnter());
        assertTrue(room.findViewById(com.quavivik.ralnotor.live.R.id.props_container).isShown());
    }

    /** A floor of the user's own named with spaces opens its channel's page, under the floor's name. */
    @Test
    public void aFloorNamedWithSpacesOpensItsChannelsPage() throws Exception {
        StandIn.server().addChannel("3302", "Pilotage");
        StandIn.server().addChannelProgram("3302", 503, "Harbour entry", 11, 12);
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, openFromDiscover("3302", "From Pilotage")).setup().get();
        assertEquals("From Pilotage", ((TextView) channel.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(text(rows(channel, 1).getChildAt(0), R.id.list_item_coursename).contains("Harbour entry"));
    }

    /** A channel opened by a link of the recommend feed that names no title shows the channel's name. */
    @Test
    public void aChannelOpenedWithoutTitleShowsItsName() throws Exception {
        StandIn.server().addChannel("1", "For you"); // the recommend feed's tab
        StandIn.server().addChannel("3302", "Pilotage");
        LoginPage.signInNewUser("+86 13900000049", "Ivo");
        JsonObject link = new JsonObject(); // in the app's scheme (this edition's)
        link.addProperty("title", "This week at the harbour");
        link.addProperty("subTitle", "");
        link.addProperty("schemeUrl", String.format(SchemeHelper.Companion.getOpenLamarBundleScheme(), "discover", "channel", "{\"channelId\":3302}"));
        StandIn.server().addRecommendFloor(link);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup().get();
        ((ViewGroup) home.findViewById(R.id.index_tabs)).getChildAt(1).performClick();
        tap(shown(home, android.R.id.content, "For you"));
        tap(shown(home, R.id.viewpager, "This week at the harbour"));
        Intent[] opened = new Intent[1];
        LoginPage.await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, opened[0]).setup().get();
        TextView title = channel.findViewById(R.id.tv_title);
        for (int i = 0; i < 100 && !"Pilotage".contentEquals(title.getText()); i++) {
            rows(channel, 0);
        }
        assertEquals("Pilotage", title.getText().toString());
    }

    /** A channel link from outside that names no channel: its screen closes. */
    @Test
    public void withoutAChannelIdTheScreenCloses() throws Exception {
        LoginPage.signInNewUser("+86 13900000213", "Eve");
        ChannelActivity channel = GroupTaps.openLink(String.format(SchemeHelper.Companion.getOpenLamarBundleScheme(), "discover", "channel", "{\"title\":\"English\"}"));
        assertTrue(channel.isFinishing());
    }

    /** A drag from the hot tab to the new tab of a channel's content page is reported once. */
    @Test
    public void aDragToTheNewTabIsReportedOnce() throws Exception {
        LoginPage.signInNewUser("+86 13900000214", "Eve");
        ChannelContentOfficeActivity page = GroupTaps.openLink(String.format(SchemeHelper.Companion.getOpenLamarBundleScheme(),
                "discover", "channel_content", "{\"channelId\":\"7\",\"contentType\":\"2\",\"title\":\"English\"}"));
        ViewPager pager = page.findViewById(R.id.viewpager);
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        assertTrue(pager.isShown());
        List<String> reported = new CopyOnWriteArrayList<>();
        BIApi previous = BIDispatcher.getApi();
        BIDispatcher.register((BIApi) Proxy.newProxyInstance(BIApi.class.getClassLoader(),
                new Class[]{BIApi.class}, (proxy, method, args) -> {
                    BIData data = method.getName().equals("recordJournal") ? (BIData) args[1] : null;
                    if (data != null && "ccfind_pages_tab".equals(data.getEventID())) {
                        reported.add(data.getExtraData().get("status") + " " + data.getExtraData().get("type"));
                    }
                    return null;
                }));
        try {
            assertTrue(pager.beginFakeDrag());
            // Dragged a whole page width, the pager settles on the new tab whatever the release's speed.
            for (int i = 0; i < 6; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
                pager.fakeDragBy(-120);
            }
            pager.endFakeDrag();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, pager.getCurrentItem());
            assertEquals(Collections.singletonList("new slide"), reported);
        } finally {
            BIDispatcher.register(previous);
        }
    }

    /**
     * Signed in, the user taps home's Discover tab; its first channel shows channel 7 as a floor,
     * whose header opens it: the channel screen's intent.
     */
    private static Intent openFromDiscover(String channelId, String floorName) throws Exception {
        StandIn.server().addChannelFloor("1000", channelId, floorName);
        LoginPage.signInNewUser("+86 13900000013", "Amy");
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup().get();
        ((ViewGroup) home.findViewById(R.id.index_tabs)).getChildAt(1).performClick();
        tap(shown(home, R.id.viewpager, floorName));
        Intent[] opened = new Intent[1];
        LoginPage.await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ChannelActivity.class.getName(), opened[0].getComponent().getClassName());
        return opened[0];
    }

    /** The view showing this text within a view of the home screen, once the discover tab has drawn it. */
    private static View shown(IndexActivity home, int within, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(120, TimeUnit.MILLISECONDS);
            View root = home.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
            found = withText(root.findViewById(within), text);
        }
        return found;
    }

    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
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

    /** The text of the view with this id on the laid-out screen. */
    private static String shownText(android.app.Activity screen, int id) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        TextView view = root.findViewById(id);
        return view == null || !view.isShown() ? null : view.getText().toString();
    }

    /** The view showing this text on the laid-out screen. */
    private static View shownOn(android.app.Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return withText(root, text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
