// Stand-in for DanmakuFlameMaster's BaseDanmakuParser (the vendor fork's form: built for a user, holding its bullets).
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;

/**
 * parse yields an empty set unless a subclass overrides it, whereas DanmakuFlameMaster declares
 * parse abstract.
 */
public class BaseDanmakuParser {
    protected final long userId;
    private IDanmakus danmakus;
    private DanmakuContext context;

    public BaseDanmakuParser(long userId) {
        this.userId = userId;
    }

    protected Danmakus parse() {
        return new Danmakus();
    }

    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }

    public void setDanmakus(IDanmakus danmakus) {
        this.danmakus = danmakus;
    }

    public BaseDanmakuParser setConfig(DanmakuContext context) {
        this.context = context;
        return this;
    }

    public DanmakuContext getContext() {
        return context;
    }
}
