// Stand-in for DanmakuFlameMaster's controller.DrawHandler: only its Callback (as the vendor fork names its methods).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        void onPrepared();

        void onMessage(DanmakuTimer timer);

        void onAction(BaseDanmaku danmaku);

        void onFinished();
    }
}
