/*
 * A RelativeLayout that runs a voice-recording flow: the record button checks an optional start
 * gate, asks for phone-state and microphone permission, then starts an AudioRecordImpl writing to
 * a new timestamped file. The recorder's state, duration and error callbacks are turned into
 * messages on a main-looper Handler, which updates the elapsed-time display and reacts to the time
 * limit, cancels and errors. The complete button either stops and uploads, or uploads a recording
 * already stopped by the time limit or a paused stop, while cancel stops and deletes the file.
 * recordingFlag, uploadPending and recordedDuration are shared by these paths and decide which one
 * a tap or callback takes.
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
import android.widget.RelativeLayout
import android.widget.TextView
import app.proto.FileUploadHelper
import app.proto.FileUploader
import app.proto.PermissionCallback2
import app.proto.PermissionListener
import app.proto.PermissionRequester
import app.proto.AudioRecordCallback
import app.proto.ToastUtils
import com.quavivik.ralnotor.audio.StateListener
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager
import com.quavivik.ralnotor.audiocomponent.core.impl.AudioRecordImpl
import com.quavivik.permissiondispatcher.PermissionItem

class AudioRecordComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val logTag: String = AudioRecordComponent::class.java.simpleName

    /**
     * Message codes for the main-thread handler; each value is distinct so the handler's when can
     * tell them apart.
     */
    private val msgTimerEnd: Int = 1
    private val msgTick: Int = 0
    private val msgIdle: Int = 2
    private val msgCancel: Int = 3
    private val msgRecordStarted: Int = 4
    private val msgError: Int = 5

    /**
     * Kept in seconds, while recorder durations are in milliseconds, so comparisons use
     * maxTimeSeconds * 1000.
     */
    private var maxTimeSeconds: Long = 180
    /**
     * A recording is rejected when its duration is at most this many seconds: with 1, exactly 1000
     * ms is rejected and 1001 ms is uploaded.
     */
    protected var minDurationSeconds: Long = 1
    /**
     * The time text turns red once the remaining seconds are at or below this; with 180 and 10,
     * that is from second 170.
     */
    private var countDownThresholdSeconds: Long = 10

    /**
     * Cleared to "" after the file is deleted; an empty path makes deletion and upload do nothing.
     */
    private var outputFilePath: String = ""
    var uploadUrl: String = ""
    /**
     * When set, this replaces the built-in FileUploader upload entirely.
     */
    var externalUploaderCallback: ((path: String, duration: Long) -> Unit)? = null
    var componentVisibilityChange: ((visible: Boolean) -> Unit)? = null

    private lateinit var audioCancelView: TextView
    private lateinit var currentTimeView: TextView
    private lateinit var totalTimeView: TextView
    private lateinit var completeView: TextView
    private lateinit var recordActionView: View
    private lateinit var recordTimeView: View
    private lateinit var ovalView: View

    private var audioRecordImpl: AudioRecordImpl? = null

    /**
     * Set true only by the recorder's start callback; whether it is still true when the stop
     * callback arrives decides between an idle stop and a cancel.
     */
    private var recordingFlag: Boolean = false
    private var recordedDuration: Long = 0
    /**
     * When true the time limit uploads at once; otherwise the upload waits for a complete tap
     * through uploadPending.
     */
    private var autoUploadOnTimerEnd: Boolean = false
    /**
     * Set when recording stopped by itself (time limit or paused stop); the next complete tap
     * consumes it and uploads.
     */
    private var uploadPending: Boolean = false

    /**
     * Created lazily on the first sendMessage and then reused.
     */
    private var messageHandler: Handler? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.cc_audio_record_view, this)
        // The !! makes inflation fail fast if the layout lacks any of these ids.
        audioCancelView = findViewById<TextView>(R.id.audio_cancel)!!
        currentTimeView = findViewById<TextView>(R.id.audio_current_time)!!
        totalTimeView = findViewById<TextView>(R.id.audio_total_time)!!
        completeView = findViewById<TextView>(R.id.audio_complete)!!
        recordActionView = findViewById<View>(R.id.audio_record_action)!!
        recordTimeView = findViewById<View>(R.id.record_time)!!
        ovalView = findViewById<View>(R.id.audio_oval_view)!!
        audioCancelView.setOnClickListener(this)
        completeView.setOnClickListener(this)
        recordActionView.setOnClickListener(this)
        // Setting a listener makes the root clickable, so taps on the component's background are
        // consumed here and only logged.
        this.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                logDebug("Got ClickListener ")
            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.audio_cancel -> {
                // Clearing the flag first makes the recorder's stop callback take the idle branch
                // instead of posting msgCancel a second time.
                recordingFlag = false
                cancelRecording()
            }
            R.id.audio_complete -> {
                // Priority: an active recording is stopped and uploaded, a pending one is
                // uploaded, and otherwise the view is just reset.
                when {
                    recordingFlag -> {
                        // Cleared before stopping, because a stop callback seen with the flag
                        // still true and no pause would post msgCancel and delete the file about
                        // to be uploaded.
                        recordingFlag = false
                        finishRecording()
                    }
                    uploadPending -> {
                        uploadPending = false
                        uploadRecording()
                    }
                    else -> resetView()
                }
            }
            R.id.audio_record_action -> startRecord()
        }
    }

    private fun startRecording() {
        logDebug("method-recordStart will start")
        notifyVisibilityChange(true)
        showRecordingViews()

        // A recorder is rebuilt when there is none or its engine is no longer attached; otherwise
        // the existing one is reset and reused.
        val firstInitialize = audioRecordImpl == null
        val componentInnerNotInitialized = audioRecordImpl?.isEngineAttached() != true
        if (firstInitialize || componentInnerNotInitialized) {
            logDebug("method-recordStart will create new AudioRecordImpl, because: firstInitialize: $firstInitialize,  componentInnerNotInitialized: $componentInnerNotInitialized")
            audioRecordImpl = AudioRecordImpl(context)
        }
        audioRecordImpl?.reset()
        // Each start gets a fresh path from the voice directory plus the current milliseconds; the
        // previous path is replaced, not deleted.
        outputFilePath = FileUploadHelper.getVoiceDir(context) + "/" + System.currentTimeMillis()
        audioRecordImpl?.startRecord(context, outputFilePath, object : AudioRecordCallback {
            // Belongs to this callback object, so every start begins with the time-limit notice
            // unsent.
            var timerEndNotified = false
            override fun onState(i: Int) {
                if (i == StateListener.STATE_RECORD_START) {
                    logDebug("method-recordStart: native callback - start")
                    recordingFlag = true
                } else if (i == StateListener.STATE_RECORD_STOP) {
                    logDebug("method-recordStart: native callback - stop mRecording: $recordingFlag")
                    // A stop while still recording was not started by cancel or complete: with the
                    // engine paused it is kept as a pending upload, otherwise the recording is
                    // cancelled.
                    if (recordingFlag) {
                        if (AudioEngineManager.recordPaused) {
                            logDebug("method-recordStart: native callback - stop  -- maybe stop by system case ,such as screen lock")
                            AudioEngineManager.recordPaused = false
                            sendMessage(msgRecordStarted, 0, null)
                        } else {
                            logDebug("method-recordStart: native callback - stop  -- maybe stop by cancel or other player init, so need rest this record ui")
                            sendMessage(msgCancel, 0, null)
                        }
                    } else {
                        sendMessage(msgIdle, 0, null)
                    }
                }
            }

            override fun onError(i: Int, s: String?) {
                recordingFlag = false
                sendMessage(msgError, 0, null)
            }

            // Durations in milliseconds; once the limit notice is sent, later reports are ignored
            // so the display and duration stay at the cap.
            override fun onDuration(l: Long) {
                if (timerEndNotified) {
                    return
                }
                recordedDuration = l
                sendMessage(msgTick, 0, null)
                // With maxTimeSeconds 180, a report of 180000 ms or more clamps recordedDuration
                // to 180000 and posts msgTimerEnd once.
                if (l >= maxTimeSeconds * 1000) {
                    recordingFlag = false
                    recordedDuration = maxTimeSeconds * 1000
                    if (!timerEndNotified) {
                        timerEndNotified = true
                        sendMessage(msgTimerEnd, 0, null)
                    }
                }
            }

            override fun onAmplitude(i: Int) {}
        })
    }

    /**
     * Stops the engine and clears the flag; cancel, finish, time limit and error all stop through
     * here.
     */
    private fun stopRecordInternal() {
        logDebug("recordStop")
        audioRecordImpl?.stopRecord()
        recordingFlag = false
    }

    private fun cancelRecording() {
        logDebug("recordCancel")
        stopRecordInternal()
        deleteRecordFile()
        resetView()
    }

    private fun finishRecording() {
        logDebug("recordFinish")
        stopRecordInternal()
        uploadRecording()
    }

    /**
     * Reads recordedDuration before resetView sets it back to 0; the view is reset whether the
     * recording is rejected or uploaded.
     */
    private fun uploadRecording() {
        logDebug("recordUpload")
        val duration = recordedDuration
        if (duration <= minDurationSeconds * 1000) {
            ToastUtils.showShort(context, context.resources.getString(R.string.cc_audio_record_duration_error_tips))
            deleteRecordFile()
            resetView()
            return
        }
        uploadRecordFile(outputFilePath, duration)
        resetView()
    }

    /**
     * Runs on the main thread from the handler; the recorder has already clamped the duration to
     * the limit.
     */
    private fun onTimerEnd() {
        logDebug("recordTimerEnd, autoUploadRecordFileWhenTimerEnd: $autoUploadOnTimerEnd")
        stopRecordInternal()
        if (autoUploadOnTimerEnd) {
            uploadRecording()
        } else {
            uploadPending = true
        }
    }

    private fun onRecordError() {
        logDebug("recordError")
        cancelRecording()
        ToastUtils.showShort(context, context.resources.getString(R.string.cc_audio_record_audio_fail))
    }

    private fun deleteRecordFile() {
        logDebug("deleteRecordFile: $outputFilePath")
        if (TextUtils.isEmpty(outputFilePath)) {
            return
        }
        FileUploadHelper.deleteFile(outputFilePath)
        outputFilePath = ""
    }

    /**
     * The path is passed in, so the failure callback deletes this file even after outputFilePath
     * has been replaced by a later recording.
     */
    private fun uploadRecordFile(s: String, l: Long) {
        logDebug("uploadRecordFile: $s, duration: $l")
        if (TextUtils.isEmpty(s)) {
            logDebug("uploadRecordFile cancel by outputFilePath isEmpty")
            return
        }
        // invoke returns Unit, never null, so the run block executes only when no external
        // callback is set.
        externalUploaderCallback?.invoke(s, l) ?: run {
            if (TextUtils.isEmpty(uploadUrl)) {
                logDebug("uploadRecordFile cancel by uploadUrl not set")
                return
            }
            FileUploader.upload(
                uploadUrl,
                s,
                { result -> logDebug("uploadRecordFile onSusses") },
                { progress -> logDebug("uploadRecordFile onProgress: $progress") },
                { errorCode ->
                    logDebug("uploadRecordFile onFail")
                    FileUploadHelper.deleteFile(s)
                    // The toast is posted to the main looper so it is shown from the UI thread
                    // whatever thread reports the failure.
                    Handler(Looper.getMainLooper()).post {
                        ToastUtils.showShort(context, context.resources.getString(R.string.cc_audio_record_audio_fail))
                    }
                }
            )
        }
    }

    private fun resetView() {
        logDebug("resetView")
        recordedDuration = 0
        updateTimeView(0)
        notifyVisibilityChange(false)
        showIdleViews()
    }

    // Recorder callbacks arrive off the UI thread; state changes are posted to the main looper.
    private fun sendMessage(what: Int, i: Int, obj: Any?) {
        // Every branch, and the fallthrough, returns true, so every message counts as handled.
        if (messageHandler == null) {
            messageHandler = Handler(Looper.getMainLooper()) { msg ->
                when {
                    msg.what == msgTick -> {
                        updateTimeView(recordedDuration)
                        return@Handler true
                    }
                    msg.what == msgTimerEnd -> {
                        onTimerEnd()
                        return@Handler true
                    }
                    msg.what == msgIdle -> return@Handler true
                    // A paused stop: the recording is treated as finished and left for the
                    // complete button to upload.
                    msg.what == msgRecordStarted -> {
                        recordingFlag = false
                        uploadPending = true
                        return@Handler true
                    }
                    msg.what == msgCancel -> {
                        cancelRecording()
                        return@Handler true
                    }
                    msg.what == msgError -> {
                        onRecordError()
                        return@Handler true
                    }
                }
                true
            }
        }
        // The i argument is a delay in milliseconds; every caller here passes 0.
        val msg = Message()
        msg.what = what
        msg.obj = obj
        messageHandler?.sendMessageDelayed(msg, i.toLong())
    }

    /**
     * Builds a PermissionItem with settings text, deny message and deny button, and passes the
     * requester's result straight to listener.
     */
    private fun requestPermissions(listener: PermissionListener, vararg permissions: String) {
        val item = PermissionItem(*permissions)
        item.settingText(context.resources.getString(R.string.cc_audio_permission_setting_text)).needGotoSetting(true).deniedMessage(context.resources.getString(R.string.cc_audio_permission_record_deny_message)).deniedButton(context.resources.getString(R.string.cc_audio_permission_cancel))
        PermissionRequester.getInstance(context).requestPermission(item, object : PermissionCallback2 {
            override fun permissionGranted() {
                listener.permissionGranted()
            }

            override fun permissionDenied() {
                listener.permissionDenied()
            }
        })
    }

    /**
     * Example: 7500 ms gives 7 s, shown as "07"; 172000 ms leaves 8 s, within the threshold, so
     * the text turns red; 180000 ms matches the limit, hides the oval and shows the full-time
     * text.
     */
    private fun updateTimeView(l: Long) {
        val seconds = l / 1000
        // The complete button works from 1 s on; this runs even for negative input, before the
        // early return.
        completeView.isEnabled = seconds >= 1
        if (l < 0) return
        val currentStr = if (seconds < 10) "0$seconds" else seconds.toString()
        val totalStr = maxTimeSeconds.toString()
        if (seconds == maxTimeSeconds) {
            ovalView.visibility = View.GONE
            totalTimeView.text = ""
            currentTimeView.text = resources.getString(R.string.cc_audio_time_full_text, totalStr)
            currentTimeView.setTextColor(resources.getColor(R.color.cc_audio_red_text_color))
        } else {
            ovalView.visibility = View.VISIBLE
            if (maxTimeSeconds - seconds <= countDownThresholdSeconds) {
                currentTimeView.setTextColor(resources.getColor(R.color.cc_audio_red_text_color))
            } else {
                currentTimeView.setTextColor(resources.getColor(R.color.cc_audio_text_color))
            }
            currentTimeView.text = resources.getString(R.string.cc_audio_current_time_text, currentStr)
            totalTimeView.text = resources.getString(R.string.cc_audio_total_time_text, totalStr)
        }
    }

    private fun notifyVisibilityChange(visible: Boolean) {
        if (visible) {
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }
        componentVisibilityChange?.invoke(visible)
    }

    private fun showRecordingViews() {
        recordActionView.visibility = View.GONE
        recordTimeView.visibility = View.VISIBLE
    }

    private fun showIdleViews() {
        recordActionView.visibility = View.VISIBLE
        recordTimeView.visibility = View.GONE
        completeView.isEnabled = false
    }

    /**
     * An AudioEngineManager release listener, if registered, can veto the start; a permission
     * denial does nothing.
     */
    fun startRecord() {
        logDebug("user action : startRecord")
        var allowedRecord = true
        val releaseListener = AudioEngineManager.releaseListener
        if (releaseListener != null) {
            allowedRecord = releaseListener.canStart(context)
        }
        if (!allowedRecord) {
            logDebug("user action : startRecord ,but allowedRecord false, maybe is living ？")
            return
        }
        requestPermissions(object : PermissionListener {
            override fun permissionGranted() {
                startRecording()
            }

            override fun permissionDenied() {}
        }, "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO")
    }

    fun stopRecord() {
        logDebug("user action : stopRecord")
        cancelRecording()
    }

    /**
     * Cancels, which deletes the current file, before releasing the recorder; audioRecordImpl is
     * kept, so a later start checks whether its engine is still attached.
     */
    fun destroy() {
        logDebug("user action : destroy")
        stopRecord()
        audioRecordImpl?.onDestroy(context)
    }

    /**
     * Takes milliseconds and keeps whole seconds: 90000 gives 90, 1500 gives 1, anything under
     * 1000 gives 0; negative values are ignored.
     */
    fun setMaxTimeNumber(l: Long) {
        if (l < 0) return
        maxTimeSeconds = l / 1000
    }

    /**
     * Same conversion as setMaxTimeNumber: milliseconds in, whole seconds kept, negatives ignored.
     */
    fun setCountDownTimeNumber(l: Long) {
        if (l < 0) return
        countDownThresholdSeconds = l / 1000
    }

    private fun logDebug(s: String) {
        Log.d(logTag, s)
    }
}
