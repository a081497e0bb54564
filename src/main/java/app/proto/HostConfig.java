/*
 * Holds the server base URLs that other code reads as mutable static fields, and switches them per
 * build environment. applyEnvironment reads the current environment and, only when it differs from
 * the last one applied, rewrites all five hosts through one of three setters. setPlayHost changes
 * the play host at runtime and saves it under a per-environment preference key, which each setter
 * reads back first on the next switch. PLAY_HOST and P1_HOST are always assigned together.
 */
package app.proto;

import com.quavivik.framework.env.HJEnvironment;

public class HostConfig {
    private static final String HOST_KEY_PREFIX = "ocs_host_";

    private static final String ENV_RELEASE_NAME = "release";
    private static final String ENV_BETA_NAME = "beta";
    private static final String ENV_ALPHA_NAME = "alpha";

    /**
     * Null until the first switch, so a setPlayHost call before any applyEnvironment saves under
     * the release key.
     */
    private static HJEnvironment currentEnv = null;

    /** The app configs (AppConfig2) that hold the release hosts; absent, the release hosts themselves. */
    public static final String PLAY_HOST_CONFIG = "ocs_play_host";
    public static final String COURSEWARE_HOST_CONFIG = "ocs_courseware_host";
    public static final String EVALUATE_HOST_CONFIG = "ocs_evaluate_host";

    public static String PLAY_HOST = "https://p1.ocs.files.example";
    public static String EDITOR_HOST = "https://editor-ocs.files.example";
    public static String COURSEWARE_HOST = "https://courseware-ocs.api.example";
    public static String P1_HOST = "https://p1.ocs.files.example";
    public static String EVALUATE_HOST = "https://evaluate-ocs.api.example";

    public static void applyEnvironment() {
        HJEnvironment env = AppConfig5.getInstance().getEnvironment();
        // Reference check; if the first environment read is null it equals this initial null and
        // nothing changes, and an environment matching none of the three branches still becomes
        // currentEnv while the hosts stay as they were.
        if (env == currentEnv) {
            return;
        }

        currentEnv = env;
        if (HJEnvironment.ENV_BETA.equals(env)) {
            useBetaHosts();
        } else if (HJEnvironment.ENV_ALPHA.equals(env)) {
            useAlphaHosts();
        } else if (HJEnvironment.ENV_RELEASE.equals(env)) {
            useReleaseHosts();
        }
    }

    private static void useReleaseHosts() {
        // A saved play host wins over the app config value, which wins over the built-in default.
        String play = OcsPrefs.getString5(HOST_KEY_PREFIX + ENV_RELEASE_NAME,
                AppConfig2.getInstance().getConfigOrDefault(PLAY_HOST_CONFIG, "https://p1.ocs.files.example"));
        COURSEWARE_HOST = AppConfig2.getInstance().getConfigOrDefault(COURSEWARE_HOST_CONFIG, "https://courseware-ocs.api.example");
        P1_HOST = play;
        PLAY_HOST = play;
        // The release editor host is fixed here, not taken from app config.
        EDITOR_HOST = "https://qaeditor-ocs.files.example";
        EVALUATE_HOST = AppConfig2.getInstance().getConfigOrDefault(EVALUATE_HOST_CONFIG, "https://evaluate-ocs.api.example");
    }

    private static void useBetaHosts() {
        String play = OcsPrefs.getString5(HOST_KEY_PREFIX + ENV_BETA_NAME,
                "http://yzp1.ocs.files.example");
        COURSEWARE_HOST = "http://yzcourseware-ocs.api.example";
        P1_HOST = play;
        PLAY_HOST = play;
        EDITOR_HOST = "http://yzeditor-ocs.files.example";
        EVALUATE_HOST = "https://yzevaluate-ocs.api.example";
    }

    private static void useAlphaHosts() {
        String play = OcsPrefs.getString5(HOST_KEY_PREFIX + ENV_ALPHA_NAME,
                "http://qap1.ocs.files.example");
        COURSEWARE_HOST = "http://qacourseware-ocs.api.example";
        P1_HOST = play;
        PLAY_HOST = play;
        EDITOR_HOST = "http://qaeditor-ocs.files.example";
        EVALUATE_HOST = "https://qaevaluate-ocs.api.example";
    }

    public static void setPlayHost(String host) {
        if (PLAY_HOST.equals(host)) {
            return;
        }
        PLAY_HOST = host;
        P1_HOST = host;
        // The key is the prefix plus the environment name, e.g. "ocs_host_alpha" in alpha, the
        // same key useAlphaHosts reads.
        String key = HOST_KEY_PREFIX;
        if (HJEnvironment.ENV_BETA.equals(currentEnv)) {
            key += ENV_BETA_NAME;
        } else if (HJEnvironment.ENV_ALPHA.equals(currentEnv)) {
            key += ENV_ALPHA_NAME;
        } else {
            key += ENV_RELEASE_NAME;
        }
        OcsPrefs.putString3(key, host);

    }
}
