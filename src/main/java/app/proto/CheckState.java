/*
 * Contract for a component holding a checked or unchecked state.
 */
package app.proto;

public interface CheckState
{

    void setChecked(boolean isChecked);

    boolean isChecked();
}
