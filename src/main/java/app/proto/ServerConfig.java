/*
 * Returns the barrage server base URL for the environment that AppConfig5 reports, checking the
 * environment again on every call.
 */
package app.proto;

import com.quavivik.framework.env.HJEnvironment;

public class ServerConfig {
    public static String baseUrl = "http://barrages.release.example";
    private static HJEnvironment currentEnvironment = null;

    public static String getBaseUrl() {
        refreshBaseUrl();
        return baseUrl;
    }

    private static void refreshBaseUrl() {
        HJEnvironment environment = AppConfig5.getInstance().getEnvironment();
        // Compared by identity, so the URL is recomputed only when the environment object changes.
        // A null environment on the first call keeps the release default.
        if (environment == currentEnvironment) return;
        currentEnvironment = environment;

        if (HJEnvironment.ENV_BETA.equals(environment)) {
            useBetaUrl();
        } else if (HJEnvironment.ENV_ALPHA.equals(environment)) {
            useAlphaUrl();
        } else if (HJEnvironment.ENV_RELEASE.equals(environment)) {
            // Any other environment keeps whatever URL was set before.
            useReleaseUrl();
        }
    }


    private static void useReleaseUrl() {
        baseUrl = "http://barrages.release.example";
    }

    private static void useBetaUrl() {
        baseUrl = "http://barrages.beta.example";
    }

    private static void useAlphaUrl() {
        baseUrl = "http://barrages.alpha.example";
    }

}
