/*
 * Shows one recorded audio attachment in the reply input, uploads its file, and lets the user
 * play, stop, retry or delete it. Upload and player callbacks only store values and post a message
 * code through sendMessage. The main-looper handler then updates the two progress bars and calls
 * updateLayout, which shows one of three layouts according to status. The owner learns about
 * upload results (delete=false) and deletion (delete=true) through updateBlock.
 */
package com.quavivik.ralnotor.comment.ui.widget.replyinputmedia

import android.content.Context
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.proto.AppConfig2
import app.proto.AudioEngineController
import android.os.Handler
import app.proto.FileUploader
import app.proto.PlayerEventListener2
import com.quavivik.ralnotor.weike.ui.widget.CircleProgressBar
import com.quavivik.ralnotor.audiocomponent.core.impl.AudioPlayerImpl
import com.quavivik.ralnotor.comment.R

internal class AudioMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val TAG: String = AudioMediaView::class.java.simpleName

    /**
     * The item currently shown; upload, playback and the owner callbacks all read it.
     */
    var mMediaUploader: ReplyMediaPanel.MediaUploader? = null

    /**
     * Called with delete=true when the user taps delete, and with delete=false after an upload
     * succeeds or fails.
     */
    var updateBlock: ((ReplyMediaPanel.MediaUploader?, delete: Boolean) -> Unit)? = null

    /**
     * Message codes posted by sendMessage and dispatched by its handler.
     */
    private val tickWhat: Int = 1
    private val startWhat: Int = 2
    private val defaultWhat: Int = 3
    private val resetWhat: Int = 4
    private val stopWhat: Int = 5
    private val completeWhat: Int = 6
    private val progressWhat: Int = 7
    private val uploadFailWhat: Int = 8
    private val noopWhat: Int = 0

    /**
     * Last value from the upload progress callback; the progressWhat message converts it to Int
     * for uploadProgressBar.
     */
    private var progressValue: Long = 0

    /**
     * Last position from the player's onProgress; the tickWhat message turns it into a percentage.
     */
    private var position: Long = 0

    /**
     * Created on first use in sendMessage, on the main looper, so views are only touched on the
     * main thread.
     */
    private var handler: Handler? = null

    /**
     * Chooses which layout updateLayout shows; it starts as DEFAULT.
     */
    private var status: AudioLayoutStatus = AudioLayoutStatus.DEFAULT

    private lateinit var defaultLayout: View
    private lateinit var playingLayout: View
    private lateinit var uploadFailLayout: View
    private lateinit var durationView: TextView

    private lateinit var deleteView: View
    private lateinit var uploadProgressBar: ProgressBar
    private lateinit var circleProgressBar : CircleProgressBar

    private var player: AudioEngineController? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.cc_comment_reply_media_audio, this)
        defaultLayout = findViewById<View>(R.id.audio_default_layout)!!
        playingLayout = findViewById<View>(R.id.audio_playing_layout)!!
        uploadFailLayout = findViewById<View>(R.id.audio_upload_fail_layout)!!
        durationView = findViewById<TextView>(R.id.audio_duration)!!

        deleteView = findViewById<View>(R.id.audio_delete)!!
        uploadProgressBar = findViewById<ProgressBar>(R.id.audio_upload_progress)!!

        circleProgressBar = findViewById<CircleProgressBar>(R.id.audio_circle_progressbar)!!

        defaultLayout.setOnClickListener(this)
        playingLayout.setOnClickListener(this)
        uploadFailLayout.setOnClickListener(this)
        deleteView.setOnClickListener(this)
        // Shows only the default layout before any item is set.
        updateLayout()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.audio_default_layout) {
            startPlayback()
        } else if (v?.id == R.id.audio_playing_layout) {
            // The playing layout is not hidden here; it changes when a later handler message calls
            // updateLayout.
            status = AudioLayoutStatus.DEFAULT
            player?.stop()

        } else if (v?.id == R.id.audio_upload_fail_layout) {
            // Retry puts the view back to DEFAULT and uploads the same item again; the isUploading
            // flag is left as it is.
            status = AudioLayoutStatus.DEFAULT
            updateLayout()
            uploadAudio(mMediaUploader)

        } else if (v?.id == R.id.audio_delete) {
            player?.stop()
            updateBlock?.invoke(mMediaUploader,true)
        }

    }

    /**
     * The duration text is the item's audioDuration followed by two apostrophes, e.g. 15 gives
     * "15''"; a null item gives "0''".
     */
    fun setAudioFileInfo(mediaItem: ReplyMediaPanel.MediaUploader?) {
        mMediaUploader = mediaItem
        durationView.text = "${mediaItem?.audioDuration ?: 0}''"
        // The isUploading flag keeps the same item from being uploaded again when it is set a
        // second time.
        if (mediaItem != null && !mediaItem.isUploading) {
            mediaItem.isUploading = true
            uploadAudio(mediaItem)
        }
    }

    private fun uploadAudio(mediaItem: ReplyMediaPanel.MediaUploader?) {
        mMediaUploader = mediaItem
        if (mediaItem != null) {
            // The endpoint is built from the "ct_program_url" config value plus a fixed audio
            // path.
            val uploadUrl = "${AppConfig2.getInstance().getConfig("ct_program_url")}/file/v1/audio?type=zone"

            FileUploader.upload(uploadUrl, mediaItem.filePath, { remoteUrl ->
                log("uploadAudio onSusses")
                // remoteUrl and uploadCompleted are set before completeWhat is posted, so the
                // owner sees them when updateBlock runs.
                mediaItem.remoteUrl = remoteUrl
                mediaItem.uploadCompleted = true
                sendMessage(completeWhat,0)
            }, { progress ->
                log("uploadAudio onProgress: $progress")
                progressValue = progress
                sendMessage(progressWhat,0)
            }, { errorMessage ->
                log("uploadAudio onFail")
                sendMessage(uploadFailWhat,0)
            })
        }
    }

    /**
     * Does nothing without an item. Otherwise it shows the playing layout at once, reuses a single
     * player, and resets it before each start. It plays the local filePath, not remoteUrl.
     */
    private fun startPlayback() {
        mMediaUploader?.let {
            status = AudioLayoutStatus.PLAYING
            updateLayout()
            if (player == null) {
                player = AudioPlayerImpl(context)
            }
            player?.reset()
            player?.startEngine(
                context, it.filePath,
                object : PlayerEventListener2 {
                    override fun onError(code: Int, message: String?) {
                        status = AudioLayoutStatus.DEFAULT
                        sendMessage(resetWhat,0)
                    }

                    override fun onComplete() {
                        status = AudioLayoutStatus.DEFAULT
                        sendMessage(stopWhat, 0)
                    }

                    override fun onState(state: Int) {
                        // Only the start and stop states change status; other states are only
                        // logged.
                        if (state == PlayerEventListener2.PlayerState.getStartState()) {
                            status = AudioLayoutStatus.PLAYING
                            log("player listener callback onState -- start url:  ${it.filePath}")
                            sendMessage(startWhat,0)
                        } else if (state == PlayerEventListener2.PlayerState.getStopState()) {
                            status = AudioLayoutStatus.DEFAULT
                            log("player listener callback onState -- stop url: ${it.filePath}")
                            sendMessage(defaultWhat,0)
                        } else {
                            log("player listener callback onState -- unknown state: ${state}  url:  ${it.filePath}")
                        }
                    }

                    override fun onProgress(position: Long) {
                        // Qualified because the parameter has the same name as the field.
                        this@AudioMediaView.position = position
                        sendMessage(tickWhat, 0)
                    }
                })
        }
    }

    /**
     * delay is in milliseconds; every call in this class passes 0.
     */
    private fun sendMessage(what: Int, delay: Int) {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper()) {
                if (it.what == noopWhat) {
                    //空操作
                    return@Handler true
                }

                if (it.what == tickWhat) {
                    // The view does nothing when there is no player yet.
                    player?.let {
                        val duration = it.getPosition()
                        // A non-positive value would make the division below meaningless or fail,
                        // so the tick is skipped.
                        if (duration <= 0L) {
                            return@let
                        }
                        // Multiplying before dividing keeps integer precision; e.g. position 3000
                        // with getPosition() 12000 gives 3000*100/12000 = 25.
                        circleProgressBar.setProgress((position * 100 / duration).toFloat())
                    }
                } else if (it.what == startWhat) {

                } else if (it.what == defaultWhat) {
                    circleProgressBar.setProgress(0f)
                    updateLayout()

                } else if (it.what == stopWhat) {
                    circleProgressBar.setProgress(0f)
                    updateLayout()
                } else if (it.what == resetWhat) {
                    circleProgressBar.setProgress(0f)
                    updateLayout()
                } else if (it.what == completeWhat) {
                    // On success the bar is filled and hidden, and the owner is told the upload
                    // finished.
                    uploadProgressBar.setProgress(100)
                    uploadProgressBar.visibility = GONE
                    updateBlock?.invoke(mMediaUploader,false)
                    updateLayout()
                } else if (it.what == progressWhat) {
                    uploadProgressBar.setProgress(progressValue.toInt())

                } else if (it.what == uploadFailWhat) {
                    // On failure the bar is reset to 0 and shown again, and the retry layout is
                    // displayed.
                    status = AudioLayoutStatus.UPLOAD_FAIL
                    uploadProgressBar.setProgress(0)
                    uploadProgressBar.visibility = VISIBLE
                    updateBlock?.invoke(mMediaUploader,false)
                    updateLayout()
                }
                // Returning true marks the message as handled.
                true
            }
        }
        val message: Message = Message()
        message.what = what
        handler?.sendMessageDelayed(message, delay.toLong())
    }

    /**
     * Makes exactly one of the three layouts visible for each status value.
     */
    private fun updateLayout() {
        when (status) {
            AudioLayoutStatus.DEFAULT -> {
                defaultLayout.visibility = View.VISIBLE
                playingLayout.visibility = View.GONE
                uploadFailLayout.visibility = View.GONE
            }
            AudioLayoutStatus.PLAYING -> {
                defaultLayout.visibility = View.GONE
                playingLayout.visibility = View.VISIBLE
                uploadFailLayout.visibility = View.GONE
            }
            AudioLayoutStatus.UPLOAD_FAIL -> {
                defaultLayout.visibility = View.GONE
                playingLayout.visibility = View.GONE
                uploadFailLayout.visibility = View.VISIBLE
            }

            else -> {

            }
        }
    }

    private fun log(message: String) {
        // The hash code tells the log lines of different instances apart.
        Log.d(TAG, "AudioMediaView: " + hashCode() + "  message: " + message + " ")
    }

    /**
     * Stops playback when this view or one of its ancestors becomes invisible or gone.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility != View.VISIBLE){
            player?.stop()
        }
    }

    /**
     * The three view states that updateLayout maps to layouts.
     */
    internal enum class AudioLayoutStatus {
        DEFAULT,
        PLAYING,
        UPLOAD_FAIL
    }
}
