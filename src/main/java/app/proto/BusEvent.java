package app.proto;

/**
 * An event for the open Lamar pages' account modules, sent on EventNotifier's account channel (3):
 * the name a page listens for and its data.
 */
public class BusEvent extends BaseEvent {

    private final String eventName;

    private final Object eventData;

    public BusEvent(String eventName, Object eventData) {
        super(0, eventData);
        this.eventName = eventName;
        this.eventData = eventData;
    }

    public String getEventName() {
        return eventName;
    }

    public Object getEventData() {
        return eventData;
    }

    @Override
    public String toString() {
        return "BusEvent{eventName=" + eventName + ", eventData=" + eventData + "}";
    }
}
