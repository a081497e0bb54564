/*
 * Chooses which Representation to use for upcoming media chunks and writes the choice into a
 * caller-owned SelectionResult. That result's variant field also carries the previous choice into
 * the next call. There are three implementations: an adaptive one that sizes the pick to a
 * bandwidth estimate and holds back switches based on how much media is buffered, a fixed one that
 * always takes the first entry, and a random one. reset and release do nothing in all three.
 */
package app.proto;

import java.util.List;
import java.util.Random;

public interface SelectionStrategy {

    /**
     * Uses hysteresis: upswitches need at least minBufferUs buffered, and downswitches are skipped
     * while at least maxBufferForDecreaseUs is buffered.
     */
    public static final class AdaptiveSelectionStrategy implements SelectionStrategy {
        public static final float BANDWIDTH_FRACTION = 0.75f;
        public static final int DEFAULT_INITIAL_BITRATE = 800000;
        public static final int DEFAULT_MAX_BUFFER_MS = 25000;
        public static final int DEFAULT_MIN_BUFFER_MS = 10000;
        public static final int DEFAULT_MIN_UPSWITCH_BUFFER_MS = 25000;
        private final BandwidthMeter bandwidthMeter;
        private final float bandwidthFraction;
        private final int initialBitrate;
        private final long maxBufferForDecreaseUs;
        private final long minBufferForIncreaseUs;
        private final long minBufferUs;

        /**
         * Defaults are 800000 bit/s before any estimate exists, a 10 s minimum buffer, 25 s for
         * both switch thresholds, and 75% of the estimate usable.
         */
        public AdaptiveSelectionStrategy(BandwidthMeter bandwidthMeter2) {
            this(bandwidthMeter2, DEFAULT_INITIAL_BITRATE, 10000, DEFAULT_MAX_BUFFER_MS, DEFAULT_MIN_UPSWITCH_BUFFER_MS, BANDWIDTH_FRACTION);
        }

        public AdaptiveSelectionStrategy(BandwidthMeter bandwidthMeter2, int initialBitrate2, int minBufferMs, int maxBufferForDecreaseMs, int minBufferForIncreaseMs, float bandwidthFraction2) {
            this.bandwidthMeter = bandwidthMeter2;
            this.initialBitrate = initialBitrate2;
            // Converts milliseconds to microseconds; widening to long first keeps the
            // multiplication from overflowing int.
            this.minBufferUs = ((long) minBufferMs) * 1000;
            this.maxBufferForDecreaseUs = ((long) maxBufferForDecreaseMs) * 1000;
            this.minBufferForIncreaseUs = ((long) minBufferForIncreaseMs) * 1000;
            this.bandwidthFraction = bandwidthFraction2;
        }

        @Override // app.proto.SelectionStrategy
        public void reset() {
        }

        @Override // app.proto.SelectionStrategy
        public void release() {
        }

        @Override // app.proto.SelectionStrategy
        public void select(List<? extends MediaChunk> videoChunks, long playbackPositionUs, Representation[] representations, SelectionResult out) {
            Representation bitrateEstimate;
            // Buffered time runs from the playback position to the end of the last queued chunk,
            // and is 0 with no chunks. A last chunk ending at 30,000,000 µs with playback at
            // 12,000,000 µs gives 18 s.
            long bufferedDurationUs = videoChunks.isEmpty() ? 0 : videoChunks.get(videoChunks.size() - 1).endTimeUs - playbackPositionUs;
            Representation current = out.variant;
            Representation ideal = findHighestVariantUnder(representations, this.bandwidthMeter.getBitrateEstimate());
            // Both flags stay false when there is no previous variant, which sends the first call
            // straight to the ideal pick.
            boolean isHigherQuality = ideal != null && current != null && ideal.bitrate > current.bitrate;
            boolean isLowerQuality = ideal != null && current != null && ideal.bitrate < current.bitrate;
            if (!isHigherQuality) {
                // A lower ideal is ignored while at least 25 s (by default) is buffered, so a
                // short bandwidth dip does not drop quality.
                if (isLowerQuality && current != null && bufferedDurationUs >= this.maxBufferForDecreaseUs) {
                    ideal = current;
                }
                bitrateEstimate = ideal;
            } else if (bufferedDurationUs < this.minBufferUs) {
                bitrateEstimate = current;
            } else if (bufferedDurationUs >= this.minBufferForIncreaseUs) {
                // With a long buffer, scans from the second queued chunk for one that starts at
                // least minBufferForIncreaseUs ahead. It must be below the ideal in bitrate and
                // height and under 1280x720. The first match's index goes to out.selectedIndex,
                // and the ideal is chosen either way.
                for (int i = 1; i < videoChunks.size(); i++) {
                    MediaChunk mediaChunk = videoChunks.get(i);
                    if (mediaChunk.startTimeUs - playbackPositionUs >= this.minBufferForIncreaseUs && mediaChunk.representation.bitrate < ideal.bitrate && mediaChunk.representation.height < 720 && mediaChunk.representation.width < 1280 && mediaChunk.representation.height < ideal.height) {
                        out.selectedIndex = i;
                        bitrateEstimate = ideal;
                        break;
                    }
                }
                bitrateEstimate = ideal;
            } else {
                // Between the two buffer thresholds, the upswitch to the ideal happens.
                bitrateEstimate = ideal;
            }
            // Reason becomes 3 only when a previous variant existed and a different object is
            // chosen; otherwise it keeps its earlier value.
            if (!(current == null || bitrateEstimate == current)) {
                out.reason = 3;
            }
            out.variant = bitrateEstimate;
        }

        /**
         * Returns the first variant whose bitrate fits the budget, so it yields the highest fit
         * only when the array is ordered by descending bitrate. If none fits, it returns the last
         * entry, and an empty array throws. An estimate of -1 uses initialBitrate. Otherwise the
         * estimate is scaled: 2,000,000 bit/s times 0.75 gives 1,500,000, which with bitrates
         * 3,000,000, 1,200,000 and 600,000 picks 1,200,000.
         */
        private Representation findHighestVariantUnder(Representation[] variants, long bps) {
            if (bps == -1) {
                bps = (long) this.initialBitrate;
            } else {
                bps = (long) (((float) bps) * this.bandwidthFraction);
            }
            for (int i = 0; i < variants.length; i++) {
                Representation representation = variants[i];
                if (((long) representation.bitrate) <= bps) {
                    return representation;
                }
            }
            return variants[variants.length - 1];
        }
    }

    public static final class FixedSelectionStrategy implements SelectionStrategy {
        @Override // app.proto.SelectionStrategy
        public void reset() {
        }

        @Override // app.proto.SelectionStrategy
        public void release() {
        }

        @Override // app.proto.SelectionStrategy
        public void select(List<? extends MediaChunk> videoChunks, long playbackPositionUs, Representation[] representations, SelectionResult out) {
            // Never sets reason; an empty array throws.
            out.variant = representations[0];
        }
    }

    public static final class RandomSelectionStrategy implements SelectionStrategy {
        private final Random random;

        public RandomSelectionStrategy() {
            this.random = new Random();
        }

        /**
         * A fixed seed reproduces the same sequence of picks.
         */
        public RandomSelectionStrategy(int seed) {
            this.random = new Random((long) seed);
        }

        @Override // app.proto.SelectionStrategy
        public void reset() {
        }

        @Override // app.proto.SelectionStrategy
        public void release() {
        }

        @Override // app.proto.SelectionStrategy
        public void select(List<? extends MediaChunk> videoChunks, long playbackPositionUs, Representation[] representations, SelectionResult out) {
            Representation bitrateEstimate = representations[this.random.nextInt(representations.length)];
            // Compares with equals, unlike the adaptive strategy's reference check, and sets
            // reason 3 on a change.
            if (!(out.variant == null || out.variant.equals(bitrateEstimate))) {
                out.reason = 3;
            }
            out.variant = bitrateEstimate;
        }
    }

    public static final class SelectionResult {
        /**
         * Starts at 1. The adaptive and random strategies set it to 3 when they switch variants
         * and never set it back.
         */
        public int reason = 1;
        /**
         * Written only by the adaptive strategy's chunk scan; otherwise left as it was.
         */
        public int selectedIndex;
        public Representation variant;
    }

    void release();

    void reset();

    void select(List<? extends MediaChunk> chunks, long playbackPositionUs, Representation[] representationArr, SelectionResult selectionResult);
}
