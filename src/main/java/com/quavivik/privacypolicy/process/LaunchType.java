package com.quavivik.privacypolicy.process;

/**
 * Why the privacy policy flow runs: from the register or login page, for a user who is not logged
 * in, or at start-up of a logged-in user.
 */
public enum LaunchType {
    CALL_REGISTER,
    CALL_LOGIN,
    UN_LOGIN,
    LOGIN
}
