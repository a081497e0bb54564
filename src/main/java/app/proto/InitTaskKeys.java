/*
 * Holds eight fixed string keys naming the module, the sync, async and init stages, steps, the
 * core task, time and errors as shared constants.
 */
package app.proto;

public class InitTaskKeys {

    public static final String moduleKey = "module";
    public static final String asyncKey = "async";
    public static final String initKey = "init";
    public static final String syncKey = "sync";
    public static final String stepKey = "step";
    public static final String coreTaskKey = "core_task";
    public static final String timeKey = "time";
    public static final String errorKey = "error";
}
