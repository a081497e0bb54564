/*
 * Turns a policy kind into a new ReplacePolicy; every kind yields a fresh SimpleReplacePolicy.
 */
package app.proto;

import com.quavivik.hostintercepter.policy.ReplacePolicy;

/**
 * 替换策略
 */
public class ReplacePolicyFactory {
    public static final ReplacePolicy create(ReplacePolicy.POLICY policy) {
        // A null kind throws NullPointerException at this switch.
        switch (policy) {
            case SIMPLE:
            default:
                return new SimpleReplacePolicy();
        }
    }
}
