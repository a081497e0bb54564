package app.proto;

import java.io.IOException;

/**
 * Extracts media samples from a container file.
 */
public interface Extractor {

  /**
   * A return value for {@link #extract(ExtractorInput, PositionHolder)}.
   */
  public static final int RESULT_CONTINUE = 0;
  /**
   * A return value for {@link #extract(ExtractorInput, PositionHolder)}.
   */
  public static final int RESULT_SEEK = 1;
  /**
   * A return value for {@link #extract(ExtractorInput, PositionHolder)}.
   */
  public static final int RESULT_END_OF_INPUT = -1;

  /**
   * Initializes the extractor with an {@link ExtractorOutput}.
   *
   * @param output An {@link ExtractorOutput} to receive parsed data.
   */
  void init(ExtractorOutput output);

  /**
   * Called to determine whether the input stream can be read by the extractor.
   *
   * @param input The {@link ExtractorInput} from which data should be peeked.
   * @return True if the input can be parsed by the extractor, false otherwise.
   * @throws IOException If an error occurred peeking data from the input.
   */
  boolean sniff(ExtractorInput input) throws IOException, InterruptedException;

  /**
   * Notifies the extractor that a seek has occurred.
   */
  void seek();

  /**
   * Releases any held resources.
   */
  void release();

  /**
   * Reads from the {@link ExtractorInput}.
   *
   * @return One of the {@code RESULT_*} values defined by this interface.
   * @throws IOException If an error occurs extracting the sample list.
   */
  int extract(ExtractorInput input, PositionHolder seekPosition)
          throws IOException, InterruptedException;
}
