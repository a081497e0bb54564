// Stand-in for DanmakuFlameMaster's IDanmakus: a collection of bullets ordered by time.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    int size();

    List<BaseDanmaku> items();
}
