package app.proto;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Task queue of a journal service: tasks run one after another on one worker thread. getCount is
 * the number of queued or running tasks (plus uploads between startTask and finishTask), so the
 * service can stop once nothing is left.
 */
public class TaskExecutor5 {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final AtomicInteger count = new AtomicInteger();

    public void execute(final Runnable task) {
        count.incrementAndGet();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    count.decrementAndGet();
                }
            }
        });
    }

    /** Counts work that runs outside the queue (a network upload) until finishTask. */
    public void startTask() {
        count.incrementAndGet();
    }

    public void finishTask() {
        count.decrementAndGet();
    }

    public int getCount() {
        return count.get();
    }
}
