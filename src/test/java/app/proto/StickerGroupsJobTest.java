package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon;
import com.quavivik.ralnotor.emoticon.core.widget.EmoticonsToolBarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start loads the sticker groups that ship in assets/emoticons, so the sticker bar of a
 * group room's chat (Me -> my groups -> the group) lists each group, and the cc group's tab shows
 * its stickers, with their thumbnails and pictures in the group's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerGroupsJobTest {
    private static final int GROUP = 9305;

    @After
    public void tearDown() {
        GroupTaps.forget(GROUP);
    }

    @Test
    public void theStartLoadsTheShippedStickerGroups() throws Exception {
        GroupTaps.signInMember("+86 13900000055", "Mia", GROUP, "Evening Reading", 0);
        FragmentActivity host = GroupTaps.openRoom();
        View room = host.getSupportFragmentManager().findFragmentById(android.R.id.content + 1).getView();
        room.findViewById(com.quavivik.ralnotor.live.R.id.imageview_chat_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup icons = (ViewGroup) ((ViewGroup) GroupTaps.firstOf(room, EmoticonsToolBarView.class)).getChildAt(0);
        assertTrue(icons.getChildCount() >= 7); // recent, favourites and the five shipped groups
        icons.getChildAt(4).performClick(); // recent, favourites, custom, emoji, then cc
        shadowOf(Looper.getMainLooper()).idle();

        java.util.List<Emoticon> cc = new java.util.ArrayList<>();
        for (int i = 0; i < 100 && cc.size() < 4; i++) {
            View decor = host.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
            shownStickers(room, cc);
        }
        assertEquals(4, cc.size());
        Emoticon first = cc.get(0);
        assertTrue(first.getIconThumbUri().endsWith("emoticons/cc/thumb/cc_aa.webp"));
        assertTrue(first.getIconUri().endsWith("emoticons/cc/origin/cc_aa.gif"));
    }

    /** The stickers of the cc group in the sticker grids on screen. */
    private static void shownStickers(View view, java.util.List<Emoticon> cc) {
        if (view instanceof GridView && view.isShown()) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getChildCount(); i++) {
                Object item = grid.getAdapter().getItem(grid.getFirstVisiblePosition() + i);
                if (item instanceof Emoticon && ((Emoticon) item).getIconUri().contains("/cc/") && !cc.contains(item)) {
                    cc.add((Emoticon) item);
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownStickers(((ViewGroup) view).getChildAt(i), cc);
        }
    }
}
