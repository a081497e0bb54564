/*
 * Decodes bitmaps from input streams by handing them to a Downsampler through a buffered,
 * exception-capturing reader. decodeStream wraps the source in a RecyclableBufferedInputStream
 * unless it already is one, then in an ExceptionCatchingInputStream. It also passes
 * ExceptionRethrowingCallbacks, so read errors caught while decoding surface once decoding
 * finishes. Both handles methods just ask the Downsampler.
 */
package app.proto;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/** Decodes {@link android.graphics.Bitmap Bitmaps} from {@link InputStream InputStreams}. */
public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    private final Downsampler downsampler;
    private final ArrayPool arrayPool;

    /**
     * Constructor for StreamBitmapDecoder.
     *
     * @param downsampler     The {@link Downsampler} to use to downsample the image.
     */
    public StreamBitmapDecoder(Downsampler downsampler, ArrayPool arrayPool) {
        this.downsampler = downsampler;
        this.arrayPool=arrayPool;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull LoadOptions options) {
        return downsampler.handles(source);
    }

    @Override
    public Resource<Bitmap> decode(
            @NonNull InputStream source, int width, int height, @NonNull LoadOptions options)
            throws IOException {
        return decodeStream(source, width, height, options);
    }

    public boolean handlesStream(@NonNull InputStream stream, @NonNull LoadOptions options) {
        return downsampler.handles(stream);
    }

    public Resource<Bitmap> decodeStream(
            @NonNull InputStream source, int width, int height, @NonNull LoadOptions options)
            throws IOException {

        final RecyclableBufferedInputStream bufferedStream;
        // Records whether this method created the buffered stream: only a wrapper made here is
        // released at the end, so a caller's own buffered stream stays usable.
        final boolean ownsBufferedStream;
        if (source instanceof RecyclableBufferedInputStream) {
            bufferedStream = (RecyclableBufferedInputStream) source;
            ownsBufferedStream = false;
        } else {
            bufferedStream = new RecyclableBufferedInputStream(source, arrayPool);
            ownsBufferedStream = true;
        }

        // Captures exceptions thrown while reading so they can be rethrown after decoding.
        final ExceptionCatchingInputStream exceptionStream =
                ExceptionCatchingInputStream.obtain(bufferedStream);
        final ImageReader imageReader = new ImageReader(exceptionStream);
        final ExceptionRethrowingCallbacks callbacks =
                new ExceptionRethrowingCallbacks(bufferedStream, exceptionStream);
        try {
            return downsampler.decode(imageReader, width, height, options, callbacks);
        } finally {
            exceptionStream.release();
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }

    /**
     * Callbacks given to the Downsampler; they act on the same buffered stream and exception
     * stream that feed the ImageReader.
     */
    static class ExceptionRethrowingCallbacks implements Downsampler.DecodeCallbacks {
        private final RecyclableBufferedInputStream stream;
        private final ExceptionCatchingInputStream exceptionStream;

        ExceptionRethrowingCallbacks(
                RecyclableBufferedInputStream stream, ExceptionCatchingInputStream exceptionStream) {
            this.stream = stream;
            this.exceptionStream = exceptionStream;
        }

        @Override
        public void onObtainBounds() {
            stream.fixMarkLimit();
        }

        @Override
        public void onDecodeComplete(BitmapPool2 bitmapPool, Bitmap downsampled) throws IOException {
            // A read error captured during decoding wins over a decoded result: a bitmap already
            // produced goes back to the pool before the error is thrown, so the caller gets the
            // IOException rather than a bitmap built from a partly failed read.
            IOException e = exceptionStream.getException();
            if (e != null) {
                if (downsampled != null) {
                    bitmapPool.put(downsampled);
                }
                throw e;
            }
        }
    }
}
