package app.proto;

/**
 * A log line reported to analytics as JSON: its type, tag, platform and the app's package name.
 */
public abstract class BaseMessage {

    protected int type;

    protected String tag;

    protected String platform;

    protected String packageName;

    public abstract String toJson();
}
