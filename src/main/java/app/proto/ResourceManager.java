package app.proto;

/**
 * The shared resources a content player holds while it plays (the OCS lesson model, its sound
 * pool); ContentPlayer releases them with the player.
 */
public class ResourceManager {

    public void release() {
        OcsPlayerModel.getInstance().release();
    }
}
