/*
 * Handles taps on audio spans in an Aztec editor by playing, stopping, downloading or re-uploading
 * the clip that a span points to. onAudioTapped reads the tapped area from the span attributes,
 * then sends play taps to handleAudioTap and upload taps to handleUploadAction. Each step writes a
 * status attribute (status_play, status_download or status_upload), writes the attributes back
 * with updateElementAttributes and then redraws with refreshSpan, so the stored state decides what
 * the next tap does. One lazily created player serves every span, and download callbacks move to
 * the UI thread before touching a span.
 */
package app.proto

import org.wordpress.aztec.AztecAttributes

import android.app.Activity
import android.os.Build
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.util.Log
import com.quavivik.ralnotor.audiocomponent.core.impl.AudioPlayerImpl
import kotlin.jvm.internal.Ref
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.spans.AztecAudioSpan
import org.wordpress.aztec.spans.MediaDownloadStatus
import org.wordpress.aztec.spans.MediaPlayStatus
import org.wordpress.aztec.spans.MediaUploadStatus

/**
 * Listener installed on the editor, and it holds the editor that its spans are looked up and
 * redrawn in.
 */
class AudioClickHandler(val visualEditor: AztecText) : AztecText.OnAudioTappedListener {

    private val TAG = AudioClickHandler::class.java.getSimpleName()

    /**
     * Created on the first playAudio call and reused after that, so every span plays through the
     * same instance.
     */
    var player: AudioPlayerImpl? = null
    /**
     * Must be set before uploadAudio will do anything, because a null value makes it return at
     * once.
     */
    var uploadRequest: AudioUploadRequest? = null

    var playResult = 0
        private set
    /**
     * Sentinel that playAudio returns when the file is missing. handleAudioTap compares against it
     * to decide whether to download the clip again.
     */
    val errorCode = -1

    class AudioUploadRequest(val uploadAudioUrl: String)

    override fun onAudioTapped(attrs: AztecAttributes) {
        /**
         * The click area is read before the tag is removed, which keeps it out of the attributes
         * that later calls write back into the span.
         */
        val clickArea = attrs.getValue(AztecAudioSpan.clickTagKey)
        if (attrs.hasAttribute(AztecAudioSpan.clickTagKey)) {
            attrs.removeAttribute(attrs.getIndex(AztecAudioSpan.clickTagKey))
        }

        if (clickArea == AztecAudioSpan.AudioClickArea.PLAY.name) {
            handleAudioTap(attrs)
        } else if (clickArea == AztecAudioSpan.AudioClickArea.UPLOAD.name) {
            handleUploadAction(attrs)
        }
    }

    private fun handleAudioTap(attrs: AztecAttributes) {
        log("onAudioTapped: " + attrs.getValue("status_play"))

        val p = SpanIdPredicate(attrs.getValue("id"))
        // A span without src is ignored completely.
        val src = attrs.getValue("src") ?: return
        if (isLocalAudioSpan(attrs)) {
            log("onAudioTapped isLocalAudioSpan ... ?")
            // A local span whose file is gone does nothing, so no status changes.
            if (!FileUploadHelper.fileExists(src)) {
                log("onAudioTapped isLocalAudioSpan but miss file :" + src + "... ?")
                return
            }
            val playStatus = attrs.getValue("status_play")
            when (playStatus) {
                MediaPlayStatus.PLAYING.name -> {
                    stopAudio(attrs, p)
                }
                // A null status or DOWNLOADED stored in status_play counts as not playing, so the
                // tap starts playback.
                MediaPlayStatus.STOP.name, MediaPlayStatus.DEFAULT.name, null, MediaDownloadStatus.DOWNLOADED.name -> {
                    playAudio(src, attrs, p)
                }
                else -> log("onAudioTapped unknown case ... ?")
            }
        } else {
            log("onAudioTapped isOnlineAudioSpan ... ?")
            val playStatus = attrs.getValue("status_play")
            // Online span: PLAYING stops it. Otherwise a span that is not STOP and not yet
            // DOWNLOADED gets downloaded unless a cached copy exists. Every other case falls
            // through to playing the cached path.
            when {
                playStatus == MediaPlayStatus.PLAYING.name -> {
                    stopAudio(attrs, p)
                    return
                }
                playStatus != MediaPlayStatus.STOP.name && attrs.getValue("status_download") != MediaDownloadStatus.DOWNLOADED.name -> {
                    // download now
                    log("onAudioTapped downloading...or first click so need to start download it ?")
                    if (attrs.hasAttribute("status_play") && attrs.getValue("status_play") != MediaPlayStatus.DEFAULT.name && (attrs.hasAttribute("status_download") && attrs.getValue("status_download") == MediaDownloadStatus.DOWNLOADED.name)) {
                        // 点击状态不是默认值且下载状态为 DOWNLOADED 时，直接进下面的逻辑
                    } else {
                        // For example, with status_download absent and no cached file, a download
                        // starts and plays when it finishes. If status_download is DOWNLOADING,
                        // the tap is ignored.
                        if (!isAudioCached(src)) {
                            if (attrs.getValue("status_download") != MediaDownloadStatus.DOWNLOADING.name) {
                                downloadAudio(src, attrs, p)
                                return
                            } else {
                                log("onAudioTapped downloading ... ?")
                                return
                            }
                        }
                    }
                }
            }
            // Built with the same getVoiceFilePath mapping that isAudioCached and downloadAudio
            // use, so all three resolve to one cache file.
            val localPath = FileUploadHelper.getVoiceFilePath(src, visualEditor.context)
            if (playAudio(localPath, attrs, p) == errorCode) {
                // download again
                log("onAudioTapped download again")
                // autoPlay is false here, so the fresh copy is only stored, and a further tap
                // plays it.
                downloadAudio(src, attrs, p, false)
            }
        }
    }

    /**
     * Local means that status_upload exists and is not UPLOADED, such as UPLOADING or
     * UPLOAD_ERROR. A span without status_upload counts as online.
     */
    private fun isLocalAudioSpan(attrs: AztecAttributes) = attrs.hasAttribute("status_upload") && attrs.getValue("status_upload") != MediaUploadStatus.UPLOADED.name

    /**
     * Returns errorCode if localPath does not exist and changes nothing. Otherwise it marks the
     * span PLAYING, redraws it, starts the engine and returns playResult.
     */
    fun playAudio(localPath: String, attrs: AztecAttributes, predicate: AztecText.AttributePredicate): Int {
        log("playAudio localPath: " + localPath)
        if (!FileUploadHelper.fileExists(localPath)) {
            log("playAudio file error, because of file not found.")
            return errorCode
        }

        // When an existing player's prepare reports true, the current playback is stopped before
        // the new clip starts.
        val isPreparedAndIdle = player?.prepare(this.visualEditor.context) ?: false

        if (isPreparedAndIdle) {
            player?.stop()
        }

        if (player == null) {
            player = AudioPlayerImpl(this.visualEditor.context)
        }

        // The span is shown as playing before the engine starts, so the UI updates even if the
        // engine is slow to begin.
        attrs.setAttribute("status_play", MediaPlayStatus.PLAYING.name)
        audioSpan(predicate)?.startPlaying()
        visualEditor.updateElementAttributes(predicate, attrs)
        visualEditor.refreshSpan(predicate)

        // duration is in seconds. For example, "12" becomes 12000 ms, and a missing value becomes
        // 1000 ms. A non-numeric value makes toLong throw.
        var playDuration = attrs.getValue("duration")?.toLong() ?: 1L
        playDuration *= 1000

        // The length is handed to the listener inside a Ref.LongRef, a mutable box, rather than as
        // a plain value.
        val duration = Ref.LongRef()
        duration.element = playDuration
        player?.startEngine(
                this.visualEditor.context,
                localPath,
                AudioPlayerListener(
                        this,
                        attrs,
                        predicate,
                        duration
                )
        )

        return playResult
    }


    /**
     * Marks the span STOP, sets its progress to 100, writes the attributes back and redraws before
     * stopping the player.
     */
    fun stopAudio(attrs: AztecAttributes, predicate: AztecText.AttributePredicate) {
        log("stop")
        attrs.setAttribute("status_play", MediaPlayStatus.STOP.name)
        audioSpan(predicate)?.stopPlaying()

        audioSpan(predicate)?.setPlayProgress(100)
        visualEditor.updateElementAttributes(predicate, attrs)
        visualEditor.refreshSpan(predicate)
        player?.stop()
    }

    private fun isAudioCached(url: String): Boolean {
        val localPath = FileUploadHelper.getVoiceFilePath(url, visualEditor.context)
        return FileUploadHelper.fileExists(localPath)
    }

    /**
     * Marks DOWNLOADING at once, so repeated taps during the transfer hit the ignore branch. Each
     * callback does its span work through runOnMainUiThread.
     */
    private fun downloadAudio(url: String, attrs: AztecAttributes, predicate: AztecText.AttributePredicate, autoPlay: Boolean = true) {
        log("downloadAudio url: " + url)
        attrs.setAttribute("status_download", MediaDownloadStatus.DOWNLOADING.name)
        visualEditor.updateElementAttributes(predicate, attrs)
        visualEditor.refreshSpan(predicate)

        val saveToPath = FileUploadHelper.getVoiceFilePath(url, visualEditor.context)

        AudioDownloader.download(url, saveToPath,
                fun(_: java.io.File) {
                    log("downloadAudio success url: " + url)
                    runOnMainUiThread({
                        // On success the span becomes DOWNLOADED and, when autoPlay is set, plays
                        // from the same saveToPath the file was written to.
                        attrs.setAttribute("status_download", MediaDownloadStatus.DOWNLOADED.name)
                        visualEditor.updateElementAttributes(predicate, attrs)
                        visualEditor.refreshSpan(predicate)
                        if (autoPlay) {
                            playAudio(saveToPath, attrs, predicate)
                        } else {
                            log("downloadAudio downloaded but not auto play")
                        }
                    })
                },
                fun(progress: Int) {
                    log("downloadAudio onProgress: " + progress)
                    runOnMainUiThread({
                        audioSpan(predicate)?.updateDownloadProgress(progress)
                        visualEditor.updateElementAttributes(predicate, attrs)
                        visualEditor.refreshSpan(predicate)
                    })
                },
                fun(fail: Int) {
                    log("downloadAudio fail url: " + url + ", fail: " + fail)
                    runOnMainUiThread({
                        // On failure the span is marked DOWNLOAD_ERROR. Because that is not
                        // DOWNLOADED, a later tap goes back to the download branch.
                        attrs.setAttribute("status_download", MediaDownloadStatus.DOWNLOAD_ERROR.name)
                        audioSpan(predicate)?.failDownload()
                        visualEditor.updateElementAttributes(predicate, attrs)
                        visualEditor.refreshSpan(predicate)
                    })
                }
        )
    }

    private fun handleUploadAction(attrs: AztecAttributes) {
        if (!attrs.hasAttribute("status_upload")) {
            log("clickRightUploadAction attrs not set AudioUploadStatusTag")
            return
        }
        val uploadTag = attrs.getValue("status_upload")
        log("clickRightUploadAction attrs AudioUploadStatusTag: " + uploadTag)

        // Only UPLOAD_ERROR triggers a retry. Every other upload status ignores the tap.
        when (uploadTag) {
            MediaUploadStatus.UPLOAD_ERROR.name -> uploadAudio(attrs)
            else -> {
            }
        }
    }

    /**
     * Does nothing unless uploadRequest is set and the span has a non-empty id. It then sets the
     * span to the uploading state and passes src to FileTransferHelper, with callbacks that hold
     * this handler.
     */
    fun uploadAudio(attrs: AztecAttributes) {
        log("uploadAudio")

        // 开始上传
        val audioRequest = uploadRequest ?: return
        val uploadUrl = audioRequest.uploadAudioUrl ?: return

        // Starts at 0 and is shared with the progress callback, which receives the same box.
        val lastProgress = Ref.LongRef()
        lastProgress.element = 0L

        val id = attrs.getValue("id")

        if (TextUtils.isEmpty(id)) {
            log(" uploadAudio id is empty")
            return
        }

        log(" uploadAudio -- start")

        val p = UploadSpanIdPredicate(id)

        // Any leftover upload_fail marker from an earlier attempt is cleared before the retry
        // begins.
        if (attrs.hasAttribute("upload_fail")) {
            attrs.removeAttribute(attrs.getIndex("upload_fail"))
        }

        attrs.setAttribute("uploading", true.toString())

        attrs.setAttribute("status_upload", MediaUploadStatus.UPLOADING.name)

        audioSpan(p)?.startUpload()
        visualEditor.updateElementAttributes(p, attrs)
        visualEditor.refreshSpan(p)

        val filePath = attrs.getValue("src")
        FileTransferHelper.upload(uploadUrl, filePath,
                UploadSuccessCallback(this, filePath, p),
                UploadProgressCallback(this, lastProgress, p),
                UploadFailCallback(this, p)
        )
    }

    /**
     * Returns null both when no span matches and when the match is not an AztecAudioSpan, so
     * callers use safe calls.
     */
    internal fun audioSpan(p: AztecText.AttributePredicate) = visualEditor.findSpan(p) as? AztecAudioSpan

    internal fun log(msg: String) {
        Log.d(TAG, msg)
    }

    /** Span attributes and redraws are only touched on the UI thread. */
    internal fun runOnMainUiThread(action: () -> Unit) {
        // Runs inline on the main thread and otherwise queues the action on the editor view, so
        // callers may use it from any thread.
        if (Looper.myLooper() == Looper.getMainLooper()) action() else visualEditor.post(action)
    }

    /**
     * Writes the attributes before redrawing, the same order used inline throughout, so the redraw
     * sees the new state.
     */
    internal fun refreshSpan(attrs: AztecAttributes, p: AztecText.AttributePredicate) {
        visualEditor.updateElementAttributes(p, attrs)
        visualEditor.refreshSpan(p)
    }

    private fun isAudioCached(url: String, unused: Nothing?): Boolean = false
}
