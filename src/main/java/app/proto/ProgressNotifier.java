package app.proto;

/**
 * Study progress of the micro-lesson module (percent of a lesson), fanned out to the screens that
 * show it; ProgressListenerSet is registered in ServiceLocator2.
 * CourseSubscribeFragment listens to it for account changes (old uid, from log-off) and reloads.
 */
public interface ProgressNotifier {

    void addListener(ProgressListener listener);

    void removeListener(ProgressListener listener);

    void notifyProgress(long progressPercent, boolean forceNotify);

    interface ProgressListener {
        void onProgress(long progressPercent, boolean forceNotify);
    }
}
