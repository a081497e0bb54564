// Stand-in for ExoPlayer r1's com.google.android.exoplayer.upstream.NetworkLock: counts loading tasks by priority.
package com.google.android.exoplayer.upstream;

import java.util.PriorityQueue;

public final class NetworkLock {
    public static final NetworkLock instance = new NetworkLock();

    private final PriorityQueue<Integer> queue = new PriorityQueue<>();

    private NetworkLock() {
    }

    public synchronized void add(int priority) {
        queue.add(priority);
    }

    public synchronized void remove(int priority) {
        queue.remove(priority);
        notifyAll();
    }
}
