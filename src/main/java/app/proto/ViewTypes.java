/*
 * Gathers numeric type codes and container type strings in one place; the strings match the
 * container types that BannerCard.createCard switches on.
 */
package app.proto;

/** 类型码与容器类型常量 */
public class ViewTypes {

    public static final int CONTAINER_CODE_1011 = 1011;

    public static final int CONTAINER_CODE_1012 = 1012;

    public static final int CONTAINER_CODE_1013 = 1013;

    public static final int CONTAINER_CODE_1021 = 1021;

    public static final int CONTAINER_CODE_1031 = 1031;

    public static final int CONTAINER_CODE_1041 = 1041;

    public static final int CONTAINER_CODE_1051 = 1051;

    public static final int CONTAINER_CODE_1061 = 1061;

    public static final int CONTAINER_CODE_1062 = 1062;

    public static final int CONTAINER_CODE_1071 = 1071;

    public static final int CONTAINER_CODE_1072 = 1072;

    public static final int CONTAINER_CODE_1073 = 1073;

    public static final int CODE_1000 = 1000;

    public static final int CODE_10001 = 10001;

    public static final int STATUS_OK = 200;

    public static final int STATUS_CREATED = 201;

    /**
     * CONTAINER_THREE_COLUMN and CONTAINER_THREE_COLUMN_ALT hold the same string, so either
     * matches the "container-threeColumn" case.
     */
    public static final String CONTAINER_BANNER = "container-banner";

    public static final String CONTAINER_THREE_COLUMN = "container-threeColumn";

    public static final String CONTAINER_THREE_COLUMN_ALT = "container-threeColumn";

    public static final String CONTAINER_FOUR_COLUMN = "container-fourColumn";

    public static final String CONTAINER_FLOW = "container-flow";
}
