/*
 * Checks how AztecAudioSpan settles an audio saved mid-upload. Each test builds an editor and may
 * prime its upload tracker before building the span, so the span finds the upload when it reads
 * its status. It then checks the span's upload status and its toHtml output.
 */
package org.wordpress.aztec.spans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.style.DynamicDrawableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.wordpress.aztec.AztecAttributes;
import org.wordpress.aztec.AztecText;

/** An audio saved while uploading is restored from the editor's upload tracker, and its HTML keeps only what a reload needs. */
@RunWith(RobolectricTestRunner.class)
public class AztecAudioSpanTest {

    /**
     * Builds the attributes of an audio saved while uploading: the local path, the id that keys
     * the tracker, UPLOADING and DEFAULT statuses, and a duration the HTML must keep.
     */
    private AztecAttributes audio(String id) {
        AztecAttributes attrs = new AztecAttributes();
        attrs.setAttribute("src", "/sdcard/a.mp3");
        attrs.setAttribute("id", id);
        attrs.setAttribute("status_upload", MediaUploadStatus.UPLOADING.name());
        attrs.setAttribute("status_play", MediaPlayStatus.DEFAULT.name());
        attrs.setAttribute("duration", "42");
        return attrs;
    }

    @Test
    public void uploadingAudioWithRemoteUrlBecomesUploaded() {
        AztecText editor = new AztecText(RuntimeEnvironment.getApplication());
        // Registers upload a1 for the same local path as the attributes' src, then gives its
        // result the remote URL that the span should take over.
        editor.getMediaUploadTracker().registerUpload("a1", "/sdcard/a.mp3");
        editor.getMediaUploadTracker().getUploadResult("a1").setRemoteUrl("http://files/a.mp3");

        AztecAudioSpan span = new AztecAudioSpan(editor.getContext(), null, DynamicDrawableSpan.ALIGN_BOTTOM, audio("a1"), null, null, editor);

        assertEquals(MediaUploadStatus.UPLOADED, span.getUploadStatus());
        String html = span.toHtml();
        // The remote URL replaces the local src, and the duration survives.
        assertTrue(html, html.startsWith("<audio ") && html.contains("src=\"http://files/a.mp3\"") && html.contains("duration=\"42\""));
        // Upload state, play state and the id are all dropped from the saved HTML.
        assertFalse(html, html.contains("status_upload") || html.contains("status_play") || html.contains("id="));
    }

    @Test
    public void uploadingAudioUnknownToTrackerBecomesFailedAndKeepsItsState() {
        // No upload is registered here, so the tracker knows nothing of a2.
        AztecText editor = new AztecText(RuntimeEnvironment.getApplication());

        AztecAudioSpan span = new AztecAudioSpan(editor.getContext(), null, DynamicDrawableSpan.ALIGN_BOTTOM, audio("a2"), null, null, editor);

        assertEquals(MediaUploadStatus.UPLOAD_ERROR, span.getUploadStatus());
        String html = span.toHtml();
        // Unlike an uploaded audio, a failed one keeps its status attribute and its local src.
        assertTrue(html, html.contains("status_upload=\"UPLOAD_ERROR\"") && html.contains("src=\"/sdcard/a.mp3\""));
    }
}
