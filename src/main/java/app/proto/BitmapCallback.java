/*
 * Callback given an int and a raw result, allowed to throw.
 */
package app.proto;

public interface BitmapCallback {

    void onResult(int w, Object rawResult) throws Exception;
    
}
