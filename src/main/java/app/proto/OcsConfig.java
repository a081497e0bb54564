package app.proto;

/**
 * The OCS player's error reports: each carries the lesson id, the module that failed (server
 * play/download, client play/download/preparse) and the error code, tagged with the tenant and
 * player version the app set.
 */
public class OcsConfig {

    private static final OcsConfig instance = new OcsConfig();

    private String tenant = "";
    private String version = "";

    public static OcsConfig getInstance() {
        return instance;
    }

    public void setTenantAndVersion(String tenant, String version) {
        this.tenant = tenant;
        this.version = version;
    }

    public void reportContent(String lessonId, String module, String code) {
        report("ocs_server_error", new String[]{"lessonId", "module", "code"},
                new String[]{lessonId, module, code});
    }

    public void reportMode(String lessonId, String module, String code, String mode) {
        report("ocs_client_error", new String[]{"lessonId", "module", "code", "mode"},
                new String[]{lessonId, module, code, mode});
    }

    public void reportHttp(String lessonId, String host, String url, String method, String status,
                           String hostAddress) {
        report("ocs_http_error", new String[]{"lessonId", "host", "url", "method", "status", "ip"},
                new String[]{lessonId, host, url, method, status, hostAddress});
    }

    private void report(String event, String[] keys, String[] values) {
        String[] allKeys = new String[keys.length + 2];
        String[] allValues = new String[values.length + 2];
        System.arraycopy(keys, 0, allKeys, 0, keys.length);
        System.arraycopy(values, 0, allValues, 0, values.length);
        allKeys[keys.length] = "tenant";
        allValues[values.length] = tenant;
        allKeys[keys.length + 1] = "version";
        allValues[values.length + 1] = version;
        CoursewareLogger.logEventWithParams(event, allKeys, allValues);
    }

    public static class ServerCodes {
        public static class ServerPlayCodes {
            public static String getPlayModule() {
                return "server_play";
            }
        }

        public static class ServerDownloadCodes {
            public static String getDownloadModule() {
                return "server_download";
            }
        }
    }

    public static class ClientCodes {
        public static class ClientPlayCodes {
            public static String getClientPlayModule() {
                return "client_play";
            }
        }

        public static class ClientDownloadCodes {
            public static String getClientDownloadModule() {
                return "client_download";
            }
        }

        public static class ClientPreparseCodes {
            public static String getClientPreparseModule() {
                return "client_preparse";
            }
        }
    }
}
