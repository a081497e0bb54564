/*
 * Tracks bit flags per group name and reports whether an add brought in only bits that were not
 * set before.
 */
package app.proto;

import android.support.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

/**
 * A map from String groupName -> bitflag.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FlagMap {

    private Map<String, Integer> flags = new HashMap<>();

    /**
     * 给groupName赋予flag
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean addFlag(final String groupName, final int flag) {
        // 是否之前存在flag
        Integer currentValue = flags.get(groupName);
        int currentFlags = currentValue != null ? currentValue : 0;
        // A missing group counts as 0. For example, stored 0b01 and addFlag 0b11: the bits
        // overlap, 0b11 is stored, false is returned. A flag of 0 always returns true.
        boolean hasAnyFlag = (currentFlags & flag) != 0;
        flags.put(groupName, currentFlags | flag);
        return !hasAnyFlag;
    }
}
