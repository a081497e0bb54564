/*
 * A custom layout that plays one voice clip from a url, and first downloads the clip to a local
 * file if that file is missing. Clicks go through handlePlayClick, which starts a download,
 * switches away from another clip, stops the current clip or starts playback. Player and
 * downloader callbacks never touch views directly. Instead they post numbered messages through
 * sendMessage to a main-looper handler, and messageCallback then updates the button, the progress
 * bars and the duration label. Each message carries messageToken, which is rebuilt whenever
 * audioUrl is set, so messages tagged for an earlier url are dropped.
 */
package com.quavivik.ralnotor.audiocomponent

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.audiocomponent.core.impl.AudioPlayerImpl
import kotlin.jvm.JvmOverloads
import app.proto.AudioDownloader
import app.proto.AudioEngineController
import app.proto.FileUploadHelper
import app.proto.PlayerEventListener2

/**
 * Listens for clicks on both the play button and the whole view, and both paths end in
 * handlePlayClick.
 */
class AudioPlayerComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle), View.OnClickListener {

    private val TAG = AudioPlayerComponent::class.java.simpleName

    private var player: AudioEngineController? = null

    private var handler: Handler? = null
    /**
     * Message codes consumed by messageCallback. 0 is not among them because it is the value of
     * pendingWhat.
     */
    private val MSG_PROGRESS = 1
    private val MSG_START = 2
    private val MSG_COMPLETE = 3
    private val MSG_STOP = 4
    private val MSG_ERROR = 5
    private val MSG_DOWNLOADING = 6
    private val MSG_DOWNLOAD_DONE = 7
    private val MSG_DOWNLOAD_FAILED = 8

    // Tags messages so that the callback only handles the ones sent for the current url and view
    private var messageToken: String = ""

    /**
     * Setting the url also rebuilds messageToken from the url hash and this view's hash. Messages
     * queued for a previous url then stop matching and are dropped.
     */
    var audioUrl: String = ""
    set(value) {
        field = value
        messageToken = "key:${value.hashCode()}_${hashCode()}"
    }

    private var playPosition: Long = 0
    var audioDuration: Long = 0
    set(value) {
        field = value
        // Shows the value followed by two apostrophes, so 12 becomes "12''".
        durationText.text = "${value}''"
    }

    private lateinit var playButton: ImageView
    private lateinit var progressBar: ProgressBar
    private lateinit var durationText: TextView
    private lateinit var downloadProgressBar: ProgressBar

    // Messages carrying this code are ignored by the callback
    private var pendingWhat = 0
    /**
     * Set while a download runs, so repeated MSG_DOWNLOADING messages start only one download.
     */
    private var downloading = false

    init {
        LayoutInflater.from(context).inflate(R.layout.cc_audio_player_view, this)
        playButton = findViewById<ImageView>(R.id.audio_play_action)!!
        progressBar = findViewById<ProgressBar>(R.id.audio_progress)!!
        durationText = findViewById<TextView>(R.id.audio_duration)!!
        downloadProgressBar = findViewById<ProgressBar>(R.id.audio_download_progressbar)!!
        // Starts with a full bar, the same state that the MSG_COMPLETE, MSG_ERROR and MSG_STOP
        // branches restore.
        progressBar.progress = 100
        playButton.setOnClickListener(this)
        this@AudioPlayerComponent.setOnClickListener { handlePlayClick() }
    }

    override fun onClick(view: View?) {
        view?.let {
            if (it.id == R.id.audio_play_action) {
                handlePlayClick()
            }
        }
    }

    private fun handlePlayClick() {
        if (TextUtils.isEmpty(audioUrl)) {
            log("player onClick: " + " audioUrl isEmpty")
            return
        }

        // Posts pendingWhat, which messageCallback discards. The only lasting effect is that the
        // handler gets created on the first click.
        sendMessage(pendingWhat)

        // The local path derived from the url serves both as the cache check and as the key
        // compared against the player's current file name.
        val md5file = FileUploadHelper.getVoiceFilePath(audioUrl, context)

        // Without a cached file the click only triggers the download. Playback then starts from
        // the MSG_DOWNLOAD_DONE branch.
        if (!FileUploadHelper.fileExists(md5file)) {
            sendMessage(MSG_DOWNLOADING)
            log("player onClick: not cache , so will start to download it: $audioUrl")
            return
        }

        // A player that holds a different file is stopped before this clip starts.
        if (player != null) {
            val playerFileName = player!!.getName(context)
            if (!TextUtils.equals(md5file, playerFileName)) {
                log("player onClick: " + " other playing ,so will stop other and play this")
                player?.stop()
                startPlay()
                return
            }
        }

        // A true result from prepare is treated as this clip already playing, so the click acts as
        // a stop toggle. A null player counts as not playing.
        val isCurrentPlaying = player?.prepare(context) ?: false
        if (isCurrentPlaying) {
            sendMessage(MSG_COMPLETE)
            log("player onClick: " + " current is playing, so stop it")
            player?.stop()
            return
        }

        log("player onClick: will startPlay: $audioUrl")
        startPlay()
    }

    private fun startPlay() {
        // The player is created lazily and kept for later clicks.
        if (player == null) {
            player = AudioPlayerImpl(context)
        }
        var md5file: String = FileUploadHelper.getVoiceFilePath(audioUrl, context)
        // Each callback only records state and posts a message, leaving all view changes to
        // messageCallback.
        player?.startEngine(context, md5file, object : PlayerEventListener2 {
            override fun onProgress(process: Long) {
                playPosition = process
                sendMessage(MSG_PROGRESS)
            }

            override fun onState(onState: Int) {
                if (onState == PlayerEventListener2.PlayerState.getStartState()) {
                    log("player listener callback onState -- start url: " + " $audioUrl")
                    sendMessage(MSG_START)
                } else if (onState == PlayerEventListener2.PlayerState.getStopState()) {
                    log("player listener callback onState -- stop url: $audioUrl")
                    sendMessage(MSG_COMPLETE)
                } else {
                    log("player listener callback onState -- unknown state: $onState" + "  url: " + " $audioUrl")
                }
            }

            override fun onComplete() {
                log("player listener callback onComplete")
                sendMessage(MSG_ERROR)
            }

            override fun onError(onError: Int, desc: String?) {
                log("player listener callback " + " onError: $onError, $desc ")
                sendMessage(MSG_STOP)
            }

        })
    }

    private val messageCallback = object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            // Drops messages whose token was built for another url or another view instance. Every
            // path returns true, so each message counts as handled.
            if (msg.obj != messageToken) {
                log("player mAudioCallBack got other message: ${msg.obj}")
                return true
            }
            val what = msg.what
            if (what == pendingWhat) {
                return true
            }
            when (what) {
                MSG_PROGRESS -> {
                    playButton.setImageResource(R.drawable.cc_audio_stop)
                    player?.let {
                        val duration = it.getPosition()
                        // Guards the division below. For example, a position of 3000 and a value
                        // of 12000 give 3000*100/12000 = 25 percent.
                        if (duration <= 0) {
                            return true
                        }
                        progressBar.progress = (playPosition * 100 / duration).toInt()
                    }
                }
                MSG_START -> {

                }
                MSG_COMPLETE -> {
                    playButton.setImageResource(R.drawable.cc_audio_play)
                    progressBar.progress = 100
                }
                MSG_ERROR -> {
                    playButton.setImageResource(R.drawable.cc_audio_play)
                    progressBar.progress = 100
                }
                MSG_STOP -> {
                    playButton.setImageResource(R.drawable.cc_audio_play)
                    progressBar.progress = 100
                }
                // Swaps the button for the download spinner and empties the bar before the
                // download starts.
                MSG_DOWNLOADING -> {
                    downloadProgressBar.visibility = View.VISIBLE
                    playButton.visibility = View.GONE
                    playButton.setImageResource(R.drawable.cc_audio_stop)
                    progressBar.progress = 0
                    startDownload()
                }
                // Restores the button and starts playback of the freshly downloaded file.
                MSG_DOWNLOAD_DONE -> {
                    downloadProgressBar.visibility = View.GONE
                    playButton.visibility = View.VISIBLE
                    playButton.setImageResource(R.drawable.cc_audio_stop)
                    progressBar.progress = 0
                    startPlay()
                }
                MSG_DOWNLOAD_FAILED -> {
                    downloadProgressBar.visibility = View.GONE
                    playButton.visibility = View.VISIBLE
                    playButton.setImageResource(R.drawable.cc_audio_play)
                    progressBar.progress = 0
                }
            }
            return true
        }
    }

    /**
     * The handler runs on the main looper, so messageCallback can change views whichever thread
     * posts the message. duration is a send delay in milliseconds and is 0 by default.
     */
    private fun sendMessage(what: Int, duration: Int = 0) {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper(), messageCallback)
        }
        val msg = Message()
        msg.what = what
        msg.obj = messageToken
        handler?.sendMessageDelayed(msg, duration.toLong())
    }

    private fun startDownload() {
        if (downloading) return
        downloading = true

        log("player downloadFile: $audioUrl ")
        // Of the three callbacks, the first and third clear the flag and post done or failed,
        // while the second only clears the flag.
        AudioDownloader.Companion.download(audioUrl, FileUploadHelper.getVoiceFilePath(audioUrl, context), {
            downloading = false
            sendMessage(MSG_DOWNLOAD_DONE)
        }, {
            downloading = false
        }, {
            downloading = false
            sendMessage(MSG_DOWNLOAD_FAILED)
        })
    }

    private fun log(message: String) {
        // Includes this view's hash so that log lines from several player views can be told apart.
        Log.d(TAG, "AudioPlayerComponent: ${hashCode()}  message: $message ")
    }

}
