/*
 * Returns a new TaskScheduler on each invoke, so no two calls share one instance.
 */
package com.quavivik.ralnotor.content.ui

import app.proto.TaskScheduler

internal object ProgramEditIntroActivityUploadTaskSchedulerFactory : Function0<TaskScheduler> {
    override fun invoke(): TaskScheduler {
        return TaskScheduler()
    }

}
