package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.emoticon.core.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.im.BuddyChats;

/**
 * In a group's room a member sends a sticker from the chat bar's sticker panel, long-presses it
 * and adds it to his stickers: the IM relay keeps it and tells the app, and the panel's "My stickers"
 * (the favourite group's setting cell) lists it; deleted there, it leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerFavoriteJobTest {
    private static final int GROUP = 9801;

    @After
    public void tearDown() {
        GroupTaps.forget(GROUP);
        BuddyChats.reset();
    }

    /** The room laid out as on a phone. */
    private static View layout(Activity room) {
        View root = room.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    /** The sticker panel's group (its tool bar's item at this place) and the first cell of its page. */
    private static void tapFirstCell(Activity room, int group) {
        View root = layout(room);
        ((ViewGroup) ((ViewGroup) root.findViewById(R.id.view_etv)).getChildAt(0)).getChildAt(group).performClick();
        ViewPager pages = layout(room).findViewById(R.id.view_epv);
        ((GridView) ((ViewGroup) pages.findViewWithTag(pages.getCurrentItem())).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSentStickerAddedToMyStickersIsListedThere() throws Exception {
        long user = GroupTaps.signInMember("+86 13900000081", "Amy", GROUP, "Art club", 0);
        FragmentActivity room = GroupTaps.openRoom();
        Thread.sleep(600);
        room.findViewById(com.quavivik.ralnotor.R.id.imageview_chat_emoji).performClick();
        tapFirstCell(room, 4); // the "cc" stickers
        View[] sent = new View[1];
        LoginPage.await(() -> (sent[0] = layout(room).findViewById(com.quavivik.ralnotor.live.R.id.rl_chatcontent)) != null
                && sent[0].getTag(com.quavivik.ralnotor.live.R.id.live_id_load_sticker_status) != null);

        sent[0].performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView add = ShadowDialog.getLatestDialog().findViewById(com.quavivik.ralnotor.live.R.id.tv_add);
        assertEquals("Add to stickers", add.getText().toString());
        add.performClick();
        LoginPage.await(() -> room.getString(com.quavivik.ralnotor.live.R.string.live_action_emoticon_favorite_success).equals(ShadowToast.getTextOfLatestToast())
                && BuddyChats.STICKERS.containsKey(user)); // a toast of the sign-in may stand before
        assertEquals(1, BuddyChats.STICKERS.get(user).size());
        assertEquals(room.getString(com.quavivik.ralnotor.live.R.string.live_action_emoticon_favorite_success), ShadowToast.getTextOfLatestToast());

        LoginPage.await(() -> EmoticonManager2.getInstance().getFavoriteEmoticons().size() == 1);
        Thread.sleep(600);
        tapFirstCell(room, 1); // the favourite group: its setting cell
        Activity mine = GroupTaps.next();
        TextView title = mine.findViewById(R.id.cc_emoticon_add_sticker_top_title);
        assertEquals("My stickers (1)", title.getText().toString());

        // the sticker picked and deleted: the relay drops it and it leaves My stickers, also when reopened
        ((GridView) layout(mine).findViewById(R.id.cc_emoticon_add_sticker_gird)).getChildAt(0).performClick();
        assertTrue(mine.findViewById(R.id.cc_emoticon_add_sticker_bottom_delete).isShown());
        mine.findViewById(R.id.cc_emoticon_add_sticker_bottom_delete).performClick();
        LoginPage.await(() -> "My stickers (0)".contentEquals(title.getText()));
        assertEquals("My stickers (0)", title.getText().toString());
        assertTrue(BuddyChats.STICKERS.get(user).isEmpty());
        LoginPage.await(() -> EmoticonManager2.getInstance().getFavoriteEmoticons().isEmpty());
        mine.findViewById(R.id.cc_emoticon_add_sticker_top_close).performClick();
        tapFirstCell(room, 1);
        assertEquals("My stickers (0)", ((TextView) GroupTaps.next().findViewById(R.id.cc_emoticon_add_sticker_top_title)).getText().toString());
    }
}
