package app.proto;

/**
 * 日志打印类，增加了是否检测输出外部的逻辑判断
 */
public class Logger2 {

    /**
     * 打印日志
     *
     * @param tag TAG
     * @param log 日志内容
     */
    public static void info(String tag, String log) {
        // Every method in this class logs only when SdkConfig enables logging; otherwise the call
        // does nothing.
        if (SdkConfig.isLogEnabled()) {
            Logger.i(tag, log);
        }
    }

    /**
     * 打印日志
     *
     * @param log 日志内容
     */
    public static void info(String log) {
        if (SdkConfig.isLogEnabled()) {
            Logger.i(log);
        }
    }

    /**
     * 打印日志
     *
     * @param tag TAG
     * @param log 日志内容
     */
    public static void error(String tag, String log) {
        if (SdkConfig.isLogEnabled()) {
            Logger.e(tag, log);
        }
    }

    /**
     * 打印日志
     *
     * @param log 日志内容
     */
    public static void error(String log) {
        if (SdkConfig.isLogEnabled()) {
            Logger.e(log);
        }
    }

    /**
     * 打印日志
     *
     * @param tag TAG
     * @param log 日志内容
     */
    public static void warn(String tag, String log) {
        if (SdkConfig.isLogEnabled()) {
            Logger.w(tag, log);
        }
    }

    /**
     * 打印日志
     *
     * @param log 日志内容
     */
    public static void warn(String log) {
        if (SdkConfig.isLogEnabled()) {
            Logger.w(log);
        }
    }

    /**
     * 打印日志
     *
     * @param tag TAG
     * @param log 日志内容
     */
    public static void debug(String tag, String log) {
        if (SdkConfig.isLogEnabled()) {
            Logger.d(tag, log);
        }
    }

    /**
     * 打印日志
     *
     * @param log 日志内容
     */
    public static void debug(String log) {
        if (SdkConfig.isLogEnabled()) {
            Logger.d(log);
        }
    }

}
