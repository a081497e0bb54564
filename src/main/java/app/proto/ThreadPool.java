/*
 * Wraps a ThreadPoolExecutor of daemon threads with guarded submission. Every execute or submit
 * call is synchronized on the pool and first rejects a shut-down pool with IllegalStateException
 * and a null task with IllegalArgumentException. The pool can remove queued work and shut down
 * either at once or gracefully; both shutdowns wait a bounded time for termination. A nested
 * factory names each thread by pool number and sequence.
 */
package app.proto;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理工具
 */
public final class ThreadPool {

    /**
     * The longest time, ten seconds, that either shutdown method waits for termination.
     */
    private static final int TERMINATION_TIMEOUT_MS = 10000;

    /**
     * The work queue is unbounded, so ThreadPoolExecutor never has a refused task that would make
     * it add threads past the core count. At most 8 threads run; extra tasks wait in the queue.
     */
    private static final int CORE_POOL_SIZE = 8;
    private static final int MAX_POOL_SIZE = 128;
    private static final int KEEP_ALIVE_SECONDS = 1;
    private ThreadPoolExecutor executor;
    private String name;

    /**
     * 创建ThreadPool对象
     *
     * @param name 线程池名字
     */
    public ThreadPool(String name) {
        this(name, CORE_POOL_SIZE, MAX_POOL_SIZE);
    }

    /**
     * 创建ThreadPool对象，设定name
     * 核心线程数和最大线程数固定为 CORE_POOL_SIZE 和 MAX_POOL_SIZE，传入的数量不生效
     * @param name 线程池名字
     * @param corePoolSize 未使用
     * @param maxPoolSize 未使用
     */
    public ThreadPool(String name, int corePoolSize, int maxPoolSize) {
        this.name = name;
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory());
    }

    /**
     * 返回线程池的名字
     * @return 返回线程池的名字
     */
    public String getName() {
        return name;
    }

    /**
     * 执行任务
     * @param task runnable对象
     */
    public synchronized void execute(Runnable task) {
        ensureNotShutdown();
        ensureNotNull(task);
        // Unlike the submit methods, an exception thrown by the task is not kept in a Future. It
        // ends the worker thread, and the executor replaces that thread.
        executor.execute(task);
    }

    /**
     * 提交Callable任务给线程池
     * @param task 任务（Callable对象）
     * @return 任务结果对应的Future
     */
    public synchronized <T> Future<T> submitCallable(Callable<T> task) {
        ensureNotShutdown();
        ensureNotNull(task);
        // The Future's get returns the call's value or rethrows its exception wrapped in
        // ExecutionException.
        return executor.submit(task);
    }

    /**
     * 提交Runnable任务给线程池
     * @param task 任务（Runnable对象）
     * @return 任务对应的Future
     */
    public synchronized Future<?> submitRunnable(Runnable task) {
        ensureNotShutdown();
        ensureNotNull(task);
        return executor.submit(task);
    }

    /**
     * 确定该线程池没有关闭，如果关闭了抛出异常
     */
    private void ensureNotShutdown() {
        if (executor.isShutdown()) {
            throw new IllegalStateException("this ThreadPool has been shutdown!!");
        }
    }

    /**
     * 确定传入的对象不为空，如果空抛出异常
     */
    private void ensureNotNull(Object task) {
        if(task == null) {
            throw new IllegalArgumentException("task must not be null !!");
        }
    }

    /**
     * 删除在队列中的runnable任务
     * @param task 任务对象
     * @return 该任务是否被删除
     */
    public synchronized boolean remove(Runnable task) {
        // purge first drops cancelled Futures from the queue. remove succeeds only for a task
        // still queued and not started. A task given to submitRunnable is queued inside a Future
        // wrapper, so passing the original Runnable finds nothing and returns false.
        executor.purge();
        return executor.remove(task);
    }

    /**
     * 立即关闭线程池，并最多等待 TERMINATION_TIMEOUT_MS 毫秒直到终止
     * @return 返回未处理的任务列表
     * @throws InterruptedException
     */
    public synchronized List<Runnable> shutdownNow() throws InterruptedException {
        // Interrupts running tasks and returns the queued ones that never started. The wait that
        // follows can end after ten seconds with tasks still running.
        List<Runnable> tasks = executor.shutdownNow();
        executor.awaitTermination(TERMINATION_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        return tasks;
    }

    /**
     * 不再接收新任务, 并最多等待 TERMINATION_TIMEOUT_MS 毫秒让已提交的任务执行完成
     * @throws InterruptedException
     */
    @SuppressWarnings("unused")
    public synchronized void shutdownAndAwait() throws InterruptedException {
        // Queued tasks still run; the caller blocks until they finish or ten seconds pass.
        executor.shutdown();
        executor.awaitTermination(TERMINATION_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * 是否被关闭了
     * @return 是否被关闭了
     */
    @SuppressWarnings("unused")
    public boolean isShutdown() {
        return executor.isShutdown();
    }

    /**
     * 是否已终止
     * @return 是否已终止
     */
    @SuppressWarnings("unused")
    public boolean isTerminated() {
        return executor.isTerminated();
    }

    /**
     * 为线程池添加命名
     */
    static class NamedThreadFactory implements ThreadFactory {

        /**
         * Shared by all pools, so each new pool takes the next number. The first pool's threads
         * are HJCommon-1-thread-1, -2 and so on; the second pool's start at HJCommon-2-thread-1.
         */
        private static final AtomicInteger POOL_COUNT = new AtomicInteger(1);

        private final ThreadGroup group;

        private final AtomicInteger threadCount = new AtomicInteger(1);

        private final String namePrefix;

        NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Threads join the security manager's group when one is installed, otherwise the group
            // of the thread that creates the pool.
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "HJCommon-" +
                    POOL_COUNT.getAndIncrement() +
                    "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 lets the platform choose its default.
            Thread t = new Thread(group, r, namePrefix + threadCount.getAndIncrement(), 0);
            // Daemon threads do not keep the JVM alive, and every thread runs at maximum priority.
            t.setDaemon(true);
            t.setPriority(Thread.MAX_PRIORITY);
            return t;
        }
    }
}
