package stubs.audio;

import android.content.Context;

import com.quavivik.ralnotor.audio.AudioComponent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;

/**
 * Stands in for the native side of AudioComponent (audio-component library): a play of an
 * existing file starts and runs until stopped; a record writes the take's file and runs until stopped,
 * reporting the recorded time set in recordedMillis (if any) as the library's record callback.
 */
@Implements(value = AudioComponent.class, isInAndroidSdk = false)
public class ShadowAudioComponent {
    public static long recordedMillis = -1;
    @RealObject private AudioComponent real;
    private boolean playing;
    private boolean recording;

    @Implementation protected long nativeInit(Context context, boolean isDebug) { return 1; }
    @Implementation protected void nativeRelease(long handle) { }

    @Implementation
    protected int nativeRecord(long handle, String file, int encoder, int sampleRate, int channels, float bitRate) {
        recording = true;
        try (java.io.FileOutputStream take = new java.io.FileOutputStream(file)) {
            take.write(new byte[]{1, 2, 3, 4}); // the library writes the take to the file
        } catch (java.io.IOException e) {
            return -1;
        }
        if (recordedMillis >= 0) {
            real.recordCallback(file, recordedMillis);
        }
        return 0;
    }

    @Implementation protected boolean nativeIsRecording(long handle) { return recording; }
    @Implementation protected int nativeAudioAmplitude(long handle) { return 0; }
    @Implementation protected long nativeAudioDuration(long handle) { return 0; }
    @Implementation protected int nativeStopRecord(long handle) { recording = false; return 0; }
    @Implementation protected int nativeStopPlay(long handle) { playing = false; return 0; }
    @Implementation protected boolean nativeIsPlaying(long handle) { return playing; }

    @Implementation
    protected int nativePlay(long handle, String file) {
        playing = new File(file).isFile();
        return playing ? 0 : -1;
    }
}
