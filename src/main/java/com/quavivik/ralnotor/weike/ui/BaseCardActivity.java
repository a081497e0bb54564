/*
 * Base screen class that attaches voice notes to a list of cards: it plays, downloads, records,
 * uploads and deletes the audio of the one card at currentPosition. All work passes through event
 * codes posted to a single main-looper Handler, and messageCallback is the only place card flags
 * change and the adapter is told. Audio engine callbacks and OkHttp callbacks, which may run on
 * other threads, only post events back into that loop. The card must first be picked with
 * EVENT_WHAT_SET_CURRENT_POSITION, because other events are dropped while no card is selected.
 * Recording runs from CHECK_CAN_UPLOAD through permissions, START_UPLOAD, the recorder,
 * REACH_MAX_DURATION, then FINISH_RECORDING and UPLOAD_START to UPLOAD_SUCCESS or UPLOAD_FAIL;
 * playback runs from PLAY_AUDIO and downloads the file first when it is not stored locally.
 * Subclasses react through the empty on... hooks.
 */
package com.quavivik.ralnotor.weike.ui;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager;
import com.quavivik.ralnotor.audiocomponent.core.impl.AudioPlayerImpl;
import com.quavivik.ralnotor.audiocomponent.core.impl.AudioRecordImpl;
import com.quavivik.ralnotor.course.common.remote.model.vo.CardVo;
import com.quavivik.ralnotor.model.business.BaseResponseVo;
import com.quavivik.ralnotor.model.business.UploadFileItemInfoVo;
import com.quavivik.ralnotor.model.business.UploadFileResVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.weike.ui.widget.AudioTipsView;
import com.quavivik.permissiondispatcher.PermissionItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.proto.CardAdapter2;
import app.proto.VoiceFileUtils;
import app.proto.PermissionRequester;
import app.proto.PermissionCallback2;
import app.proto.DeviceInfo5;
import app.proto.JsonUtils3;
import app.proto.AppConfig2;
import app.proto.ResponseMapper;
import app.proto.AudioEngineController;
import app.proto.AudioRecordCallback;
import app.proto.AudioRecordController;
import app.proto.PlayerEventListener2;
import app.proto.PermissionListener;
import app.proto.ApiFactory;
import app.proto.ToastUtils;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;

public class BaseCardActivity extends AbstractActivity {
    /**
     * Created lazily by postEventDelayed on the main looper with messageCallback, so every event,
     * even one sent from a network thread, is handled on the main thread.
     */
    protected Handler handler;

    /**
     * Cards shown by cardAdapter; currentPosition indexes into this list, and getCardVo
     * bounds-checks against it.
     */
    protected List<CardVo> cardList;

    /**
     * Every flag change on a card is followed by notifyItemChanged with the card as payload so
     * only that row is rebound.
     */
    protected CardAdapter2 cardAdapter;
    /**
     * 最大录音时长
     */
    protected final int maxRecordDuration = 60 * 1000;

    protected final int networkTimeout = 10 * 1000;

    /**
     * Recordings of this length (2000 ms) or less are discarded when recording ends, compared
     * against recordDuration in milliseconds.
     */
    protected final int minRecordDuration = 2 * 1000;
    /**
     * Shown while a recording is running and hidden when it finishes or fails.
     */
    protected View recordingView;
    /**
     * Shown while the upload request runs and hidden on upload success or failure.
     */
    protected View uploadingView;
    /**
     * Shows the elapsed recording time, refreshed from recordDuration on each duration callback.
     */
    protected AudioTipsView audioTipsView;
    /**
     * 生成播放进度实体每次刷新进度的固定时间
     */
    protected final int playProgressStep = 100;

    /**
     * 当前操作卡片的position, -1表示未选中
     */
    protected int currentPosition = -1;

    /**
     * 录音执行类
     */
    private AudioRecordController audioRecorder;
    /**
     * Created on first playAudio and reused; releaseAudio only resets it.
     */
    private AudioEngineController audioPlayer;

    /**
     * Path of the recording in progress, set by startRecording, renamed after a successful upload
     * and cleared to an empty string whenever the recording is discarded.
     */
    protected String recordFilePath;
    /**
     * Elapsed recording time in milliseconds, written by the recorder's duration callback and
     * clamped to maxRecordDuration.
     */
    protected long recordDuration;
    protected final int maxRetryCount = 1;

    /**
     * 处理语音系列
     */
    protected Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The message code is the event id; the constants at the end of the class list every
            // event this switch handles.
            int pos = msg.what;
            // With no card selected, only the event that picks a card and the release event get
            // through; everything else is swallowed, because the other cases read fields of
            // cardVo.
            if (currentPosition == NO_FOUND_CARD_POSITION && pos != EVENT_WHAT_SET_CURRENT_POSITION && pos !=
                    EVENT_WHAT_AUDIO_RELEASED) {
                return true;
            }
            CardVo cardVo = null;
            // The cases below that read cardVo assume currentPosition is a valid index into
            // cardList.
            if (currentPosition != NO_FOUND_CARD_POSITION) {
                cardVo = getCardVo(currentPosition);
            }
            switch (pos) {
                // Posted by playAudio when no local file exists: the card is marked as downloading
                // so its row can show that, then the download targets the local path derived from
                // the URL.
                case EVENT_WHAT_AUDIO_DOWNLOAD_SUCCESS:
                    //本地没有音频, 开始下载
                    cardVo.audioIsDownload = true;
                    cardAdapter.notifyItemChanged(currentPosition, cardVo);
                    downloadAudio(cardVo.audioUrl, VoiceFileUtils.getVoiceFilePath(cardVo.audioUrl, BaseCardActivity
                            .this));
                    break;
                case EVENT_WHAT_AUDIO_DOWNLOAD_FAILED:
                    //下载失败
                    if (cardVo.audioIsDownload) {
                        cardVo.audioIsDownload = false;
                        cardAdapter.notifyItemChanged(currentPosition, cardVo);
                        ToastUtils.showShortRes(BaseCardActivity.this, R.string.cc_weike_audio_download_error_text);
                    }
                    break;
                case EVENT_WHAT_AUDIO_HAS_DOWNLOADED:
                    //下载完成, 开始播放
                    if (cardVo.audioIsDownload) {
                        cardVo.audioIsDownload = false;
                        cardAdapter.notifyItemChanged(currentPosition, cardVo);
                        // Playing again now finds the downloaded file at the same derived path, so
                        // playAudio starts the engine instead of downloading.
                        sendEvent(EVENT_WHAT_PLAY_AUDIO);
                    }
                    break;
                case EVENT_WHAT_AUDIO_REQUEST_DOWNLOAD:
                    //重置下载状态
                    if (cardVo.audioIsDownload) {
                        cardVo.audioIsDownload = false;
                        cardAdapter.notifyItemChanged(currentPosition, cardVo);
                    }
                    break;
                case EVENT_WHAT_AUDIO_PLAY_ON_START:
                    //开始播放
                    cardVo.audioIsPlay = true;
                    cardVo.audioCurrentPlayDuration = 0;
                    // Starts the progress loop, which reposts itself every playProgressStep
                    // milliseconds while audioIsPlay stays true.
                    sendEvent(EVENT_WHAT_AUDIO_PLAY_PROGRESS);
                    break;
                case EVENT_WHAT_AUDIO_PLAY_PROGRESS:
                    //获取当前进度
                    if (cardVo.audioIsPlay) {
                        // Each tick adds 100 / (audioDuration / 0.1); for a 10-second clip that is
                        // 100 / 100 = 1.0 per 100 ms, so after 100 ticks, that is 10 s, the value
                        // reaches 100.
                        cardVo.audioCurrentPlayDuration += playProgressStep / (cardVo.audioDuration / 0.1);
                        cardAdapter.notifyItemChanged(currentPosition, cardVo);
                        // The loop ends when audioIsPlay is cleared or when a stop, error,
                        // completion or delete removes the pending progress messages.
                        sendEventDelayed(EVENT_WHAT_AUDIO_PLAY_PROGRESS, playProgressStep);
                    }
                    break;
                case EVENT_WHAT_AUDIO_PLAY_ON_PAUSED:
                    //播放停止
                    stopCardPlayback(cardVo);
                    // Called after the card flag and player are stopped, so a subclass sees the
                    // card in its stopped state.
                    onPlaybackStopped();
                    break;
                case EVENT_WHAT_AUDIO_PLAY_ON_STOP:
                    //播放出错
                    cardVo.audioIsPlay = false;
                    cardAdapter.notifyItemChanged(currentPosition, cardVo);
                    // Removing the queued progress tick stops the loop at once instead of waiting
                    // for it to see audioIsPlay false.
                    handler.removeMessages(EVENT_WHAT_AUDIO_PLAY_PROGRESS);
                    ToastUtils.showShortRes(getBaseContext(), R.string.cc_weike_audio_play_error_text);
                    break;
                case EVENT_WHAT_AUDIO_PLAY_ON_COMPLETE:
                    //播放完成,
                    if (cardVo.audioIsPlay) {
                        cardVo.audioIsPlay = false;
                        cardAdapter.notifyItemChanged(currentPosition, cardVo);
                        handler.removeMessages(EVENT_WHAT_AUDIO_PLAY_PROGRESS);
                    }
                    break;
                case EVENT_WHAT_PLAY_AUDIO:
                    //播放音频
                    playAudio(cardVo.audioUrl);
                    // Called right after playAudio returns, whether the engine started or a
                    // download was queued.
                    onAudioReady();
                    break;
                case EVENT_WHAT_STOP_AUDIO:
                    //点击音频: 下载或上传中不处理, 没有音频则录音, 播放中则停止, 否则播放
                    if (cardVo.audioIsDownload || cardVo.audioIsUpload) {
                        return true;
                    }
                    if (TextUtils.isEmpty(cardVo.audioUrl)) {
                        sendEvent(EVENT_WHAT_AUDIO_CHECK_CAN_UPLOAD);
                        return true;
                    }
                    if (cardVo.audioIsPlay) {
                        sendEvent(EVENT_WHAT_AUDIO_PLAY_ON_PAUSED);
                    } else {
                        sendEvent(EVENT_WHAT_PLAY_AUDIO);
                    }
                    break;
                case EVENT_WHAT_SET_CURRENT_POSITION:
                    //设置当前position,用于播放或者录音
                    currentPosition = (int) msg.obj;
                    break;
                case EVENT_WHAT_AUDIO_RELEASED:
                    //释放录音和播放
                    releaseAudio();
                    break;
                case EVENT_WHAT_AUDIO_START_RECORD:
                    //开始录音
                    if (cardVo.audioIsUpload) {
                        // audioIsUpload is set by START_UPLOAD before recording begins, so it also
                        // marks a recording in progress; the record and upload events below all
                        // check it.
                        onRecordingStarted();
                        recordingView.setVisibility(View.VISIBLE);
                        audioTipsView.setTimeText(recordDuration);
                    }
                    break;
                case EVENT_WHAT_AUDIO_START_RECORDING:
                    //录音中
                    if (cardVo.audioIsUpload) {
                        audioTipsView.setTimeText(recordDuration);
                    }
                    break;
                case EVENT_WHAT_AUDIO_STOP_RECORDING:
                    //录音失败
                    if (cardVo.audioIsUpload) {
                        // Undoes the recording: clears the flag, zeroes the time and deletes the
                        // partial file, so a later tap can start a fresh recording.
                        cardVo.audioIsUpload = false;
                        cardAdapter.notifyItemChanged(currentPosition, cardVo);
                        recordDuration = 0;
                        VoiceFileUtils.deleteFile(recordFilePath);
                        recordFilePath = "";
                        onRecordingReset();
                        recordingView.setVisibility(View.GONE);
                        ToastUtils.showShort(BaseCardActivity.this, getString(R.string.cc_weike_audio_record_audio_fail));
                    }
                    break;
                case EVENT_WHAT_AUDIO_REACH_MAX_DURATION:
                    //录音达到最大时长
                    if (cardVo.audioIsUpload) {
                        // At the cap, recordDuration was clamped to 60000, which passes this
                        // check; a value such as 1500 ms would toast and finish with the delete
                        // argument 1.
                        if (recordDuration <= minRecordDuration) {
                            ToastUtils.showShort(BaseCardActivity.this, getString(R.string
                                    .cc_weike_audio_record_deuration_error_tips));
                            sendEventWithArg(EVENT_WHAT_AUDIO_FINISH_RECORDING, 1);
                            return true;
                        }
                        // Both events go to the same Handler with no delay, so FINISH_RECORDING
                        // runs first and stops the recorder before UPLOAD_START reads the file.
                        sendEvent(EVENT_WHAT_AUDIO_FINISH_RECORDING);
                        sendEvent(EVENT_WHAT_AUDIO_UPLOAD_START);
                    }
                    break;
                case EVENT_WHAT_AUDIO_FINISH_RECORDING:
                    //完成录音
                    boolean delete = msg.obj != null && Integer.valueOf(msg.obj.toString()) == 1;
                    finishRecording(cardVo, delete);
                    break;
                case EVENT_WHAT_AUDIO_UPLOAD_START:
                    //上传音频开始
                    if (cardVo.audioIsUpload) {
                        uploadingView.setVisibility(View.VISIBLE);
                        // Uploads the file at recordFilePath; the result comes back as
                        // UPLOAD_SUCCESS with the URL string in msg.obj, or as UPLOAD_FAIL.
                        uploadAudio(recordFilePath);
                    }
                    break;
                case EVENT_WHAT_AUDIO_UPLOAD_SUCCESS:
                    //上传音频成功
                    if (cardVo.audioIsUpload) {
                        uploadingView.setVisibility(View.GONE);
                        cardVo.audioIsUpload = false;
                        // A success without a String URL is handled as a failure, and
                        // audioIsUpload is already false by then.
                        if (msg.obj != null && msg.obj instanceof String) {
                            String url = String.valueOf(msg.obj);
                            // The recording is moved to the path derived from the new URL, so
                            // later playback finds it locally without downloading it.
                            VoiceFileUtils.renameFile(recordFilePath, VoiceFileUtils.getVoiceFilePath(url,
                                    BaseCardActivity.this));
                            cardVo.audioUrl = url;
                            // Milliseconds are turned into whole seconds by integer division:
                            // 60000 gives 60 and 2500 gives 2.
                            cardVo.audioDuration = (int) (recordDuration / 1000);
                            onCardAudioUpdated(cardVo);
                            cardAdapter.notifyItemChanged(currentPosition, cardVo);
                            ToastUtils.showShort(BaseCardActivity.this, getString(R.string.cc_weike_audio_add_success_text));
                            onUploadSucceeded();
                        } else {
                            sendEvent(EVENT_WHAT_AUDIO_UPLOAD_FAIL);
                        }
                    }
                    break;
                case EVENT_WHAT_AUDIO_UPLOAD_FAIL:
                    //上传音频失败
                    if (cardVo.audioIsUpload) {
                        uploadingView.setVisibility(View.GONE);
                        cardVo.audioIsUpload = false;
                        recordDuration = 0;
                        cardAdapter.notifyItemChanged(currentPosition, cardVo);
                        VoiceFileUtils.deleteFile(recordFilePath);
                        recordFilePath = "";
                        ToastUtils.showShort(BaseCardActivity.this, getString(R.string.cc_weike_audio_upload_audio_fail));
                    }
                    break;
                case EVENT_WHAT_AUDIO_START_UPLOAD:
                    //检查网络后开始录音
                    if (!DeviceInfo5.hasAnyNetworkConnection(BaseCardActivity.this)) {
                        ToastUtils.createToast(BaseCardActivity.this, getResources().getString(R.string
                                .cc_weike_network_error_tip), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    cardVo.audioIsUpload = true;
                    cardAdapter.notifyItemChanged(currentPosition, cardVo);
                    // The time counter is cleared before the recorder starts so the tips view
                    // begins at zero.
                    recordDuration = 0;
                    startRecording();
                    break;
                case EVENT_WHAT_AUDIO_DELETE_AUDIO:
                    //删除音频
                    if (cardVo.audioIsPlay) {
                        stopPlayer();
                    }
                    if (!TextUtils.isEmpty(cardVo.audioUrl)) {
                        VoiceFileUtils.deleteFile(VoiceFileUtils.getVoiceFilePath(cardVo.audioUrl, BaseCardActivity
                                .this));
                        cardVo.audioIsPlay = false;
                        cardVo.audioUrl = "";
                        // A duration of -1 stands for no audio on the card.
                        cardVo.audioDuration = -1.0f;
                        cardVo.audioCurrentPlayDuration = -1.0f;
                        onCardAudioUpdated(cardVo);
                        cardAdapter.notifyItemChanged(currentPosition, cardVo);
                        handler.removeMessages(EVENT_WHAT_AUDIO_PLAY_PROGRESS);
                    }
                    break;
                case EVENT_WHAT_AUDIO_CHECK_CAN_UPLOAD:
                    //检查能否录音并申请权限
                    if (!AudioEngineManager.INSTANCE.getReleaseListener().canStart(BaseCardActivity.this)) {
                        return true;
                    }
                    // Both phone-state and record-audio permissions are asked for; only a full
                    // grant moves on to START_UPLOAD, and a denial does nothing.
                    requestPermissions(new PermissionListener() {
                        @Override
                        public void permissionGranted() {
                            sendEvent(EVENT_WHAT_AUDIO_START_UPLOAD);
                        }

                        @Override
                        public void permissionDenied() {

                        }
                    }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Returns null for a null list or an index outside the list, including NO_FOUND_CARD_POSITION.
     */
    protected CardVo getCardVo(int position) {
        if (cardList != null && position >= 0 && position < cardList.size()) {
            return cardList.get(position);
        }
        return null;
    }

    protected void sendEvent(int messageType) {
        sendEventDelayed(messageType, 0);
    }

    /**
     * The int is boxed and sent as msg.obj, which FINISH_RECORDING reads back through toString.
     */
    protected void sendEventWithArg(int messageType, int obj) {
        postEventDelayed(messageType, 0, obj);
    }

    protected void sendEventDelayed(int messageType, int delayMills) {
        postEventDelayed(messageType, delayMills, null);
    }

    /**
     * Every send path ends here; a delay of 0 still queues the event behind those already waiting,
     * so events posted together run in the order they were sent.
     */
    protected void postEventDelayed(int messageType, int delayMills, Object obj) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), messageCallback);
        }
        handler.sendMessageDelayed(handler.obtainMessage(messageType, obj), delayMills);
    }

    /**
     * 释放录音和播放
     */
    protected void releaseAudio() {
        // Only resets the objects; they stay allocated and are reused by the next play or record.
        if (audioPlayer != null) {
            audioPlayer.reset();
        }
        if (audioRecorder != null) {
            audioRecorder.reset();
        }
    }

    /**
     * 播放音频
     */
    protected void playAudio(String url) {
        // A running playback is stopped and the player reset before a new file starts, so only one
        // clip plays at a time.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayerImpl(this);
        }
        if (audioPlayer.prepare(this)) {
            stopPlayer();
        }
        audioPlayer.reset();
        String voiceFilePath = VoiceFileUtils.getVoiceFilePath(url, BaseCardActivity.this);
        // Plays only from local storage; when the file is absent the download path is taken and
        // this method runs again after the download ends.
        if (VoiceFileUtils.fileExists(voiceFilePath)) {
            File file = new File(voiceFilePath);
            audioPlayer.startEngine(this, file.getAbsolutePath(), new PlayerEventListener2() {
                @Override
                public void onState(int state) {
                    // Only states 3 and 4 are mapped to events (play start and paused); other
                    // states are ignored.
                    switch (state) {
                        case 3:
                            sendEvent(EVENT_WHAT_AUDIO_PLAY_ON_START);
                            break;
                        case 4:
                            sendEvent(EVENT_WHAT_AUDIO_PLAY_ON_PAUSED);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onProgress(long i) {

                }

                @Override
                public void onError(int i, String s) {
                    sendEvent(EVENT_WHAT_AUDIO_PLAY_ON_STOP);
                }

                @Override
                public void onComplete() {
                    sendEvent(EVENT_WHAT_AUDIO_PLAY_ON_COMPLETE);
                }
            });
        } else {
            sendEvent(EVENT_WHAT_AUDIO_DOWNLOAD_SUCCESS);
        }
    }

    /**
     * Safe to call with null or with a card that is not playing; progress ticks are cancelled
     * before the player is stopped.
     */
    protected void stopCardPlayback(CardVo cardVo) {
        if (cardVo == null) {
            return;
        }
        if (cardVo.audioIsPlay) {
            cardVo.audioIsPlay = false;
            cardAdapter.notifyItemChanged(currentPosition, cardVo);
            handler.removeMessages(EVENT_WHAT_AUDIO_PLAY_PROGRESS);
            stopPlayer();
        }
    }

    /**
     * 停止播放
     */
    protected void stopPlayer() {
        // stop is only called when prepare reports true, the same check playAudio uses before
        // stopping.
        if (audioPlayer != null && audioPlayer.prepare(this)) {
            audioPlayer.stop();
        }
    }

    /**
     * Empty hooks for subclasses: this one runs when the recorder reports it has started and
     * before recordingView is shown.
     */
    protected void onRecordingStarted() {
    }

    /**
     * Runs after a pause has cleared the card's playing state and stopped the player.
     */
    protected void onPlaybackStopped() {
    }

    /**
     * Runs after a card's URL and duration change on upload success or on delete, before the row
     * is refreshed.
     */
    protected void onCardAudioUpdated(CardVo cardVo) {
    }

    /**
     * Runs last on a successful upload, after the success toast.
     */
    protected void onUploadSucceeded() {
    }

    protected void onAudioReady() {
    }

    /**
     * Runs whenever a recording ends, whether it failed, was discarded or was finished for upload,
     * before recordingView is hidden.
     */
    protected void onRecordingReset() {
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        if (audioRecorder == null) {
            audioRecorder = new AudioRecordImpl(this);
        }
        audioRecorder.reset();
        // The file name is the current time in milliseconds with no extension; uploadAudio adds
        // ".mp3" to the name it sends.
        recordFilePath = VoiceFileUtils.getVoiceDir(this) + "/" + System.currentTimeMillis();

        audioRecorder.startRecord(this, recordFilePath, new AudioRecordCallback() {
            // Makes the max-duration event fire once; later duration callbacks are ignored, so
            // recordDuration stays at the clamped 60000.
            boolean maxReached = false;

            @Override
            public void onState(int state) {
                // Only state 1 is mapped (recording started); other states are ignored.
                if (state == 1) {
                    sendEvent(EVENT_WHAT_AUDIO_START_RECORD);
                }
            }

            @Override
            public void onDuration(long time) {
                if (maxReached) {
                    return;
                }
                recordDuration = time;
                sendEvent(EVENT_WHAT_AUDIO_START_RECORDING);
                if (time >= maxRecordDuration) {
                    recordDuration = maxRecordDuration;
                    if (!maxReached) {
                        sendEvent(EVENT_WHAT_AUDIO_REACH_MAX_DURATION);
                        maxReached = true;
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                sendEvent(EVENT_WHAT_AUDIO_STOP_RECORDING);
            }

            @Override
            public void onAmplitude(int i) {

            }
        });
    }

    private void finishRecording(CardVo cardVo, boolean deleteAudio) {
        // Keeping audioIsUpload true when not deleting is what lets the UPLOAD_START queued right
        // after this go ahead.
        if (cardVo.audioIsUpload) {
            if (deleteAudio) {
                cardVo.audioIsUpload = false;
                cardAdapter.notifyItemChanged(currentPosition, cardVo);
                recordDuration = 0;
                VoiceFileUtils.deleteFile(recordFilePath);
                recordFilePath = "";
            }
            onRecordingReset();
            recordingView.setVisibility(View.GONE);
            // Drops pending time updates so the tips view is not refreshed after recording stops.
            handler.removeMessages(EVENT_WHAT_AUDIO_START_RECORDING);
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        if (audioRecorder != null) {
            audioRecorder.stopRecord();
        }
    }

    private void requestPermissions(final PermissionListener listener, final String... permissions) {
        // The dialog texts give the denied message, the cancel button and a link to the system
        // settings page when permission is refused.
        PermissionItem item = new PermissionItem(permissions);
        item.settingText(getString(R.string.cc_core_permission_setting_text)).needGotoSetting(true).deniedMessage
                (getString(R.string.cc_core_permission_record_deny_message)).deniedButton(getString(R.string
                .cc_core_permission_cancel));
        PermissionRequester.getInstance(this).requestPermission(item, new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                listener.permissionGranted();
            }

            @Override
            public void permissionDenied() {
                listener.permissionDenied();
            }
        });
    }

    /**
     * 下载音频
     *
     * @param serverPath  服务器路径
     * @param targetPath  目标(文件)路径
     */
    protected void downloadAudio(String serverPath, final String targetPath) {
        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = ApiFactory.createClient((Interceptor) null);
        //创建一个Request
        Request request = new Request.Builder().url(serverPath).get().build();
        //新建一个call对象
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            // Captures the card selected when the request was sent; results that arrive after the
            // user picks another card are dropped.
            int requestPosition = currentPosition;
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is reported only when the screen is still open and the same card is
                // selected.
                if (BaseCardActivity.this == null || BaseCardActivity.this.isFinishing() || requestPosition !=
                        currentPosition) {
                    return;
                }
                sendEvent(EVENT_WHAT_AUDIO_DOWNLOAD_FAILED);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (BaseCardActivity.this == null || BaseCardActivity.this.isFinishing()) {
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // The throw sends a non-success status through the same catch, so it is
                    // reported exactly like a network read error.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    // The response body is written straight to the target file. A failure part-way
                    // through goes to the catch, which deletes the partial file, reports a failure
                    // and does not play the file.
                    fos = new FileOutputStream(new File(targetPath));
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // The file is kept even when another card is now selected, so a later play of
                    // this card finds it.
                    if (requestPosition == currentPosition) {
                        sendEvent(EVENT_WHAT_AUDIO_HAS_DOWNLOADED);
                    }
                } catch (Exception e) {
                    // The file at targetPath is removed whatever the cause, and a failure is only
                    // reported if the card is still selected.
                    new File(targetPath).delete();
                    if (requestPosition == currentPosition) {
                        sendEvent(EVENT_WHAT_AUDIO_DOWNLOAD_FAILED);
                    }
                } finally {
                    // Each stream is closed on its own so a failure closing one does not skip the
                    // other; close errors are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 上传音频
     *
     * @param localPath 本地音频路径
     */
    protected void uploadAudio(String localPath) {
        // The upload endpoint is the configured program base URL followed by a fixed path and
        // query.
        String url = AppConfig2.getInstance().getConfig("ct_program_url") + "/file/v1/audio?type=weike";
        OkHttpClient client = ApiFactory.createClient((Interceptor) null);
        File file = new File(localPath);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // Sent as a multipart form with a single part named "file" holding the raw bytes.
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file",
                file.getName() + ".mp3", body).build();
        client.newCall(new Request.Builder().url(url).post(multipartBody).build()).enqueue(new okhttp3.Callback() {
            // As with downloads, the selected card is captured so a result for a card no longer
            // selected is not applied.
            int requestPosition = currentPosition;

            @Override
            public void onFailure(Call call, IOException e) {
                if (BaseCardActivity.this == null || BaseCardActivity.this.isFinishing()) {
                    return;
                }
                if (requestPosition == currentPosition) {
                    sendEvent(EVENT_WHAT_AUDIO_UPLOAD_FAIL);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (BaseCardActivity.this == null || BaseCardActivity.this.isFinishing()) {
                    return;
                }
                // Only status 200 is read; the body must parse to a successful response whose data
                // JSON holds at least one info item with a URL.
                if (response.code() == 200) {
                    if (requestPosition == currentPosition) {
                        BaseResponseVo mResponse = ResponseMapper.parseBaseResponse(((RealResponseBody) response.body())
                                .string());
                        if (mResponse != null && mResponse.isSuccess()) {
                            String jsonData = mResponse.getData();
                            if (!TextUtils.isEmpty(jsonData)) {
                                UploadFileResVo uploadFileResVo = JsonUtils3.fromJsonClass(jsonData, UploadFileResVo
                                        .class);
                                if (uploadFileResVo != null) {
                                    List<UploadFileItemInfoVo> itemInfoList = uploadFileResVo.getInfo();
                                    if (itemInfoList != null && itemInfoList.size() > 0) {
                                        // The first item's URL goes as msg.obj; every other
                                        // outcome of a 200 response falls through to UPLOAD_FAIL.
                                        postEventDelayed(EVENT_WHAT_AUDIO_UPLOAD_SUCCESS, 0, itemInfoList.get(0)
                                                .getUrl());
                                        return;
                                    }
                                }
                            }
                        }
                        sendEvent(EVENT_WHAT_AUDIO_UPLOAD_FAIL);
                    } else {
                        // The body is closed without posting any event when the selected card has
                        // changed.
                        response.body().close();
                    }
                } else {
                    response.body().close();
                    // A non-200 status is a failure only for the card that is still selected.
                    if (requestPosition == currentPosition) {
                        sendEvent(EVENT_WHAT_AUDIO_UPLOAD_FAIL);
                    }
                }
            }
        });
    }

    /**
     * 开始请求录音,播放等权限
     */
    protected static final int EVENT_WHAT_AUDIO_CHECK_CAN_UPLOAD = 23;
    /**
     * 检查网络并开始录音
     */
    protected static final int EVENT_WHAT_AUDIO_START_UPLOAD = 21;
    /**
     * 删除音频
     */
    protected static final int EVENT_WHAT_AUDIO_DELETE_AUDIO = 22;
    /**
     * 释放播放和录音对象
     */
    protected static final int EVENT_WHAT_AUDIO_RELEASED = 12;

    /**
     * 本地没有音频,开始下载
     */
    protected static final int EVENT_WHAT_AUDIO_DOWNLOAD_SUCCESS = 0;
    /**
     * 音频下载失败的callback
     */
    protected static final int EVENT_WHAT_AUDIO_DOWNLOAD_FAILED = 1;

    /**
     * 音频下载完成,开始播放
     */
    protected static final int EVENT_WHAT_AUDIO_HAS_DOWNLOADED = 2;

    /**
     * 重置音频下载状态
     */
    protected static final int EVENT_WHAT_AUDIO_REQUEST_DOWNLOAD = 3;
    /**
     * 音频播放开始
     */
    protected static final int EVENT_WHAT_AUDIO_PLAY_ON_START = 4;

    /**
     * 音频播放停止
     */
    protected static final int EVENT_WHAT_AUDIO_PLAY_ON_PAUSED = 6;

    /**
     * 音频播放出错
     */
    protected static final int EVENT_WHAT_AUDIO_PLAY_ON_STOP = 7;

    /**
     * 音频播放完成
     */
    protected static final int EVENT_WHAT_AUDIO_PLAY_ON_COMPLETE = 5;

    /**
     * 播放音频
     */
    protected static final int EVENT_WHAT_PLAY_AUDIO = 8;
    /**
     * 点击音频
     */
    protected static final int EVENT_WHAT_STOP_AUDIO = 11;
    /**
     * 获取音频播放进度
     */
    protected static final int EVENT_WHAT_AUDIO_PLAY_PROGRESS = 9;

    /**
     * 设置当前音频的索引值
     */
    protected static final int EVENT_WHAT_SET_CURRENT_POSITION = 10;
    /**
     * 未识别到的卡片position
     */
    protected static final int NO_FOUND_CARD_POSITION = -1;

    /**
     * 开始录音
     */
    protected static final int EVENT_WHAT_AUDIO_START_RECORD = 13;
    /**
     * 录音进度更新
     */
    protected static final int EVENT_WHAT_AUDIO_START_RECORDING = 15;
    /**
     * 录音失败
     */
    protected static final int EVENT_WHAT_AUDIO_STOP_RECORDING = 14;

    /**
     * 录音达到最大时长
     */
    protected static final int EVENT_WHAT_AUDIO_REACH_MAX_DURATION = 16;
    /**
     * 完成录音
     */
    protected static final int EVENT_WHAT_AUDIO_FINISH_RECORDING = 17;
    /**
     * 上传音频开始
     */
    protected static final int EVENT_WHAT_AUDIO_UPLOAD_START = 18;
    /**
     * 上传音频成功
     */
    protected static final int EVENT_WHAT_AUDIO_UPLOAD_SUCCESS = 19;
    /**
     * 上传音频失败
     */
    protected static final int EVENT_WHAT_AUDIO_UPLOAD_FAIL = 20;


}
