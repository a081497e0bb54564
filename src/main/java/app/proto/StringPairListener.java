/*
 * Notified when a pair of id and key strings is added or removed.
 */
package app.proto;

public interface StringPairListener {

    public void onPairAdded(String id, String key);

    public void onPairRemoved(String id, String key);
}
