/*
 * Mutable holder that exposes one RecycleBitmapPool reference as a public field.
 */
package app.proto;

import com.quavivik.ralnotor.whiteboard.extra.RecycleBitmapPool;

public class BitmapPoolHolder {

    public RecycleBitmapPool pool;

}
