package app.proto;

/**
 * Interface for time range implementations.
 */
public interface TimeRange {

  /**
   * Returns time range in milliseconds based on provided input.
   *
   * <p>Input is only to avoid re-instantiating long[2], re-running it is guaranteed to overwrite the
   * elements with new values. The output is the input array itself if it&#x27;s at least 2 in
   * length.
   */
  long[] getRange(long[] out);

  /**
   * Returns time range in seconds based on provided input.
   *
   * <p>Input is only to avoid re-instantiating long[2], re-running it is guaranteed to overwrite the
   * elements with new values. The output is the input array itself if it&#x27;s at least 2 in
   * length.
   */
  long[] toSeconds(long[] out);

  /**
   * Whether this time range represents fixed time.
   *
   * <p>This should always be false for any time range based on a clock.
   */
  boolean isFixed();

  /** Fixed time range. */
  final class FixedTimeRange implements TimeRange {
    /**
     * Both bounds are fixed at construction; no ordering between start and end is enforced.
     */
    private final long startMs;
    private final long endMs;

    public FixedTimeRange(long startMs, long endMs) {
      this.startMs = startMs;
      this.endMs = endMs;
    }

    @Override
    public long[] toSeconds(long[] out) {
      out = getRange(out);
      // Integer division truncates toward zero, so 1999 ms becomes 1 s and -1999 ms becomes -1 s.
      out[0] /= 1000L;
      out[1] /= 1000L;
      return out;
    }

    @Override
    public long[] getRange(long[] out) {
      // A caller array shorter than 2 is replaced, so callers must use the returned array rather
      // than assume theirs was filled.
      if (out == null || out.length < 2) {
        out = new long[2];
      }
      out[0] = startMs;
      out[1] = endMs;
      return out;
    }

    @Override
    public boolean isFixed() {
      return true;
    }

    @Override
    public int hashCode() {
      int result = 17;
      // Casting to int keeps only the low 32 bits, so ranges differing only in high bits collide;
      // equals still tells them apart.
      result = 31 * result + (int) startMs;
      result = 31 * result + (int) endMs;
      return result;
    }

    @Override
    public boolean equals(Object objThat) {
      if (objThat == this) {
        return true;
      }
      if (objThat == null || getClass() != objThat.getClass()) {
        return false;
      }
      FixedTimeRange that = (FixedTimeRange) objThat;
      return that.startMs == startMs && that.endMs == endMs;
    }
  }

  /** Inspects current time to compute offset. */
  final class ClampedTimeRange implements TimeRange {
    private final long startMs;
    private final long endMs;
    private final long offsetMs;
    private final long marginMs;
    private final Clock clock;

    public ClampedTimeRange(long startMs, long endMs, long offsetMs, long marginMs, Clock clock) {
      this.startMs = startMs;
      this.endMs = endMs;
      this.offsetMs = offsetMs;
      this.marginMs = marginMs;
      this.clock = clock;
    }

    @Override
    public long[] toSeconds(long[] out) {
      out = getRange(out);
      out[0] /= 1000L;
      out[1] /= 1000L;
      return out;
    }

    @Override
    public long[] getRange(long[] out) {
      if (out == null || out.length < 2) {
        out = new long[2];
      }
      // clock.now() is multiplied by 1000, so it is taken to be in seconds; the end is the earlier
      // of the fixed end and now minus offsetMs. For example, with now = 100 s, offset 5000 and
      // end 200000, the end becomes 95000.
      long adjustedEndMs = Math.min(endMs, (clock.now() * 1000L) - offsetMs);
      // A margin of -1 disables the window and keeps startMs; otherwise the start is pulled up to
      // at most marginMs before the adjusted end. With margin 10000, the earlier example gives
      // max(startMs, 85000).
      out[0] = (marginMs == -1L) ? startMs : Math.max(startMs, adjustedEndMs - marginMs);
      out[1] = adjustedEndMs;
      return out;
    }

    @Override
    public boolean isFixed() {
      return false;
    }

    @Override
    public int hashCode() {
      int result = 17;
      // The clock takes no part in hashCode or equals, so two ranges on different clocks with
      // equal bounds compare equal.
      result = 31 * result + (int) startMs;
      result = 31 * result + (int) endMs;
      result = 31 * result + (int) offsetMs;
      result = 31 * result + (int) marginMs;
      return result;
    }

    @Override
    public boolean equals(Object objThat) {
      if (objThat == this) {
        return true;
      }
      if (objThat == null || getClass() != objThat.getClass()) {
        return false;
      }
      ClampedTimeRange that = (ClampedTimeRange) objThat;
      return (that.startMs == this.startMs)
          && (that.endMs == this.endMs)
          && (that.offsetMs == this.offsetMs)
          && (that.marginMs == this.marginMs);
    }
  }
}
