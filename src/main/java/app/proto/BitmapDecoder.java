package app.proto;

import android.graphics.Bitmap;

/**
 * Decodes an image to obtain a {@link Bitmap}.
 */
public interface BitmapDecoder {

    /**
     * Decodes the source to obtain a {@link Bitmap}.
     *
     * @param source The source from which to obtain the {@link Bitmap}.
     * @return The decoded {@link Bitmap}.
     */
    Bitmap decode(ImageSource source);

}
