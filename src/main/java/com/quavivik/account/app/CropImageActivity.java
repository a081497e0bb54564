/*
 * Lets the user crop a local image in a CropImageView and uploads the result as the account
 * avatar. start builds an intent with the image path and an optional uid. onCreate sets up the
 * action bar, finds the crop view and loads that file, closing the screen if the file is missing.
 * Tapping the action text starts an asynchronous crop and shows the shared loading dialog.
 * mCropCallback writes the bitmap to a temporary file in a background task, then on the foreground
 * calls updateAvatar, which uploads the file and updates stored user info, analytics and the
 * bottom sheet's static listener.
 */
package com.quavivik.account.app;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.quavivik.account.AccountManager;
import com.quavivik.account.HJAccountSDK;
import com.quavivik.account.R;
import com.quavivik.account.api.AccountSDKAPI;
import com.quavivik.account.api.AccountSDKAPIRestVolleyCallback;
import com.quavivik.account.api.model.UserInfo;
import com.quavivik.account.api.model.resp.UploadAvatarResponse;
import com.quavivik.account.view.BaseUploadAvatarBottomSheet;
import com.quavivik.account.view.LoginLoadingDialog;
import com.quavivik.acionbar.ActionBarActivity;
import com.quavivik.browser.ActionBarOptions;
import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.X5HJWebBrowserSDK;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.proto.AppConfig5;
import app.proto.BackgroundTask;
import app.proto.BiTracker;
import com.isseiaoki.simplecropview.callback.CropCallback;
import app.proto.ImageCompressor;
import app.proto.ImageManager;
import app.proto.Logger;
import app.proto.NetworkUtils;
import app.proto.TaskExecutor;
import app.proto.ToastUtils;
import com.isseiaoki.simplecropview.callback.SaveCallback;

public class CropImageActivity extends ActionBarActivity
{
    /**
     * Sent as return_code in the analytics map when mSaveCallback receives a null output uri.
     */
    public final static String ERROR_CODE = "-1";
    /**
     * File name that getCropImageFile uses at the root of external storage.
     */
    public final static String CROPPED_IMAGE_NAME = "cropped";
    /**
     * Intent extra key for the path of the image to crop, read in handleIntentData.
     */
    public final static String INTENT_EXTRA_CROP_IMAGE_PATH = "intent_extra_crop_image_path";

    /**
     * Static and mutable, so every instance shares it; it is not assigned in this class. It is
     * written under "channel" in onBackPressed, and in the upload callbacks when a uid was passed
     * in, so the value may be null.
     */
    public static String from;
    public static final String UID_KEY = "uid_key";
    /**
     * Null or empty means the logged-in account gets the avatar; it also decides in updateAvatar
     * whether toasts are shown or a channel is reported.
     */
    private String userId;

    public static final String FILE_PREFIX = "file://";

    /**
     * Receives the result of the cropAsync call made in onActionClicked; both branches dismiss the
     * loading dialog shown there.
     */
    private final CropCallback mCropCallback = new CropCallback()
    {

        @Override
        public void onSuccess(final Bitmap cropped)
        {
            Logger.d("save cropped bitmap -- " + cropped.getByteCount());
            LoginLoadingDialog.Instance().dismiss();

            // The target path is built on the calling thread and passed into the task. If
            // createTempFile caught an IOException it returns null, and the screen stays open so
            // the user can try again.
            File saveFile = createTempFile(AppConfig5.getInstance().getContext());
            if (saveFile == null)
            {
                ToastUtils.showToast(CropImageActivity.this, getResources().getString(R.string.hj_account_crop_image_fail_please_retry));
                return;
            }
            // The path string is the task's input and is handed to onDoInBackground, so the file
            // is written off the calling thread.
            TaskExecutor.submitTask(new BackgroundTask<String, String>(Uri.fromFile(saveFile).getPath())
            {
                @Override
                protected String onDoInBackground(String mediaPath)
                {
                    // Yields the path on success or null after an IOException, which
                    // onPostExecuteForeground checks.
                    return saveBitmap(cropped, mediaPath);
                }

                @Override
                protected void onPostExecuteForeground(String s)
                {
                    // The upload is started only after the file has been written. If saveBitmap
                    // failed, s is null and the screen stays open so the user can try again.
                    // finish() runs right after the upload call without waiting for the result, so
                    // the response callbacks can fire after the activity has finished.
                    if (s == null)
                    {
                        ToastUtils.showToast(CropImageActivity.this, getResources().getString(R.string.avatar_upload_fail));
                        return;
                    }
                    ToastUtils.showToast(CropImageActivity.this, getResources().getString(R.string.avatar_upload_ing));
                    updateAvatar(s);
                    finish();
                }
            });

        }

        @Override
        public void onError(Throwable e)
        {
            LoginLoadingDialog.Instance().dismiss();
            ToastUtils.showToast(CropImageActivity.this, getResources().getString(R.string.hj_account_crop_image_fail_please_retry));
        }
    };

    /**
     * Handles a save-to-uri result: it checks the network, reports a failure event on a null uri,
     * and otherwise compresses the saved file in the background before uploading it. Every
     * onSuccess branch finishes the screen; onError only dismisses the dialog.
     */
    @Deprecated
    private final SaveCallback mSaveCallback = new SaveCallback()
    {
        @Override
        public void onSuccess(Uri outputUri)
        {
            LoginLoadingDialog.Instance().dismiss();
            Logger.d("save success");
            if(!NetworkUtils.isNetworkAvailable(CropImageActivity.this))
            {
                ToastUtils.showToast(CropImageActivity.this, getResources().getString(R.string.networkIsUnavailable));
                CropImageActivity.this.finish();
                return;
            }
            if(outputUri == null)
            {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("result", "fail");
                map.put("return_code", ERROR_CODE);
                BiTracker.getInstance().trackContextWithParams(CropImageActivity.this, "account_img", map);
                ToastUtils.showToast(CropImageActivity.this, CropImageActivity.this.getResources().getString(
                        R.string.select_picture_null));
                CropImageActivity.this.finish();
                return;
            }
            else
            {
                ToastUtils.showToast(CropImageActivity.this, getString(R.string.avatar_upload_ing));
            }

            final String path = outputUri.getPath();
            Logger.e(outputUri.getAuthority());
            TaskExecutor.submitTask(new BackgroundTask<String, String>(path)
            {
                @Override
                protected String onDoInBackground(String outputUri)
                {
                    // The captured path is compressed, and the returned file path is what
                    // updateAvatar uploads.
                    return ImageCompressor.compressToDefaultSize(path);
                }

                @Override
                protected void onPostExecuteForeground(String file)
                {
                    updateAvatar(file);
                    CropImageActivity.this.finish();
                }
            });
        }

        @Override
        public void onError(Throwable e)
        {
            e.printStackTrace();
            LoginLoadingDialog.Instance().dismiss();
        }
    };

    /**
     * Assigned in initView; onActionClicked checks it for null before cropping.
     */
    private CropImageView mCropImageView;

    /**
     * initView must run before handleIntentData, because handleIntentData displays the image into
     * mCropImageView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        initActionBar();
        initView();
        handleIntentData();
    }

    private void initView()
    {
       mCropImageView = (CropImageView)findViewById(R.id.crop_image_view);
    }

    /**
     * Reads the uid and image path. With no intent, or when the file doesn't exist, it shows a
     * failure toast and finishes instead of leaving an empty crop view.
     */
    private void handleIntentData() {
        if (getIntent()!=null) {
            userId = getIntent().getStringExtra(UID_KEY);
            String path = getIntent().getStringExtra(INTENT_EXTRA_CROP_IMAGE_PATH);
            File file = new File(path);
            if(file.exists()){
                ImageManager.getInstance(this).display(FILE_PREFIX + path,mCropImageView);
            }else{
                ToastUtils.showToast(this,getString(R.string.action_fail));
                finish();
            }
        }else {
            ToastUtils.showToast(this,getString(R.string.action_fail));
            finish();
        }
    }

    /**
     * Sets the title, action text and close icon, then copies colors and height from the options
     * of whichever browser SDK is enabled (X5 or the standard one). If that SDK returns no
     * options, the bar keeps its defaults.
     */
    private void initActionBar()
    {
        this.setTitle(getString(R.string.hj_account_crop_avatar));
        this.setActionTxt(R.string.hj_account_crop_finished);
        this.setBack(R.drawable.web_browser_btn_close);

        boolean isSuppotX5WebBrowser = HJAccountSDK.getInstance().getAccountOption().isX5Enable();
        ActionBarOptions actionBarOptions = null;
        if(isSuppotX5WebBrowser)
        {
            actionBarOptions = X5HJWebBrowserSDK.getInstance().getActionBarOptions();
        }
        else
        {
            actionBarOptions = HJWebBrowserSDK.getInstance().getActionBarOptions();
        }
        if(actionBarOptions != null)
        {
            this.setActionBarBackgroundColor(actionBarOptions.getBackgroundColor());
            this.setActionBarHeightByDP(actionBarOptions.getHeight());
            this.getHJActionBar().getTitleText().setTextColor(actionBarOptions.getTitleColor());
            this.getHJActionBar().getActionText().setTextColor(actionBarOptions.getTitleColor());
            // LightingColorFilter multiplies each channel by the icon color over 255 and then adds
            // the same color, clamped at 255; for example, a black pixel becomes exactly the icon
            // color.
            LightingColorFilter colorFilter = new LightingColorFilter(
                    actionBarOptions.getIconColor(),
                    actionBarOptions.getIconColor());
            this.getHJActionBar().getBackButton().setColorFilter(colorFilter);
        }
    }

    @Override
    public void onActionClicked()
    {
        super.onActionClicked();
        if (mCropImageView != null)
        {
            // The loading dialog shown next stays up until either branch of mCropCallback
            // dismisses it.
            mCropImageView.cropAsync(mCropCallback);
        }
        LoginLoadingDialog.Instance().show(this);
    }

    /**
     * Builds a file URI for a fresh temporary file in the avatar cache folder.
     */
    public Uri createSaveUri()
    {
        return Uri.fromFile(createTempFile(AppConfig5.getInstance().getContext()));
    }

    /**
     * Creates a uniquely named empty file whose name is JPEG_ plus the local time as
     * yyyyMMdd_HHmmss, an underscore, random characters and then "jpg"; the suffix has no dot, so
     * it is appended directly. Returns null if creation throws an IOException.
     */
    public File createTempFile(Context ctx)
    {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The file goes into an "avatar" folder under the app's external cache directory
        File appCameraDirectory = new File(getExternalCacheDir() + File.separator + "avatar");
        // The result of mkdirs is not checked; if the folder can't be made, File.createTempFile
        // throws below and the method returns null.
        if(!appCameraDirectory.exists())
        {
            appCameraDirectory.mkdirs();
        }

        File image = null;
        try
        {
            image = File.createTempFile(
                    imageFileName,          /* prefix */
                    "jpg",                  /* suffix */
                    appCameraDirectory      /* directory */
            );
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * Points at a file named "cropped" in the root of external storage.
     */
    @Deprecated
    protected File getCropImageFile()
    {
        return new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), CROPPED_IMAGE_NAME);
    }

    /**
     * Looks the file's absolute path up in the MediaStore images table. If a row is found it
     * returns a content uri built from that row id; otherwise it inserts a new row when the file
     * exists, or falls back to a plain file uri.
     */
    @Deprecated
    private Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=?",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return Uri.fromFile(imageFile);
            }
        }
    }

    /**
     * Creates the file if it is missing and writes the bitmap as PNG, a lossless format for which
     * Bitmap.compress ignores the quality of 90. Returns the same path on success or null on
     * IOException; the finally block closes the stream whether the write worked or not.
     */
    public String saveBitmap(Bitmap bitmap, String imagePath)
    {
        File f = new File(imagePath);
        FileOutputStream fOut = null;
        try {
            if (!f.exists())
            {
                f.createNewFile();
            }
            fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return imagePath;
    }

    /**
     * Starts the upload and does not wait for it; the callbacks below run later on the result,
     * possibly after the activity has finished.
     */
    private void updateAvatar(String path)
    {
        // An explicit uid from the launching intent takes precedence. Otherwise the logged-in
        // account's id, as a decimal string, is used.
        String avatarUserId=  TextUtils.isEmpty(userId) ? String.valueOf(AccountManager.instance().getUserId()): userId;
        AccountSDKAPI.imageAvatarAPIInstance().uploadAvatar(this, avatarUserId, path,
                new AccountSDKAPIRestVolleyCallback<UploadAvatarResponse>()
        {
            @Override
            public void doSuccess(UploadAvatarResponse response)
            {
                // Takes the current user info, sets its avatar timestamp to the current time in
                // milliseconds and its avatar to the response data, then stores it back through
                // updateUserInfo.
                UserInfo userInfo = AccountManager.instance().getUserInfo();
                userInfo.setAvatarTimeStamp(String.valueOf(System.currentTimeMillis()));
                userInfo.setAvatar(response.getData());
                AccountManager.instance().updateUserInfo(userInfo);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("result", "success");
                // A toast is shown only when uploading for the logged-in user; with an explicit
                // uid, the channel label goes into the event map instead.
                if(TextUtils.isEmpty(userId)) {
                    ToastUtils.showToast(CropImageActivity.this, getString(R.string.msg_modify_avatar_success));
                }else {
                    map.put("channel",from);
                }
                // The same map is reported under two event names.
                BiTracker.getInstance().trackEventWithParamsMap(CropImageActivity.class.getName(), "account_img", map);
                BiTracker.getInstance().trackEventWithParamsMap(CropImageActivity.class.getName(), "signup_upload_avatar_ok", map);
                // Static listener on the bottom sheet; it gets true plus the response data, and is
                // skipped when it is null.
                if (BaseUploadAvatarBottomSheet.imageUploadListener != null) {
                    BaseUploadAvatarBottomSheet.imageUploadListener.onChooseImage(true, response.getData());
                }

            }

            @Override
            public boolean doFailed(int code, UploadAvatarResponse response)
            {
                if (BaseUploadAvatarBottomSheet.imageUploadListener != null) {
                    BaseUploadAvatarBottomSheet.imageUploadListener.onChooseImage(false, response.getMessage());
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("result", "fail");
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showToast(
                            CropImageActivity.this,
                            getString(R.string.avatar_upload_fail)
                                    + "("
                                    + response.getCode()
                                    + " , " + response.getMessage() + ")");
                }else {
                    map.put("channel",from);
                }
                map.put("return_code", String.valueOf(response.getCode()));
                // This overwrites the "fail" put above, so both events carry the server message
                // under "result".
                map.put("result", response.getMessage());
                BiTracker.getInstance().trackEventWithParamsMap(CropImageActivity.class.getName(), "signup_upload_avatar_error", map);
                BiTracker.getInstance().trackEventWithParamsMap(CropImageActivity.class.getName(), "account_img", map);
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The cancel event is reported after the default back handling, with the shared from value
        // as its channel.
        super.onBackPressed();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("channel",from);
        BiTracker.getInstance().trackEventWithParamsMap(CropImageActivity.class.getName(), "signup_upload_avatar_cancel", map);

    }

    /**
     * Passes a null uid, so the upload goes to the logged-in account.
     */
    public static void start(Context context,String path){
        start(context,path,null);
    }

    public static void start(Context context,String path,String userId){
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra(INTENT_EXTRA_CROP_IMAGE_PATH,path);
        intent.putExtra(UID_KEY,userId);
        context.startActivity(intent);
    }
}
