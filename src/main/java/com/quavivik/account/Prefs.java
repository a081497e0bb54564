package com.quavivik.account;

/**
 * Account preference defaults and the once-per-session flag of the first login event.
 */
public final class Prefs {

    /** Stored user info when none was saved: parses to a user with id 0, i.e. logged out. */
    public static final String PREF_DEFAULT_USERINFO = "{}";

    private static boolean sFirstUseAppSession = true;

    private Prefs() {
    }

    /** True until the first login event of this app process was reported. */
    public static boolean isFirstUseAppSession() {
        return sFirstUseAppSession;
    }

    public static void setIsFirstUseAppSessionFinished() {
        sFirstUseAppSession = false;
    }
}
