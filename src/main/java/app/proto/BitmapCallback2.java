/*
 * Callback that receives a Bitmap once it is ready to use.
 */
package app.proto;

import android.graphics.Bitmap;

public interface BitmapCallback2 {
    
    void onBitmapReady(Bitmap d);
    
}
