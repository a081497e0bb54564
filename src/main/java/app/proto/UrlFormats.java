package app.proto;

/**
 * 关于服务器协议的配置
 */
public class UrlFormats {
    /**
     * 用户的个人空间
     */
    public final static String USER_URL_FORMAT = "u/%s";

}
