/*
 * Static list helpers: a null-safe emptiness test, an element-by-element equality test, and a
 * split into fixed-size chunks.
 */
package app.proto;

import java.util.ArrayList;
import java.util.List;

public class ListUtils2 {

    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Two nulls are equal and one null is not; otherwise the sizes must match and each pair must
     * be equal under TextMatcher.isEqual, in order.
     */
    public static <V> boolean isEqual(ArrayList<V> first, ArrayList<V> second) {
        if (first == null) {
            return second == null;
        }
        if (second == null) {
            return false;
        }
        if (first.size() != second.size()) {
            return false;
        }
        for (int i=0; i<first.size(); i++) {
            if (!TextMatcher.isEqual(first.get(i), second.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static <T> List<List<T>> partition(List<T> origin, int size) {
        int all = origin.size();
        // Makes all / size + 1 passes: 10 items with size 4 give [0,4), [4,8) and [8,10); 8 items
        // give an empty [8,8) on the third pass, which the check drops. Chunks are subList views
        // of origin.
        int lists = all / size + 1;
        List<List<T>> result = new ArrayList<>();
        int beginIndex = 0;
        int endIndex = 0;
        for (int i=0; i < lists; i++) {
            beginIndex = i * size;
            endIndex = (i+1) * size;
            if (endIndex >= all) {
                endIndex = all;
            }
            List<T> list = origin.subList(beginIndex, endIndex);
            if (!CollectionUtils.isEmpty(list)) {
                result.add(list);
            }
        }
        return result;
    }
}
