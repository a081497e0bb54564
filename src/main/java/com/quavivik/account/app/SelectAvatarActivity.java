/*
 * Shows a small chooser screen that gets an avatar image from either the gallery or the camera and
 * passes its file path, with the user id, to CropImageActivity. Each source first asks for storage
 * permission through PermissionRequester, and the camera also asks for camera permission. Callers
 * using startTo preset the source, and onCreate then opens that picker at once. The camera flow
 * keeps the temporary file path and Uri in fields and saves them in onSaveInstanceState, so they
 * are still there when onActivityResult runs after a recreation. Every result closes the activity,
 * and a cancelled pick is logged to BiTracker with the channel "camera" or "album".
 */
package com.quavivik.account.app;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.quavivik.account.R;
import com.quavivik.account.utils.CropImageUtil;
import com.quavivik.permissiondispatcher.PermissionItem;

import java.io.File;
import java.util.HashMap;

import app.proto.AppConfig5;
import app.proto.BiTracker;
import app.proto.FileUriUtils;
import app.proto.PermissionCallback2;
import app.proto.PermissionRequester;
import app.proto.ToastUtils;

/**
 * 给外部使用的修改头像页面，相当于一个选择头像的dialog弹窗，选完即关闭
 * 选择完头像之后就跳转到CropImageActivity进行裁剪了
 */
public class SelectAvatarActivity extends Activity {

    public static final String USER_ID_KEY = "user_id_key";
    public static final String TO_KEY = "to_where";
    /**
     * Values for the TO_KEY extra. Any other value, including the default -1 when the extra is
     * missing, opens no picker and waits for a button tap.
     */
    public static final int GALLERY = 101;
    public static final int TAKE_PHOTO = 102;

    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 1101; // 拍照
    public static final int REQUEST_CODE_PHOTO_PICKED_WITH_DATA = 1102;

    /**
     * True only when started through startTo. It is passed to the gallery intent builder.
     */
    private boolean fromH5;

    /**
     * The camera's output Uri. onActivityResult only checks whether it is null; the crop step is
     * given imagePath, not this Uri.
     */
    private Uri mTempAvatarUri;

    private String imagePath;
    private String uid = null;

    /**
     * No extras are set, so uid is null, to is -1 and fromH5 is false; the user must pick a source
     * by tapping.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SelectAvatarActivity.class));
    }

    /**
     * Always sets from_h5 to true, whatever value is passed for to.
     */
    public static void startTo(Context context, int to, String uid) {
        Intent intent = new Intent(context, SelectAvatarActivity.class);
        intent.putExtra(SelectAvatarActivity.TO_KEY, to);
        intent.putExtra(SelectAvatarActivity.USER_ID_KEY, uid);
        intent.putExtra("from_h5", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_account_widget_dialog_choose_photo);
        initView();
        Intent intent = getIntent();
        uid = intent.getStringExtra(SelectAvatarActivity.USER_ID_KEY);
        int to = intent.getIntExtra(SelectAvatarActivity.TO_KEY, -1);
        fromH5 = intent.getBooleanExtra("from_h5", false);
        // On a restore only the fields come back, and no picker is launched again. This means a
        // recreation while the camera is open does not start a second picker.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("image_path");
            mTempAvatarUri = savedInstanceState.getParcelable("temp_avatar_uri");
        } else if (to == SelectAvatarActivity.GALLERY) {
            chooseFromGallery();
        } else if (to == SelectAvatarActivity.TAKE_PHOTO) {
            takePhoto();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image_path", imagePath);
        outState.putParcelable("temp_avatar_uri", mTempAvatarUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other non-OK result is logged only for the two known request codes, then
        // the screen closes in every case.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                biUpload("signup_upload_avatar_cancel", "camera");
            } else if (requestCode == REQUEST_CODE_PHOTO_PICKED_WITH_DATA) {
                biUpload("signup_upload_avatar_cancel", "album");
            }
            finish();
            return;
        }

        // finish() runs before the crop screen is started. It only queues the close, so the calls
        // that follow still run with this activity as the context.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            // 调用系统相机拍照
            finish();
            // The camera returns no image data here. The photo is read from the file at imagePath,
            // which takePhotoAfterPermission created.
            if (mTempAvatarUri != null) {
                CropImageActivity.start(SelectAvatarActivity.this, imagePath, uid);
            } else {
                ToastUtils.show(SelectAvatarActivity.this, getResources().getString(R.string.can_not_find_crop_image_app));
            }
        }

        // The two request codes differ, so at most one of the two result branches runs.
        if (requestCode == REQUEST_CODE_PHOTO_PICKED_WITH_DATA) {
            finish();
            // 调用系统相册选择
            if (data != null && data.getData() != null) {
                // This local variable hides the field. If the path cannot be resolved it is null,
                // and that null is passed to the crop screen unchanged.
                String imagePath = getRealFilePath(SelectAvatarActivity.this, data.getData());
                CropImageActivity.start(SelectAvatarActivity.this, imagePath, uid);
            } else {
                ToastUtils.show(SelectAvatarActivity.this, getResources().getString(R.string.can_not_find_crop_image_app));
            }
        }

    }

    /**
     * Both options share one listener, which picks the action by view id.
     */
    private void initView() {
        TextView chooseFromGallery = (TextView) this.findViewById(R.id.choose_from_gallery);
        TextView takePhoto = (TextView) this.findViewById(R.id.take_photo);
        chooseFromGallery.setOnClickListener(myOnClickListener);
        takePhoto.setOnClickListener(myOnClickListener);
    }

    View.OnClickListener myOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.choose_from_gallery) {
                chooseFromGallery();
            } else if (id == R.id.take_photo) {
                takePhoto();
            }
        }
    };

    /**
     * If permission is granted and launching the gallery throws, for example because no app can
     * handle the intent, the user sees a toast and the screen closes. If permission is denied,
     * only a toast is shown and the screen stays open.
     */
    private void chooseFromGallery() {
        PermissionRequester.getInstance(this).requestPermission(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new PermissionCallback2() {
                    @Override
                    public void permissionGranted() {
                        try {
                            startActivityForResult(CropImageUtil.getChooseFromGalleryIntent(uid, fromH5),
                                    REQUEST_CODE_PHOTO_PICKED_WITH_DATA);
                        } catch (Exception e) {
                            ToastUtils.show(SelectAvatarActivity.this, getString(R.string.pic_no_gallery_app));
                            finish();
                        }
                    }

                    @Override
                    public void permissionDenied() {
                        ToastUtils.show(SelectAvatarActivity.this, R.string.no_permission);
                    }
                });
    }

    /**
     * The camera flow needs both the storage permission and the camera permission in a single
     * request.
     */
    private void takePhoto() {
        PermissionRequester.getInstance(this).requestPermission(
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                new PermissionCallback2() {
                    @Override
                    public void permissionGranted() {
                        takePhotoAfterPermission();
                    }

                    @Override
                    public void permissionDenied() {
                        ToastUtils.show(SelectAvatarActivity.this, R.string.no_permission);
                    }
                });

    }

    /**
     * If createImageFile returns null, nothing is launched and the screen stays open with no
     * message.
     */
    private void takePhotoAfterPermission() {
        File f = CropImageUtil.createImageFile();
        if (f != null) {
            imagePath = f.getAbsolutePath();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mTempAvatarUri = Uri.fromFile(f);
            } else {
                mTempAvatarUri = FileUriUtils.getFileUri(AppConfig5.getInstance().getContext(), imagePath);
            }
            if (mTempAvatarUri != null) {
                Intent cameraIntent = CropImageUtil.getTakePhotoIntent(mTempAvatarUri);
                // Checks that a camera app can handle the intent before starting it; otherwise the
                // user sees a toast and the screen closes.
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    SelectAvatarActivity.this.startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PHOTO);
                }else {
                    ToastUtils.show(SelectAvatarActivity.this, getString(R.string.pic_no_camera));
                    finish();
                }
            }
        }
    }

    public String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[] {
                    MediaStore.Images.ImageColumns.DATA
            }, null, null, null);
            // The cursor is closed whether or not a row was read.
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Logs the event under this class's full name, with the channel as the only parameter.
     */
    public void biUpload(String event, String channel) {
        HashMap<String, String> param = new HashMap<>();
        param.put("channel", channel);
        BiTracker.getInstance().trackEventWithParamsMap(this.getClass().getName(), event, param);
    }

}
