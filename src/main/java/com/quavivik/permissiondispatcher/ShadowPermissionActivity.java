/*
 * Runs one runtime permission request in its own activity. start() stores the caller's listener in
 * a static slot and passes the request's texts as extras; onCreate takes that listener and asks
 * the system. The result either reports a grant or goes through the denial dialog. Both outcomes
 * end in done(), which clears the pending slot, finishes, and calls the static finish callback.
 * Since the listener handoff is a single static field, only one request can be pending at a time.
 */
package com.quavivik.permissiondispatcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import app.proto.PermissionCallback2;
import app.proto.PermissionUtils;

/**
 * Transparent activity that asks the system for one request's permissions. When some are refused
 * it shows the denial dialog (with a button to the app's settings when asked for) and then
 * reports denial; the static finish callback lets the requester start the next queued request.
 */
public class ShadowPermissionActivity extends Activity {
    /**
     * Request code 0x30 (48), passed to requestPermissions.
     */
    private static final int REQUEST_CODE = 0x30;
    /**
     * Static and process-wide: set by the requester and called after each request ends.
     */
    private static OnPermissionCallback permissionCallback;
    /**
     * Hands the listener from start() to the new instance through a static field rather than
     * through the intent.
     */
    private static PermissionCallback2 pendingListener;

    private String[] permissions;
    private PermissionCallback2 listener;

    public interface OnPermissionCallback {
        boolean onPermissionFinished(String[] permissions);
    }

    public static void setPermissionCallback(OnPermissionCallback callback) {
        permissionCallback = callback;
    }

    public static void start(Context context, String[] permissions, String rationalMessage, String rationalButton,
                             boolean needGotoSetting, String settingText, String deniedMessage, String deniedButton,
                             PermissionCallback2 listener) {
        // Stored before startActivity so that onCreate finds it; a second start() before that
        // onCreate would replace it.
        pendingListener = listener;
        Intent intent = new Intent(context, ShadowPermissionActivity.class)
                .putExtra("permissions", permissions)
                .putExtra("rational_message", rationalMessage)
                .putExtra("rational_button", rationalButton)
                .putExtra("need_goto_setting", needGotoSetting)
                .putExtra("setting_text", settingText)
                .putExtra("denied_message", deniedMessage)
                .putExtra("denied_button", deniedButton)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the static listener into the instance, so clearing the static slot in done() does
        // not lose it.
        listener = pendingListener;
        permissions = getIntent().getStringArrayExtra("permissions");
        // This is the Activity.requestPermissions method added in API 23; its answer arrives in
        // onRequestPermissionsResult.
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the stored permissions again instead of reading grantResults, so a partial grant
        // counts as denial; asking for camera and storage with only storage granted shows the
        // dialog.
        if (PermissionUtils.hasAllPermissions(this, this.permissions)) {
            if (listener != null) {
                listener.permissionGranted();
            }
            done();
        } else {
            showDeniedDialog();
        }
    }

    private void showDeniedDialog() {
        Intent intent = getIntent();
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(intent.getStringExtra("denied_message"))
                .setCancelable(false)
                .setNegativeButton(intent.getStringExtra("denied_button"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        denied();
                    }
                });
        // The settings button is added only when need_goto_setting was true; it defaults to false.
        if (intent.getBooleanExtra("need_goto_setting", false)) {
            builder.setPositiveButton(intent.getStringExtra("setting_text"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null)));
                    // Opening settings still reports denial at once; any change the user makes
                    // there is not awaited.
                    denied();
                }
            });
        }
        builder.show();
    }

    private void denied() {
        if (listener != null) {
            listener.permissionDenied();
        }
        done();
    }

    private void done() {
        // Clears the handoff slot before finishing, so a later start() is not given this listener.
        pendingListener = null;
        finish();
        // Called after finish() with this request's permissions; the callback's boolean return is
        // not used here.
        if (permissionCallback != null) {
            permissionCallback.onPermissionFinished(permissions);
        }
    }
}
