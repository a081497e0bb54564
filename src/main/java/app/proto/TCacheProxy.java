package app.proto;

import com.quavivik.ralnotor.model.business.group.TGroupBaseActiveInfoVo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The groups' live (activity) state by group id, kept in memory: the live module's group listener
 * (GroupKernelResponseImpl) saves what the group core reports (ProxyFactory.getActiveInfoManager)
 * and reads it back (ProxyFactory.getTCacheProxy().getActiveCache()).
 */
public class TCacheProxy {

    private static final TCacheProxy INSTANCE = new TCacheProxy();

    private final Map<Long, TGroupBaseActiveInfoVo> activeCache = new ConcurrentHashMap<>();

    public static TCacheProxy getInstance() {
        return INSTANCE;
    }

    public Map<Long, TGroupBaseActiveInfoVo> getActiveCache() {
        return activeCache;
    }

    public void save(long groupId, TGroupBaseActiveInfoVo info) {
        activeCache.put(groupId, info);
    }
}
