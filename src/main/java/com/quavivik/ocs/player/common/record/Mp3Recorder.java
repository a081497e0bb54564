/*
 * Records mono 16-bit microphone audio and encodes it into an .mp3 file through native encoder
 * calls. start creates one background task whose body is recordLoop, which opens the recorder and
 * file, initialises the encoder, then reads, encodes and writes blocks until stop clears the flag.
 * The volatile recording and paused flags are how callers steer the loop. The loop thread also
 * updates volume for getVolume and sends every listener callback.
 */
package com.quavivik.ocs.player.common.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.proto.AppConfig;
import app.proto.AppConfig5;
import app.proto.HttpTask;
import app.proto.Mp3RecordListener;

public class Mp3Recorder {

    static {
        // Loads the native library behind init, encode, flush and close when the class is
        // initialised.
        System.loadLibrary("ocsmp3lame");
    }

    // *********************** MP3 Wrapper *********************
    public static native void init(int inSampleRate,
                                            int outChannel, int outSampleRate, int outBitrate,
                                            int quality);

    /**
     * The loop reads a negative result as an encoder error, zero as nothing to write, and a
     * positive value as the number of bytes placed in mp3buf.
     */
    public static native int encode(short[] buffer_l,
                                                 short[] buffer_r, int samples, byte[] mp3buf);

    /**
     * Called once after the loop to drain the remaining output into mp3buf, with results read the
     * same way as encode.
     */
    public static native int flush(byte[] mp3buf);

    public static native void close();

    // ***************************** 录音类 **********************


    /**
     * 录音之后的保存路径，需要进行录音的任务单独实现
     */
    private String subDir = null;

    /**
     * 生成mp3文件路径
     */
    private String outputPath = null;

    /**
     * 固定采样率，保存的文件为单声道
     */
    private int sampleRate = 0;

    /**
     * 是否正在录音
     */
    private volatile boolean recording = false;

    /**
     * 录音是否暂停
     */
    private volatile boolean paused = false;


    /**
     * 录音任务
     */
    private HttpTask recordTask;

    /**
     * 录音的结果回调
     */
    private Mp3RecordListener listener = null;

    /**
     * 录音文件的名称
     */
    private String fileName;

    /**
     * 当前录音的音量
     */
    private int volume = 1;

    /**
     * sampleRate serves as the capture rate and as both encoder rates; subDir names the folder
     * under the app's external files directory.
     */
    public Mp3Recorder(String subDir, int sampleRate) {
        this.sampleRate = sampleRate;
        this.subDir = subDir;
    }

    public Mp3Recorder(String subDir) {
        this(subDir, 8000);
    }

    public static void initEncoder(int inSampleRate, int outChannel, int outSampleRate, int outBitrate) {
        // Quality is fixed at 7 for every recording.
        init(inSampleRate, outChannel, outSampleRate, outBitrate,7);
    }

    public String getRecordDir() {
        // For example, subDir "memo" yields "<external files dir>/memo/"; recordLoop creates the
        // folder when it is missing.
        return AppConfig5.getInstance().getContext().getExternalFilesDir(null).getPath() + File.separator + subDir + File.separator;
    }

    /**
     * 开始录音
     */
    public void start(String fileName) {
        // recording only becomes true inside recordLoop on the background thread, after the file
        // and encoder are set up.
        if (recording) {
            return;
        }

        this.fileName = fileName;

        if (recordTask == null) {
            recordTask = new HttpTask() {
                @Override
                public Object doInBackground() throws Exception {
                    recordLoop();
                    return null;
                }
            };
        }

        boolean isCanceled = recordTask.isCanceled();
        boolean isFinished = recordTask.isFinished();
        boolean isRunning = recordTask.isRunning();

        // A single task object is created and reused; execute is called again whenever it is not
        // running, so each new file reuses the same task.
        if (!isRunning) {
            recordTask.execute();
        }

        Log.e("Rcorder", " isCanceled  = " + isCanceled + " isFinished = " + isFinished + "isRunning = " + isRunning);
    }

    /**
     * 录音过程，生成mp3文件
     */
    private void recordLoop() {
        // The folder must exist before the FileOutputStream is opened; outputPath is built from
        // the fileName stored by start.
        String recordDir = getRecordDir();

        File subDirFile = new File(recordDir);
        if (!subDirFile.exists()) {
            subDirFile.mkdirs();
        }

        outputPath = getOutputFilePath(fileName);

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        final int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // A negative size means the rate and format cannot be used; nothing has been allocated
        // yet, so the method only reports and returns.
        if (minBuffer < 0) {
            if (listener != null) {
                listener.onError(Mp3RecordErrors.ERROR_GET_MIN_BUFFERSIZE);
            }
            return;
        }

        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 2 * minBuffer);


        // sampleRate*2*1*5 shorts, which is 80000 at 8000 Hz, while each read fills only minBuffer
        // of them.
        short[] buffer = new short[sampleRate * (16 / 8) * 1 * 5];
        // 7200 + length*2*1.25 bytes, so 7200 + 80000*2*1.25 = 207200 at 8000 Hz; the same array
        // serves every encode and the final flush.
        byte[] mp3buffer = new byte[(int) (7200 + buffer.length * 2 * 1.25)];

        FileOutputStream output;
        try {
            // On failure the recorder is released before ERROR_CREATE_FILE is reported; the
            // encoder is not initialised yet, so it needs no close.
            output = new FileOutputStream(new File(outputPath));
        } catch (FileNotFoundException e) {
            audioRecord.release();
            if (listener != null) {
                listener.onError(Mp3RecordErrors.ERROR_CREATE_FILE);
            }
            return;
        }

        //　初始化编码器
        Mp3Recorder.initEncoder(sampleRate, 1, sampleRate, 32);

        // Both flags are reset here on the loop thread, so a stop or pause issued before this
        // point has no lasting effect.
        recording = true;

        paused = false;

        try {

            try {
                // If startup fails, the recorder is released and the file closed; the outer
                // finally still closes the encoder, and onFileReady is not sent.
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                audioRecord.release();
                try {
                    output.close();
                } catch (IOException ignored) {
                }
                if (listener != null) listener.onError(Mp3RecordErrors.ERROR_REC_START);
                return;
            }

            try {

                // isPaused records whether onPause was already sent, so onPause and onResume each
                // fire once per transition; while paused, nothing is read or encoded.
                boolean isPaused = false;

                if (listener != null) listener.onStart();


                while (recording) {

                    if (paused){

                        if (!isPaused){

                            if (listener != null) listener.onPause();

                            isPaused = true;

                        }

                        continue;

                    }else if (isPaused){

                        if (listener != null) listener.onResume();

                        isPaused = false;

                    }

                    // Reads at most minBuffer samples into the start of buffer; the result is a
                    // sample count, or negative on failure.
                    int bytesRead = audioRecord.read(buffer, 0, minBuffer);

                    long v = 0;
                    // 将 buffer 内容取出，进行平方和运算
                    for (int i = 0; i < buffer.length; i++) {
                        v += buffer[i] * buffer[i];
                    }
                    // 平方和除以数据长度，得到音量大小。
                    double mean = v / (double) bytesRead;

                    // The mean square becomes a level: 10*log10(mean)*bytesRead/32768 - 1. For
                    // example, mean 1000 with 640 samples gives 30*640/32768 - 1 ≈ -0.41, so
                    // volume falls back to 1; positive results are truncated to an int.
                    double volume = 10 * Math.log10(mean) * (double) bytesRead / 32768d - 1d;

                    if (volume > 0) {

                        this.volume = (int)Math.abs(volume);

                    }else{

                        this.volume = 1;

                    }

                    if (bytesRead < 0) {
                        if (listener != null) {
                            listener.onError(Mp3RecordErrors.ERROR_AUDIO_RECORD);
                        }

                        break;
                    } else if(bytesRead == 0)  {

                        continue;

                    }else {

                        // The mono buffer is passed for both channel arguments, with bytesRead
                        // samples each; encoded bytes are written straight to the file.
                        int encodedBytes = encode(buffer, buffer, bytesRead, mp3buffer);
                        if (encodedBytes < 0) {
                            if (listener != null) listener.onError(Mp3RecordErrors.ERROR_AUDIO_ENCODE);

                            break;
                        } else if (encodedBytes == 0) {

                            continue;

                        } else {
                            try {
                                output.write(mp3buffer, 0, encodedBytes);
                            } catch (IOException e) {
                                if (listener != null) listener.onError(Mp3RecordErrors.ERROR_WRITE_FILE);

                                break;
                            }
                        }
                    }
                }

                // Runs after both stop and error exits from the loop; flush or write errors are
                // reported, but the file is still closed.
                int flushResult = flush(mp3buffer);
                if (flushResult < 0) {
                    if (listener != null) {
                        listener.onError(Mp3RecordErrors.ERROR_AUDIO_ENCODE);
                    }
                }

                if (flushResult > 0) {
                    try {
                        output.write(mp3buffer, 0, flushResult);
                    } catch (IOException e) {
                        if (listener != null) listener.onError(Mp3RecordErrors.ERROR_WRITE_FILE);
                    }
                }

                try {
                    output.close();
                } catch (IOException e) {
                    if (listener != null) listener.onError(Mp3RecordErrors.ERROR_CLOSE_FILE);
                }

            } finally {
                audioRecord.stop();
                audioRecord.release();
            }

        } finally {

            close();
            recording = false;

        }

        // Also sent when the loop ended on a read, encode or write error; the early returns above
        // skip it. The path is rebuilt from fileName.
        if (listener != null) {
            listener.onFileReady(getOutputFilePath(fileName));
        }
    }

    public void stop() {

        // Only clears the flag; the loop sees it on its next pass and then flushes, closes the
        // file and calls onFileReady, so the file is not ready when this returns.
        recording = false;

    }

    public void pause(){

        paused = true;

    }

    public void resume(){

        paused = false;

    }

    /**
     * 　录音正在进行中
     * @return
     */
    public boolean isRecording(){

        return recording;

    }

    /**
     *
     * 录音已经暂停
     *
     * @return
     */
    public boolean isPaused(){

        if (!recording){

            return false;

        }

        return paused;

    }

    public String getOutputFilePath(String fileName) {
        return getRecordDir() + fileName + ".mp3";
    }

    public String getOutputPath() {
        // Null until recordLoop first runs; afterwards it holds the path of the latest recording.
        return outputPath;
    }

    public int getVolume(){
        // Written by the loop thread once per block read; it starts at 1.
        return volume;
    }

    public void setListener(Mp3RecordListener listener) {
        this.listener = listener;
    }
}
