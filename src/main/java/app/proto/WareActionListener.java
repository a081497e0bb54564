/*
 * Receives click and update events for a WareFragment type together with its media user data.
 */
package app.proto;

import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.module.tgroup.ui.WareFragment;

public interface WareActionListener {
    void onWareClick(WareFragment.Type type, TGroupMediaUserVo mediaUserVo);

    void onWareUpdate(WareFragment.Type type, TGroupMediaUserVo data);
}
