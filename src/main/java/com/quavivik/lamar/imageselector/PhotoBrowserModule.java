/*
 * Lets JavaScript pick one or more images through a pluggable gallery adapter and receive them
 * compressed. showBrowser reads its options, checks for an activity and an adapter, requests
 * camera and storage permissions, and opens the browser with a selection limit. The chosen paths
 * are compressed one by one in a background task, and the promise resolves on the foreground with
 * an array of path, size, mime type and file size entries. LamarPhotoBrowser_COMPRESS_START and
 * LamarPhotoBrowser_COMPRESS_END events bracket the compression. A missing activity, a missing
 * adapter, a denied permission and adapter errors reject the promise.
 */
package com.quavivik.lamar.imageselector;

import android.Manifest;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.quavivik.lamar.core.module.LamarModule;
import com.quavivik.permissiondispatcher.PermissionItem;

import java.util.ArrayList;
import java.util.List;

import app.proto.AdapterBase;
import com.facebook.react.bridge.Arguments;
import app.proto.BackgroundTask;
import app.proto.ImageItem;
import app.proto.LamarAdapter;
import app.proto.Logger;
import app.proto.PermissionCallback;
import app.proto.PermissionDispatcher;
import app.proto.PermissionListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import app.proto.TaskExecutor;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

public class PhotoBrowserModule extends LamarModule{

    /**
     * These are the rejection codes from this module; errors reported by the adapter keep their
     * own codes.
     */
    public static final String RESULT_CODE_PERMISSION_DENY = "permission_deny";
    public static final String RESULT_CODE_ERROR = "error";

    /**
     * Null means no browser is available, and showBrowser then rejects with RESULT_CODE_ERROR.
     */
    PhotoBrowserAdapter photoBrowserAdapter;
    private Context context;

    public interface PhotoBrowserAdapter extends AdapterBase, LamarAdapter {

        /**
         * maxCount is the selection limit computed in showBrowser; this module always passes
         * needCrop as false.
         */
        void openBrowser(Context context, boolean needCrop, int maxCount, SelectionCallback callback);
    }

    public interface SelectionCallback {

        /**
         * Receives the chosen file paths, and each one is compressed separately afterwards.
         */
        void onSelected(List<String> list);

        void onError(String error, String message);
    }

    /**
     * Must be called before showBrowser; until then every call that gets past the activity check
     * rejects.
     */
    public void setPhotoBrowserAdapter(PhotoBrowserAdapter photoBrowserAdapter) {
        this.photoBrowserAdapter = photoBrowserAdapter;
    }

    public PhotoBrowserModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    @Override
    public void destroy() {
        if (photoBrowserAdapter != null) {
            photoBrowserAdapter.release();
        }
        // Dropped after release so later calls reject instead of reaching a released adapter.
        photoBrowserAdapter = null;
    }

    @Override
    public String getName() {
        return "LamarPhotoBrowser";
    }

    @ReactMethod
    public void showBrowser(ReadableMap map, Promise promise) {

        // Missing options fall back to compress false, width and height -1, multiple true and
        // maxCount 10.
        final boolean compress;
        if (map.hasKey("compress")) {
            compress = map.getBoolean("compress");
        } else {
            compress = false;
        }

        final int width;
        if (map.hasKey("width")) {
            width = map.getInt("width");
        } else {
            width = -1;
        }

        final int height;
        if (map.hasKey("height")) {
            height = map.getInt("height");
        } else {
            height = -1;
        }

        final boolean multiple;
        if (map.hasKey("multiple")) {
            multiple = map.getBoolean("multiple");
        } else {
            multiple = true;
        }

        // maxCount only matters when multiple is true. For example, {multiple: false, maxCount: 5}
        // still opens the browser with a limit of 1, while {} gives 10.
        final int maxCount;
        if (map.hasKey("maxCount")) {
            maxCount = map.getInt("maxCount");
        } else {
            maxCount = 10;
        }

        Logger.info("Lamar_Log", "compress = " + compress + ", width = " + width + ", height = " + height + ", multiple = " + multiple + ", maxCount = " + maxCount);

        // With no activity or no adapter the promise is rejected with an error code.
        if (getCurrentActivity() == null) {
            Logger.error("Lamar_Log", "getCurrentActivity() == null");
            promise.reject(RESULT_CODE_ERROR, "getCurrentActivity() == null");
            return;
        }

        if (photoBrowserAdapter != null) {

            requestPermission(getCurrentActivity(), new PermissionCallback() {
                @Override
                public void granted() {
                    // Cropping is not requested; without the multiple option only one image can be
                    // picked, otherwise maxCount limits how many images can be picked.
                    photoBrowserAdapter.openBrowser(getCurrentActivity(), false, multiple ? maxCount : 1, new SelectionCallback() {
                        @Override
                        public void onSelected(List<String> list) {
                            // Emitted before compression starts for each successful selection,
                            // even an empty one.
                            emit("LamarPhotoBrowser_COMPRESS_START", null);

                            // The selected path list is the task's input: compression runs in
                            // onDoInBackground, and the resulting list is delivered to
                            // onPostExecuteForeground.
                            TaskExecutor.execute(new BackgroundTask(list) {

                                @Override
                                protected Object onDoInBackground(Object input) {
                                    return compress((List<String>) input);
                                }

                                @Override
                                protected void onPostExecuteForeground(Object result) {
                                    onCompressed((List<ImageItem>) result);
                                }

                                // Paths are compressed in selection order with the same compress,
                                // width and height options, and a null ImageItem is skipped rather
                                // than added. For example, three paths where the second fails
                                // yield a two-element list.
                                protected List<ImageItem> compress(List<String> srcPathList) {
                                    List<ImageItem> list = new ArrayList<>();
                                    for (String srcPath : srcPathList) {
                                        ImageItem imageItem = photoBrowserAdapter.compress(getCurrentActivity(), srcPath, compress, width, height);
                                        if (imageItem != null) {
                                            list.add(imageItem);
                                        }
                                    }
                                    return list;
                                }

                                // Each ImageItem becomes a map with its size flattened into width
                                // and height, so an empty selection resolves an empty array.
                                protected void onCompressed(List<ImageItem> imageItemList) {
                                    WritableArray array = Arguments.createArray();
                                    for (ImageItem imageItem : imageItemList) {
                                        Logger.info("Lamar_Log", "imageItem = " + imageItem.toString());

                                        WritableMap writableMap = Arguments.createMap();
                                        writableMap.putString("path", imageItem.path);
                                        writableMap.putInt("width", imageItem.size.width);
                                        writableMap.putInt("height", imageItem.size.height);
                                        writableMap.putString("mime", imageItem.mime);
                                        writableMap.putDouble("fileSize", imageItem.fileSize);

                                        array.pushMap(writableMap);
                                    }

                                    // The array resolves first and the end event follows, matching
                                    // the start event sent before the task.
                                    promise.resolve(array);

                                    emit("LamarPhotoBrowser_COMPRESS_END", null);
                                }
                            });
                        }

                        @Override
                        public void onError(String error, String message) {
                            // Adapter errors are passed through with the adapter's own code and
                            // message.
                            promise.reject(error, message);
                        }
                    });
                }

                @Override
                public void denied() {
                    // Denial uses the browser-specific tip text from the current activity.
                    promise.reject(RESULT_CODE_PERMISSION_DENY, getCurrentActivity().getString(R.string.lamar_imageselector_permission_browser_tip_text));
                }
            });
        } else {
            promise.reject(RESULT_CODE_ERROR, "photoBrowserAdapter == null");
        }
    }

    private void requestPermission(Context context, final PermissionCallback callback) {
        // The gallery flow requests CAMERA and READ_EXTERNAL_STORAGE together, with going to
        // settings turned off and localized denial texts.
        PermissionItem permissionItem = new PermissionItem(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionItem.settingText(context.getString(R.string.lamar_imageselector_permission_setting_text)).needGotoSetting(false)
                .deniedMessage(context.getString(R.string.lamar_imageselector_permission_deny_text))
                .deniedButton(context.getString(R.string.lamar_imageselector_permission_cancel_text));
        // Adapts the dispatcher's listener to PermissionCallback, calling granted or denied once
        // per listener call.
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
