package app.proto;

import java.util.HashMap;
import java.util.Map;

/**
 * The keyword signal of the search screens (SearchProxy.getDiscussObservable()): a String sent
 * through it is put in the open search box; a keyword held under a callback name goes to that
 * callback instead of the web results.
 */
public class DiscussObservable extends StringObservable {

    private final Map<String, String> callbackNames = new HashMap<>();

    /** The callback name held for the keyword, or null. */
    public String getCallbackName(String keyword) {
        return callbackNames.get(keyword);
    }

    /** Tells the observers that the named callback takes the keyword (from the given source). */
    public void notifyKeyword(String callbackName, String source) {
        notifyObservers(new String[]{callbackName, source});
    }
}
