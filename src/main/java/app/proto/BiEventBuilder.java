package app.proto;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds BI events: begin(context, name).addParam(k, v)...commit() sends the event with its
 * params through BiTracker; startActivity/endActivityWithParams report page start and end.
 */
public class BiEventBuilder {
    private static final BiEventBuilder INSTANCE = new BiEventBuilder();

    public static BiEventBuilder getInstance() {
        return INSTANCE;
    }

    public Event begin(Context context, String eventName) {
        return new Event(context, eventName);
    }

    public void startActivity(Activity activity) {
        BiTracker.getInstance().onPageResume(activity);
    }

    public void endActivityWithParams(Activity activity, HashMap<String, String> params) {
        BiTracker.getInstance().trackActivityWithParams(activity, params);
        BiTracker.getInstance().onPageExit(activity);
    }

    /** One event being built. */
    public static class Event {
        private final Context context;
        private final String name;
        private final HashMap<String, String> params = new HashMap<>();

        Event(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        public Event addParam(String key, Object value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        public Event addParams(Map<String, String> values) {
            if (values != null) {
                params.putAll(values);
            }
            return this;
        }

        public void commit() {
            BiTracker.getInstance().trackContextWithMap(context, name, params);
        }
    }
}
