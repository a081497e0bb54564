/*
 * Single-method callback interface: implementers supply onAction, which takes no arguments and
 * returns nothing.
 */
package app.proto;

public interface Action {
    void onAction();
}
