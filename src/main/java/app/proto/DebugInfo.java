/*
 * Plain holder for one debug message handed to DebugManager.DebugSender, with its log type and an
 * integer level.
 */
package app.proto;

import com.quavivik.js.model.HJLogType;

public class DebugInfo {
    public static final int FLAG_ON = 1;

    public static final int FLAG_OFF = 0;

    private String message;

    private HJLogType logType;

    /**
     * Any int is accepted; DebugManager.logDebug always passes 1.
     */
    private int level;

    public DebugInfo(){}

    public DebugInfo(String message, HJLogType logType, int level) {
        this.message = message;
        this.logType = logType;
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public HJLogType getLogType() {
        return logType;
    }

    public void setLogType(HJLogType logType) {
        this.logType = logType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
