/*
 * Drives the avatar change end to end under Robolectric. A user signed in through LoginPage opens
 * the profile settings, taps the avatar row and chooses a source in the dialog. Each screen the
 * app starts is then built by hand from the captured intent, and activity results are fed back
 * through the shadows. The gallery path runs through the crop to the upload that StandIn.server()
 * records, while the camera path checks that the output path survives recreating the selector.
 * waitFor and the upload loop pump the main looper between short sleeps, because the work finishes
 * off the main thread.
 */
package com.quavivik.ralnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.quavivik.account.AccountManager;
import com.quavivik.ralnotor.activity.UserInfoSettingActivity;
import com.quavivik.ralnotor.photoselector.ui.CropImageActivity;
import com.quavivik.ralnotor.photoselector.ui.PhotoSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import app.proto.ImageFileUtils;
import app.proto.UserManager;
import stubs.server.StandIn;

/**
 * The profile's avatar change. A picture of the device's storage, picked through the
 * device's picker, is cropped to a square and uploaded to the account server.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarChangeJobTest {
    /**
     * The Robolectric application, used by both tests for permissions and for the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Both resets run after each test, so server state and the signed-in user do not carry
        // into the next test's logIn.
        StandIn.server().reset();
        LoginPage.forget();
    }

    /** A pupil of one school signs in through the H5 login page that the start leads to. */
    private void logIn() throws Exception {
        long self = LoginPage.signInNewUser("+86 13900000036", "Ann");
        // Granted after sign-in and before any settings screen opens, so both sources start with
        // these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Waits until the optional info is set and AccountManager's user id equals the id that
        // sign-in returned, so the settings screen works with this user.
        waitFor(() -> UserManager.getInstance().getOptionalInfo() != null && AccountManager.instance().getUserId() == self);
    }

    @Test
    public void aPickedPictureIsCroppedAndUploaded() throws Exception {
        logIn();
        // A 120 by 80 JPEG in the public Pictures folder; its shorter side, 80, becomes the square
        // edge the upload is expected to have.
        File portrait = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "portrait.jpg");
        portrait.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(portrait)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity settings = Robolectric.buildActivity(UserInfoSettingActivity.class).setup().get();
        settings.findViewById(R.id.item_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sources = ShadowDialog.getLatestDialog();
        sources.findViewById(R.id.choose_from_gallery).performClick();

        // Robolectric does not launch started activities, so each next screen is built from the
        // intent its predecessor started.
        Intent start = shadowOf(settings).getNextStartedActivity();
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, start).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Returns the picker's answer as if the gallery had chosen this file's Uri; the selector
        // then starts the crop for a result.
        shadowOf(selector).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(portrait)));

        ShadowActivity.IntentForResult cropStart = shadowOf(selector).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropStart.intent).setup().get();
        // The confirm tap waits until the crop view holds the decoded picture.
        waitFor(() -> ((android.widget.ImageView) crop.findViewById(R.id.crop_image_view)).getDrawable() != null);
        crop.findViewById(R.id.text_header).performClick(); // the crop's confirm
        waitFor(crop::isFinishing);
        ShadowActivity cropped = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, cropped.getResultCode());
        // The crop's result code and intent are handed back to the selector, which goes on to the
        // upload.
        shadowOf(selector).receiveResult(cropStart.intent, cropped.getResultCode(), cropped.getResultIntent());

        String self = String.valueOf(UserManager.getInstance().getCurrentUid());
        // Up to 2000 rounds of idling plus a 10 ms sleep, at least 20 seconds in all, for the
        // upload to reach the server.
        for (int i = 0; i < 2000 && StandIn.server().avatar(self) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        byte[] uploaded = StandIn.server().avatar(self);
        Bitmap avatar = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertNotNull(avatar);
        // A 120 by 80 picture cropped to a square gives 80 by 80.
        assertEquals(80, avatar.getWidth());
        assertEquals(80, avatar.getHeight());
    }

    /** The phone turns while the camera is open: the photo taken still comes to the crop. */
    @Test
    public void aPhotoTakenWhileThePhoneTurnsIsCropped() throws Exception {
        logIn();
        ComponentName camera = new ComponentName("test.camera", "test.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        Activity settings = Robolectric.buildActivity(UserInfoSettingActivity.class).setup().get();
        settings.findViewById(R.id.item_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();

        ActivityController<PhotoSelectorActivity> selector =
                Robolectric.buildActivity(PhotoSelectorActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        ShadowActivity.IntentForResult shot = shadowOf(selector.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // recreate destroys and rebuilds the selector while the capture is pending, as a turn of
        // the phone would; from here on the result goes to the new instance returned by
        // selector.get().
        selector.recreate();
        // The photo is written where the capture intent's EXTRA_OUTPUT Uri points, by its last
        // path segment inside the app's image directory, as a camera app would.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(ImageFileUtils.getImageDir(app), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A camera that writes to EXTRA_OUTPUT returns no data intent, hence the null.
        shadowOf(selector.get()).receiveResult(shot.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult cropStart = shadowOf(selector.get()).getNextStartedActivityForResult();
        // The rebuilt selector must still know the output file, so the crop has to be started with
        // that same path.
        assertEquals(photo.getPath(), cropStart.intent.getStringExtra(CropImageActivity.EXTRA_CROP_IMAGE_PATH));
    }

    /**
     * Polls up to 2000 times, idling the main looper and sleeping 10 ms each round, and stops
     * early once the condition holds; the final assertion fails the test if it never does.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
