package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * J43: the start loads the sticker groups that ship in assets/emoticons, so the chat's sticker bar
 * lists each group's stickers, with their thumbnails and pictures in the group's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerGroupsJobTest {

    @Test
    public void theStartLoadsTheShippedStickerGroups() {
        List<String> names = new ArrayList<>();
        for (EmoticonGroup group : EmoticonManager2.getInstance().getGroups()) {
            names.add(group.getName());
            if ("cc".equals(group.getName())) {
                assertEquals(4, group.getEmoticons().size());
                assertTrue(group.getEmoticons().get(0).getIconThumbUri().endsWith("emoticons/cc/thumb/cc_aa.webp"));
                assertTrue(group.getEmoticons().get(0).getIconUri().endsWith("emoticons/cc/origin/cc_aa.gif"));
            }
        }
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("customemoticon", "emoji", "cc", "hh", "zz")));
    }
}
