/*
 * Null-tolerant helpers for java.util.List. They count, compare, join, add without duplicates,
 * remove duplicates, reverse and copy lists. Most treat a null list as empty or as a no-op, and
 * the mutating helpers change the list passed in.
 */
package app.proto;

import java.util.ArrayList;
import java.util.List;

public class ListUtils3 {

    public static final String SEPARATOR = ",";

    public static <V> int size(List<V> list) {
        return null == list ? 0 : list.size();
    }

    public static <V> boolean isEmpty(List<V> list) {
        return null == list || 0 == list.size();
    }

    /**
     * list是否相同,成员位置和顺序相同为相同
     *
     * @param dst
     * @param src
     * @return
     */
    public static <V> boolean areEqual(ArrayList<V> dst, ArrayList<V> src) {
        // Two nulls are equal, and one null against a non-null list is not.
        boolean equal = true;

        if (null == dst) {
            if (null == src) {
                equal = true;
            } else {
                equal = false;
            }
        } else {
            if (null == src) {
                equal = false;
            } else if (dst.size() != src.size()) {
                equal = false;
            } else {
                for (int i = 0; i < dst.size(); ++i) {
                    // Elements are compared pairwise in index order through TextMatcher.isEqual,
                    // and the first mismatch ends the loop.
                    if (!TextMatcher.isEqual(dst.get(i),src.get(i))){
                        equal = false;
                        break;
                    }
                }
            }
        }
        return equal;
    }

    public static String join(List<String> list) {
        return join(list, SEPARATOR);
    }

    public static String join(List<String> list, char separator) {
        return join(list, new String(new char[]{separator}));
    }

    public static String join(List<String> list, String separator) {
        // A null or empty list gives "" before the separator is even checked.
        if (isEmpty(list)) {
            return "";
        }
        if (separator == null) {
            separator = SEPARATOR;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // StringBuilder appends a null element as the text "null"; ["a","b"] with "," gives
            // "a,b" with no trailing separator.
            sb.append(list.get(i));
            if(i != list.size() - 1){
                sb.append(separator);
            }
        }
        return sb.toString();
    }


    /**
     * 添加元素，防list中元素重复；如果元素包含在list，那不会往list添加任何元素
     *
     * @param list
     * @param value
     * @return
     */
    public static <V> boolean addIfAbsent(List<V> list, V value) {
        // Also returns false for a null list, so false does not tell "already present" from "no
        // list".
        if (list != null && !list.contains(value)) {
            return list.add(value);
        }
        return false;
    }

    /**
     * 合并另一个list中元素到当前list，防list同other的list中元素重复；
     * 如果other里面的元素包含在当前list，那不会往list添加该元素
     *
     * @param list
     * @param other
     * @return 新增元素个数
     */
    public static <V> int addAllAbsent(List<V> list, List<V> other) {
        int oldCount = 0;
        if (list != null && !isEmpty(other)) {
            oldCount = list.size();
            for (V v : other) {
                // Each element is tested against the list as it grows, so duplicates inside other
                // are added once: [a] plus [b,b,a] gives [a,b] and returns 1.
                if (!list.contains(v)) {
                    list.add(v);
                }
            }
            return list.size() - oldCount;
        }
        return 0;
    }

    /**
     * 删除list中重复元素，只保留第一个重复元素
     *
     * @param list 需要删除重复元素的list
     * @return 删除重复元素个数
     */
    public static <V> int removeDuplicates(List<V> list) {
        if (isEmpty(list))
            return 0;

        int oldCount = list.size();
        int total = list.size();

        for (int i = 0; i < total; i++) {
            for (int j = i + 1; j < total; j++) {
                if (list.get(i).equals(list.get(j))) {
                    // j-- re-checks the slot that the next element shifted into, and total tracks
                    // the shorter list. [a,b,a,a] becomes [a,b] and returns 2, keeping each first
                    // occurrence.
                    list.remove(j--);
                    total = list.size();
                }
            }
        }
        return oldCount - list.size();
    }

    /**
     * add object to the end of list.
     *
     * @param item
     * @return 如果集合不为空并且对象不为空返回true，否则为false
     */
    public static <V> boolean addIfNotNull(List<V> list, V item) {
        if (null != list && null != item) {
            return list.add(item);
        }
        return false;
    }

    public static <V> V findSorted(List<V> list, V key) {
        if (null == list)
            return null;
        // The list is copied to an Object array and the lookup goes to ArrayNavigator; a null list
        // returns null without calling it.
        Object[] arr = list.toArray();
        return (V) ArrayNavigator.<Object>getPrevious(arr, key, true);
    }

    public static <V> V findSortedNearest(List<V> list, V key) {
        if (null == list)
            return null;
        Object[] arr = list.toArray();
        return (V) ArrayNavigator.<Object>getNext(arr, key, true);
    }

    public static <V> List<V> reversed(List<V> oldList) {
        // Null or empty input is returned as the same object; any other input gives a new list.
        if (isEmpty(oldList))
            return oldList;
        List<V> newList = new ArrayList<V>(oldList.size());
        for (int i = oldList.size() - 1; i >= 0; i--) {
            newList.add(oldList.get(i));
        }
        return newList;
    }

    /**
     * 浅拷贝一个链表
     * @param src
     * @param dst
     * @param <V>
     */
    public static <V> void copyInto(List<V> src, List<V> dst) {
        if (null == src)
            return;
        if (null == dst)
            return ;
        // dst is cleared first, so afterwards it holds exactly src's elements, the same references
        // in the same order.
        dst.clear();
        for (V v : src) {
            dst.add(v);
        }
    }

}
