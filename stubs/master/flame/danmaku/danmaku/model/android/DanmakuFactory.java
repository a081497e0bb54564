// Stand-in for DanmakuFlameMaster's DanmakuFactory: makes a bullet of a given type.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        BaseDanmaku danmaku = new BaseDanmaku();
        danmaku.mode = type;
        return danmaku;
    }
}
