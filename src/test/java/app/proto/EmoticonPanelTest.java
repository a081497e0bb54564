/*
 * Checks two things in one test. EmoticonManager2 keeps a recent list in which a re-sent sticker
 * moves to the front rather than being added again. EmoticonRegistry turns groups into page sets
 * of 2x4 cells, one set per group, in the order the groups are given. The favorite group,
 * identified by the separator id, still yields one page with its setting cell while empty. Because
 * that set keeps the group's own list, it shows a sticker added after it was built once reload is
 * called.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon;
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroup;
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroupType;
import com.quavivik.ralnotor.emoticon.core.data.page.EmoticonPageEntity;
import com.quavivik.ralnotor.emoticon.core.data.page.EmoticonPageSetEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A sent sticker goes to the front of the recent group, once; the panel cuts a sticker group
 * into 2x4 pages, and the favorite group keeps its setting cell even when empty.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoticonPanelTest {

    @Test
    public void recentStickersAndPages() {
        // Releasing first makes getInstance return a fresh manager, so recents from earlier tests
        // don't count.
        EmoticonManager2.release();
        EmoticonManager2 manager = EmoticonManager2.getInstance();
        Emoticon a = sticker("a");
        Emoticon b = sticker("b");
        manager.addRecentEmoticon(a);
        manager.addRecentEmoticon(b);
        // A new Emoticon object with the same icon URI as a; the size of 2 below shows it is taken
        // as the same sticker.
        manager.addRecentEmoticon(sticker("a"));
        List<Emoticon> recent = manager.getRecentEmoticons();
        assertEquals(2, recent.size());
        // Sending a again moved it in front of b.
        assertEquals("url://a", recent.get(0).getIconUri());

        List<Emoticon> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            nine.add(sticker("s" + i));
        }
        List<Emoticon> favorites = new ArrayList<>();
        List<EmoticonPageSetEntity<?>> sets = EmoticonRegistry.Companion.buildPageSets(
                new EmoticonGroup("g1", EmoticonGroupType.STICKER, "g1", null, nine),
                new EmoticonGroup(EmoticonConfig.Companion.getSeparator(), EmoticonGroupType.STICKER, "favorite", null, favorites));
        assertEquals("g1", sets.get(0).getUuid());
        // Nine stickers at eight cells a page: 8 + 1, so two pages.
        assertEquals(2, sets.get(0).getPageCount());
        EmoticonPageEntity<?> last = sets.get(0).getPageEntityList().get(1);
        // The second page holds the one sticker left over.
        assertEquals(1, last.getEmoticonList().size());

        EmoticonPageSetEntity<?> favorite = sets.get(1);
        // Passing true here, the empty favorites set still counts one page.
        assertEquals(1, favorite.getPageCount(true));
        assertTrue(favorite.getPageEntityList().get(0).isShowSetting());

        // the set keeps the group's list, so a reload shows a sticker favorited since
        favorites.add(sticker("f"));
        favorite.reload();
        // After reload, the first page shows the sticker added to the list above.
        assertEquals(1, favorite.getPageEntityList().get(0).getEmoticonList().size());
    }

    private static Emoticon sticker(String name) {
        Emoticon e = new Emoticon();
        e.setType(com.quavivik.ralnotor.emoticon.core.data.model.EmoticonType.URL);
        e.setIconUri("url://" + name);
        return e;
    }
}
