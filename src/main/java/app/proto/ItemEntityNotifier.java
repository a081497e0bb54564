/*
 * Singleton, created on the first getInstance call, that broadcasts item events to registered
 * ItemListeners. The start and end events take no item argument. They read the current item from
 * OcsPlayerModel at notification time, so each reports whatever item the model holds at that
 * moment. Update and index events forward their arguments unchanged.
 */
package app.proto;

import com.quavivik.ocs.player.entity.OCSItemEntity;

public class ItemEntityNotifier extends Observable2<ItemListener> {

    private static ItemEntityNotifier instance;

    public static ItemEntityNotifier getInstance() {
        if (instance == null) {
            instance = new ItemEntityNotifier();
        }
        return instance;
    }

    public void notifyItemStart() {
        // Fetched once per call, so every listener receives the same entity.
        OCSItemEntity entity = OcsPlayerModel.getInstance().getCurrentItem();
        for (ItemListener listener : observers) {
            listener.onItemStart(entity);
        }
    }

    public void notifyItemEnd() {
        OCSItemEntity entity = OcsPlayerModel.getInstance().getCurrentItem();
        for (ItemListener listener : observers) {
            listener.onItemEnd(entity);
        }
    }

    public void notifyItemUpdate(OCSItemEntity item, int start, int end, int total) {
        for (ItemListener listener : observers) {
            listener.onItemUpdate(item, start, end, total);
        }
    }

    public void notifyItemIndex(int index) {
        for (ItemListener listener : observers) {
            listener.onItemIndex(index);
        }
    }


}
