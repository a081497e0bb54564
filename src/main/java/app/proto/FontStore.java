package app.proto;

import android.widget.TextView;

/**
 * Process-wide holder of the span parser (and its lesson fonts); loads a text's HTML into styled
 * text for a text view.
 */
public class FontStore {

    public interface LoadCallback {
        void onLoaded(CharSequence text);
    }

    private static FontStore instance;

    private final HtmlSpanParser spanParser = new HtmlSpanParser();

    public static FontStore getInstance() {
        if (instance == null) {
            instance = new FontStore();
        }
        return instance;
    }

    private FontStore() {
    }

    public HtmlSpanParser getSpanParser() {
        return spanParser;
    }

    public void load(TextView view, String html, LoadCallback callback) {
        callback.onLoaded(spanParser.parse(html));
    }
}
