/*
 * OutputStream wrapper used by ProgressRequestBody. Every write is forwarded to the real stream
 * first; then the running byte count, taken as a fraction of totalBytes, goes to the upload
 * listener.
 */
package app.proto;

import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends OutputStream {

    private final OutputStream out;
    private final ProgressRequestBody.UploadProgressListener listener;
    private long bytesWritten;
    private long totalBytes;

    public ProgressOutputStream(OutputStream out, ProgressRequestBody.UploadProgressListener listener, long totalBytes) {
        this.out = out;
        this.listener = listener;
        this.totalBytes = totalBytes;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        this.out.write(buffer, offset, count);
        // A negative total means the length is unknown, so each write reports 0 instead of
        // dividing by it.
        if (totalBytes < 0) {
            listener.onProgress(0);
            return;
        }
        // Adds count, capped at the buffer length. For example, with totalBytes 1000, writes of
        // 400, 400 and 200 report 0.4, 0.8 and 1.0.
        if (count < buffer.length) {
            bytesWritten += count;
        } else {
            bytesWritten += buffer.length;
        }
        try { // 进度回调的异常不影响写入
            listener.onProgress(bytesWritten * 1.0f / totalBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void write(int oneByte) throws IOException {
        this.out.write(oneByte);
        if (totalBytes < 0) {
            listener.onProgress(0);
            return;
        }
        bytesWritten++;
        try {
            listener.onProgress(bytesWritten * 1.0f / totalBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() throws IOException {
        // close and flush pass through to the wrapped stream and never call the listener.
        if (out != null) {
            out.close();
        }
    }

    @Override
    public void flush() throws IOException {
        if (out != null) {
            out.flush();
        }
    }
}
