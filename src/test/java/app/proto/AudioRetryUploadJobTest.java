package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.space.ui.GroupNoticeEditActivity;
import com.quavivik.ralnotor.richtexteditor.data.RichTextToolbarButton;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.spans.AztecAudioSpan;
import org.wordpress.aztec.spans.MediaUploadStatus;

import stubs.audio.ShadowAudioComponent;
import stubs.server.StandIn;

/**
 * A manager records a clip in the group notice editor while the servers are down for maintenance:
 * its upload fails; once they are back, a tap on the clip's upload area sends it again and the clip
 * takes the server's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAudioComponent.class, instrumentedPackages = "com.quavivik.ralnotor.audio")
public class AudioRetryUploadJobTest {

    @After
    public void tearDown() {
        StandIn.server().setMaintaining(false);
        // recordedMillis is static, so without this reset the 4000 ms take would carry into other
        // tests.
        ShadowAudioComponent.recordedMillis = -1;
        GroupTaps.forget(4243);
    }

    @Test
    public void failedClipTappedIsUploadedAgain() throws Exception {
        // a manager: Me -> my groups -> room -> group page -> settings -> notice row -> "+"
        GroupTaps.signInMember("+86 13900000046", "Lee", 4243, "Chess club", 1);
        // GroupTaps.tap takes a view and returns an activity, walking settings, the notice list
        // and the editor in turn.
        Activity settings = GroupTaps.tap(GroupTaps.openGroupPage().findViewById(com.quavivik.ralnotor.group.R.id.cc_group_content_setting));
        Activity list = GroupTaps.tap(settings.findViewById(com.quavivik.ralnotor.group.R.id.groupCommentView));
        GroupNoticeEditActivity editor = GroupTaps.tap(list.findViewById(com.quavivik.ralnotor.group.space.R.id.image_notice_add));

        // the toolbar's audio button, then a take of four seconds, while the servers are down
        StandIn.server().setMaintaining(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        ShadowAudioComponent.recordedMillis = 4000;
        GroupTaps.pause();
        // The toolbar's audio button is found by its drawable's resource id rather than a view id.
        withImage(editor.editor.getToolbar(), RichTextToolbarButton.AUDIO.getButtonId()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GroupTaps.pause();
        editor.findViewById(com.quavivik.ralnotor.audiocomponent.R.id.audio_record_action).performClick();
        View complete = editor.findViewById(com.quavivik.ralnotor.audiocomponent.R.id.audio_complete);
        LoginPage.await(complete::isEnabled);
        GroupTaps.pause();
        complete.performClick();
        AztecText content = editor.editor.getVisualEditor();
        // The null check comes first, since clip returns null until the span is inserted and
        // getAttributes would then throw.
        LoginPage.await(() -> clip(content) != null
                && MediaUploadStatus.UPLOAD_ERROR.name().equals(clip(content).getAttributes().getValue("status_upload")));
        AztecAudioSpan span = clip(content);
        // The failed clip's local path; its file name forms the expected remote address and the
        // file must be gone at the end.
        String take = span.getAttributes().getValue("src");
        assertEquals(MediaUploadStatus.UPLOAD_ERROR.name(), span.getAttributes().getValue("status_upload"));

        // the servers are back: the clip as drawn, tapped right of its play area (its upload area)
        StandIn.server().setMaintaining(false);
        // Drawing once onto a throwaway bitmap, at least 1x1 because createBitmap rejects zero
        // sizes, gives the span the bounds read below.
        content.draw(new Canvas(Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, content.getHeight()), Bitmap.Config.ARGB_8888)));
        // x is halfway between the progress area's right edge and the span's right edge, e.g. 300
        // and 500 give 400, shifted by the left padding into view coordinates.
        int x = (span.getProgressBounds().right + span.getSpanBounds().right) / 2 + content.getTotalPaddingLeft();
        int y = (span.getSpanBounds().top + span.getSpanBounds().bottom) / 2 + content.getTotalPaddingTop();
        GroupTaps.pause();
        long now = SystemClock.uptimeMillis();
        // A down and an up at one point 50 ms apart form a tap through the editor's own touch
        // handling.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // Base URL, files/, then the take's file name, e.g. a take at /rec/clip.aac gives base +
        // "files/clip.aac".
        String remote = StandIn.server().baseUrl() + "files/" + new File(take).getName();
        LoginPage.await(() -> remote.equals(span.getAttributes().getValue("src")));
        assertEquals(remote, span.getAttributes().getValue("src"));
        assertFalse(span.getAttributes().hasAttribute("status_upload"));
        assertFalse(new File(take).exists());
    }

    /** The editor's (first) audio clip. */
    private static AztecAudioSpan clip(AztecText content) {
        AztecAudioSpan[] clips = content.getText().getSpans(0, content.getText().length(), AztecAudioSpan.class);
        return clips.length == 0 ? null : clips[0];
    }

    /** The image view (of this view or its descendants) showing this drawable. */
    private static View withImage(View view, int drawable) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable) {
            return view;
        }
        // The condition stops the loop at once for views that are not groups; the first match in
        // child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withImage(((ViewGroup) view).getChildAt(i), drawable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
