package app.proto;

import com.quavivik.ocs.decrypt.model.HostType;

public class HostTypeUrls {
    public static String getHostUrlForType(HostType hostType) {
        // init runs before every read or write so the host fields are set up first.
        HostConfig.init();
        String host;
        // Any type other than FILE, including INTERFACE, resolves to the interface host.
        switch (hostType) {
            case FILE:
                host = HostConfig.fileHostUrl;
                break;

            case INTERFACE:
            default:
                host = HostConfig.interfaceHostUrl;
                break;
        }
        return host;
    }

    /**
     * Overrides only the interface host; the file host stays unchanged.
     */
    public static void setHostUrl(String hostUrl) {
        HostConfig.init();
        // 自定义接口地址
        HostConfig.interfaceHostUrl = hostUrl;
    }

    public static String getHostUrl() {
        HostConfig.init();
        return HostConfig.interfaceHostUrl;
    }
}
