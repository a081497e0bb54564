/*
 * Callbacks for SD card mount and unmount notifications, with no arguments.
 */
package app.proto;

public interface SdCardListener {

    void onSdCardMounted();

    void onSdCardUnmounted();

}
