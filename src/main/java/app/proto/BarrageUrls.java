/*
 * Builds the per-resource endpoint from the base URL, "/v1/barrages/" and the resource id; for
 * example, id 42 ends in "/v1/barrages/42".
 */
package app.proto;

public class BarrageUrls {

    private static final String barragesPath = "/v1/barrages/";

    /**
     * 弹幕地址
     * @param resourceId 资源ID
     */
    public static final String barrageUrl(long resourceId) {
        return ServerConfig.getBaseUrl() + barragesPath + resourceId;
    }

}
