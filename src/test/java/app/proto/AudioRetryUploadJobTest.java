package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.style.DynamicDrawableSpan;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.wordpress.aztec.AztecAttributes;
import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.spans.AztecAudioSpan;
import org.wordpress.aztec.spans.MediaUploadStatus;

import stubs.server.StandIn;

/** A recorded clip whose upload failed: a tap on its upload area sends it again and the clip takes the server's address. */
@RunWith(RobolectricTestRunner.class)
public class AudioRetryUploadJobTest {

    @Test
    public void failedClipTappedIsUploadedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File clip = new File(app.getCacheDir(), "clip1.amr");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        AztecText editor = new AztecText(app);
        AudioClickHandler handler = new AudioClickHandler(editor);
        handler.setUploadRequest(new AudioClickHandler.AudioUploadRequest(StandIn.server().baseUrl() + "file/v1/audio?type=zone"));
        editor.setOnAudioTappedListener(handler);
        AztecAttributes attrs = new AztecAttributes();
        attrs.setAttribute("src", clip.getPath());
        attrs.setAttribute("id", "a1");
        attrs.setAttribute("duration", "4");
        attrs.setAttribute("status_upload", MediaUploadStatus.UPLOAD_ERROR.name());
        AztecAudioSpan span = editor.insertAudio(attrs);

        // As drawn: play area up to x=100, upload area to its right; a tap at x=205 hits upload.
        span.getSpanBounds().set(0, 0, 300, 40);
        span.getProgressBounds().set(0, 0, 100, 40);
        span.fireOnClickSpan(205, 70);
        assertEquals(MediaUploadStatus.UPLOADING.name(), span.getAttributes().getValue("status_upload"));

        String remote = StandIn.server().baseUrl() + "files/clip1.amr";
        for (int i = 0; i < 500 && !remote.equals(span.getAttributes().getValue("src")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(remote, span.getAttributes().getValue("src"));
        assertFalse(span.getAttributes().hasAttribute("status_upload"));
        assertFalse(clip.exists());
    }
}
