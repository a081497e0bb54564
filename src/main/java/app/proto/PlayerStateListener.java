/*
 * Callback pair for entering and leaving a player state.
 */
package app.proto;

public interface PlayerStateListener {

    void onEnter();

    void onLeave();

}
