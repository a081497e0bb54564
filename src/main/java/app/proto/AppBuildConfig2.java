package app.proto;

/**
 * <p>
 * 类描述：编译相关信息
 * </p>
 **/
public final class AppBuildConfig2
{
    /**
     * 当前app id
     */
    public static final String PACKAGE_NAME="com.quavivik.ralnotor.weike";

    /**
     * 当前编译的渠道id
     */
    public static final String CHANNEL = "";

    /**
     * 编译时的版本号
     */
    public static final int VERSION_CODE = 1;

    /**
     * 编译时的版本名
     */
    public static final String VERSION_NAME = "1.0";

    /**
     * 编译类型
     */
    public static final  String BUILD_TYPE  = "release";

    /**
     * 能否调试
     */
    public static final boolean DEBUG = false;



}
