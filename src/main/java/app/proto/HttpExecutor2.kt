/*
 * Supplies the thread pool that HttpClientFactory uses as its dispatcher executor, with numbered
 * thread names.
 */
package app.proto

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object HttpExecutor2 {
    fun createExecutor(): ExecutorService {
        // Eight core threads take tasks first, then up to 60 tasks wait in the deque, and only
        // then does the pool grow toward 30 threads; beyond that, execute rejects the task.
        return ThreadPoolExecutor(8, 30, 0,
            TimeUnit.MILLISECONDS, LinkedBlockingDeque(60),
            NamedThreadFactory())
    }

    class NamedThreadFactory internal constructor() : ThreadFactory {
        private val counter = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread {
            return Thread(r, "CC-OKHttp-" + counter.getAndIncrement())
        }
    }
}
