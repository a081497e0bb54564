/*
 * Holds the shared ApiConfig3, which starts as DefaultApiConfig; setConfig ignores null, so
 * getConfig never returns null.
 */
package app.proto;

public class ApiConfigHolder {
    private static ApiConfig3 config = new DefaultApiConfig();

    public static void setConfig(ApiConfig3 config) {
        if (config != null) {
            ApiConfigHolder.config = config;
        }
    }

    public static ApiConfig3 getConfig() {
        return config;
    }
}
