package com.quavivik.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.proto.ChoosePhotoDialog2;

/**
 * J54: picked images come back to the chooser's listener as file paths; asking for the camera on
 * a device without a camera app reports the error and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCameraOrAlbumTest {

    private final ArrayList<String> picked = new ArrayList<>();
    private final ArrayList<String> errors = new ArrayList<>();

    @Test
    public void pickedImagesReachTheListener() {
        listen();
        SelectCameraOrAlbumBlankActivity activity = launch(1);
        ImageItem item = new ImageItem();
        item.originPath = "/sdcard/DCIM/a.jpg";
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(item);
        activity.onActivityResult(SelectCameraOrAlbumBlankActivity.REQUEST_SELECT_IMAGES, Activity.RESULT_OK,
                new Intent().putExtra("bundle_fragment_search_circle_history", result));
        assertEquals("/sdcard/DCIM/a.jpg", picked.get(0));
    }

    @Test
    public void noCameraAppReportsAndCloses() {
        listen();
        SelectCameraOrAlbumBlankActivity activity = launch(0);
        assertEquals(1, errors.size());
        assertTrue(activity.isFinishing());
    }

    private void listen() {
        ChoosePhotoDialog2.getInstance().setListener(new ChoosePhotoDialog2.OnImageChosenListener() {
            @Override
            public void onPhotoTaken(String path) {
                errors.add(path);
            }

            @Override
            public void onImagesSelected(ArrayList<String> paths) {
                picked.addAll(paths);
            }
        });
    }

    private static SelectCameraOrAlbumBlankActivity launch(int type) {
        Intent intent = new Intent().putExtra("key_select_image_type", type);
        return Robolectric.buildActivity(SelectCameraOrAlbumBlankActivity.class, intent).create().get();
    }
}
