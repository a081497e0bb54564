package app.proto;

/**
 * Called on each periodic tick.
 */
public interface Refreshable {
    
    void onTick();
    
}
