/*
 * Callback contract with open and close notifications plus a boolean toggle-state report.
 */
package app.proto;

public interface ControlListener {
    void onOpen();

    void onClose();

    void onToggle(boolean isChecked);
}
