/*
 * Decides whether each registered media source should keep loading, from how far its buffered data
 * runs ahead of playback and how full the shared allocator is. Sources register with a byte
 * weight; shouldContinueLoading stores the caller's per-source state and the allocator-wide
 * priority, and rescans all sources when either changes. While loading it holds priority 0 in the
 * shared NetworkLock and posts onLoadingChanged on the event handler. The earliest deadline among
 * sources decides which source may load.
 */
package app.proto;


import android.os.Handler;

import com.google.android.exoplayer.upstream.NetworkLock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BufferingController implements LoadControl {

    private static final int STATE_NONE = 0;
    private static final int PRIORITY_NORMAL = 1;
    private static final int PRIORITY_HIGH = 2;

    /**
     * With the defaults, under 15 s of lead a source is urgent and over 30 s it asks for nothing;
     * under 20% allocator fill is urgent and over 80% stops.
     */
    public static final int MIN_BUFFER_MS = 15000;
    public static final int MAX_BUFFER_MS = 30000;
    public static final float MIN_FRACTION = 0.2f;
    public static final float MAX_FRACTION = 0.8f;

    private final Allocator allocator;
    private final StateListener listener;
    private final Handler eventHandler;
    private final List<Object> sources;
    private final HashMap<Object, SourceState> sourceStates;

    private final long minBufferUs;
    private final long maxBufferUs;
    private final float minFraction;
    private final float maxFraction;

    /**
     * Sum of registered buffer sizes in bytes, used both as the allocator trim target and as the
     * fill denominator.
     */
    private int totalWeight;
    private int highestPriority;
    private boolean loading;
    /**
     * True while this controller holds its NetworkLock entry, so add and remove stay paired.
     */
    private boolean locked;
    private long nextLoadTimeUs;

    public BufferingController(Allocator allocator) {
        this(allocator, null, null);
    }

    public BufferingController(Allocator allocator, Handler eventHandler, StateListener listener) {
        this(allocator, eventHandler, listener, MIN_BUFFER_MS, MAX_BUFFER_MS, MIN_FRACTION, MAX_FRACTION);
    }

    public BufferingController(Allocator allocator, Handler eventHandler, StateListener listener,
                               int minBufferMs, int maxBufferMs, float minFraction, float maxFraction) {
        this.allocator = allocator;
        this.eventHandler = eventHandler;
        this.listener = listener;
        sources = new ArrayList();
        sourceStates = new HashMap();
        // Multiplying as long keeps millisecond inputs above about 2.1 million from overflowing
        // int.
        this.minBufferUs = ((long) minBufferMs) * 1000;
        this.maxBufferUs = ((long) maxBufferMs) * 1000;
        this.minFraction = minFraction;
        this.maxFraction = maxFraction;
    }

    @Override
    public void register(Object source, int bufferSize) {
        // Registering a source twice lists it twice and adds its weight twice, while the map keeps
        // only the newer state.
        sources.add(source);
        sourceStates.put(source, new SourceState(bufferSize));
        this.totalWeight += bufferSize;
    }

    @Override
    public void unregister(Object source) {
        this.sources.remove(source);
        // Subtracts the weight stored at registration, then rescans so loading and the lock
        // reflect the smaller set.
        this.totalWeight -= this.sourceStates.remove(source).weight;
        this.updateLoadingState();
    }

    @Override
    public void trimAllocator() {
        this.allocator.trim(this.totalWeight);
    }

    @Override
    public Allocator getAllocator() {
        return this.allocator;
    }

    @Override
    public boolean shouldContinueLoading(Object source, long rebufferedDataTimeUs, long playbackDataTimeUs, boolean hasMoreData) {

        int currentNetworkPriority = this.computePriority(rebufferedDataTimeUs, playbackDataTimeUs);

        SourceState sourceState = this.sourceStates.get(source);
        boolean priorityChanged = sourceState.priority != currentNetworkPriority
                || sourceState.deadlineUs != playbackDataTimeUs || sourceState.hasPlayback != hasMoreData;
        if (priorityChanged) {
            sourceState.priority = currentNetworkPriority;
            sourceState.deadlineUs = playbackDataTimeUs;
            sourceState.hasPlayback = hasMoreData;
        }

        // Allocator fill sets the global priority, e.g. 100 of 1000 bytes is 0.1, under 0.2, so
        // HIGH.
        int bufferSize = this.allocator.getTotalBytesAllocated();
        int loadingPriority = getTargetPriority(bufferSize);
        boolean loadingPriorityChanged = highestPriority != loadingPriority;
        if (loadingPriorityChanged) {
            highestPriority = loadingPriority;
        }
        if (priorityChanged || loadingPriorityChanged) {
            updateLoadingState();
        }

        // True only while allocated bytes stay below totalWeight and this source's time is known
        // and no later than the earliest deadline; with loading off nextLoadTimeUs is -1, so any
        // non-negative time gives false.
        return bufferSize < this.totalWeight && playbackDataTimeUs != -1L && playbackDataTimeUs <= this.nextLoadTimeUs;
    }

    private int computePriority(long rebufferedDataTimeUs, long playbackDataTimeUs) {
        if (playbackDataTimeUs == -1L) {
            return STATE_NONE;
        } else {
            // Example with defaults: a 10 s lead is under 15 s so HIGH, 20 s is NORMAL, 40 s
            // exceeds 30 s so NONE.
            long timeUntilDeadlineUs = playbackDataTimeUs - rebufferedDataTimeUs;
            return timeUntilDeadlineUs <= this.maxBufferUs ? (timeUntilDeadlineUs < this.minBufferUs ? PRIORITY_HIGH : PRIORITY_NORMAL) : STATE_NONE;
        }
    }

    private int getTargetPriority(int bufferSize) {
        // With totalWeight 0 and nothing allocated, 0/0 is NaN, both comparisons fail and the
        // result is NORMAL.
        float fillFraction = (float) bufferSize / this.totalWeight;
        return fillFraction > this.maxFraction ? STATE_NONE : (fillFraction < this.minFraction ? PRIORITY_HIGH : PRIORITY_NORMAL);
    }

    private void updateLoadingState() {
        // Starts from the allocator priority and raises it to the most urgent source priority.
        int highestStartPriority = this.highestPriority;
        boolean hasStartPlayback = false;
        boolean hasNextDeadline = false;
        for (int i = 0; i < this.sources.size(); ++i) {
            SourceState sourceState = this.sourceStates.get(this.sources.get(i));
            hasStartPlayback |= sourceState.hasPlayback;
            hasNextDeadline |= sourceState.deadlineUs != -1L;
            highestStartPriority = Math.max(highestStartPriority, sourceState.priority);
        }

        // Loading starts only at HIGH, while NORMAL merely keeps an already running load going; it
        // also needs a source with playback or a deadline.
        this.loading = !this.sources.isEmpty() && (hasStartPlayback || hasNextDeadline)
                && (highestStartPriority == PRIORITY_HIGH || highestStartPriority == PRIORITY_NORMAL && this.loading);
        if (this.loading && !this.locked) {
            NetworkLock.instance.add(0);
            this.locked = true;
            this.notifyLoadingChanged(true);
        } else if (!this.loading && this.locked && !hasStartPlayback) {
            NetworkLock.instance.remove(0);
            this.locked = false;
            this.notifyLoadingChanged(false);
        }

        // Recomputed on every scan, so after loading stops no source passes the deadline check.
        this.nextLoadTimeUs = -1L;
        if (this.loading) {
            for (int i = 0; i < this.sources.size(); ++i) {
                Object source = this.sources.get(i);
                long sourceDeadlineUs = this.sourceStates.get(source).deadlineUs;
                if (sourceDeadlineUs != -1L && (this.nextLoadTimeUs == -1L
                        || sourceDeadlineUs < this.nextLoadTimeUs)) {
                    this.nextLoadTimeUs = sourceDeadlineUs;
                }
            }
        }

    }

    private void notifyLoadingChanged(final boolean loading) {
        // Events are dropped unless both a handler and a listener were given; the one-argument
        // constructor passes neither.
        if (eventHandler != null && this.listener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadingChanged(loading);
                }
            });
        }
    }

    public interface StateListener {
        void onLoadingChanged(boolean loading);
    }

    /**
     * deadlineUs of -1 means no known playback time; weight is fixed at registration.
     */
    static class SourceState {
        public final int weight;
        public int priority;
        public boolean hasPlayback;
        public long deadlineUs;

        public SourceState(int bufferSize) {
            this.weight = bufferSize;
            this.priority = STATE_NONE;
            this.hasPlayback = false;
            this.deadlineUs = -1L;
        }

    }
}
