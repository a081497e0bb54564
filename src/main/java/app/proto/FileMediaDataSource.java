/*
 * Feeds ijkplayer a local file with a leading block skipped: every position and the reported size
 * are shifted by PlayerUtils.getLessonVersionCode(encrypted).
 */
package app.proto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource {

    private final File file;
    private boolean encrypted;
    private RandomAccessFile randomAccessFile;

    public FileMediaDataSource(File file, boolean encrypted) throws FileNotFoundException {
        this.file = file;
        this.encrypted = encrypted;
        this.randomAccessFile = new RandomAccessFile(file, "r");
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Example: if that call returns 16, readAt(100, ...) reads from file byte 116.
        long fixedOffset = position + PlayerUtils.getLessonVersionCode(encrypted);
        // Sequential reads already sit at the right place, so the seek only runs after a jump.
        if (randomAccessFile.getFilePointer() != fixedOffset) {
            randomAccessFile.seek(fixedOffset);
        }
        if (size == 0) {
            return 0;
        }
        return randomAccessFile.read(buffer, 0, size);
    }

    @Override
    public long getSize() {
        return file.length() - PlayerUtils.getLessonVersionCode(encrypted);
    }

    @Override
    public void close() throws IOException {
        if (randomAccessFile != null) {
            // Nulling the field makes a second close a no-op.
            randomAccessFile.close();
            randomAccessFile = null;
        }
    }
}
