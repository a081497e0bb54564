/*
 * Lets JavaScript take a photo through a pluggable CameraAdapter and get back a compressed image
 * description. takePicture reads its options, checks for an activity and an adapter, requests
 * camera and storage permissions, then asks the adapter to open the camera. On a returned path it
 * compresses the image in a background task and resolves the promise on the foreground with the
 * path, size, mime type and file size. LamarCamera_COMPRESS_START and LamarCamera_COMPRESS_END
 * events bracket the compression step. A missing activity, a missing adapter, a denied permission
 * and camera errors reject the promise.
 */
package com.quavivik.lamar.imageselector;

import android.Manifest;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.quavivik.lamar.core.module.LamarModule;
import com.quavivik.permissiondispatcher.PermissionItem;

import java.util.HashMap;
import java.util.Map;

import app.proto.AdapterBase;
import com.facebook.react.bridge.Arguments;
import app.proto.BackgroundTask;
import app.proto.ImageItem;
import app.proto.LamarAdapter;
import app.proto.Logger;
import android.support.annotation.Nullable;
import app.proto.PermissionCallback;
import app.proto.PermissionDispatcher;
import app.proto.PermissionListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import app.proto.TaskExecutor;
import com.facebook.react.bridge.WritableMap;

public class CameraModule extends LamarModule{

    /**
     * These are the rejection codes this module produces itself; errors from the camera adapter
     * keep whatever code it reports.
     */
    public static final String RESULT_CODE_PERMISSION_DENY = "permission_deny";
    public static final String RESULT_CODE_ERROR = "error";

    /**
     * Null means no camera: getConstants omits isCameraAvailable and takePicture rejects with
     * RESULT_CODE_ERROR.
     */
    CameraAdapter cameraAdapter;

    public interface CameraAdapter extends AdapterBase, LamarAdapter {

        /**
         * needCrop receives the allowsEditing option, and the adapter reports a captured file path
         * or an error through the callback.
         */
        void openCamera(Context context, boolean needCrop, CompressCallback callback);
    }

    public interface CompressCallback {

        void onSuccess(String srcPath);

        void onError(String error, String message);
    }

    public CameraModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public void destroy() {
        if (cameraAdapter != null) {
            cameraAdapter.release();
        }
        // Cleared after release so a later takePicture rejects instead of reaching a released
        // adapter.
        cameraAdapter = null;
    }

    public void setCameraAdapter(CameraAdapter cameraAdapter) {
        this.cameraAdapter = cameraAdapter;
    }

    @Override
    public String getName() {
        return "LamarCamera";
    }

    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        // isCameraAvailable is present, and true, only when an adapter has been set.
        if(cameraAdapter != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("isCameraAvailable", true);
            return map;
        }
        return super.getConstants();
    }

    @ReactMethod
    public void takePicture(final ReadableMap options, final Promise promise) {

        // Each option falls back when its key is missing: compress and allowsEditing to false,
        // width and height to -1. For example, {compress: true} gives compress true, width -1,
        // height -1 and allowsEditing false.
        final boolean compress;
        if (options.hasKey("compress")) {
            compress = options.getBoolean("compress");
        } else {
            compress = false;
        }

        final int width;
        if (options.hasKey("width")) {
            width = options.getInt("width");
        } else {
            width = -1;
        }

        final int height;
        if (options.hasKey("height")) {
            height = options.getInt("height");
        } else {
            height = -1;
        }

        final boolean allowsEditing;
        if (options.hasKey("allowsEditing")) {
            allowsEditing = options.getBoolean("allowsEditing");
        } else {
            allowsEditing = false;
        }

        Logger.info("Lamar_Log", "compress = " + compress + ", width = " + width + ", height = " + height + ", allowsEditing = " + allowsEditing);

        // With no activity or no adapter the promise is rejected with an error.
        if (getCurrentActivity() == null) {
            Logger.error("Lamar_Log", "getCurrentActivity() == null");
            promise.reject(RESULT_CODE_ERROR, "getCurrentActivity() == null");
            return;
        }

        if (cameraAdapter != null) {

            requestPermission(getCurrentActivity(), new PermissionCallback() {
                @Override
                public void granted() {
                    // Runs once permissions are granted; the current activity is looked up again
                    // at this point.
                    cameraAdapter.openCamera(getCurrentActivity(), allowsEditing, new CompressCallback() {
                        @Override
                        public void onSuccess(String srcPath) {
                            Logger.info("Lamar_Log", "srcPath = " + srcPath);

                            // Emitted before compression begins; the matching end event is sent
                            // only after the promise resolves.
                            emit("LamarCamera_COMPRESS_START", null);

                            // The captured path is the task's input: onDoInBackground runs
                            // compress off the foreground, and its result is passed to
                            // onPostExecuteForeground.
                            TaskExecutor.execute(new BackgroundTask(srcPath) {

                                @Override
                                protected Object onDoInBackground(Object input) {
                                    return compress((String) input);
                                }

                                @Override
                                protected void onPostExecuteForeground(Object result) {
                                    onCompressed((ImageItem) result);
                                }

                                protected ImageItem compress(String srcPath) {
                                    // compress comes from the adapter's parent interfaces, not
                                    // from CameraAdapter itself, and receives the parsed options
                                    // unchanged, so width and height stay -1 when they were not
                                    // supplied.
                                    return cameraAdapter.compress(getCurrentActivity(), srcPath, compress, width, height);
                                }

                                protected void onCompressed(ImageItem imageItem) {
                                    Logger.info("Lamar_Log", "imageItem = " + imageItem.toString());

                                    // The resolved map flattens the ImageItem's size into
                                    // top-level width and height keys, and fileSize is sent as a
                                    // double.
                                    WritableMap map = Arguments.createMap();
                                    map.putString("path", imageItem.path);
                                    map.putInt("width", imageItem.size.width);
                                    map.putInt("height", imageItem.size.height);
                                    map.putString("mime", imageItem.mime);
                                    map.putDouble("fileSize", imageItem.fileSize);

                                    promise.resolve(map);

                                    emit("LamarCamera_COMPRESS_END", null);
                                }
                            });
                        }

                        @Override
                        public void onError(String error, String message) {
                            // Adapter errors reject with the adapter's own code and message rather
                            // than RESULT_CODE_ERROR.
                            promise.reject(error, message);
                        }
                    });
                }

                @Override
                public void denied() {
                    // Denial rejects with permission_deny and a localized tip string read from the
                    // current activity.
                    promise.reject(RESULT_CODE_PERMISSION_DENY, getCurrentActivity().getString(R.string.lamar_imageselector_permission_camera_tip_text));
                }
            });
        } else {
            promise.reject(RESULT_CODE_ERROR, "cameraAdapter == null");
        }
    }

    private void requestPermission(Context context, final PermissionCallback callback) {
        // CAMERA and READ_EXTERNAL_STORAGE are requested together as one item, with going to
        // settings turned off and localized texts for the denial dialog.
        PermissionItem permissionItem = new PermissionItem(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionItem.settingText(context.getString(R.string.lamar_imageselector_permission_setting_text)).needGotoSetting(false)
                .deniedMessage(context.getString(R.string.lamar_imageselector_permission_deny_text))
                .deniedButton(context.getString(R.string.lamar_imageselector_permission_cancel_text));
        // Turns the dispatcher's listener into the simpler PermissionCallback that takePicture
        // uses.
        PermissionDispatcher.getInstance(context).request(permissionItem, new PermissionListener() {
            @Override
            public void permissionGranted() {
                Logger.info("Lamar_Log", "permissionGranted");

                callback.granted();
            }

            @Override
            public void permissionDenied() {
                Logger.info("Lamar_Log", "permissionDenied");

                callback.denied();
            }
        });
    }
}
