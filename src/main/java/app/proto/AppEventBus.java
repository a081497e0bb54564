package app.proto;

/**
 * App-wide events of the logic layer (group changes, ...): post hands the event to every observer,
 * on the caller's thread.
 */
public class AppEventBus extends ChangeNotifier {

    private static final AppEventBus INSTANCE = new AppEventBus();

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        notifyObservers(event);
    }
}
