/*
 * Runs one group's media session as a process-wide singleton on top of the shared MediaService
 * proxy. openGroup builds an EngineConfig from the group record, registers the engine, network and
 * push listeners, then initializes the engine. enterChannel and reenterChannel request MediaInfo
 * and pass it to result handlers, and realEnterChannel joins the channel at the returned address.
 * Pushed MediaInfo updates are merged field by field into the cached mediaInfo. groupId,
 * mediaConfig, mediaInitialized, mediaEntered and mediaInfo are shared by every call: reset undoes
 * only the join, while initialize undoes the whole setup and clears that state.
 */
package app.proto

import android.content.Context
import android.content.pm.ApplicationInfo
import android.text.TextUtils
import com.quavivik.ralnotor.business.logic.TGroupVideoProxy
import com.quavivik.ralnotor.business.logic.`object`.MediaInfo
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Observer
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

object MediaServiceImpl : GroupMediaManager {

    internal val TAG = "MediaServiceImpl"
    /**
     * Held weakly so this singleton does not keep the context alive, which means every use must
     * cope with get() returning null; openGroup replaces it on each call.
     */
    internal var contextRef: WeakReference<Context>? = null
    /**
     * Zero means no group is open; initialize sets it back to zero.
     */
    internal var groupId: Long = 0
    internal var mediaConfig: EngineConfig? = null
    /**
     * Set from the boolean returned by joinChannel in realEnterChannel and cleared by reset.
     */
    internal var mediaEntered = false
    /**
     * enterChannel replaces it with an empty MediaInfo before requesting, and initialize nulls it,
     * so pushed updates are merged only between those points.
     */
    internal var mediaInfo: MediaInfo? = null
    internal var mediaProxy: MediaService = ProxyFactory.getInstance().batchDownloadManager
    private val videoProxy = ProxyFactory.getInstance().groupVideoProxy
    internal var listener: GroupMediaCallback? = null
    private var mediaInitialized: Boolean = false
    internal var eventSink: MediaStateListener? = null
    private var remoteMuted: Boolean = false
    private var logPath: String? = null
    /**
     * Lets only the first reenterChannel call through; openGroup clears it so the next session can
     * re-enter once.
     */
    internal var reenterFlag = AtomicBoolean(false)
    /**
     * Pending join-timeout task; it is disposed when the join succeeds, when the channel is left,
     * or when a newer join replaces it, and every access is under the MediaServiceImpl lock.
     */
    internal var joinDisposable: Disposable? = null

    override fun setCallbacks(listener: GroupMediaCallback?, sink: MediaStateListener?) {
        this.listener = listener
        this.eventSink = sink
    }

    /**
     * If the same group is already initialized, the state is reported again without
     * re-initializing; a different group tears the old session down first; a missing group record
     * makes this return false.
     */
    override fun openGroup(context: Context, curGroupId: Long): Boolean {
        // Drops the previous context reference before storing the caller's.
        contextRef?.clear()
        contextRef = null
        contextRef = WeakReference<Context>(context)
        reenterFlag.set(false)
        Logger4.i(TAG, "create groupId = ${groupId}; curGroupId = $curGroupId; isMediaInit = $mediaInitialized")
        if (mediaInitialized && curGroupId == groupId) {
            listener?.also {
                it.onMediaStateChanged(groupId, mediaInitialized)
            }
            return mediaInitialized
        }

        // Switching groups while initialized: initialize() leaves the channel, shuts the engine
        // down and clears the old group's state before the new config is built.
        if (mediaInitialized && curGroupId != groupId) {
            initialize()
        }
        groupId = curGroupId
        mediaConfig = buildMediaConfig(context, curGroupId)

        if (mediaConfig == null) {
            Logger4.e("GROUP_OPEN_FLOW", "onCreate mediaConfig is null")
            return false
        }

        // The log file path travels in serverUrl and is kept here so teardown and log upload can
        // find it.
        logPath = mediaConfig?.serverUrl
        // Listeners go on before initMedia and come off in initialize through unregisterObservers.
        registerObservers()
        return initMedia(mediaConfig)
    }

    override fun requestMediaInfo(curGroupId: Long, callback: (MediaInfo?) -> Unit) {
        Logger4.i(TAG, "requestMediaInfo groupId = ${groupId}; groupId = $curGroupId; isMediaEnter = $mediaEntered")
        // With a live context that reports no network, the callback gets null at once and the
        // proxy is never asked; if the context was collected the request still goes ahead.
        if (contextRef?.get() != null && !DeviceInfo5.hasAnyNetworkConnection(contextRef?.get())) {
            callback.invoke(null)
            return
        }
        // The Long group id is narrowed to Int for the proxy, so ids outside Int range wrap.
        mediaProxy.requestMediaInfo(curGroupId.toInt(), RequestCallback(callback))
    }

    /**
     * Not joined yet: start a fresh MediaInfo and request it. Already joined to this group: report
     * the cached info as joined. Joined to another group: tear everything down and report not
     * joined, with mediaInfo now null.
     */
    override fun enterChannel(curGroupId: Long) {
        Logger4.i(TAG, "enterChannel groupId = ${groupId}; curGroupId = $curGroupId; isMediaEnter = $mediaEntered")
        if (!mediaEntered) {
            mediaInfo = MediaInfo()
            requestMediaInfo(curGroupId, EnterChannelResultHandler(curGroupId))
        } else {
            when (curGroupId) {
                groupId -> {
                    listener?.onMediaInfoChanged(curGroupId, true, mediaInfo)
                }
                else -> {
                    initialize()
                    listener?.onMediaInfoChanged(curGroupId, false, mediaInfo)
                }
            }
        }
    }

    override fun reenterChannel(context: Context, curGroupId: Long) {
        // getAndSet lets only the first caller proceed until openGroup clears the flag.
        if (reenterFlag.getAndSet(true)) {
            return
        }
        Logger4.i(TAG, "reenterChannel groupId = ${groupId}; curGroupId = $curGroupId; isMediaEnter = $mediaEntered")
        // Engine type 3 leaves the channel before requesting and uses EnterMediaResultHandler;
        // other engines keep the current join and use ReenterMediaResultHandler.
        if (isNativeEngine()) {
            reset()
            requestMediaInfo(curGroupId, EnterMediaResultHandler(curGroupId, context))
        } else
            requestMediaInfo(curGroupId, ReenterMediaResultHandler(curGroupId, context))
    }

    /**
     * Leaves the channel but keeps the engine and config, so a later join needs no new openGroup.
     */
    override fun reset() {
        // Cancelling under the lock keeps this from interleaving with onJoinChannel or with
        // realEnterChannel scheduling a new timeout.
        synchronized(this) {
            joinDisposable?.apply {
                if (!isDisposed) {
                    Logger4.d(TAG, "join channel dispose in leaveChannel")
                    dispose()
                }
            }
        }
        Logger4.i(TAG, "leaveChannel groupId = $groupId")
        mediaProxy.exitChannel()
        listener?.onMediaStopped(groupId)
        mediaEntered = false
    }

    /**
     * Full teardown. The order matters: handleLogFile runs first because it reads mediaConfig and
     * mediaInfo through isLegacyEngine and isAgoraEngine, and both are nulled at the end.
     */
    override fun initialize() {
        Logger4.i(TAG, "destroy groupId = $groupId")
        handleLogFile(logPath)
        unregisterObservers()
        reset()
        mediaProxy.shutDown()
        listener?.onMediaReady(groupId)
        mediaInitialized = false
        mediaConfig = null
        groupId = 0
        mediaInfo = null
    }

    /**
     * stop and release both go through setVideoStreaming, so both are skipped for groups whose
     * engine_type is 1.
     */
    override fun stop() {
        setVideoStreaming(true)
    }

    override fun release() {
        setVideoStreaming(false)
    }

    override fun muteLocalVideo(mute: Boolean) {
        Logger4.d(TAG, "muteLocalVideo：mute = $mute")
        mediaProxy.enableLocalPreview(mute)
    }

    override fun muteAllRemoteVideo(mute: Boolean) {
        Logger4.d(TAG, "muteAllRemoteVideo：mute = $mute")
        mediaProxy.enableRemoteVideo(mute)
    }

    override fun muteAllAudio(mute: Boolean) {
        Logger4.d(TAG, "muteAllAudio：mute = $mute")
        mediaProxy.setMediaMuted(mute)
    }

    /**
     * Mutes both local audio and local video on the proxy.
     */
    override fun start() {
        Logger4.i(TAG, "muteLocalAudio")
        mediaProxy.muteLocalAudio()
        mediaProxy.setLocalVideoMuted(true)
    }

    /**
     * Applies the group's current audio-ban flag to remote audio.
     */
    override fun refreshAudio() {
        muteRemoteAudio(GroupStatusManager.getInstance().isAudioBanned)
    }

    override fun muteRemoteAudio(mute: Boolean) {
        Logger4.i(TAG, "muteRemoteAudio：mute = $mute")
        mediaProxy.setRemoteVideoMuted(mute)
    }

    override fun getVideoProxy(): TGroupVideoProxy {
        return videoProxy
    }

    override fun getMediaProxy(): MediaService {
        return mediaProxy
    }

    override fun isJoinLive(curGroupId: Long): Boolean {
        Logger4.i(TAG, "joinLive groupId = ${groupId}; curGroupId = $curGroupId; isMediaEnter = $mediaEntered")
        // True only when the asked group is the current one and the channel join succeeded.
        return curGroupId == groupId && mediaEntered
    }

    override fun isMediaEnter(): Boolean {
        return mediaEntered
    }

    override fun setRemoteMuted(value: Boolean) {
        this.remoteMuted = value
    }

    override fun isMediaActive(): Boolean {
        return remoteMuted
    }

    override fun switchRemoteToNormal(uid: Int): Boolean {
        Logger4.i(TAG, "switchRemoteStreamTypeNormal: uid = $uid")
        return mediaProxy.isStreamActive(uid)
    }

    override fun switchRemoteToSmall(uid: Int): Boolean {
        Logger4.i(TAG, "switchRemoteStreamTypeSmall: uid = $uid")
        return mediaProxy.closeStream(uid)
    }

    override fun startLocalAudio(callback: Callback2?): Boolean {
        Logger4.i(TAG, "startLocalAudio --> ")
        return mediaProxy.subscribe(callback)
    }

    override fun stopLocalAudio(callback: Callback2?): Boolean {
        Logger4.i(TAG, "stopLocalAudio --> ")
        return mediaProxy.unsubscribe(callback)
    }

    override fun startLocalVideo(callback: Callback2?): Boolean {
        Logger4.i(TAG, "startLocalVideo --> ")
        return mediaProxy.publish(callback)
    }

    override fun stopLocalVideo(callback: Callback2?): Boolean {
        Logger4.i(TAG, "stopLocalVideo --> ")
        return mediaProxy.startStream(callback)
    }

    override fun startLocalVideoAndAudio(callback: Callback2?): Boolean {
        Logger4.i(TAG, "startLocalVideoAndAudio --> ")
        return mediaProxy.switchStream(callback)
    }

    override fun stopLocalVideoAndAudio(callback: Callback2?): Boolean {
        Logger4.i(TAG, "stopLocalVideoAndAudio --> ")
        return mediaProxy.checkStream(callback)
    }

    /**
     * Adapts the proxy's result callback to a lambda; on failure the code and message are dropped,
     * so callers see the same null as for no network.
     */
    private class RequestCallback(private val callback: (MediaInfo?) -> Unit) : ResultCallback2<MediaInfo> {
        override fun onSuccess(result: MediaInfo) {
            callback.invoke(result)
        }

        override fun onFailure(code: Int?, message: String?) {
            callback.invoke(null)
        }

    }

    /**
     * Registered on the proxy in registerObservers and removed in unregisterObservers.
     */
    private val proxyListener = object : EmptyMediaListener() {
        override fun onJoinChannel(channel: String?, uid: Int, elapsed: Int) {
            // Locks MediaServiceImpl, so it is serialized with reset and realEnterChannel.
            synchronized(MediaServiceImpl) {
                // Engine type 3 reports the join here, on the engine callback; other engines
                // report from realEnterChannel as soon as joinChannel returns.
                if (isNativeEngine())
                    listener?.onMediaInfoChanged(groupId, mediaEntered, mediaInfo)
                // The join has completed, so the pending timeout is cancelled.
                joinDisposable?.apply {
                    if (!isDisposed) {
                        Logger4.d(TAG, "join channel dispose in onEnterChannel successful")
                        dispose()
                    }
                }
            }
        }

        override fun onLog(code: Int, content: String?) {
            // Reports only when the cached mediaInfo enables log upload (agoraParameter.logUpload
            // == 1).
            if (isAgoraEngine()) {
                // Codes 1, 2 and 3 get their own labels, and any other code becomes OTHER.
                val logCode = when (code) {
                    1 -> "CRITICAL"
                    2 -> "CB_ERROR"
                    3 -> "SDK_ERROR"
                    else -> "OTHER"
                }
                Logger4.d(TAG, "engine event bi configVersion: ${mediaConfig?.engineType}, code: $code, content: $content")
                // Engine type 2 wraps the entry in MediaErrorLog and every other type, including
                // no config, in MediaEngineLog; for example code 2 on engine type 2 yields a
                // MediaErrorLog labelled CB_ERROR.
                val logString = when (mediaConfig?.engineType) {
                    1 -> MediaEngineLog(groupId.toInt(), logCode, content).toJson()
                    2 -> MediaErrorLog(groupId.toInt(), logCode, content).toJson()
                    else -> MediaEngineLog(groupId.toInt(), logCode, content).toJson()
                }
                AnalyticsTracker.reportEventJson(contextRef?.get(), "2390","2390001", logString)
            }
        }
    }

    private val observer: Observer = object : MediaStateObserver() {
        override fun onMediaStateChanged(netState: Int, groupId: String?) {
            // A network state of 0 is passed on as true; any other value is passed on as false.
            eventSink?.onNetworkUpdated(netState == 0)
        }
    }

    /**
     * Joins at info.address (null when info is null) and records whether joinChannel succeeded.
     */
    internal fun realEnterChannel(info: MediaInfo?) {
        mediaEntered = mediaProxy.joinChannel(info?.address)
        Logger4.i(TAG, "realEnterChannel: isMediaEnter = $mediaEntered")
        if (!isNativeEngine())
            listener?.onMediaInfoChanged(groupId, mediaEntered, info)
        // Only engines other than types 0 and 3 get a join timeout.
        if (!isLegacyEngine() && !isNativeEngine()) {
            synchronized(this) {
                // Any earlier timeout is disposed so that only one stays pending.
                if (joinDisposable != null && (!joinDisposable!!.isDisposed)) {
                    Logger4.d(TAG, "join channel dispose in realEnterChannel")
                    joinDisposable!!.dispose()
                }
                // Time out the join attempt after 15 seconds
                joinDisposable = AndroidSchedulers.mainThread().scheduleDirect(JoinTimeoutToastTask, 15000L, TimeUnit.MILLISECONDS)
            }
        }
    }

    /**
     * Forwards pushed MediaInfo to handleMediaInfoResponse; it is registered and unregistered
     * together with the other listeners.
     */
    private val mediaInfoCallback = object : Callback3<MediaInfo> {
        override fun onResult(mediaInfo: MediaInfo?) {
            handleMediaInfoResponse(mediaInfo)
        }
    }

    private fun setVideoStreaming(stream: Boolean) {
        // A missing group record does not skip the task; only a record whose engine_type is 1
        // does.
        val groupVo = ProxyFactory.getInstance().groupManager.getGroup(groupId)
        if (groupVo != null && groupVo.engine_type == 1)
            return
        ExecutorManager.getInstance().executeCommon(VideoStreamingTask(stream))
    }

    /**
     * Applies the mobile video resolution, bit rate and frame rate to the proxy; a null parameter
     * set is ignored.
     */
    internal fun handleVideoParamOfMobile(videoParameter: MediaInfo.VideoParameter?) {
        if (null == videoParameter)
            return
        Logger4.d(TAG, "handleVideoParamOfMobile: " + videoParameter)
        mediaProxy.setVideoConfig(videoParameter.resolutionX2, videoParameter.resolutionY2,
                videoParameter.bitRate2, videoParameter.frameRate2)
    }

    private fun initMedia(mediaConfig: EngineConfig?): Boolean {
        Logger4.d(TAG, "initMedia")
        // The engine's result is stored and reported to the listener whether it succeeded or not;
        // a collected context is passed as null.
        mediaInitialized = mediaProxy.init(mediaConfig, contextRef?.get())
        listener?.onMediaStateChanged(groupId, mediaInitialized)
        return mediaInitialized
    }

    private fun registerObservers() {
        mediaProxy.addListener(proxyListener)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.observable.addObserver(observer)
        ProxyFactory.getInstance().callbackManager.register(9, mediaInfoCallback)
    }

    private fun unregisterObservers() {
        mediaProxy.removeListener(proxyListener)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.observable.deleteObserver(observer)
        ProxyFactory.getInstance().callbackManager.unregister(9, mediaInfoCallback)
    }

    /**
     * Merges a pushed or requested MediaInfo into the cached one. A null response is ignored, and
     * with no cached info nothing is merged but the log upload check still runs.
     */
    internal fun handleMediaInfoResponse(mediaInfo: MediaInfo?) {
        Logger4.d(TAG, "requestMediaInfo response------>1")
        if (mediaInfo == null) {
            return
        }

        // Copy only the parts flagged in the response mask
        MediaServiceImpl.mediaInfo?.also {
            // Mask bits choose the fields: 8 address, 4 desktop, 2 video, 1 voice, 0x20 agora,
            // 0x40 mobile video. For example, mask 0x09 copies only address and voice.
            if (mediaInfo.mask and 8 == 8)
                it.address = mediaInfo.address
            if (mediaInfo.mask and 4 == 4)
                it.desktopParameter = mediaInfo.desktopParameter
            if (mediaInfo.mask and 2 == 2)
                it.videoParameter = mediaInfo.videoParameter
            if (mediaInfo.mask and 1 == 1)
                it.voiceParameter = mediaInfo.voiceParameter
            if (mediaInfo.mask and 0x20 == 0x20)
                it.agoraParameter = mediaInfo.agoraParameter
            if (mediaInfo.mask and 0x40 == 0x40) {
                // Mobile video parameters are both stored and applied to the engine at once.
                it.videoMobileParameter = mediaInfo.videoMobileParameter
                handleVideoParamOfMobile(mediaInfo.videoMobileParameter)
            }

            Logger4.d(TAG, "requestMediaInfo response------>2")
            // The update is signalled only once both address and voice parameters have arrived,
            // possibly over several responses.
            if (it.address != null && it.voiceParameter != null) {
                Logger4.d(TAG, "requestMediaInfo response------>3")
                TaskManager.getInstance().update(2)
            }
        }
        // The log file is queued only when the merged info enables log upload.
        uploadFile(contextRef?.get(), logPath)
    }

    /**
     * Returns null when the group record is missing, which makes openGroup fail. The user id comes
     * from the login session when a token exists, otherwise from account data.
     */
    private fun buildMediaConfig(context: Context, curGroupId: Long): EngineConfig? {
        var config: EngineConfig? = null
        val groupVo = ProxyFactory.getInstance().groupManager.getGroup(curGroupId)
        val uid = if (UserManager.getInstance().hasLoginToken()) UserManager.getInstance().currentUid else AccountDataManager.getInstance().userId
        if (groupVo != null) {
            config = EngineConfig()
            config.appId = groupVo.vendorKey
            config.engineType = groupVo.engine_type
            config.enableVideo = true
            config.enableAudio = false
            config.videoProfile = uid
            // Auto-subscribe follows the app's debuggable flag.
            config.autoSubscribe = isDebuggable(context)
            config.serverUrl = buildLogPath(context, config.engineType == 0, curGroupId, uid)
            // The log level comes from the environment_option setting, with "2" as the default; a
            // non-numeric value leaves the config's default in place.
            val environment = AppConfig2.getInstance().getConfigOrDefault("environment_option", "2")
            if (!TextUtils.isEmpty(environment)) {
                try {
                    config.logLevel = Integer.parseInt(environment)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        } else {
            Logger4.e(TAG, "groupVo is null")
        }

        return config
    }

    private fun isDebuggable(context: Context?): Boolean {
        return context != null &&
                context.getApplicationInfo() != null &&
                (context.getApplicationInfo().flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    /**
     * Engine type 0 always writes to the fixed avengin.log; other engines get one file per
     * session, e.g. version code 100, group 42 and user 7 give
     * "<logdir>/<timestamp>-android-100-42-7.txt".
     */
    private fun buildLogPath(context: Context, avengine: Boolean, curGroupId: Long, i1: Int): String? {
        val path: String?
        if (!avengine) {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
            val appInfo = context.applicationContext
            val logPath = if (appInfo != null) appInfo!!.getDir("log", Context.MODE_PRIVATE)?.absolutePath else null
            path = logPath + "/" + dateFormat.format(Date()) + "-android-" +
                    DeviceInfo5.getAppVersionCode(context.applicationContext) + "-" + curGroupId + "-" + i1 + ".txt"
        } else {
            val appInfo = context.applicationContext
            val logPath = if (appInfo != null) appInfo!!.getDir("log", Context.MODE_PRIVATE)?.absolutePath else null
            path =  logPath + "/avengin.log"
        }
        return path
    }

    private fun isLegacyEngine(): Boolean {
        // No config counts as engine type 0.
        return (mediaConfig?.engineType ?: 0) == 0
    }

    fun isNativeEngine(): Boolean {
        return (mediaConfig?.engineType ?: 0) == 3
    }

    fun setProxyMode(mode: Int) {
        mediaProxy.setStreamQuality(mode)
    }

    internal fun isAgoraEngine(): Boolean {
        // Read from mediaInfo rather than mediaConfig, so it is false until MediaInfo with agora
        // parameters has been merged.
        return mediaInfo?.agoraParameter?.logUpload == 1
    }

    private fun uploadFile(context: Context?, localPath: String?) {
        if (localPath != null && isAgoraEngine()) {
            MediaLogStore.addLogFile(context, localPath)
        }
    }

    /**
     * Skipped for engine type 0. When log upload is enabled the path is reported with a delay;
     * otherwise the log is renamed to agoraEngine.log in the app's log directory, if it exists.
     */
    private fun handleLogFile(path: String?) {
        if (!isLegacyEngine()) {
            if (isAgoraEngine()) {
                Logger4.d(TAG, "upload log file")
                val uid = if (UserManager.getInstance().hasLoginToken()) UserManager.getInstance().currentUid else AccountDataManager.getInstance().userId
                // Spreads reports by user id: uid 1234 gives 1234 % 500 = 234, so a delay of 2340.
                val delay = 10L * (uid % 500)
                BiEventBuilder.getInstance().reportLongValue(contextRef?.get(), path, delay)
            } else {
                val appInfo = contextRef?.get()
                val logPath = if (appInfo != null) appInfo!!.getDir("log", Context.MODE_PRIVATE)?.absolutePath else null
                val targetPath = logPath + "/agoraEngine.log"
                val targetFile = File(targetPath)
                val src = File(path)
                if (src.exists()) {
                    src.renameTo(targetFile)
                }
            }
        }
    }

    fun prepareAsync(context: Context) {
        // Runs MediaLogReportTask on the common scheduler without waiting for it.
        ExecutorManager.getCommonScheduler().scheduleDirect(MediaLogReportTask(context))
    }

    override fun setHeadsetMode(on: Boolean) {
        // Falls back to the app-wide context and does nothing if neither is available.
        val context = contextRef?.get() ?: AppContext2.getInstance().getContext() ?: return
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
        // Headset mode turns the speakerphone off, and leaving it turns the speakerphone back on.
        audioManager.isSpeakerphoneOn = !on
    }

}
