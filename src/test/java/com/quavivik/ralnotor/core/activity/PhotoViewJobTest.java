package com.quavivik.ralnotor.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.quavivik.ralnotor.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.proto.ImagePreviewService;
import app.proto.ServiceLocator2;
import stubs.server.StandIn;

/**
 * J54: the core module's image preview (as a group file or a comment picture opens it) shows the
 * tapped picture of the list in PhotoViewActivity, and its download button saves it to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewJobTest {

    @Test
    public void previewShowsTheTappedPictureAndSavesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String base = StandIn.server().baseUrl() + "files/";
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        StandIn.server().addFile("b.png", png.toByteArray()); // the tapped picture, on the file host
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(base + "a.png", base + "b.png", base + "c.png"));

        ServiceLocator2.getInstance().getService(ImagePreviewService.class).onGroupsLoaded(host, urls.get(1), urls, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.pageCount)).getText().toString());

        viewer.findViewById(R.id.download).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "RalnoTor_Pictures/b.png");
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(viewer.getString(R.string.cc_core_save_image_success, saved.getAbsolutePath()), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
    }
}
