/*
 * Callback reporting an item position together with its new selected state.
 */
package app.proto;

public interface OnToggleListener {
    void onSelectionChanged(int position, boolean isSelected);
}
