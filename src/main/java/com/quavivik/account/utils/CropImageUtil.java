package com.quavivik.account.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

import app.proto.AppConfig5;
import app.proto.StorageUtils;

/**
 * The intents that fetch an avatar picture (gallery, camera) and the file the camera writes to.
 */
public class CropImageUtil {

    /**
     * The user id and whether the page came from H5 ride along, so the answer can be matched to
     * the request.
     */
    public static Intent getChooseFromGalleryIntent(String uid, boolean fromH5) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("uid", uid);
        intent.putExtra("from_h5", fromH5);
        return intent;
    }

    public static Intent getTakePhotoIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * A new empty file in the app's image folder; null when it cannot be created.
     */
    public static File createImageFile() {
        File file = new File(StorageUtils.getImageDir(AppConfig5.getInstance().getContext()),
                "avatar_" + System.currentTimeMillis() + ".jpg");
        try {
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
