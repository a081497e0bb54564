/*
 * A transparent activity that runs the whole pick flow and reports its outcome through the
 * PhotoPicker singleton. The static launchers pack the source type, crop flag and ratio into
 * extras. handleIntent opens either the camera, writing to a temp file, or the gallery.
 * onActivityResult then routes each request code: captures and crop-enabled picks go through
 * CropImageActivity, and uncropped picks report a file path directly. Every path ends with
 * notifySuccess, notifyError or notifyCancel before finishing. The only exceptions are an
 * intercepted camera launch and some early exits, which finish without notifying. The capture path
 * and crop settings are saved across recreation so the result can still be handled.
 */
package com.quavivik.ralnotor.photoselector.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.quavivik.ralnotor.photoselector.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.proto.ImageFileUtils;
import app.proto.PhotoIntentUtils;
import app.proto.PhotoPicker;
import app.proto.ProviderAuthority;

/**
 * A transparent activity for launching
 * gallery intent, camera capture intent and crop picture intent
 */
@SuppressWarnings({"BusyWait", "FieldCanBeLocal"})
public class PhotoSelectorActivity extends FragmentActivity {

    private static final String TAG = PhotoSelectorActivity.class.getSimpleName();

    private static final String KEY_TYPE = "key_type";
    private static final String KEY_NEED_CROP = "need_crop";
    private static final String KEY_CROP_RATIO_X = "crop_ratio_x";
    private static final String KEY_CROP_RATIO_Y = "crop_ratio_y";
    private static final String KEY_CAPTURED_PATH = "captured_path";
    private static final String KEY_CAMERA_URI = "camera_uri";

    // The request code chosen at launch decides which branch of onActivityResult handles the
    // returned data; gallery picks use a different code depending on needCrop.
    public static final int REQUEST_CODE_PICK_GALLERY = 1102;
    public static final int REQUEST_CODE_CAPTURE = 1101;
    public static final int REQUEST_CODE_CROP = 1103;
    public static final int REQUEST_CODE_CAPTURE_NO_CROP = 1104;
    public static final int REQUEST_CODE_PICK_NO_CROP = 1105;

    // Requests with this code are answered with a fixed file name in the cache directory, not with
    // the returned data.
    private static final int REQUEST_CODE_SPARE = 0x3e8;

    private Handler handler;

    private Uri resultUri;
    private Uri cameraUri;
    private String capturedPath;

    private boolean needCrop = true;
    private int cropRatioX = 1;
    private int cropRatioY = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cc_ps_transparent_selector);
        handler = new Handler();

        // handleIntent runs only on a fresh start; after recreation the picker is already showing,
        // and launching again would open a second one.
        if (savedInstanceState != null) {
            // The picker is already open; restore the state its result depends on.
            capturedPath = savedInstanceState.getString(KEY_CAPTURED_PATH);
            cameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
            needCrop = savedInstanceState.getBoolean(KEY_NEED_CROP, true);
            cropRatioX = savedInstanceState.getInt(KEY_CROP_RATIO_X, 1);
            cropRatioY = savedInstanceState.getInt(KEY_CROP_RATIO_Y, 1);
        } else {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CAPTURED_PATH, capturedPath);
        outState.putParcelable(KEY_CAMERA_URI, cameraUri);
        outState.putBoolean(KEY_NEED_CROP, needCrop);
        outState.putInt(KEY_CROP_RATIO_X, cropRatioX);
        outState.putInt(KEY_CROP_RATIO_Y, cropRatioY);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // type 0: camera, any other: gallery
            int callType = intent.getIntExtra(KEY_TYPE, 1);
            // When crop is off, the ratios stay at 1 and are never used.
            needCrop = intent.getBooleanExtra(KEY_NEED_CROP, true);

            if (needCrop) {
                cropRatioX = intent.getIntExtra(KEY_CROP_RATIO_X, 1);
                cropRatioY = intent.getIntExtra(KEY_CROP_RATIO_Y, 1);
            }

            if (callType == 0) {
                launchCamera();
            } else {
                launchGallery();
            }
        }
    }

    /**
     * Start gallery intent
     */
    private void launchGallery() {
        // Any exception from building or starting the gallery intent is reported as "no gallery
        // app", and the activity closes.
        try {
            Intent galleryIntent = PhotoIntentUtils.createGalleryIntent(this, 100);
            if (galleryIntent != null) {
                startActivityForResult(galleryIntent, needCrop ? REQUEST_CODE_PICK_GALLERY : REQUEST_CODE_PICK_NO_CROP);
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.cc_ps_no_gallery_app, Toast.LENGTH_SHORT).show();
            PhotoPicker.getInstance().notifyError(getString(R.string.cc_ps_no_gallery_app));
            finish();
        }
    }

    /**
     * Start camera capture intent
     */
    private void launchCamera() {
        // When the picker reports an interception, the activity closes without any notification.
        if (PhotoPicker.getInstance().isIntercepted()) {
            finish();

        } else {
            if (needCrop) {
                // createTempFile appends its own random digits to this timestamped prefix, so two
                // captures in the same second still get distinct files.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String imageFileName = "JPEG_" + timeStamp + "_";
                File storageDir = ImageFileUtils.getImageDir(this);
                File imageFile = null;
                try {
                    //noinspection ResultOfMethodCallIgnored
                    if (!storageDir.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        storageDir.mkdirs();
                    }

                    imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
                    capturedPath = imageFile.getPath();

                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        cameraUri = Uri.fromFile(imageFile);
                    } else {
                        cameraUri = FileProvider.getUriForFile(this, ProviderAuthority.getAuthority(this), imageFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A null uri means the temp file could not be created, and this is reported with
                // the storage-permission message.
                if (cameraUri != null) {
                    Intent takePictureIntent = PhotoIntentUtils.createCaptureIntent(this, cameraUri);
                    // resolveActivity confirms that some camera app can handle the intent before
                    // it is started.
                    if (takePictureIntent != null && takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(takePictureIntent, REQUEST_CODE_CAPTURE);
                    } else if (takePictureIntent != null) {
                        Toast.makeText(this, R.string.cc_ps_no_camera, Toast.LENGTH_SHORT).show();
                        PhotoPicker.getInstance().notifyError(getString(R.string.cc_ps_no_camera));
                        finish();
                    }
                } else {
                    PhotoPicker.getInstance().notifyError(getString(R.string.cc_ps_no_permission_read_external_storage));
                    finish();
                }
            } else {
                // Without crop, capturing is delegated entirely to PhotoPicker.takePhoto.
                PhotoPicker.getInstance().takePhoto(this, this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK, for any request including the crop screen, counts as a cancel.
        if (resultCode != RESULT_OK) {
            PhotoPicker.getInstance().notifyCancel();
            finish();
            return;
        }
        // The image to crop is the temp file passed to the camera as output (capturedPath), not
        // the returned intent data.
        if (requestCode == REQUEST_CODE_CAPTURE) {
            resultUri = PhotoIntentUtils.getOutputUri(this);
            if (resultUri != null) {
                Intent cropIntent = new Intent(this, CropImageActivity.class);
                cropIntent.putExtra(CropImageActivity.EXTRA_CROP_IMAGE_PATH, capturedPath);
                cropIntent.putExtra(CropImageActivity.EXTRA_CROP_RATIO_X, cropRatioX);
                cropIntent.putExtra(CropImageActivity.EXTRA_CROP_RATIO_Y, cropRatioY);
                startActivityForResult(cropIntent, REQUEST_CODE_CROP);
            } else {
                PhotoPicker.getInstance().notifyError(getString(R.string.cc_ps_no_permission_read_external_storage));
                finish();
            }
        }

        // Gallery picks turn the returned data uri into a file path for the crop screen.
        if (requestCode == REQUEST_CODE_PICK_GALLERY) {
            resultUri = PhotoIntentUtils.getOutputUri(this);
            if (resultUri != null && data != null) {
                Intent cropIntent = new Intent(this, CropImageActivity.class);
                cropIntent.putExtra(CropImageActivity.EXTRA_CROP_IMAGE_PATH, PhotoIntentUtils.getPathFromUri(this, data.getData()));
                cropIntent.putExtra(CropImageActivity.EXTRA_CROP_RATIO_X, cropRatioX);
                cropIntent.putExtra(CropImageActivity.EXTRA_CROP_RATIO_Y, cropRatioY);
                startActivityForResult(cropIntent, REQUEST_CODE_CROP);
            } else {
                PhotoPicker.getInstance().notifyError(getString(R.string.cc_ps_no_permission_read_external_storage));
                finish();
            }
        }

        // The crop screen returns the saved file's uri as its data, and the path part of that uri
        // is reported as the result.
        if (requestCode == REQUEST_CODE_CROP) {
            resultUri = data.getData();
            PhotoPicker.getInstance().notifySuccess(resultUri.getPath());
            finish();
        }

        if (requestCode == REQUEST_CODE_SPARE) {
            String cachePath = ImageFileUtils.getCacheDirPath(this) + File.separator + "pick_tmp_pic.jpg";
            PhotoPicker.getInstance().notifySuccess(cachePath);
            finish();
        }

        // For uncropped gallery picks, the uri is resolved to a file; files ending in .gif are
        // rejected with the error string "FILE_FORMAT".
        if (requestCode == REQUEST_CODE_PICK_NO_CROP) {
            if (data != null) {
                String filePath = null;
                File file = PhotoIntentUtils.getFileFromUri(this, data.getData());
                if (file != null && file.exists()) {
                    filePath = file.getPath();

                    // gif files are rejected
                    if (filePath.endsWith(".gif")) {
                        PhotoPicker.getInstance().notifyError("FILE_FORMAT");
                    } else {
                        PhotoPicker.getInstance().notifySuccess(filePath);
                    }
                }
            }
            finish();
        }
    }

    /**
     * Launch gallery or camera to pick photo
     *
     * @param type gallery or camera
     */
    public static void launchPicker(Context context, int type) {
        // Without crop; the ratio passed on is 1:1 and is not used.
        launchPickerWithCrop(context, type, false);
    }

    /**
     * Launch gallery or camera to pick photo using 1:1 default ratio
     *
     * @param type gallery or camera
     */
    public static void launchPickerWithCrop(Context context, int type, boolean needCrop) {
        launchPickerWithRatio(context, type, needCrop, 1, 1);
    }

    // setFlags replaces all flags with no-animation and addFlags then adds the read grant. Each
    // setting is passed as an extra that handleIntent reads back.
    public static void launchPickerWithRatio(Context context, int type, boolean needCrop, int cropRatioX, int cropRatioY) {
        Intent starter = new Intent(context, PhotoSelectorActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        starter.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        starter.putExtra(KEY_TYPE, type);
        starter.putExtra(KEY_NEED_CROP, needCrop);
        starter.putExtra(KEY_CROP_RATIO_X, cropRatioX);
        starter.putExtra(KEY_CROP_RATIO_Y, cropRatioY);
        context.startActivity(starter);
    }

}
