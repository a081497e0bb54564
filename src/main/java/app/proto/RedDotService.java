package app.proto;

import com.quavivik.ralnotor.business.main.object.RedDotVo;

/**
 * The red dots of the screens' entries (ProxyFactory.getRedDotService(), NotifyCenterImpl).
 */
public interface RedDotService {

    /** Shows the red dot: tells the red-dot observers. */
    void saveRedDot(RedDotVo redDot);
}
