/*
 * Reports whether a list has no elements, treating a null list as empty.
 */
package app.proto;

import java.util.List;

public class ListUtils {

    public static <V> boolean isEmpty(List<V> list){
        if (list == null || list.size() == 0){
            return true;
        }

        return false;
    }
}
