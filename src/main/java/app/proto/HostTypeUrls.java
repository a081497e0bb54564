/*
 * Resolves host URLs from the mutable static fields of HostConfig, calling
 * HostConfig.applyEnvironment before every read or write.
 */
package app.proto;

import com.quavivik.ocs.decrypt.model.HostType;

public class HostTypeUrls {
    public static String getHostUrlForType(HostType hostType) {
        HostConfig.applyEnvironment();
        String host;
        // FILE maps to P1_HOST; INTERFACE and any other type fall through to COURSEWARE_HOST.
        switch (hostType) {
            case FILE:
                host = HostConfig.P1_HOST;
                break;

            case INTERFACE:
            default:
                host = HostConfig.COURSEWARE_HOST;
                break;
        }
        return host;
    }

    /**
     * The custom URL is assigned after applyEnvironment runs, so this call's own applyEnvironment
     * cannot replace it.
     */
    public static void setHostUrl(String hostUrl) {
        HostConfig.applyEnvironment();
        // 自定义接口地址
        HostConfig.COURSEWARE_HOST = hostUrl;
    }

    public static String getHostUrl() {
        HostConfig.applyEnvironment();
        return HostConfig.COURSEWARE_HOST;
    }
}
