/*
 * Abstract sink where subclasses post event JSON per app key, or error reports.
 */
package com.ralnotor.cross.dependence;

public abstract class EventClientContract {

    public abstract void postEvent(String app_key, String event_json);
    public abstract void postError(int error_type, String error_proposer, String error_reason);
}
