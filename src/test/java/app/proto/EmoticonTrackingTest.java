package app.proto;

import static org.junit.Assert.assertEquals;

import com.quavivik.ralnotor.emoticon.core.data.page.PageSetEntity;

import org.junit.Test;

import java.util.HashMap;

/**
 * The chat input's emoticon panel reports which sticker set was shown: the config's set ids map to
 * their analytics names (recent, collect, hj_mojis), other ids to "unknown"; picking a set by its
 * tab is a "click", paging onto it a "scroll".
 */
public class EmoticonTrackingTest {

    private final HashMap<String, String> sent = new HashMap<>();
    private final EventTracker2 tracker = (event, params) -> {
        sent.clear();
        sent.put("event", event);
        sent.putAll(params);
    };

    private static PageSetEntity<?> set(String id) {
        return new PageSetEntity.Builder() {
            {
                uuid = id;
            }
        }.build();
    }

    @Test
    public void pageSetExposureNamesTheSet() {
        TrackingKeys3.Companion.trackPageSetExposure(tracker, set(EmoticonConfig.Companion.getIdCategory1()), true);
        assertEquals("emoticon_type", sent.get("event"));
        assertEquals("recent", sent.get("type"));
        assertEquals("click", sent.get("pageset_change_type"));

        TrackingKeys3.Companion.trackPageSetExposure(tracker, set("003"), false);
        assertEquals("hj_mojis", sent.get("type"));
        assertEquals("scroll", sent.get("pageset_change_type"));

        TrackingKeys3.Companion.trackPageSetExposure(tracker, set("not-a-set"), true);
        assertEquals("unknown", sent.get("type"));
    }
}
