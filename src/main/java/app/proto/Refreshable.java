package app.proto;

/**
 * Called when the element should lay itself out again and restore its animation state.
 */
public interface Refreshable {
    
    void refresh();
    
}
