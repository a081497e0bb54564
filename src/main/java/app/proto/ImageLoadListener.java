/*
 * Lets the host app supply image loading for a uri, reporting through the callback.
 */
package app.proto;

public interface ImageLoadListener {

    void loadImage(String uri, BitmapLoadCallback callback);
}
