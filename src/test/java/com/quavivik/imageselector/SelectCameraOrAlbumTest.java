/*
 * Tests image selection that a web page starts through the HJApp bridge. askForPictures opens the
 * page, grants the permissions, calls file_chooseImage with success, cancel and fail callback
 * names and waits for the chooser dialog. Gallery answers media queries with one picture row, so
 * the gallery grid and the folder list each hold one entry. The tests tap the chooser's buttons
 * through GroupTaps, follow the activities it returns, and check whether the URL loaded into the
 * WebView names cb_done or cb_fail.
 */
package com.quavivik.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.proto.JSBridge;

/**
 * A page of the app asks for pictures (HJApp.file_chooseImage, here the teaching management
 * page): one picked from the device's gallery reaches the page as a local id; asking for the camera
 * on a device without a camera app tells the page the error and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCameraOrAlbumTest {

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void pickedImagesReachTheListener() throws Exception {
        // A real 40×40 JPEG at quality 90 is written to public Pictures, so the path, size and
        // modified time the provider reports describe a file that can be decoded.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "board.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The provider reads this static field on each query, so it is set before the provider is
        // registered and queried.
        Gallery.picture = picture;
        // Registering Gallery under MediaStore.AUTHORITY sends the selector's media queries to it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        WebView page = askForPictures("+86 13900000154");
        // The activity returned by the tap is the one that later receives the gallery's result and
        // must finish; GroupTaps.next gives the gallery screen it started.
        Activity blank = GroupTaps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_gallery));
        Activity gallery = GroupTaps.next();
        GridView grid = gallery.findViewById(R.id.select_picture_girdview);
        // The grid's adapter is set only once loading has finished, so the test waits for it
        // before touching cells.
        LoginPage.await(() -> grid.getAdapter() != null);
        // getView(0, …) builds the first and only cell, and clicking its image selects the picture
        // before OK confirms it.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_view).performClick();
        gallery.findViewById(R.id.select_ok_button).performClick();

        // Results are not passed between activities here, so the test takes the request that blank
        // started and delivers the gallery's result code and intent to it by hand.
        ShadowActivity.IntentForResult asked = shadowOf(blank).getNextStartedActivityForResult();
        shadowOf(blank).receiveResult(asked.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        LoginPage.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("cb_done"));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("cb_done"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("hjlocalresource://imageid"));
        assertTrue(blank.isFinishing());
    }

    @Test
    public void folderListOpensFromTheAlbumButton() throws Exception {
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "board.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.picture = picture;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        askForPictures("+86 13900000254");
        GroupTaps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_gallery));
        Activity gallery = GroupTaps.next();
        GridView grid = gallery.findViewById(R.id.select_picture_girdview);
        LoginPage.await(() -> grid.getAdapter() != null);

        // The album button opens a popup window, and the folder list is read from the most recent
        // popup's content view.
        gallery.findViewById(R.id.my_album_view).performClick();
        ListView folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_picture_folder_listview);
        LoginPage.await(() -> folders.getAdapter() != null);
        // The single picture gives exactly one folder in the list.
        assertEquals(1, folders.getAdapter().getCount());
    }

    @Test
    public void noCameraAppReportsAndCloses() throws Exception {
        // This test registers no camera activity, so asking for a photo finds no camera app to
        // start.
        WebView page = askForPictures("+86 13900000054");
        // The take-photo tap must show the toast, call back the page's fail callback and finish
        // the intermediate activity.
        Activity blank = GroupTaps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.take_photo));
        assertEquals("No camera found", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("cb_fail"));
        assertTrue(blank.isFinishing());
    }

    /** A teacher opens Me -> Teaching management, allows storage and camera; the page asks for a picture. */
    private static WebView askForPictures(String mobile) throws Exception {
        WebView page = GroupTaps.openManagePage(mobile);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((JSBridge) shadowOf(page).getJavascriptInterface("HJApp")).file_chooseImage(
                "{\"count\":1,\"success\":\"cb_done\",\"cancel\":\"cb_cancel\",\"fail\":\"cb_fail\"}", "cb_pick");
        // Waits until the latest dialog is showing and contains take_photo, which tells the
        // chooser apart from any other dialog.
        LoginPage.await(() -> {
            Dialog chooser = ShadowDialog.getLatestDialog();
            return chooser != null && chooser.isShowing() && chooser.findViewById(R.id.take_photo) != null;
        });
        return page;
    }

    /** The device's gallery (its media store): the one picture on its storage. */
    public static class Gallery extends ContentProvider {
        static File picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns follow the caller's projection, and RowBuilder.add ignores
            // values for columns not in it.
            MatrixCursor rows = new MatrixCursor(projection);
            // Only the external images URI gets the row; any other URI gets an empty cursor with
            // the same columns.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                MatrixCursor.RowBuilder row = rows.newRow();
                // DATE_MODIFIED is in seconds while lastModified is in milliseconds, so 5250 ms
                // becomes 5.
                row.add(MediaStore.Images.Media._ID, 1).add(MediaStore.Images.Media.DATA, picture.getPath())
                        .add(MediaStore.Images.Media.SIZE, picture.length()).add(MediaStore.Images.Media.DATE_MODIFIED, picture.lastModified() / 1000);
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes do nothing here: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
