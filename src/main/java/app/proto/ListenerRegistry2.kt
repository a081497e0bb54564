package app.proto

/**
 * **功能描述**
 * 监听器注册器，表述一个监听的注册和注销功能
 *
 *@param T 在注册和解除注册是传递的监听者参数
 */
interface ListenerRegistry2<T> {

    /**
     * 注册一个监听器
     *
     * @param listener 监听器
     */
    fun register(listener: T?)

    /**
     * 解注册一个监听器
     *
     * @param listener 监听器
     */
    fun unregister(listener: T?)

    /**
     * 清空所有的监听器注册
     */
    fun clear()
}
