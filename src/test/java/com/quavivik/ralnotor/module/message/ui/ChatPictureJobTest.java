package com.quavivik.ralnotor.module.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.core.activity.PhotoViewActivity;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.photoselector.ui.PhotoSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.proto.ImageFileUtils;
import app.proto.PhotoPicker;
import stubs.im.BuddyChats;

/**
 * In the one-to-one chat: the add panel's "Picture" sends a picture of the
 * device's storage as an image message (uploaded, then sent over IM), a cancelled pick sends
 * nothing, a tapped image row opens the viewer; "Camera" sends the camera's picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPictureJobTest {

    @After
    public void tearDown() {
        // Clears both so the next test's lastFrom starts at null and its sign-in starts fresh.
        LoginPage.forget();
        BuddyChats.reset();
    }

    @Test
    public void aPickedPictureIsSentAndOpensInTheViewer() throws Exception {
        // Each test signs in with its own mobile number; tearDown resets only the login and the
        // chat record.
        long pupil = UserChatJobTest.signIn("+86 13900000048");
        grantPictures();
        // The sender is given the pupil's id plus 500, so the teacher and the pupil never share an
        // id.
        Activity chat = UserChatJobTest.openChatFromMessage(pupil + 500, "Teacher Wu", "Send me your drawing");
        File drawing = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "drawing.jpg");
        // drawing() creates the Pictures directory first; FileOutputStream fails if the parent
        // directory is missing.
        writePicture(new FileOutputStream(drawing(drawing)));

        ImageGridActivity grid = startPick(chat);
        // The grid started the device picker for a result; receiveResult hands a cancel back to
        // the grid as that picker's answer, and idling the main looper runs the work the result
        // posts.
        shadowOf(grid).receiveResult(shadowOf(grid).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a cancelled pick sends nothing", BuddyChats.lastFrom(pupil));

        // A second pick opens a fresh grid, and this time the OK result carries the file uri of
        // the drawing written above.
        grid = startPick(chat);
        shadowOf(grid).receiveResult(shadowOf(grid).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(drawing)));
        BuddyChats.Message sent = awaitSentPicture(pupil);
        // The IM message must hold an img tag whose address contains the "/files/chat/" path,
        // showing the picture was uploaded before the message went to the relay.
        assertTrue(sent.xml, sent.xml.contains("<img src=\"") && sent.xml.contains("/files/chat/"));

        RecyclerView list = UserChatJobTest.findList(chat.findViewById(android.R.id.content));
        View image = sentImage(list);
        assertNotNull("the picture's row is drawn", image);
        image.performClick();
        Intent viewer = UserChatJobTest.awaitStarted(PhotoViewActivity.class.getName());
        // Building and setting up the viewer from the intent it was started with checks that it
        // can open from that intent without failing.
        Robolectric.buildActivity(PhotoViewActivity.class, viewer).setup();
    }

    @Test
    public void theCamerasPictureIsSent() throws Exception {
        long pupil = UserChatJobTest.signIn("+86 13900000049");
        grantPictures();
        Activity chat = UserChatJobTest.openChatFromMessage(pupil + 500, "Teacher Wu", "Show me the experiment");
        // Registering this ResolveInfo for ACTION_IMAGE_CAPTURE with the default category gives
        // the package manager a handler for the capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).addCategory(Intent.CATEGORY_DEFAULT), camera);

        panelItem(chat, "Camera").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class,
                UserChatJobTest.awaitStarted(PhotoSelectorActivity.class.getName())).setup().get();
        // The selector starts the capture for a result; the intent must carry the capture action
        // and an EXTRA_OUTPUT uri for the picture.
        ShadowActivity.IntentForResult capture = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertNotNull(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // the camera app writes its picture where the output uri points (the app's cache)
        writePicture(new FileOutputStream(new File(ImageFileUtils.getCacheDirPath(selector), PhotoPicker.TMP_PICTURE_NAME)));
        // The result's data is null, so the picture can only be found through the output file
        // written just above.
        shadowOf(selector).receiveResult(capture.intent, Activity.RESULT_OK, null);
        BuddyChats.Message sent = awaitSentPicture(pupil);
        assertTrue(sent.xml, sent.xml.contains("<img src=\"") && sent.xml.contains("/files/chat/"));
    }

    /** The pupil lets the app at the camera and the pictures. */
    private static void grantPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Makes the parent directories and returns the same file, so it can be wrapped inline around
     * the path.
     */
    private static File drawing(File file) {
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * Writes a 160 by 120 ARGB_8888 bitmap as a JPEG at quality 90; the try-with-resources closes
     * the stream it is given, so the caller cannot reuse it.
     */
    private static void writePicture(OutputStream out) throws Exception {
        try (OutputStream picture = out) {
            Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        }
    }

    /** The add panel's "Picture": the picker opens and asks the device's picker for pictures. */
    private static ImageGridActivity startPick(Activity chat) throws Exception {
        // Idling runs the click's work so the grid's start is queued; the grid is then built from
        // that started intent.
        panelItem(chat, "Picture").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class,
                UserChatJobTest.awaitStarted(ImageGridActivity.class.getName())).setup().get();
        // peek leaves the picker's started intent queued, so the caller's
        // getNextStartedActivityForResult still finds it.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(grid).peekNextStartedActivityForResult().intent.getAction());
        return grid;
    }

    /** Opens the chat's add panel and gives its item with this label (as the panel's grid draws it). */
    private static View panelItem(Activity chat, String label) throws Exception {
        com.quavivik.ralnotor.GroupTaps.pause();
        View add = chat.findViewById(R.id.iv_add_View);
        // The add button is clicked only when the panel grid is absent or hidden; otherwise the
        // panel already on screen is used as is.
        if (chat.findViewById(R.id.gv_chat_panel) == null || !chat.findViewById(R.id.gv_chat_panel).isShown()) {
            add.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        GridView grid = chat.findViewById(R.id.gv_chat_panel);
        // getView with a null convert view builds a fresh item view for each position; the pic
        // view returned from it is what the caller clicks.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            // contentEquals compares against any CharSequence, so it matches whether the label is
            // a String or styled text.
            if (label.contentEquals(((TextView) item.findViewById(R.id.tv_chat_panel_name)).getText())) {
                return item.findViewById(R.id.iv_chat_panel_pic);
            }
        }
        // No item with the label fails the test and names the missing label.
        throw new AssertionError("no " + label + " in the add panel");
    }

    private static BuddyChats.Message awaitSentPicture(long pupil) throws InterruptedException {
        // After the wait the message is read and asserted again, so a wait that ends with no
        // message fails with this message text.
        LoginPage.await(() -> BuddyChats.lastFrom(pupil) != null);
        BuddyChats.Message sent = BuddyChats.lastFrom(pupil);
        assertNotNull("the picture went to the relay", sent);
        return sent;
    }

    /** The image view of the sent picture's row, once the row shows it as sent. */
    private static View sentImage(RecyclerView list) throws InterruptedException {
        // A one-element array lets the lambda hand back the view, since a lambda can only capture
        // effectively final locals.
        View[] found = new View[1];
        LoginPage.await(() -> {
            // shownTexts is called for its side effect: it idles the main looper and lays out the
            // list, so the rows exist before the search.
            UserChatJobTest.shownTexts(list);
            found[0] = findImage(list);
            return found[0] != null;
        });
        return found[0];
    }

    private static View findImage(View view) {
        // A match is the tv_chatcontent view tagged with a MessageVo whose send status is Succ and
        // whose content type equals 4.
        if (view.getId() == R.id.tv_chatcontent && view.getTag() instanceof MessageVo
                && ((MessageVo) view.getTag()).getSendStatus() == MessageVo.SENDSTATUS.Succ
                && ((MessageVo) view.getTag()).getContentType() == 4) {
            return view;
        }
        // The search is depth-first and returns the first match in child order, or null when none
        // is found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
