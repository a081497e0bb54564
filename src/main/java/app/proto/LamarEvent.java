package app.proto;

/**
 * An event for the open Lamar pages, sent on EventNotifier's Lamar channel (1).
 */
public class LamarEvent extends BaseEvent {

    public LamarEvent(int code) {
        super(code);
    }
}
