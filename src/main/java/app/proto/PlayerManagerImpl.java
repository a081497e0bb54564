/*
 * A single, eagerly created instance holds the last url given to setPlayUrl; the private
 * constructor leaves getInstance as the only way to reach it.
 */
package app.proto;

/**
 * The PlayerManager ProxyFactory.getPlayerManager() hands out, one per process.
 */
public class PlayerManagerImpl implements PlayerManager {
    private static final PlayerManagerImpl INSTANCE = new PlayerManagerImpl();

    private String playUrl;

    private PlayerManagerImpl() {
    }

    public static PlayerManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void setPlayUrl(String url) {
        playUrl = url;
    }
}
