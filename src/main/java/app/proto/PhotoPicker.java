/*
 * Acts as the single entry point for picking or taking photos. The singleton holds one pending
 * PhotoCallback, a list of interceptors, selector options and an image-loading hook. pickPhoto and
 * showChoosePhotoDialog first request camera and storage permissions through PermissionRequester,
 * and only after the grant do they open the selector activity or the choose dialog. Results come
 * back later through notifySuccess, notifyError and notifyCancel, which forward to whatever
 * callback is stored at that time. The camera path builds an ACTION_IMAGE_CAPTURE intent that
 * writes into the image cache and can be blocked by any interceptor.
 */
package app.proto;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.quavivik.ralnotor.photoselector.R;
import com.quavivik.ralnotor.photoselector.ui.ChoosePhotoDialog;
import com.quavivik.ralnotor.photoselector.ui.PhotoSelectorActivity;
import com.quavivik.permissiondispatcher.PermissionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片选择类,对外提供唯一入口
 */

public class PhotoPicker {
    private static PhotoPicker instance = null;
    /**
     * Only guards creation of the singleton.
     */
    private static byte[] lock = new byte[0];

    private final String tag = PhotoPicker.class.getSimpleName();
    /**
     * Read by isIntercepted in insertion order; a single interceptor returning true is enough to
     * block the camera path.
     */
    private List<Interceptor2> interceptors = new ArrayList<>();

    public static final int REQUEST_CAMERA = 1000;

    public static final String TMP_PICTURE_NAME = "pick_tmp_pic.jpg";

    public static final int REQUEST_PICK = 10002;

    /**
     * The one pending result receiver. The notify methods forward to it and do nothing while it is
     * null; each granted pickPhoto replaces it.
     */
    private PhotoCallback callback;

    private SelectorOptions options;
    
    /** 单选 */
    public static final int MODE_SINGLE = 0;
    /** 多选*/
    public static final int MODE_MULTI = 1;

    /**
     * Image-loading hook supplied by the host app through setListener.
     */
    ImageLoadListener listener;

    private PhotoPicker() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from creating two pickers.
     */
    public static PhotoPicker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PhotoPicker();
                }
                return instance;
            }
        }
        return instance;
    }

    public void setCallback(PhotoCallback callback) {
        this.callback = callback;
    }

    public void notifySuccess(String pictureFilePath) {
        if (callback != null) {
            callback.onSuccess(pictureFilePath);
        }
    }

    public void notifyError(String errorMsg) {
        if (callback != null) {
            callback.onError(errorMsg);
        }
    }

    public void notifyCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void addInterceptor(Interceptor2 interceptor) {
        if (null != interceptor) {
            interceptors.add(interceptor);
        }
    }

    public void removeInterceptor(Interceptor2 interceptor) {
        if (null != interceptor) {
            interceptors.remove(interceptor);
        }
    }

    /**
     * Returns true at the first interceptor that asks to intercept; an empty list gives false.
     */
    public boolean isIntercepted(){
        if(interceptors.size() > 0){
            for(Interceptor2 interceptor : interceptors){
                if(null != interceptor && interceptor.shouldIntercept()){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The callback is stored only after the permissions are granted. On denial nothing is
     * reported, and any earlier callback stays set.
     */
    public void pickPhoto(Context context, boolean needCrop, PhotoCallback callback) {
        requestCameraPermission(context,new PermissionCallback() {
            @Override
            public void onGranted() {
                PhotoPicker.this.callback = callback;
                PhotoSelectorActivity.launchPickerWithCrop(context, MODE_SINGLE, needCrop);
            }
            @Override
            public void onDenied(){
            }
        });
    }
    @Deprecated
    public void takePhoto(Context context, Object object) {
        launchCamera(context, object);
    }

    @Deprecated
    public void startCameraForResult(Context context, Object object, int requestCode, String fileName) {
        // When intercepted, the request is dropped silently, with no toast and no callback.
        if (isIntercepted()) return;

        Intent intent = buildCaptureIntent(context, fileName);
        // resolveActivity checks that some app can handle the capture intent; if none can, the
        // user sees a toast instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // Only an Activity or a support Fragment can launch the camera, and the result arrives
            // in its onActivityResult with requestCode. Any other object does nothing.
            if (object instanceof Activity) {
                ((Activity) object).startActivityForResult(intent, requestCode);
            } else if (object instanceof Fragment) {
                Fragment fragment = (Fragment) object;
                fragment.startActivityForResult(intent, requestCode);
            }
        } else {
            Toast.makeText(context, R.string.cc_ps_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    private void launchCamera(Context context, Object object) {
        startCameraForResult(context, object, REQUEST_CAMERA, TMP_PICTURE_NAME);
    }

    private static Intent buildDefaultCaptureIntent(Context context) {
        return buildCaptureIntent(context, TMP_PICTURE_NAME);
    }

    private static Intent buildCaptureIntent(Context context, String fileName) {
        Intent captureIntent = new Intent();
        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.addCategory(Intent.CATEGORY_DEFAULT);

        // The output file sits directly in the cache dir. Any earlier file with that name is
        // deleted, so the result cannot be a stale photo.
        File pictureCacheFile = new File(ImageFileUtils.getCacheDirPath(context), fileName);
        if (pictureCacheFile.exists()) {
            pictureCacheFile.delete();
        }

        Uri photoUri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            photoUri = Uri.fromFile(pictureCacheFile);
        } else {
            // 兼容7.0 FileProvider
            photoUri = FileProvider.getUriForFile(context, ProviderAuthority.getAuthority(context), pictureCacheFile);
        }
        // EXTRA_OUTPUT makes the camera app write the full-size image to that Uri.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        return captureIntent;
    }

    /**
     * Unlike pickPhoto, the callback is handed to the dialog builder and used directly for cancel;
     * it is not stored in the callback field.
     */
    public void showChoosePhotoDialog(Context context, boolean needCrop, int cropRatioX, int cropRatioY, PhotoCallback callback) {
        requestCameraPermission(context, new PermissionCallback() {
            @Override
            public void onGranted() {
                ChoosePhotoDialog dlg = new ChoosePhotoDialog.Builder(context)
                        .setNeedCrop(needCrop)
                        .setCropRatioX(cropRatioX)
                        .setCropRatioY(cropRatioY)
                        .setTheme(callback)
                        .build();
                // Dismissing the dialog with back or an outside touch reports onCancel.
                dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                });

                dlg.show();
            }

            @Override
            public void onDenied() {
                // Here a denial is reported as a cancel, whereas pickPhoto reports nothing on
                // denial.
                callback.onCancel();
            }
        });
    }

    public SelectorOptions getOptions() {
        return options;
    }

    public void setOptions(SelectorOptions options) {
        this.options = options;
    }

    public ImageLoadListener getListener() {
        return listener;
    }

    public void setListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Requests the camera permission and both external-storage permissions as one item. The item
     * carries a denial message and an option to go to settings. The requester's granted or denied
     * result is then mapped onto the given PermissionCallback.
     */
    private void requestCameraPermission(Context context,PermissionCallback callback){
        Log.d(tag, "requestPicturePermission");

        PermissionItem permissionItem = new PermissionItem(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionItem.settingText(context.getString(R.string.cc_ps_permission_setting_text))
                .needGotoSetting(true)
                .deniedMessage(context.getString(R.string.cc_ps_permission_picture_deny_message))
                .deniedButton(context.getString(R.string.cc_ps_permission_cancel));
        PermissionRequester.getInstance(context).requestPermission(permissionItem, new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                Log.d(tag, "permissionGranted");
                callback.onGranted();
            }

            @Override
            public void permissionDenied() {
                Log.d(tag, "permissionDenied");
                callback.onDenied();
            }
        });
    }
}
