package app.proto;

import com.quavivik.ralnotor.model.business.RatingCreateVo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the rating module reports about a course while it is rated: the course status keys sent
 * after the rating dialog ("live", "hang", "recorded") and each content's stick state.
 */
public class ChatBridge {
    private static final ChatBridge INSTANCE = new ChatBridge();

    private final Map<String, String> statuses = new ConcurrentHashMap<>();
    private final Map<String, Boolean> stickStates = new ConcurrentHashMap<>();

    public static ChatBridge getInstance() {
        return INSTANCE;
    }

    public void sendStatus(String status, String extra) {
        statuses.put(status, extra);
    }

    public void openConversation(String contentId, boolean stick) {
        stickStates.put(contentId, stick);
    }

    /** The ratings kept per key ("live") or per content after a submit. */
    private final Map<String, RatingCreateVo> ratings = new ConcurrentHashMap<>();

    public void clearRatingCache() {
        ratings.clear();
    }

    public void putRatingByKey(String key, RatingCreateVo rating) {
        if (rating == null) {
            ratings.remove(key);
        } else {
            ratings.put(key, rating);
        }
    }

    public void saveRating(RatingCreateVo rating) {
        ratings.put(String.valueOf(rating.getContentId()), rating);
    }

    public void clearRecorded() {
        statuses.remove("recorded");
    }

    public void clearHang() {
        statuses.remove("hang");
    }
}
