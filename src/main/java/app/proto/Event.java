package app.proto;

/**
 * A named event with a JSON string payload, as the Lamar modules post it on EventNotifier for the
 * other open pages.
 */
public class Event extends BaseEvent {

    private String name;

    private String data;

    public Event() {
        super(0);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Event{name=" + name + ", data=" + data + "}";
    }
}
