/*
 * Callback that receives a single int index through onIndexSelected.
 */
package app.proto;

public interface IndexListener {
    public void onIndexSelected(int index);
}
