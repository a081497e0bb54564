/*
 * Runs the editor's camera flow end to end. A signed-in group manager is walked through GroupTaps
 * to the notice editor, taps the toolbar image button, then the camera entry of the chooser
 * dialog. The test then plays the camera: it writes a JPEG to the file named by the capture
 * intent's EXTRA_OUTPUT and returns RESULT_OK. It waits until the editor's text holds exactly one
 * media span whose src is the server's URL for that file. setUp grants the permissions and
 * registers an activity that answers ACTION_IMAGE_CAPTURE. tearDown forgets the group and empties
 * FileProvider's process-wide root cache.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.ViewGroup;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.group.space.ui.GroupNoticeEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubs.server.StandIn;

/** The rich-text editor's camera item (here the group notice editor a manager opens from the notice list): the photo taken goes into the text and up to the server, whose address replaces the local file. */
@RunWith(RobolectricTestRunner.class)
public class EditorPhotoJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Granted up front so the camera path is not stopped by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A made-up component with an ACTION_IMAGE_CAPTURE filter in the DEFAULT category gives
        // the editor's capture intent an activity to resolve to.
        ComponentName camera = new ComponentName("test.camera", "test.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    @After
    public void tearDown() throws Exception {
        // Forgets group 4343, the group that the test signs in as a member of.
        GroupTaps.forget(4343);
        // FileProvider keeps each authority's roots for the process: drop this test's cache dir.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, hence setAccessible and get(null) on the next line.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void aTakenPhotoIsInsertedAndUploaded() throws Exception {
        // a manager: Me -> my groups -> room -> group page -> settings -> notice row -> "+"
        GroupTaps.signInMember("+86 13900000036", "Kim", 4343, "Photo club", 1);
        // Each tap returns the activity that the tapped view opened, so the walk goes settings,
        // then the notice list, then the editor.
        Activity settings = GroupTaps.tap(GroupTaps.openGroupPage().findViewById(com.quavivik.ralnotor.group.R.id.cc_group_content_setting));
        Activity list = GroupTaps.tap(settings.findViewById(com.quavivik.ralnotor.group.R.id.groupCommentView));
        GroupNoticeEditActivity editor = GroupTaps.tap(list.findViewById(com.quavivik.ralnotor.group.space.R.id.image_notice_add));

        ViewGroup toolbar = editor.findViewById(com.quavivik.ralnotor.R.id.toolbar);
        GroupTaps.pause();
        toolbar.getChildAt(0).findViewById(com.quavivik.ralnotor.R.id.image).performClick(); // the toolbar's image button
        // The latest dialog is the source chooser that the image button just opened.
        Dialog sources = ShadowDialog.getLatestDialog();
        sources.getWindow().getDecorView().findViewWithTag(1).performClick(); // camera
        // Lets the click's posted work run, so the camera start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records the start-for-result instead of launching anything, so the test
        // reads the intent and answers it itself.
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's last path segment is resolved inside
        // ImageFileUtils.getCacheDirPath(app), which is where the test writes the photo.
        File photo = new File(ImageFileUtils.getCacheDirPath(app), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40x30 bitmap compressed at JPEG quality 90 gives the editor a real image file to
            // read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers with the original intent and null data, as a camera that wrote straight to
        // EXTRA_OUTPUT would.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The URL the span must end up with: the server base, then "files/", then the photo's file
        // name.
        String uploaded = StandIn.server().baseUrl() + "files/" + photo.getName();
        Editable text = editor.editor.getVisualEditor().getEditableText();
        // The spans are read inside the condition, so each poll sees the text as it currently
        // stands.
        waitFor(() -> {
            MediaSpan[] spans = text.getSpans(0, text.length(), MediaSpan.class);
            return spans.length == 1 && uploaded.equals(spans[0].getAttributes().getValue("src"));
        });
        assertFalse(photo.exists()); // the camera's file goes once it is up
    }

    /**
     * Polls the condition, idling the main looper and sleeping 10 ms between tries. The final
     * assert calls it once more, so a condition that turns true on the last try still passes.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) { // up to 20 s: the first tests of a run load the most classes
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
