/*
 * Callback told when a trigger element is to be shown or hidden.
 */
package app.proto;

public interface TriggerListener {
    
    void onItemUpdated(ElementInterfaces.TriggerElement ele, boolean showOrHide);
}
