/*
 * Singleton TaskSearchListener forwarding pin, unpin and search calls to a replaceable delegate.
 */
package app.proto

import com.quavivik.hsibusiness.task.SearchConfig

object TaskSearchFacade : TaskSearchListener {

    /**
     * While null, every call is silently dropped and searchTasks never invokes its callback.
     */
    private var delegate: TaskSearchListener? = null

    fun setDelegate(listener: TaskSearchListener?) {
        delegate = listener
    }

    override fun pinTask(taskId: String) {
        delegate?.pinTask(taskId)
    }

    override fun unpinTask(taskId: String) {
        delegate?.unpinTask(taskId)
    }

    override fun searchTasks(callback: ResultCallback2<SearchConfig>?) {
        delegate?.searchTasks(callback)
    }


}
