/*
 * Lazily created singleton mapping an integer type to its rating tag list; the map is only touched
 * inside methods synchronized on the instance. getTags returns null for a type never stored or
 * after clearTags.
 */
package app.proto;

import com.quavivik.ralnotor.evaluate.model.CCRatingTagVo;

import java.util.HashMap;
import java.util.List;

public class RatingTagCache {

    private static RatingTagCache instance;
    /**
     * Monitor used only while creating the instance, separate from the instance monitor that
     * guards the map.
     */
    private static byte[] lock = new byte[0];
    /**
     * Type to tags; written from the scheduler thread in loadRatingTags, guarded by this cache's monitor.
     */
    private HashMap<Integer, List<CCRatingTagVo>> tagsByType = new HashMap<>();

    private RatingTagCache() {

    }

    public static RatingTagCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RatingTagCache();
                }
            }
        }
        return instance;
    }

    public synchronized void putTags(int type, List<CCRatingTagVo> ratingTags) {
        tagsByType.put(type, ratingTags);
    }

    public synchronized List<CCRatingTagVo> getTags(int type) {
        return tagsByType.get(type);
    }

    public synchronized void clearTags() {
        tagsByType.clear();
    }
}
