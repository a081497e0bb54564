/*
 * Null-tolerant helpers over lists and arrays. The size and emptiness checks treat null like an
 * empty collection, and the other list helpers use isEmpty for their early returns. The join
 * variants all route into joinWithSeparator. The mutating helpers change the list passed in and
 * report how many elements they added or removed.
 */
package app.proto;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtils {
    public static final String DEFAULT_SEPARATOR = ",";

    public static <V> int size(List<V> val) {
        return val == null ? 0 : val.size();
    }

    public static <V> boolean isEmpty(List<V> val) {
        return val == null || val.size() == 0;
    }

    public static String join(List<String> vallist) {
        return joinWithSeparator(vallist, DEFAULT_SEPARATOR);
    }

    public static String joinWithChar(List<String> vallist, char separator) {
        String strSeperator = new String(new char[]{separator});
        return joinWithSeparator(vallist, strSeperator);
    }

    /**
     * Appends each element, then a separator after every element except the last, so ["a","b","c"]
     * with "," gives "a,b,c". A null or empty list yields "", and a null separator falls back to
     * DEFAULT_SEPARATOR.
     */
    public static String joinWithSeparator(List<String> vallist, String separator) {
        if (isEmpty(vallist)) {
            return "";
        }
        if (separator == null) {
            separator = DEFAULT_SEPARATOR;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < vallist.size(); i++) {
            sb.append(vallist.get(i));
            if (i != vallist.size() - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * Adds the object if it isn't already present.
     * @return true if the object has been added
     */
    public static <V> boolean addIfAbsent(List<V> list, V value) {
        // Presence is decided by contains, so it follows the elements' equals. A null list returns
        // false without adding anything.
        return (list != null && !list.contains(value)) ? list.add(value) : false;
    }

    public static <V> int addAllIfAbsent(List<V> list, List<V> values) {
        // The count is the size difference, so repeats inside values are added once: adding
        // [b,b,c] to [a,b] adds only c and returns 1.
        if (list != null && !isEmpty(values)) {
            int preSize = list.size();
            for (V v : values) {
                if (!list.contains(v)) {
                    list.add(v);
                }
            }
            return list.size() - preSize;
        }
        return 0;
    }

    /**
     * Remove all (if any) duplicates from given list.
     * @param <V> all elements in list have <code>equals</code> method
     * @return the count of duplicates removed
     */
    public static <V> int removeDuplicates(List<V> list) {
        if (isEmpty(list)) {
            return 0;
        }
        int duplicateCount = 0;
        int size = list.size();
        // Removing index j shifts later elements left, so j is decremented to re-check the same
        // slot and size is refreshed to keep the bound current. For [x,y,x,x], element 0 removes
        // both later x values, leaving [x,y] and returning 2.
        for (int i = 0; i < size; i++) {
            for (int j = i + 1; j < size; j++) {
                if (list.get(i).equals(list.get(j))) {
                    list.remove(j);
                    size = list.size();
                    j--;
                    duplicateCount++;
                }
            }
        }
        return duplicateCount;
    }

    public static <V> List<V> reverse(List<V> list) {
        if (isEmpty(list)) {
            // Null or empty input is returned as the same instance rather than a new list.
            // Non-empty input gets a fresh ArrayList in reverse order.
            return list;
        }
        List<V> result = new ArrayList<V>(list.size());
        for (int i = list.size() - 1; i >= 0; i--) {
            result.add(list.get(i));
        }
        return result;
    }

    public static <T> boolean isEmptyArray(T[] array) {
        return array == null || array.length <= 0;
    }

    public static <T> boolean isEmpty(T[] array) {
        return isEmptyArray(array);
    }
}
