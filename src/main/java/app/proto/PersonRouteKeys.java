/*
 * Names the route segments and query parameters that PersonSchemeHandler matches. The card and
 * page routes are both handled by opening the same profile.
 */
package app.proto;

/**
 * 个人相关scheme相关key.
 */
public class PersonRouteKeys extends SchemeConstants {
    /**
     * 个人名片的页面路由.
     */
    public static final String CARD_ROUTE = "card";
    public static final String PAGE_ROUTE = "page";

    /**
     * 用户信息.
     */
    public static final String USER_ID_PARAM = "userId";

    /**
     * 更多资料.
     */
    public static final String USER_MORE_INFO_ROUTE = "user_more_info";
}
