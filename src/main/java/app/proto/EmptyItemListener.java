/*
 * No-op ItemListener, so a subclass can override only the callbacks it needs.
 */
package app.proto;

import com.quavivik.ocs.player.entity.OCSItemEntity;

public class EmptyItemListener implements ItemListener {
    @Override
    public void onItemUpdate(OCSItemEntity item, int start, int end, int current) {

    }

    @Override
    public void onItemIndex(int index) {

    }

    @Override
    public void onItemStart(OCSItemEntity item) {

    }

    @Override
    public void onItemEnd(OCSItemEntity item) {

    }
}
