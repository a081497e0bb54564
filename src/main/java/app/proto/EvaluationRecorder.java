/*
 * Singleton that records evaluation audio with an Mp3Recorder, plays recordings back with a
 * MediaPlayer, and keeps per-key maps of RecordViewManager evaluators, evaluation data and
 * recorded file paths. Recorder events pass through recordCallback to the one RecordCallback set
 * by setRecordListener. Player events go to the current PlaybackListener. startRecording stores
 * the timestamped output path under the caller's key so that getEvaluationPath can find it later.
 * clearAll releases every evaluator, empties all three maps and then stops the recorder and
 * releases the player.
 */
package app.proto;

import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.quavivik.ocs.player.common.record.Mp3RecordErrors;
import com.quavivik.ocs.player.common.record.Mp3Recorder;
import com.quavivik.ocs.playv5.model.OCSEvaluationData;
import com.quavivik.ocs.playv5.ui.ele.EleBaseRecordView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class EvaluationRecorder {

    private MediaPlayer mediaPlayer;

    private ClickThrottle clickThrottle;

    private String playingPath = null;
    /**
     * Evaluators keyed by the id given to addEvaluator; the recording and playing checks below
     * scan all of them.
     */
    private ArrayMap<String, RecordViewManager> evaluators = new ArrayMap<>();
    private Map<String, OCSEvaluationData> evaluationData = new HashMap();
    /**
     * Maps the path a caller passed to startRecording to the timestamped path actually recorded; a
     * new recording with the same key replaces the entry.
     */
    private Map<String, String> filePaths = new HashMap();
    private Mp3Recorder recorder = null;
    private static EvaluationRecorder instance = null;
    private RecordCallback recordListener;

    /**
     * playAudio and the player callbacks call this listener without a null check, so it starts as
     * a listener that does nothing.
     */
    private PlaybackListener playbackListener = new PlaybackListener() {
        @Override
        public void onPrepared() {
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onPlayError(String errorMsg) {
        }
    };
    /**
     * Each event first runs the base Mp3RecordListener behaviour and then reaches recordListener
     * if one is set; onFileReady is delivered as onResult.
     */
    Mp3RecordListener recordCallback = new Mp3RecordListener() {
        @Override
        public void onStop() {
            super.onStop();
            if (EvaluationRecorder.this.recordListener != null) {
                EvaluationRecorder.this.recordListener.onStop();
            }
        }

        @Override
        public void onFileReady(String filePath) {
            super.onFileReady(filePath);
            if (EvaluationRecorder.this.recordListener != null) {
                EvaluationRecorder.this.recordListener.onResult(filePath);
            }
        }

        @Override
        public void onError(Mp3RecordErrors error) {
            super.onError(error);
            if (EvaluationRecorder.this.recordListener != null) {
                EvaluationRecorder.this.recordListener.onError(error);
            }
        }
    };
    private static final String RECORDER_TAG = "evaluation";

    public interface PlaybackListener {
        void onPrepared();

        void onCompletion();

        void onPlayError(String str);
    }

    public interface RecordCallback {
        void onStop();

        void onError(Mp3RecordErrors mp3RecordErrors);

        void onResult(String str);
    }

    /**
     * The recorder is created under the "evaluation" tag and wired to recordCallback here, once
     * for the whole process.
     */
    private EvaluationRecorder() {
        this.mediaPlayer = null;
        this.mediaPlayer = new MediaPlayer();
        this.recorder = new Mp3Recorder(RECORDER_TAG);
        this.recorder.setListener(this.recordCallback);
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    /**
     * Created lazily on the first call and shared after that.
     */
    public static EvaluationRecorder getInstance() {
        if (instance == null) {
            instance = new EvaluationRecorder();
        }
        return instance;
    }

    /**
     * The recording goes to the key plus the current millisecond time, so with key "a" at time 123
     * the file is "a123". Locking on the recorder keeps start and stop from interleaving.
     */
    public void startRecording(String path) {
        synchronized (this.recorder) {
            String newPath = path + System.currentTimeMillis();
            this.filePaths.put(path, newPath);
            this.recorder.start(newPath);
        }
    }

    public void stopRecording() {
        synchronized (this.recorder) {
            this.recorder.stop();
        }
    }

    public String getEvaluationPath(String path) {
        return this.filePaths.get(path);
    }

    public void setRecordListener(RecordCallback listener) {
        this.recordListener = listener;
    }

    public RecordCallback getRecordListener() {
        return this.recordListener;
    }

    /**
     * A null path is reported through onPlayError. Asking again for the file that is already
     * playing stops it. Any other path stops and releases the current player, then plays the file
     * synchronously in a new one.
     */
    public void playAudio(String filePath) {
        if (filePath == null) {
            this.playbackListener.onPlayError("filePath is null");
            return;
        }
        try {
            // playing the same file again toggles playback off
            if (this.playingPath != null && this.playingPath.equals(filePath) && this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                stopPlayback();
                this.playingPath = null;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.playingPath = filePath;
        // The old player is stopped and released before being replaced.
        stopPlayback();
        // A fresh MediaPlayer is built on each call, so the listeners below must be attached again
        // every time.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                EvaluationRecorder.this.playbackListener.onCompletion();
            }
        });
        this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                EvaluationRecorder.this.playbackListener.onPrepared();
            }
        });
        try {
            this.mediaPlayer.setDataSource(filePath);
            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
            this.playbackListener.onPlayError(e2.getMessage());
        } catch (SecurityException e3) {
            e3.printStackTrace();
            this.playbackListener.onPlayError(e3.getMessage());
        } catch (IllegalStateException e4) {
            e4.printStackTrace();
            this.playbackListener.onPlayError(e4.getMessage());
        } catch (IOException e5) {
            e5.printStackTrace();
            this.playbackListener.onPlayError(e5.getMessage());
        }
    }

    /**
     * Any exception, for example from a player in a bad state, is swallowed.
     */
    public void stopPlayback() {
        try {
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Evaluators are released before the maps are cleared, and the recorder and player are
     * released last.
     */
    public void clearAll() {
        if (this.evaluators != null) {
            for (String key : this.evaluators.keySet()) {
                RecordViewManager e = this.evaluators.get(key);
                if (e != null) {
                    e.release();
                }
            }
        }
        this.evaluators.clear();
        this.evaluationData.clear();
        this.filePaths.clear();
        releaseRecorder();
    }

    /**
     * Stops recording, then stops and releases the player; any exception along the way is ignored.
     */
    public void releaseRecorder() {
        try {
            stopRecording();
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.release();
            }
        } catch (Exception e) {
        }
    }

    public String getRecordPath(String key) {
        return this.recorder.getOutputFilePath(key);
    }

    public String getLastRecordPath() {
        return this.recorder.getOutputPath();
    }

    public String getRecordTempPath() {
        return this.recorder.getRecordDir();
    }

    public Mp3Recorder getRecorder() {
        return this.recorder;
    }

    /**
     * True when the Mp3Recorder itself is recording or, failing that, when any evaluator reports
     * isAnyActive.
     */
    public boolean isRecording() {
        return (this.recorder == null || !this.recorder.isRecording()) ? isAnyEvaluatorRecording() : true;
    }

    public int getRecordVolume() {
        return this.recorder.getVolume();
    }

    public void addEvaluator(String id, RecordViewManager evaluator) {
        this.evaluators.put(id, evaluator);
    }

    public void stopEvaluators() {
        for (String key : this.evaluators.keySet()) {
            RecordViewManager evaluator = this.evaluators.get(key);
            if (evaluator != null) {
                evaluator.pauseAll();
            }
        }
    }

    public void notifyEvaluatorsView(EleBaseRecordView baseRecordView) {
        for (String key : this.evaluators.keySet()) {
            RecordViewManager evaluator = this.evaluators.get(key);
            if (evaluator != null) {
                evaluator.pauseOthers(baseRecordView);
            }
        }
    }

    /**
     * Stops at the first evaluator whose isAnyActive is true and skips null entries; with no
     * evaluators the result is false.
     */
    private boolean isAnyEvaluatorRecording() {
        boolean isAnyRecording = false;
        for (String key : this.evaluators.keySet()) {
            RecordViewManager evaluator = this.evaluators.get(key);
            if (evaluator != null) {
                isAnyRecording = evaluator.isAnyActive();
                if (isAnyRecording) {
                    break;
                }
            }
        }
        return isAnyRecording;
    }

    /**
     * Returns true as soon as any evaluator's isAnyRecording is true.
     */
    public boolean isAnyEvaluatorPlaying() {
        boolean isAnyRecording = false;
        for (String key : this.evaluators.keySet()) {
            RecordViewManager evaluator = this.evaluators.get(key);
            if (evaluator != null) {
                isAnyRecording = evaluator.isAnyRecording();
                if (isAnyRecording) {
                    break;
                }
            }
        }
        return isAnyRecording;
    }

    public void putEvaluationData(String key, OCSEvaluationData data) {
        this.evaluationData.put(key, data);
    }

    public OCSEvaluationData getEvaluationData(String key) {
        return this.evaluationData.get(key);
    }

    /**
     * Returns null when nothing is registered or the key is absent.
     */
    public RecordViewManager getEvaluator(String key) {
        if (this.evaluators == null || this.evaluators.size() == 0) {
            return null;
        }
        return this.evaluators.get(key);
    }

    /**
     * The throttle is created with 600 on the first touch and reused for every later view.
     */
    public void touchView(View view) {
        if (this.clickThrottle == null) {
            this.clickThrottle = ClickThrottle.create(600L);
        }
        this.clickThrottle.touch(view);
    }

    /**
     * Checks the microphone by opening an AudioRecord with the minimum buffer size, starting it
     * and reading one buffer. The result is false if start throws or the read returns -3, and true
     * otherwise; the AudioRecord is released on both paths.
     */
    public boolean isMicrophoneAvailable() {
        boolean isFree = false;
        int sampleRate = 8000;
        int channelConfiguration = 16;
        int audioEncoding = 2;
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfiguration, audioEncoding);
        short[] buffer = new short[minBufferSize];
        AudioRecord audioRecord = new AudioRecord(1, sampleRate, channelConfiguration, audioEncoding, minBufferSize);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
            audioRecord.release();
            return false;
        }
        // -3: read failed because the device could not be used
        if (-3 != audioRecord.read(buffer, 0, buffer.length)) {
            // Any other read result, including zero or a positive count, counts as the microphone
            // being free.
            isFree = true;
        }
        // A failure while stopping or releasing is only logged and does not change the result.
        try {
            audioRecord.stop();
            audioRecord.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return isFree;
    }
}
