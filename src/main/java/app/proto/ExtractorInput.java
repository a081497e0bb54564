package app.proto;

import java.io.IOException;

/**
 * Provides data to be consumed by an {@link Extractor}.
 */
public interface ExtractorInput {

  /**
   * Returns the length of the input.
   */
  long getLength();

  /**
   * Returns the current read position (byte offset) in the stream.
   */
  long getPosition();

  /**
   * Returns the current peek position (byte offset) in the stream.
   */
  long getPeekPosition();

  /**
   * Sets the peek position to the current read position.
   */
  void resetPeekPosition();

  /**
   * Reads {@code length} bytes into {@code target}.
   *
   * @throws IOException If an error occurs reading from the input.
   */
  void readFully(byte[] target, int offset, int length) throws IOException, InterruptedException;
  
  /**
   * Like readFully, but when allowEndOfInput is true, reaching the end before any byte is read
   * gives false instead of an exception.
   */
  boolean readFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput)
	        throws IOException, InterruptedException;
  

  /**
   * Peeks {@code length} bytes into {@code target}.
   *
   * @throws IOException If an error occurs peeking from the input.
   */
  void peekFully(byte[] target, int offset, int length) throws IOException, InterruptedException;

  /**
   * The same end-of-input rule as readFullyOrEnd, applied to peeking, which leaves the read
   * position unchanged.
   */
  boolean peekFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException, InterruptedException;

  /**
   * Skips {@code length} bytes.
   *
   * @throws IOException If an error occurs skipping from the input.
   */
  void skipFully(int length) throws IOException, InterruptedException;

  /**
   * Attempts to skip a specified number of bytes in the input.
   *
   * @param length The number of bytes to skip.
   * @param allowEndOfInput True if encountering the end of the input is allowed.
   * @throws IOException If an error occurs skipping from the input.
   */
  boolean skipFullyOrEnd(int length, boolean allowEndOfInput)
      throws IOException, InterruptedException;

  /**
   * Attempts to read from the input.
   *
   * @param target A target array into which data should be written.
   * @param offset The offset into the target array at which to write.
   * @param length The maximum number of bytes to read from the input.
   * @return The number of bytes read.
   * @throws IOException If an error occurs reading from the input.
   */
  int read(byte[] target, int offset, int length) throws IOException, InterruptedException;

  /**
   * Skips up to {@code length} bytes.
   *
   * @throws IOException If an error occurs skipping from the input.
   */
  int skip(int length) throws IOException, InterruptedException;

  /**
   * Advances the peek position by {@code length} bytes.
   *
   * @throws IOException If an error occurs advancing the peek position.
   */
  boolean advancePeekPositionOrEnd(int length, boolean allowEndOfInput) 
          throws IOException, InterruptedException;

  /**
   * Advances the peek position by {@code length} bytes.
   *
   * @throws IOException If an error occurs advancing the peek position.
   */
  void advancePeekPosition(int length) throws IOException, InterruptedException;

}
