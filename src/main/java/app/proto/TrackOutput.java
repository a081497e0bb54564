package app.proto;

import com.google.android.exoplayer.util.ParsableByteArray;

import com.google.android.exoplayer.MediaFormat;

import java.io.IOException;

/**
 * Receives the format and the samples of a track.
 */
public interface TrackOutput {

    /**
     * Sets the format of the output.
     *
     * @param format The format.
     */
    void format(MediaFormat format);

    /**
     * Appends data to the output.
     * @param buffer The buffer to be read from.
     * @param length The length of the data to read in the buffer.
     */
    void sampleData(ParsableByteArray buffer, int length);

    /**
     * 从输入中读取样本数据
     */
    int sampleData(ExtractorInput sampleInput, int maxSampleSize, boolean formatRequired)
            throws IOException, InterruptedException;

    /**
     * 写入样本的元数据.
     *
     * @param timeUs The sample timestamp.
     * @param size The size of the sample.
     */
    void sampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionKey);

}
