package app.proto;

import com.quavivik.ralnotor.model.search.HotWordData;
import com.quavivik.ralnotor.model.search.HotWordVo;

import java.util.Observable;

/**
 * The search module's proxy (ProxyFactory.getSearchProxy()): the cancel signal every open search
 * screen observes (cancel on one closes them all), and the hot words.
 */
public class SearchProxy {

    private static final SearchProxy INSTANCE = new SearchProxy();

    private final CancelObservable cancelObservable = new CancelObservable();

    private final SearchHistoryObservable historyObservable = new SearchHistoryObservable();

    private final DiscussObservable discussObservable = new DiscussObservable();

    private HotWordData hotWordData;

    public static SearchProxy getInstance() {
        return INSTANCE;
    }

    public Observable getCancelObservable() {
        return cancelObservable;
    }

    /** Keywords for the open search box, and the keyword callbacks. */
    public DiscussObservable getDiscussObservable() {
        return discussObservable;
    }

    /** Notified when the search history changes. */
    public SearchHistoryObservable getHistoryObservable() {
        return historyObservable;
    }

    public void requestHotWords(ResultCallback<HotWordVo> callback) {
        SearchApi2.getInstance().getHotWords(callback);
    }

    /** The hot words saved last (null before the first answer). */
    public HotWordData getHotWordData() {
        return hotWordData;
    }

    /** The last hot words the search screens received. */
    public void saveHotWordData(HotWordData data) {
        hotWordData = data;
    }

    private static class CancelObservable extends NotifyObservableE {
        @Override
        public void notifyObservers() {
            setChanged();
            super.notifyObservers();
        }
    }
}
