/*
 * Lets the user crop one image file at a fixed aspect ratio and returns the cropped file's uri to
 * the caller as the activity result. The path and ratio arrive as intent extras. The image is
 * loaded through the PhotoPicker listener, turned upright from its EXIF orientation, and shown in
 * the CropImageView. On confirm, the view crops asynchronously and a worker thread saves the
 * bitmap to a crop file. The saved path is then posted back to the main thread into
 * uriCropCallback, which sets RESULT_OK with the uri and finishes. The confirm button stays
 * disabled while a crop is in flight and is re-enabled on any failure. Static helpers convert
 * between file paths and MediaStore uris.
 */
package com.quavivik.ralnotor.photoselector.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.photoselector.R;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.functions.Function0;

import app.proto.AsyncTaskRunner;
import com.isseiaoki.simplecropview.callback.CropCallback;
import app.proto.BitmapLoadCallback;
import app.proto.ExecutorManager;
import app.proto.PhotoIntentUtils;
import app.proto.PhotoPicker;
import app.proto.TaskScheduler;
import app.proto.ScreenUtils;
import com.isseiaoki.simplecropview.callback.SaveCallback;

public class CropImageActivity extends FragmentActivity implements View.OnClickListener {

    public static final String CROPPED_FILE_NAME = "cropped.jpg";
    public static final String EXTRA_CROP_IMAGE_PATH = "intent_extra_crop_image_path";
    public static final String EXTRA_CROP_RATIO_X = "intent_extra_crop_ratio_x";
    public static final String EXTRA_CROP_RATIO_Y = "intent_extra_crop_ratio_y";
    /**
     * Prepended to the path extra to form the uri string that the host's image loader receives.
     */
    public static final String FILE_URI_PREFIX = "file:///";

    private CropImageView cropImageView;
    private TextView titleView;
    private TextView confirmButton;
    private ImageView backButton;
    private View actionBar;

    /**
     * The ratio stays 1:1 when the intent has no ratio extras.
     */
    private int cropRatioX = 1;
    private int cropRatioY = 1;

    /**
     * Receives only crop failures forwarded from the confirm handler; the successful crop is
     * handled in that handler, so onSuccess has nothing to do here.
     */
    private final CropCallback bitmapCropCallback = new CropCallback() {

        @Override
        public void onSuccess(Bitmap cropped) {
            //Do nothing.
        }

        @Override
        public void onError(Throwable e) {
            // Re-enabling the button lets the user retry, since it was disabled when the crop
            // started.
            confirmButton.setEnabled(true);
            Toast.makeText(CropImageActivity.this, getString(R.string.cc_ps_crop_image_fail_please_retry), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Final step of a confirm. A null uri finishes without setting a result, so the caller
     * receives the default RESULT_CANCELED. Otherwise the uri is returned as the result intent's
     * data with RESULT_OK.
     */
    private final SaveCallback uriCropCallback = new SaveCallback() {

        @Override
        public void onSuccess(Uri uri) {
            if (uri == null) {
                finish();
            } else {
                confirmButton.setEnabled(true);
                Intent resultIntent = new Intent();
                resultIntent.setData(uri);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }

        @Override
        public void onError(Throwable e) {
            confirmButton.setEnabled(true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cc_ps_activity_crop_picture);

        // initViews must run first, because loadIntentExtras uses cropImageView and may finish the
        // activity straight away.
        initViews();
        loadIntentExtras();

        // 沉浸式状态栏
        if (ScreenUtils.isMarshmallowOrLater()) {
            // The status and navigation bars fall back to white when no picker options are
            // configured.
            int actionbarColor = Color.WHITE;
            if (PhotoPicker.getInstance().getOptions() != null) {
                actionbarColor = PhotoPicker.getInstance().getOptions().getActionBarColor();
            }
            ScreenUtils.init(this);
            ScreenUtils.setTranslucentStatus(this);
            ScreenUtils.setLightStatusBar(this, true);
            ScreenUtils.setStatusBarColor2(this, actionbarColor);
            ScreenUtils.setNavigationBarColor(this, actionbarColor);
            ScreenUtils.apply(this);
        }
    }

    private void initViews() {
        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        backButton = (ImageView) findViewById(R.id.image_back);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        confirmButton = (TextView) findViewById(R.id.text_header);
        actionBar = findViewById(R.id.action_bar);

        titleView.setText(getString(R.string.cc_ps_title_crop_image));

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        applyTheme();
    }

    private void applyTheme() {
        // Without picker options, the icons and colours defined in the layout are kept.
        if (PhotoPicker.getInstance().getOptions() != null) {
            backButton.setImageResource(PhotoPicker.getInstance().getOptions().getBackIconRes());
            titleView.setTextColor(PhotoPicker.getInstance().getOptions().getTitleTextColor());
            int colorId = PhotoPicker.getInstance().getOptions().getConfirmTextColorRes();
            confirmButton.setTextColor(ContextCompat.getColorStateList(this, colorId));
            actionBar.setBackgroundColor(PhotoPicker.getInstance().getOptions().getActionBarColor());
        }
    }

    private void loadIntentExtras() {
        if (getIntent() != null) {
            cropRatioX = getIntent().getIntExtra(EXTRA_CROP_RATIO_X, 1);
            cropRatioY = getIntent().getIntExtra(EXTRA_CROP_RATIO_Y, 1);
            // The ratio is applied to the view before the image arrives, so the crop frame already
            // has the requested shape when the bitmap is set.
            cropImageView.setCustomRatio(cropRatioX, cropRatioY);

            final String imagePath = getIntent().getStringExtra(EXTRA_CROP_IMAGE_PATH);
            // A missing extra, an empty string or a file that no longer exists ends the screen
            // with a failure toast, before any load is attempted.
            if (TextUtils.isEmpty(imagePath) || !(new File(imagePath).exists())) {
                Toast.makeText(this, getString(R.string.cc_ps_crop_action_fail), Toast.LENGTH_SHORT).show();
                finish();
            } else if (PhotoPicker.getInstance().getListener() != null) {
                PhotoPicker.getInstance().getListener().loadImage(FILE_URI_PREFIX + imagePath, new BitmapLoadCallback() {

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (bitmap == null) {
                            return;
                        }

                        // The orientation is read from the original file so the displayed bitmap
                        // matches how the photo was taken; a tag of ROTATE_90 turns a 4000x3000
                        // bitmap into 3000x4000 before display.
                        int rotation = getExifRotation(imagePath);

                        if (rotation != 0) {
                            Bitmap fixedBitmap = rotateBitmap(bitmap, rotation);
                            cropImageView.setImageBitmap(fixedBitmap);
                        } else {
                            cropImageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        }else {
            Toast.makeText(this, getString(R.string.cc_ps_crop_action_fail), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Creates a new bitmap rotated by the given degrees with filtering; for 90 or 270 the width
     * and height swap, so 400x300 becomes 300x400.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) degrees);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Maps only the three pure-rotation EXIF tags to 90, 180 or 270 degrees. Every other value,
     * including mirrored orientations, and any IOException while reading the tag, gives 0, which
     * means no rotation.
     */
    private int getExifRotation(String imagePath){
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return rotation;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_back) {
            finish();

        } else if (id == R.id.text_header) {
            // The button's enabled state serves as the in-flight flag, so repeated taps during a
            // crop start only one crop.
            if (cropImageView != null && confirmButton.isEnabled()) {
                confirmButton.setEnabled(false);
                cropImageView.cropAsync(new CropCallback() {
                    @Override
                    public void onSuccess(Bitmap cropped) {

                        // Saving runs on TaskScheduler off the main thread; both outcomes are
                        // posted back through AsyncTaskRunner because uriCropCallback touches
                        // views and calls finish.
                        TaskScheduler.execute(new Runnable() {
                            @Override
                            public void run() {
                                File tmpCropFile = PhotoIntentUtils.createCropFile(CropImageActivity.this);
                                // If the crop file cannot be created, the error path re-enables
                                // the button instead of returning a result.
                                if(tmpCropFile != null && tmpCropFile.exists()){
                                    String croppedPath = PhotoIntentUtils.saveBitmap(cropped, tmpCropFile.getPath());
                                    AsyncTaskRunner.Companion.post(new Function0() {
                                        @Override
                                        public Object invoke() {
                                            uriCropCallback.onSuccess(Uri.parse(croppedPath));
                                            return null;
                                        }
                                    });
                                }else{
                                    AsyncTaskRunner.Companion.post(new Function0() {
                                        @Override
                                        public Object invoke() {
                                            uriCropCallback.onError(new Throwable());
                                            return null;
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Crop failures go to bitmapCropCallback, which re-enables the button and
                        // shows the retry toast.
                        bitmapCropCallback.onError(e);
                    }
                });
            }
        }

    }

    /**
     * Returns the MediaStore uri of an image file, inserting the file when it is not indexed yet
     */
    public static Uri toMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        ContentResolver contentResolver = context.getContentResolver();
        final String[] imageColumns = {MediaStore.Images.Media._ID};
        final String imageOrderBy = null;
        final String imageWhere = MediaStore.Images.Media.DATA + "=? ";
        final String[] imageArguments = {filePath};
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Cursor imageCursor = contentResolver.query(contentUri, imageColumns, imageWhere, imageArguments, imageOrderBy);
        if (imageCursor != null && imageCursor.moveToFirst()) {
            int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
            imageCursor.close();
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);

        } else {
            if (imageCursor != null) {
                imageCursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            } else {
                return Uri.fromFile(file);
            }
        }

    }

    /**
     * Resolves a content uri to its DATA column path. When the query returns no cursor, no row, or
     * no DATA column, the uri's own string is returned instead.
     */
    public static String getRealPathFromUri(Uri contentUri, Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {

            boolean hasRow = cursor.moveToFirst();
            int column_index =
                    cursor.getColumnIndex(proj[0]);

            String filePath = contentUri.toString();
            if (hasRow && column_index >= 0) {
                filePath = cursor.getString(column_index);
            }
            cursor.close();
            return filePath;
        } else {
            return contentUri.toString();
        }
    }

    /**
     * Gives a decode subsampling factor from the longer side only. For example, 4000x3000 with a
     * 1000x1000 request gives 4000/1000 = 4. Integer division can give 1 for a 1500x800 image, and
     * Math.max keeps the factor at least 1. If nothing exceeds the request, the factor stays 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int width = options.outWidth;
        int height = options.outHeight;

        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            if (width > height) {
                inSampleSize = Math.max(1, width / reqWidth);
            } else {
                inSampleSize = Math.max(1, height / reqHeight);
            }
        }
        return inSampleSize;
    }

}
