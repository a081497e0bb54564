/*
 * A TrackOutput that keeps nothing: format and metadata calls are ignored, and sample bytes are
 * skipped rather than copied.
 */
package app.proto;

import com.google.android.exoplayer.util.ParsableByteArray;

import com.google.android.exoplayer.MediaFormat;

import java.io.IOException;

/**
 * Dummy {@link TrackOutput} which ignores all data.
 */
public class DummyTrackOutput implements TrackOutput {

  @Override
  public void format(MediaFormat format) {
    // Do nothing.
  }

  @Override
  public int sampleData(ExtractorInput input, int length, boolean allowEndOfStream)
      throws IOException, InterruptedException {
    // Returns how many bytes the input actually skipped, which can be fewer than length;
    // allowEndOfStream is not used.
    return input.skip(length);
  }

  @Override
  public void sampleData(ParsableByteArray data, int length) {
    // Moves the buffer position past length bytes, so the next reader sees the data that follows.
    data.skipBytes(length);
  }

  @Override
  public void sampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionKey) {
    // Do nothing.
  }

}
