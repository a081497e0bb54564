/*
 * Receives item start, end, index and range-update events from ItemEntityNotifier.
 */
package app.proto;

import com.quavivik.ocs.player.entity.OCSItemEntity;

public interface ItemListener {

    void onItemStart(OCSItemEntity item);

    void onItemEnd(OCSItemEntity item);

    void onItemIndex(int index);

    void onItemUpdate(OCSItemEntity item, int start, int end, int current);

}
