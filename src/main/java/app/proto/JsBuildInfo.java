package app.proto;

/**
 * <p>
 * 构建信息
 * </p>
 *
 **/
public final class JsBuildInfo{

    /**
     * 包名
     */
    public static final java.lang.String PACKAGE_NAME = "com.quavivik.js";

    /**
     * 版本号
     */
    public static final int VERSION_CODE = 1;

    /**
     * 版本名称
     */
    public static final java.lang.String VERSION_NAME = "1.0";

    /**
     * <p>
     * 是否是DEBUG模式
     * </p>
     */
    public static final boolean IS_DEBUG = false;

    /**
     * 编译模式
     */
    public static final java.lang.String BUILD_TYPE = "release";

    /**
     * <p>
     * 一些指定的空字符串
     * </p>
     */
    public static final java.lang.String EMPTY_VALUE = "";


}
