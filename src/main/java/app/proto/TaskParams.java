package app.proto;

/**
 * The class part of an OCS download task: class id, class name and class key.
 */
public class TaskParams {
    public long timeMillis;
    public String title;
    public String path;

    public TaskParams(long timeMillis, String title, String path) {
        this.timeMillis = timeMillis;
        this.title = title;
        this.path = path;
    }
}
