/*
 * Singleton, created on the first getInstance call, that passes each font change and its attId to
 * every registered FontChangeListener in registration order.
 */
package app.proto;

import com.quavivik.ocs.player.djinni.FontInfo;

public class FontChangeNotifier extends Observable2<FontChangeListener> {

    private static FontChangeNotifier instance;

    public static FontChangeNotifier getInstance() {
        if (instance == null) {
            instance = new FontChangeNotifier();
        }
        return instance;
    }

    public void notifyFontChanged(FontInfo fontInfo, String attId) {
        for (FontChangeListener listener : observers) {
            listener.onFontChanged(fontInfo, attId);
        }
    }
}
