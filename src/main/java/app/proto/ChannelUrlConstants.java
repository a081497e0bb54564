package app.proto;

/**
 * 渠道 URL 的参数常量类
 */

public class ChannelUrlConstants {

    /**
     * 渠道 source 参数
     */
    public static final String CHANNEL_SOURCE_PARAM = "ch_source=fa_quavivik_platform";
    /**
     * query, 用 ？ 连接渠道 source 参数
     */
    public static final String QUERY_CHANNEL_SUFFIX = "?" + CHANNEL_SOURCE_PARAM;
    /**
     * query, 用 & 连接渠道 source 参数
     */
    public static final String PARAM_CHANNEL_SUFFIX = "&" + CHANNEL_SOURCE_PARAM;

    /**
     * 分类参数的 key
     */
    public static final String KEY_CATEGORY = "category";
    /**
     * id 参数的 key
     */
    public static final String KEY_ID = "id";
}
