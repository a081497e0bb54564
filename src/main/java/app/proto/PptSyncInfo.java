package app.proto;

/**
 * The PPT interaction state of a group, as the group service's ppt query answers it.
 */
public class PptSyncInfo {
    private int userId;
    private int code;

    public PptSyncInfo(int userId, int code) {
        this.userId = userId;
        this.code = code;
    }

    public int getUserId() {
        return userId;
    }

    public int getCode() {
        return code;
    }
}
