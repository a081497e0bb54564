/*
 * Intent extra keys that PlayerLauncher uses to pass the landscape flag and the wrapper type to
 * the player activity.
 */
package app.proto;

public class PlayerIntentKeys {
    //启动Activity的标识,wrapper类型
    public static final String EXTRA_LANDSCAPE = "key_intent_landscape";
    public static final String EXTRA_WRAPPER_TYPE = "key_intent_wrapper_type";
}
