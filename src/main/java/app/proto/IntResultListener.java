/*
 * Callback that receives one int result.
 */
package app.proto;

public interface IntResultListener {
    public void onResult(int result);
}
