/*
 * Holds listeners through weak references and delivers integer-coded events to them via the
 * subclass's onNotify. Delivery happens either at once on the calling thread (send and notify) or
 * queued onto the main looper (post). All methods with bodies lock the same instance monitor, so
 * registration and dispatch do not interleave. References whose listeners were collected are
 * skipped but stay in the list until clear.
 */
package app.proto

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * 基于弱引用存储的监听派发仓库
 *
 *@param T 在注册和解除注册是传递的监听者参数
 *@param P 触发回调时传递的第一个数据
 *@param M 触发回调时传递的第二个数据
 */
internal abstract class WeakListenerDispatcher<T : Any, P : Any, M : Any> : ListenerRegistry2<T> {

    private val listeners = mutableListOf<WeakReference<T>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The check uses identity (===), so an equal but distinct object is added as a second entry,
     * while registering the same object again does nothing.
     */
    @Synchronized
    override fun register(listener: T?) {
        if (listener == null) {
            return
        }
        listeners.forEach iterators@{
            if (listener === it.get()) {
                return
            }
        }
        listeners.add(WeakReference(listener))
    }

    @Synchronized
    override fun unregister(listener: T?) {
        if (listener == null) {
            return
        }
        listeners.forEach iterators@{
            if (listener === it.get()) {
                // Returning right after remove ends the forEach before its iterator advances, so
                // changing the list does not raise ConcurrentModificationException. Only the first
                // match is removed, and register never adds a second one.
                listeners.remove(it)
                return
            }
        }
    }

    @Synchronized
    protected fun sendEvent(event: Int) {
        sendEventWithData(event, null)
    }

    @Synchronized
    protected fun sendEventWithData(event: Int, data: P?) {
        notifyListeners(event, data, null)
    }

    @Synchronized
    protected fun notifyListeners(event: Int, data: P?, meta: M?, vararg args: Any) {
        // 只通知仍然存活的监听者，已回收的引用保留在列表中
        val aliveListeners = listeners.filter { it.get() != null }
        // Looping over the filtered copy lets onNotify register or unregister on this thread,
        // since the monitor is reentrant, without disturbing the loop. onNotify runs while the
        // lock is held.
        aliveListeners.forEach { listener ->
            onNotify(listener.get()!!, event, data, meta, *args)
        }
    }

    @Synchronized
    protected fun postEvent(event: Int) {
        postEventWithData(event, null)
    }

    @Synchronized
    protected fun postEventWithData(event: Int, data: P?) {
        postNotifyListeners(event, data, null)
    }

    @Synchronized
    protected fun postNotifyListeners(event: Int, data: P?, meta: M?, vararg args: Any) {
        val aliveListeners = listeners.filter { it.get() != null }
        aliveListeners.forEach { listener ->
            mainHandler.post {
                val t = listener.get()
                if (t != null) {
                    onNotify(t, event, data, meta, *args)
                }
            }
        }
    }

    /**
     * 此接口主要用于子类实现更具互相之间约定的消息编码品达到传递信息
     *
     * @param t 监听者
     * @param event 自定义事件
     * @param data 自定义数据
     * @param meta 自定义数据
     * @param args 其它自定义数据
     */
    protected abstract fun onNotify(t: T, event: Int, data: P?, meta: M?, vararg args: Any)


    @Synchronized
    override fun clear() {
        listeners.clear()
    }
}
