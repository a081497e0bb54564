package app.proto;

/**
 * The module proxy behind ProxyFactory.getPlayerManager() (PlayerManagerImpl).
 */
public interface PlayerManager {

    /** The url the player is to play; an empty one (the video invite's accept) clears it. */
    void setPlayUrl(String url);
}
