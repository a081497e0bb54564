/*
 * Receives upload progress as bytes written out of total size.
 */
package app.proto;

public interface ProgressListener {
    void updateProgress(long bytesWritten, long totalSize);
}
