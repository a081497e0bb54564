package com.quavivik.ralnotor.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.core.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.server.StandIn;

/**
 * A picture on a group's study board opens in the image preview (PhotoViewActivity), whose
 * download button saves it to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewJobTest {

    @After
    public void tearDown() {
        // This clears the state for group 4283 after the test.
        GroupTaps.forget(4283);
    }

    @Test
    public void previewShowsTheTappedPictureAndSavesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GroupTaps.signInMember("+86 13900000076", "Amy", 4283, "Drawing", 3);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // The returned file id builds the stored path "4283/<id>/b.png" and is the board item's
        // id.
        int file = StandIn.server().shareGroupFile(4283, "b.png", png.size(), 7, "Ann");
        StandIn.server().addFile("4283/" + file + "/b.png", png.toByteArray()); // the picture Ann uploaded
        StandIn.server().addBoardContent(4283, String.valueOf(file), 5, "b.png"); // a manager put it on the study board
        PhotoViewActivity viewer = GroupTaps.openBoardItem(GroupTaps.openGroupPage(), "b.png");
        // "1/1" means the board holds this one picture.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.pageCount)).getText().toString());

        Thread.sleep(600); // the app drops taps closer than 500 ms
        viewer.findViewById(R.id.download).performClick();
        // The expected file is RalnoTor_Pictures/b.png under the public pictures folder, and its
        // absolute path fills the success string.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "RalnoTor_Pictures/b.png");
        String success = viewer.getString(R.string.cc_core_save_image_success, saved.getAbsolutePath());
        // This waits up to 800 rounds of 25 ms, about 20 s.
        for (int i = 0; i < 800 && !success.equals(ShadowToast.getTextOfLatestToast()); i++) { // toasts of the sign-in may come before
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(success, ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
    }
}
