/*
 * RequestBody decorator that reports upload progress. It keeps the wrapped body's content type and
 * length and, when a listener is set, routes writeTo through a ProgressOutputStream.
 */
package app.proto;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final UploadProgressListener listener;

    public ProgressRequestBody(RequestBody body, UploadProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (this.listener == null) {
            this.body.writeTo(sink);
        } else {
            // contentLength is read once here as the total; an unknown length (-1) makes every
            // callback report 0.
            BufferedSink progressSink = Okio.buffer(Okio.sink(new ProgressOutputStream(sink.outputStream(), listener, contentLength())));
            this.body.writeTo(progressSink);
            // The Okio buffer keeps the last bytes until it is flushed. Without this flush they
            // would not reach the real sink, and the final progress callback would not fire.
            progressSink.flush();
        }

    }

    public interface UploadProgressListener {
        void onProgress(float progress);
    }

}
