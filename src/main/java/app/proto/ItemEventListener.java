/*
 * Callback interface whose single method receives a MediaActivityHolder for an item event.
 */
package app.proto;

public interface ItemEventListener {
    void onItemEvent(MediaActivityHolder action);
}
