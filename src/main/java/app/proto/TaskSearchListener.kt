/*
 * Contract for pinning and unpinning tasks and fetching search config asynchronously.
 */
package app.proto

import com.quavivik.hsibusiness.task.SearchConfig

interface TaskSearchListener {

    fun pinTask(taskId: String)

    fun unpinTask(taskId: String)

    fun searchTasks(callback: ResultCallback2<SearchConfig>?)

}
