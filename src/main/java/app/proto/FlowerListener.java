/*
 * Two callbacks: one receives a selected count position, the other a bare action.
 */
package app.proto;

public interface FlowerListener {
    void onCountSelected(int position);

    void onAction();
}
