/*
 * Adds to the player interface a data source made of an ordered segment list plus an initial
 * position.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;

import java.io.IOException;
import java.util.List;

public interface IHJMSMediaPlayer extends IMediaPlayer {

    public void setDataSource(Context context, List<HJMSUrlItem> urlItemList, long initPosition) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException;
}
