/*
 * Keeps one shared AudioComponent for playback or recording, hands it to callers keyed by context
 * and engine type, and stops or reroutes it when the device situation changes. initialize must run
 * first: it stores the application context and AudioManager, requests focus and registers the
 * receivers and proximity sensor; until then routing and focus calls return early. createComponent
 * reuses, resets or replaces the component and then sets route and focus, prepare drops it and
 * abandons focus, and release resets it and unregisters everything. Headset, bluetooth, alarm,
 * phone-state and focus-loss events stop activity through finishPlay and finishRecord when isBusy
 * is true, while the proximity sensor switches between speaker and earpiece during playback.
 */
package com.quavivik.ralnotor.audiocomponent.core

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import app.proto.AudioController
import app.proto.AudioEngine
import app.proto.AudioFocusHelper
import app.proto.BiTracker
import app.proto.FileUploadHelper
import com.quavivik.ralnotor.audio.AudioComponent
import com.quavivik.ralnotor.audiocomponent.R
import java.lang.ref.WeakReference

object AudioEngineManager : AudioEngine {

    private const val STATE_ACTIVE = 1
    private const val STATE_INACTIVE = 2
    /**
     * Route codes compared in applyAudioRoute and stored in currentRoute; speaker is 0, so
     * currentRoute starts on the speaker.
     */
    private const val ROUTE_SPEAKER = 0
    private var ROUTE_EARPIECE = 3

    /**
     * Last route announced by showRouteToast and changed only there, so a route applied while
     * nothing plays is not recorded.
     */
    public var currentRoute = ROUTE_SPEAKER
    private var application: Application? = null
    private var audioManager: AudioManager? = null
    /**
     * Starts true; registerReceivers runs only while it is true and clears it after every
     * registration succeeded, and unregisterReceivers sets it back.
     */
    private var receiversUnregistered = true
    private var audioComponent: AudioComponent? = null
    private var currentAudioType: AudioEngineType = AudioEngineType.PLAYER
    /**
     * hashCode of the context that last received a component; createComponent compares it to
     * decide whether to reuse that component.
     */
    public var contextHash: Int = 0
    private val TAG = AudioEngineManager::class.java.simpleName
    public var releaseListener: AudioController? = null
    var debug: Boolean = false


    /**
     * Set when recording is stopped by finishRecord or load, cleared again by prepare.
     */
    public var recordPaused: Boolean = false



    /** Sends a BI event for the audio engine, on the given context's page or the application's. */
    fun trackEvent(context: Context?, event: String) {
        BiTracker.getInstance().trackContextLabel(context ?: application, event)
    }

    /**
     * Stops only when the component is playing; context and reason are only logged.
     */
    fun finishPlay(context: Context?, reason: String?) {
        Log.d(TAG, "finishPlay context: $context reason:$reason")
        if (audioComponent?.isPlaying() == true) {
            audioComponent?.stopPlay()
        }
    }

    /**
     * recordPaused is raised before stopRecord and only when a recording is actually running.
     */
    fun finishRecord(context: Context?, reason: String?) {
        Log.d(TAG, "finishRecord context: $context reason:$reason")
        if (audioComponent?.isRecording() == true) {
            recordPaused = true
            audioComponent?.stopRecord()
        }
    }

    /**
     * A missing component counts as idle, so this returns false before createComponent or after
     * prepare.
     */
    internal fun isBusy(): Boolean {
        return (audioComponent?.isPlaying() == true) || (audioComponent?.isRecording() == true)
    }


    /**
     * Stops both playback and recording when an alarm broadcast arrives during activity.
     */
    private val alarmReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (alarmAction == intent.action) {
                if (isBusy()) {
                    finishPlay(context, "alarmReceiver")
                    finishRecord(context, "alarmReceiver")
                }
            }
        }
    }
    /**
     * Read when a broadcast arrives and when filters are registered, both after object
     * initialization, so declaring it below the receiver is fine.
     */
    private var alarmAction = "com.android.deskclock.ALARM_ALERT"

    /**
     * Any plug or unplug broadcast stops playback only; a running recording continues.
     */
    private val headsetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_HEADSET_PLUG == intent.action) {
                if (isBusy()) {
                    finishPlay(context, "headsetReceiver")
                }
            }
        }
    }

    /**
     * Any adapter state change, on or off, stops playback only.
     */
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                if (isBusy()) {
                    finishPlay(context, "bluetoothReceiver")
                }
            }
        }
    }

    private val focusListener = AudioFocusListener

    private val proximityListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }

        // Ignored unless playing; a reading of exactly 0.0 counts as near and selects the
        // earpiece, any other value such as 5.0 selects the speaker.
        override fun onSensorChanged(event: SensorEvent) {
            if (audioComponent == null || audioComponent?.isPlaying() == false) {
                return
            }
            if (event.sensor.type == Sensor.TYPE_PROXIMITY) {
                if (event.values[0] == 0.0f) {
                    Log.d(TAG, "near to headphone")
                    applyAudioRoute(application, ROUTE_EARPIECE)
                } else {
                    Log.d(TAG, "far away head_phone")
                    applyAudioRoute(application, ROUTE_SPEAKER)
                }
            }
        }

    }


    /**
     * Holds its listener only weakly, so broadcasts are dropped once the listener is collected;
     * callStateListener below keeps it reachable.
     */
    class PhoneStateReceiver : BroadcastReceiver() {
        private var listenerRef: WeakReference<CallStateListener>? = null
        fun setListener(listener: CallStateListener) {
            listenerRef = WeakReference(listener)
        }
        override fun onReceive(context: Context, intent: Intent) {
            // Passes the intent action rather than any call state, so every phone-state broadcast
            // is handled the same way.
            listenerRef?.get()?.onCallStateChanged(intent.action)
        }

        interface CallStateListener {
            fun onCallStateChanged(state: String?)
        }
    }


    private var phoneStateReceiver: PhoneStateReceiver? = null
    private var callStateListener: PhoneStateReceiver.CallStateListener? = null


    /**
     * application stays null if the application context is not an Application; audioManager must
     * be set before updateAudioFocus, which returns early without it.
     */
    override fun initialize(app: Context) {
        application = app.applicationContext as? Application
        audioManager = app.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        updateAudioFocus(true)
        registerReceivers(app.applicationContext)
    }


    /**
     * Same context and type: the component is reset and reused. Same context, type PLAYER to
     * RECORD: playback is stopped and the component reused without reset. Different context: the
     * old one is stopped and a new one built.
     */
    override fun createComponent(context: Context, type: AudioEngineType): AudioComponent? {
        Log.d(TAG, "createAudioEngine context: $context, type: $type")
        val key = context.hashCode()
        var typeChange = false
        if (currentAudioType != type || contextHash != key) {
            Log.d(TAG, "createAudioEngine will change AudioComponent, because: typeChange :${currentAudioType != type}, contextKeyChange: ${contextHash != key}")
            // Stops the old component according to the previous type, not the requested one.
            when(currentAudioType) {
                AudioEngineType.RECORD -> {
                    audioComponent?.stopRecord()
                    typeChange = true
                }
                AudioEngineType.PLAYER -> {
                    audioComponent?.stopPlay()
                    typeChange = true
                }
                else -> {}
            }
        }

        // Reuse needs both an existing component and the same context hash; the reset is skipped
        // when the stop above already ran.
        if (audioComponent != null && contextHash == context.hashCode()) {
            if (!typeChange) {
                Log.d(TAG, "createAudioEngine reset last  mCurrentAudioComponent: $audioComponent")
                audioComponent?.reset()
            }
            Log.d(TAG, "createAudioEngine reset last audio and will reuse last mCurrentAudioComponent: $audioComponent")
        } else {
            audioComponent = AudioComponent()
            audioComponent?.setDebug(debug)
            audioComponent?.init(context.applicationContext)
        }

        // Recorded only after the reuse decision, which needs the previous value.
        contextHash = key

        currentAudioType = type
        // Playback gets the speaker route, a low-volume warning and focus; every other type gets
        // focus with normal mode, dropping any earpiece communication mode.
        if (type == AudioEngineType.PLAYER) {
            applyAudioRoute(context.applicationContext, ROUTE_SPEAKER)
            showVolumeLowToast(context.applicationContext)
            updateAudioFocus(true)
        } else {
            updateAudioFocus(true)
            audioManager?.setMode(AudioManager.MODE_NORMAL)
        }

        return audioComponent
    }

    /**
     * Notifies releaseListener with the current type before dropping the component, so the next
     * createComponent builds a fresh one; abandoning focus also restores normal mode.
     */
    override fun prepare(context: Context?, reason: String?) {
        Log.d(TAG, "releaseAudioEngine currentAudioType: $currentAudioType, releaseByContext: $context , reason: $reason")
        releaseListener?.setup(context, currentAudioType, reason)
        audioComponent?.reset()
        audioComponent = null
        recordPaused = false
        updateAudioFocus(false)
    }


    /**
     * Stops only a running recording; the component, playback and focus are left as they are.
     */
    override fun load(context : Context?, reason: String?) {
        Log.d(TAG, "stopAudio currentAudioType: $currentAudioType, releaseByContext: $context , reason: $reason")
        if (audioComponent?.isRecording() == true) {
            recordPaused = true
            audioComponent?.stopRecord()
        }
    }


    override val engineType: AudioEngineType
        get() = currentAudioType

    /**
     * A url starting with http or www is mapped to its local voice file path, needing a context;
     * the component is released through prepare only when its non-empty source file equals that
     * path.
     */
    override fun play(context : Context?, url: String?) {
        Log.d(TAG, "deleteAudioPlayer currentAudioType: $currentAudioType, deleteByContext: $context , url: $url")
        var path = url
        if (url != null && (url.startsWith("http")
                || url.startsWith("https")
                || url.startsWith("www"))) {
            if (context == null) {
                return
            }
            path = FileUploadHelper.getVoiceFilePath(url, context)
        }
        if (!TextUtils.isEmpty(audioComponent?.getSourceFile()) && audioComponent?.getSourceFile() == path) {
            prepare(context, "deleteAudioPlayer url: $url")
        } else {
            Log.d(TAG, "deleteAudioPlayer fail, not match")
        }
    }

    /**
     * Resets the component but keeps the reference and focus; unregisters on the stored
     * application.
     */
    override fun release() {
        Log.d(TAG, "terminateAudio")
        audioComponent?.reset()
        unregisterReceivers(application)
    }


    /**
     * Warns when the music stream volume is 0 or 1; with no AudioManager the volume is taken as 0
     * and the warning still shows.
     */
    private fun showVolumeLowToast(context: Context?) {
        if ((audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0) <= 1 && context != null) {
            val toast = Toast.makeText(context, context.getString(R.string.cc_audio_volume_voice_low), Toast.LENGTH_SHORT);
            toast?.show()
        }
    }

    /**
     * With A2DP or a wired headset active the requested route is ignored: normal mode, speaker
     * off. Otherwise the speaker is on only for ROUTE_SPEAKER, and the earpiece also switches to
     * communication mode.
     */
    private fun applyAudioRoute(context: Context?, route: Int) {
        val audio = audioManager
        if (audio == null) {
            return
        }

        if (audio.isBluetoothA2dpOn() || audio.isWiredHeadsetOn()) {
            audio.setMode(AudioManager.MODE_NORMAL)
            audio.setSpeakerphoneOn(false)
            return
        }

        audio.setSpeakerphoneOn(route == ROUTE_SPEAKER)

        if (route == ROUTE_EARPIECE) {
            audio.setMode(AudioManager.MODE_IN_COMMUNICATION)
        }

        if (audioComponent?.isPlaying() == true) {
            showRouteToast(context, route)
        }

        Log.d(TAG, "audio manager set route:" + route)
    }

    /**
     * Announces only a change from currentRoute, which is updated even when there is no context to
     * show the toast.
     */
    private fun showRouteToast(context: Context?, route: Int) {
        if (currentRoute == route) {
            return
        }
        currentRoute = route
        if (context == null) {
            return
        }
        if (route == ROUTE_SPEAKER) {
            Toast.makeText(context, context.getString(R.string.cc_audio_speaker_voice_play), Toast.LENGTH_SHORT)?.show()
        } else {
            Toast.makeText(context, context.getString(R.string.cc_audio_headset_voice_play), Toast.LENGTH_SHORT)?.show()
        }
    }


    /**
     * Requests transient gain on the music stream; abandoning also resets the mode, undoing the
     * earpiece communication mode.
     */
    fun updateAudioFocus(focus: Boolean) {
        if (audioManager == null) {
            return
        }

        if (focus) {
            AudioFocusHelper.create(application).requestFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        } else {
            AudioFocusHelper.create(application).abandonFocus(focusListener)
            audioManager?.setMode(AudioManager.MODE_NORMAL)
        }
    }


    /**
     * Any exception is swallowed and leaves the flag true, so a later call tries again.
     */
    private fun registerReceivers(context: Context?) {
        try {
            if (!receiversUnregistered) return

            registerProximitySensor(context)
            context?.registerReceiver(headsetReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
            context?.registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            context?.registerReceiver(alarmReceiver, IntentFilter(alarmAction))
            var filter = IntentFilter()
            filter.addAction("android.intent.action.PHONE_STATE")
            if (phoneStateReceiver == null) {
                phoneStateReceiver = PhoneStateReceiver()
            }

            // Captures the context given here; stops recording, then playback, on any phone-state
            // broadcast while busy.
            val listener = object : PhoneStateReceiver.CallStateListener {
                override fun onCallStateChanged(state: String?) {
                    if (isBusy()) {
                        finishRecord(context, "OnCallStateChangeListener onCallStateChange")
                        finishPlay(context, "OnCallStateChangeListener onCallStateChange")
                    }
                }
            }
            // Strong reference that keeps the receiver's weakly held listener from being
            // collected.
            callStateListener = listener
            phoneStateReceiver?.setListener(listener)
            context?.registerReceiver(phoneStateReceiver, filter)

            receiversUnregistered = false
        } catch (e: Exception) {
        }
    }

    /**
     * Each receiver is unregistered in turn; an exception skips the rest and leaves the flag
     * false.
     */
    private fun unregisterReceivers(context: Context?) {
        try {
            unregisterProximitySensor()
            context?.unregisterReceiver(headsetReceiver)
            context?.unregisterReceiver(bluetoothReceiver)
            context?.unregisterReceiver(alarmReceiver)
            context?.unregisterReceiver(phoneStateReceiver)
            receiversUnregistered = true
        } catch (e: Exception) {
        }
    }

    private var sensorManager: SensorManager? = null // 传感器管理类。
    private var proximitySensor: Sensor ? = null  // 一个传感器。

    /**
     * On failure the listener is removed, if a sensor was found, and registered once more; errors
     * in that retry are ignored.
     */
    private fun registerProximitySensor(context: Context?) {
        try {
            sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            proximitySensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY);  // 使用距离传感器。
            sensorManager?.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);    // 注册传感器的监听器。
        } catch (e: Exception) {
            // 先取消监听
            try {
                if (proximitySensor != null) {
                    sensorManager?.unregisterListener(proximityListener)
                }
            } catch (e1: Exception) {

            }
            // 然后再监听一次
            try {
                sensorManager?.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)    // 注册传感器的监听器。
            } catch (e1: Exception) {

            }
        }
    }

    /**
     * Only unregisters when a proximity sensor was found during registration.
     */
    private fun unregisterProximitySensor() {
        try {
            if (proximitySensor != null) {
                sensorManager?.unregisterListener(proximityListener)
            }
        } catch (e: Exception) {
        }
    }

    /** Writes a lifecycle note of the calling screen to the audio engine log. */
    fun logMessage(context: Context?, message: String) {
        Log.d(TAG, message)
    }
}
