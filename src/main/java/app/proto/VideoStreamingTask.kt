package app.proto

/**
 * Stops (true) or resumes (false) the group's video streams on the media proxy, off the main
 * thread.
 */
internal class VideoStreamingTask(private val stop: Boolean) : Runnable {
    override fun run() {
        MediaServiceImpl.mediaProxy.setMediaMuted(stop)
    }
}
