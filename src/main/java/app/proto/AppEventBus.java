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

    private final ChangeNotifier downloadData = new ChangeNotifier();
    private final ChangeNotifier downloadedCourses = new ChangeNotifier();
    private final ChangeNotifier downloadState = new ChangeNotifier();

    /** Fires when the downloaded files change (a decode finished, rows deleted): the download lists reload. */
    public ChangeNotifier getDataObservable() {
        return downloadData;
    }

    /** Fires when the downloaded courses change. */
    public ChangeNotifier getObservable() {
        return downloadedCourses;
    }

    /** Fires when downloads start, stop or fail. */
    public ChangeNotifier getStateObservable() {
        return downloadState;
    }

    public void notifyDownloadChanged() {
        downloadData.notifyObservers();
    }

    public void notifyCourseChanged() {
        downloadedCourses.notifyObservers();
    }

    /** Asks every download list to reload. */
    public void refresh() {
        downloadData.notifyObservers();
    }

    private final ChangeNotifier company = new ChangeNotifier();

    /** Fires when the user switches company (the running downloads are paused). */
    public ChangeNotifier getCompanyObservable() {
        return company;
    }
}
