/*
 * Lazily creates one shared set of thread pools and runs work on them: a single worker thread for
 * ordered tasks, a common pool, a network pool with a bounded queue, and short-lived Android
 * HandlerThreads. The RxJava scheduler helpers wrap the same common and single executors, so Rx
 * work and direct execute calls share the same threads and queues.
 */
package app.proto;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorManager {
    /**
     * Volatile, so a thread that sees a non-null instance in the unlocked check of getInstance
     * also sees its fully built executors.
     */
    private volatile static ExecutorManager instance;
    private static byte[] LOCK = new byte[0];
    ExecutorService singleExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        // Numbering starts at 1, giving thread names like CCSingle-1; a replacement thread after a
        // crash would take the next number.
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "CCSingle-" + threadCount.getAndIncrement());
        }
    });

    /**
     * The LinkedBlockingQueue has no bound and never fills, and ThreadPoolExecutor adds threads
     * beyond the core only when the queue is full, so this pool runs at most five threads and
     * later tasks wait in the queue.
     */
    ExecutorService commonExecutor = new ThreadPoolExecutor(
            5, 20,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                private final AtomicInteger threadCount = new AtomicInteger(1);

                @Override
                public Thread newThread(@NonNull Runnable r) {
                    return new Thread(r, "CCCommon-" + threadCount.getAndIncrement());
                }
            });

    /**
     * Tasks go first to the 5 core threads, then to the 50-slot queue, then to new threads up to
     * 20, so 70 tasks can be held at once and the 71st is refused with RejectedExecutionException
     * by the default abort policy.
     */
    private ExecutorService networkExecutor = new ThreadPoolExecutor(
            5, 20,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<Runnable>(50),
            new ThreadFactory() {

                private final AtomicInteger threadCount = new AtomicInteger(1);

                @Override
                public Thread newThread(@NonNull Runnable r) {
                    return new Thread(r, "CCNetwork-" + threadCount.getAndIncrement());
                }
            });

    private ExecutorManager() {

    }

    public void executeSingle(Runnable runnable) {
        singleExecutor.execute(runnable);
    }

    public static ExecutorManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ExecutorManager();
                }
            }
        }
        return instance;
    }

    public void executeCommon(Runnable runnable) {
        commonExecutor.execute(runnable);
    }

    /**
     * Starts a new HandlerThread on every call; the looper runs posted messages in order, so quit
     * runs only after the task returns and the thread then ends.
     */
    public void runOnHandlerThread(Runnable task) {
        final HandlerThread handlerThread = new HandlerThread("HJExecutorManager:HandlerThread");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(task);
        handler.post(new Runnable() {
            @Override
            public void run() {
                handlerThread.quit();
            }
        });
    }

    /**
     * Each call builds a new Scheduler object, but all of them submit to the same common executor.
     */
    public static io.reactivex.Scheduler getCommonScheduler() {
        return io.reactivex.schedulers.Schedulers.from(ExecutorManager.getInstance().commonExecutor);
    }

    public static io.reactivex.Scheduler getSingleScheduler() {
        return io.reactivex.schedulers.Schedulers.from(ExecutorManager.getInstance().singleExecutor);
    }

    public ExecutorService getNetworkExecutor() {
        return networkExecutor;
    }
}
