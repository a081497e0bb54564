package app.proto;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an {@link InputStream} in a {@link RecyclableBufferedInputStream} and allows rewinding to
 * the beginning of the current stream for reading headers and then rewinding to the beginning so
 * that the full stream can be reread for decoding.
 *
 * <p> The buffer is reset on every call to {@link #fetch()} and {@link #getStream()}. </p>
 */
public final class InputStreamRewinder  implements Fetcher<InputStream> {
    private static final int MARK_LIMIT = 5 * 1024 * 1024;

    private final RecyclableBufferedInputStream stream;

    @NonNull
    @Override
    public InputStream fetch() throws IOException {
        return getStream();
    }

    InputStreamRewinder(InputStream in, ArrayPool byteArrayPool) {
        stream = new RecyclableBufferedInputStream(in, byteArrayPool);
        // Marked once here so every getStream() can reset to the first byte. Reads past MARK_LIMIT
        // (5 MiB) may invalidate the mark, so a later reset can fail.
        stream.mark(MARK_LIMIT);
    }

    @NonNull
    public InputStream getStream() throws IOException {
        // Resetting before handing out the stream means each caller starts at byte 0, whatever an
        // earlier reader consumed.
        stream.reset();
        return stream;
    }

    @Override
    public void close() {
        // Returns the buffer to the array pool.
        stream.release();
    }

    public static final class InputStreamRewinderFactory implements Fetcher.Factory2<InputStream> {
        private final ArrayPool byteArrayPool;

        public InputStreamRewinderFactory(ArrayPool byteArrayPool) {
            this.byteArrayPool = byteArrayPool;
        }

        @NonNull
        @Override
        public Fetcher<InputStream> create(InputStream data) {
            return new InputStreamRewinder(data, byteArrayPool);
        }

        @NonNull
        @Override
        public Class<InputStream> getType() {
            return InputStream.class;
        }
    }
}
