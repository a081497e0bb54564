package app.proto;

/**
 * Told when a trigger element should be shown or hidden.
 */
public interface TriggerListener {
    
    void onItemUpdated(TriggerManager.TriggerElement ele, boolean showOrHide);
}
