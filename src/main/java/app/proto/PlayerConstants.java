/*
 * Shared player constants: the package prefix, the screenshot file name, the online and offline
 * mode tags, and two numeric ids.
 */
package app.proto;

/**
 * <p>
 * 播放器包中的静态类，记录着播放器模块用到的多种常量，方便统一管理以及被各个模块调用
 */
public class PlayerConstants {
    public static final String PACKAGE_NAME_PREFIX = "com.quavivik.ocs";
    // 截图文件名称
    public static final String SCREENSHOT_FILE_NAME = "courseware_screenshot.jpg";
    // 在线课件的标识
    public static final String ONLINE_MODE = "online";
    // 离线课件的标识
    public static final String OFFLINE_MODE = "offline";
    public static final long PRODUCT_ID = 2112001;
    public static final long BASE_ID = 2012;
}
