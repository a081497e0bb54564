package app.proto;

/**
 * BI events of the live class's check-in (daka) prompt: that it was shown, and where from.
 */
public class DakaTracker {

    public static void onDakaShown() {
        BiEventBuilder.getInstance()
                .begin(AppContext2.getInstance().getApplication(), "LiveFinish_dakashow")
                .commit();
    }

    public static void reportSource(String source) {
        BiEventBuilder.getInstance()
                .begin(AppContext2.getInstance().getApplication(), "daka_source")
                .addParam("source", source)
                .commit();
    }
}
