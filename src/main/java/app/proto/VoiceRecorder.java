/*
 * Records mono AMR-NB audio from the microphone into a file, one recording at a time: each start
 * first stops any current recorder, and stopRecording stops and releases it. Files default to
 * record.amr in the app's audio directory, which is resolved when the singleton is first built;
 * getFilePath appends ".amr" to a given name.
 */
package app.proto;

import android.content.Context;
import android.media.MediaRecorder;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {

    private static final String DEFAULT_FILE_NAME = "record.amr";

    private static VoiceRecorder instance;

    /**
     * Static but set only by the constructor, so the static getFilePath and getDefaultFilePath
     * need getInstance to have run first.
     */
    private static File recordDir;

    private MediaRecorder recorder;

    public static VoiceRecorder getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceRecorder.class) {
                if (instance == null) {
                    instance = new VoiceRecorder(context);
                }
            }
        }
        return instance;
    }

    private VoiceRecorder(Context context) {
        recordDir = StorageUtils.getAudioDir(context);
    }

    public void startRecording(File file) {

        if (file == null) {
            // A null file falls back to record.amr in the audio directory.
            file = new File(getDefaultFilePath());
        }
        // Stopping first releases any earlier recorder so the microphone is not held twice.
        stopRecording();
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: audio source, then output format, then encoder and
        // output file, all before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setOutputFile(file.getAbsolutePath());

        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed prepare the recorder is released and cleared, so a later stopRecording
            // skips it; the caller is not told.
            recorder.release();
            recorder = null;
            return;
        }

        recorder.start();
    }

    public void startRecordingNamed(String fileName) {

        if (TextUtils.isEmpty(fileName)) {
            fileName = getDefaultFilePath();
        }
        // fileName is used as a path exactly as given, without getFilePath's directory or .amr
        // suffix.
        File file = new File(fileName);
        // Any existing file at that path is deleted before recording starts.
        file.delete();
        startRecording(file);
    }

    public void startRecordingDefault() {
        // The empty name makes startRecordingNamed use the default path.
        startRecordingNamed("");
    }

    public static String getFilePath(String fileName) {

        if (TextUtils.isEmpty(fileName)) {
            fileName = DEFAULT_FILE_NAME;
        } else {
            // For example "memo" becomes "<audio dir>/memo.amr"; an empty or null name gives
            // "<audio dir>/record.amr".
            fileName = fileName + ".amr";
        }
        return recordDir.getAbsolutePath() + File.separator + fileName;
    }

    public static String getDefaultFilePath() {

        return getFilePath(null);
    }

    public void stopRecording() {

        if (recorder != null) {
            recorder.stop();
            // reset and release free the recorder, and clearing the field makes a second
            // stopRecording do nothing.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }
}
