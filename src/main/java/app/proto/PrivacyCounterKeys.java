/*
 * Builds six event-counter names for one launch context by appending its key to fixed prefixes.
 * PolicyDialogFlow uses the display, agreed and refused names for first steps and the
 * multi-display variants for second steps.
 */
package app.proto;

public class PrivacyCounterKeys {

    public static final String RUNTIME = "Runtime";

    public static final String SIGNUP = "Signup";

    public static final String SIGNIN = "Signin";

    // Other + errorSource
    public static final String OTHER = "Other";

    public String displayKey;

    public String agreedBtnClickKey;

    public String refusedBtnClickKey;

    public String multiDisplayKey;

    public String agreedMultiDisplayKey;

    public String refusedMultiDisplayKey;

    private static final String displayPrefix = "PrivacyDisplayTimesBy";

    private static final String agreedBtnClickPrefix = "PrivacyAgreedTimesByBtnClickOf";

    private static final String refusedBtnClickPrefix = "PrivacyRefusedTimesByBtnClickOf";

    private static final String multiDisplayPrefix = "PrivacyMultiDisplayTimesBy";

    private static final String agreedMultiDisplayPrefix = "PrivacyAgreedTimesByMultiDisplaysOf";

    private static final String refusedMultiDisplayPrefix = "PrivacyRefusedTimesByMultiDisplaysOf";

    /**
     * Example: SIGNUP yields PrivacyDisplayTimesBySignup and
     * PrivacyRefusedTimesByMultiDisplaysOfSignup; a null key would append the text null.
     */
    public PrivacyCounterKeys(String movementKey) {
        this.displayKey = displayPrefix + movementKey;
        this.agreedBtnClickKey = agreedBtnClickPrefix + movementKey;
        this.refusedBtnClickKey = refusedBtnClickPrefix + movementKey;
        this.multiDisplayKey = multiDisplayPrefix + movementKey;
        this.agreedMultiDisplayKey = agreedMultiDisplayPrefix + movementKey;
        this.refusedMultiDisplayKey = refusedMultiDisplayPrefix + movementKey;
    }
}
