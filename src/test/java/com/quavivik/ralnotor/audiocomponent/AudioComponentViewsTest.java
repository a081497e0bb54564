/*
 * Drives the audio player and recorder views under Robolectric, with the audio component shadowed
 * and the audio package instrumented, against a local file server. Each test builds a view on the
 * application context and clicks its action views. Fetches and recordings finish away from the
 * main thread and post their results back, so each test then spins the main looper with short
 * sleeps. The shared await helper polls the download spinner until it is gone, which the two
 * player tests take as the end of a fetch.
 */
package com.quavivik.ralnotor.audiocomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.proto.FileUploadHelper;
import stubs.audio.ShadowAudioComponent;
import stubs.server.StandIn;

/**
 * The voice player and recorder views of the micro-lesson cards and the rich-text editor: the
 * player fetches an uncached voice into the voice cache and plays it, a second tap stops it; a
 * failed fetch leaves no cache file; a take of one second or less is not handed on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAudioComponent.class,
        instrumentedPackages = "com.quavivik.ralnotor.audio")
public class AudioComponentViewsTest {
    /**
     * Shared by every test: it is the context for the views, for working out the voice cache path
     * and for resolving the tip string.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aVoiceIsFetchedIntoTheCacheThenPlayedAndATapStopsIt() throws Exception {
        AudioPlayerComponent player = new AudioPlayerComponent(app);
        // The server serves 4096 zero bytes under this name, and its URL becomes the player's
        // audio URL; the cache path is worked out from that URL before any fetch, so the file can
        // be checked afterwards.
        player.setAudioUrl(StandIn.server().addFile("voice-1.mp3", new byte[4096]));
        File cache = new File(FileUploadHelper.getVoiceFilePath(player.getAudioUrl(), app));

        // The first tap on the play action starts the fetch, since nothing is cached yet; the
        // spinner is shown while it runs.
        player.findViewById(R.id.audio_play_action).performClick();
        View spinner = player.findViewById(R.id.audio_download_progressbar);
        await(spinner);

        // The cache file has exactly the served length of 4096 bytes, so the whole body was
        // written.
        assertEquals(4096, cache.length());
        // The second tap is the one the test's name says stops playback; after the looper idles,
        // the progress bar is expected at 100.
        player.findViewById(R.id.audio_play_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, ((ProgressBar) player.findViewById(R.id.audio_progress)).getProgress());
    }

    @Test
    public void aFailedFetchBringsThePlayButtonBackAndLeavesNoCacheFile() throws Exception {
        AudioPlayerComponent player = new AudioPlayerComponent(app);
        // No file is registered under this path, so the fetch fails.
        player.setAudioUrl(StandIn.server().baseUrl() + "nothing/voice-2.mp3");

        // Unlike the first test, this click goes to the component itself rather than to the play
        // action.
        player.performClick();
        await(player.findViewById(R.id.audio_download_progressbar));

        assertEquals(View.VISIBLE, player.findViewById(R.id.audio_play_action).getVisibility());
        // The same computed cache path must not exist, so a failed fetch leaves no partial file
        // behind.
        assertFalse(new File(FileUploadHelper.getVoiceFilePath(player.getAudioUrl(), app)).exists());
    }

    @Test
    public void aTakeOfOneSecondOrLessIsDroppedWithATip() throws Exception {
        // The shadow reports a take of exactly 1000 ms, the boundary that the test name places on
        // the dropped side.
        ShadowAudioComponent.recordedMillis = 1000;
        // Granted before the recorder is built, so recording is not held back by missing
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        AudioRecordComponent recorder = new AudioRecordComponent(app);
        // A one-element array lets the lambda record the path it is handed; it stays null if
        // nothing is handed on.
        final String[] handedOn = new String[1];
        recorder.setExternalUploaderCallback((path, duration) -> {
            handedOn[0] = path;
            // The callback is a Kotlin function type, so it must return Unit.
            return kotlin.Unit.INSTANCE;
        });

        recorder.findViewById(R.id.audio_record_action).performClick();
        View complete = recorder.findViewById(R.id.audio_complete);
        // Polls up to 2000 times at 10 ms, about 20 s, until the complete button becomes enabled.
        for (int i = 0; i < 2000 && !complete.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Restored before the assertions, so a failing assertion cannot leave the static value set
        // for later tests.
        ShadowAudioComponent.recordedMillis = -1;
        assertTrue(complete.isEnabled());
        complete.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(handedOn[0]);
        // The latest toast must be the duration tip, and the recorder must have hidden itself as
        // GONE.
        assertEquals(app.getString(R.string.cc_audio_record_duration_error_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, recorder.getVisibility());
    }

    /** Until the fetch is over: the spinner is shown while it runs. */
    private static void await(View spinner) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s. The first round skips the GONE check because the
        // spinner may not yet have been shown by the work the click posted.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (i > 0 && spinner.getVisibility() == View.GONE) {
                return;
            }
            Thread.sleep(10);
        }
        // Reached only if the spinner is still visible on every round from the second on.
        throw new AssertionError("the fetch did not end");
    }
}
