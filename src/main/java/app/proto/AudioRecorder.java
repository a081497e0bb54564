/*
 * Records microphone audio as AMR narrow-band to a given file through one shared MediaRecorder,
 * and reports a smoothed loudness level. startRecording builds and starts the recorder,
 * stopRecording stops it and returns the path, and releaseRecorder frees it. While recorder is
 * non-null a new startRecording call does nothing, so releaseRecorder must run between recordings.
 */
package app.proto;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.IOException;

public class AudioRecorder {

    /**
     * Weight of the newest reading in getSmoothedAmplitude; the remaining 0.4 goes to the previous
     * smoothed value.
     */
    private static final double SMOOTHING_FACTOR = 0.6;

    private MediaRecorder recorder = null;

    /** The file the current recorder writes to; stopRecording hands it back. */
    private String outputPath;

    private int recordState = STATE_IDLE;

    private static AudioRecorder instance;

    public static AudioRecorder getInstance() {
        if (null == instance) {
            synchronized (AudioRecorder.class) {
                if (null == instance) {
                    instance = new AudioRecorder();
                }
            }
        }
        return instance;
    }


    /*
     * 录音时的各种状态常量
     */
    public final static int STATE_IDLE = 0;
    public final static int STATE_RECORDING = 1;
    public final static int STATE_STOPPED = 2;


    /**
     * 开始录音
     *
     * @param absolutePath  录音的保存位置（加文件名）
     */
    public void startRecording(String absolutePath) {
        // Returns without recording, and without telling the caller, when external storage is not
        // mounted.
        String state = android.os.Environment.getExternalStorageState();
        if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            return;
        }

        if (recorder == null) {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(absolutePath);
            outputPath = absolutePath;
            try {
                recorder.prepare();
                recorder.start();
                recordState = STATE_RECORDING;
                // Each new recording restarts smoothing from 0, so an earlier level does not carry
                // over.
                smoothedAmplitude = 0;
            } catch (IllegalStateException e) {
                // If prepare or start fails, the recorder is released and cleared, so a later
                // startRecording call can try again.
                System.out.print(e.getMessage());
                recorder.release();
                recorder = null;
            } catch (IOException e) {
                System.out.print(e.getMessage());
                recorder.release();
                recorder = null;
            }

        }
    }

    /**
     * Stops and frees the recorder and returns to IDLE. stop is called twice: if the first call
     * throws, a 200 ms wait comes first, and any failure of the second call is only logged.
     * Another 200 ms wait precedes reset and release, so this call blocks for 200 to 400 ms.
     */
    public void releaseRecorder() {
        if (recorder == null)
            return;
        try {
            recorder.setOnErrorListener(null);
            recorder.setOnInfoListener(null);
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e1) {
                Logger.e("SoundMeter", "sleep for second stop error!!");
            }
        }
        try {
            recorder.stop();
        } catch (Exception e) {
            Logger.e("SoundMeter", "stop fail2");
        }

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Logger.e("SoundMeter", "sleep for reset error Error");
        }

        recorder.reset();
        recorder.release();
        recorder = null;
        recordState = STATE_IDLE;
    }

    /**
     * 停止录音
     */
    public String stopRecording() {
        // Stops but keeps the recorder, so it is not released here. Returns the path given to
        // startRecording, or null when nothing was started.
        if (recorder != null) {
            recorder.stop();
            recordState = STATE_STOPPED;
            return outputPath;
        }
        return null;
    }


    public boolean isRecording() {
        return recordState == STATE_RECORDING;
    }

    public void resumeRecording() {
        if (recorder != null) {
            recorder.start();
            recordState = STATE_RECORDING;
        }
    }

    // 最大振幅除以2700作为当前振幅值
    public double getAmplitude() {
        // getMaxAmplitude gives the peak since its previous call, so each read covers the time
        // since the last one. For example, 13500 / 2700.0 = 5.0.
        if (recorder != null)
            return (recorder.getMaxAmplitude()) / 2700.0;
        else
            return 0;
    }


    // 指数平滑算法。
    private double smoothedAmplitude = 0.0;

    /**
     * From 0, two readings of 5.0 give 0.6*5.0 = 3.0 and then 3.0 + 0.4*3.0 = 4.2. Each call takes
     * a fresh getAmplitude reading.
     */
    public double getSmoothedAmplitude() {
        smoothedAmplitude =
            getAmplitude() * SMOOTHING_FACTOR + smoothedAmplitude
                * (1.0 - SMOOTHING_FACTOR);
        return smoothedAmplitude;
    }

}
