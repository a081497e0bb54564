package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.quavivik.permissiondispatcher.PermissionItem;
import com.quavivik.permissiondispatcher.ShadowPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start's permission gate: a refusal shows the denial dialog and reports denied. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    @Test
    public void refusedPermissionsAreReportedAfterTheDenialDialog() {
        final String[] result = {"none"};
        PermissionItem item = new PermissionItem(Manifest.permission.READ_PHONE_STATE)
                .deniedMessage("needed").deniedButton("Cancel").settingText("Settings").needGotoSetting(true);
        PermissionRequester.getInstance(RuntimeEnvironment.getApplication()).requestPermission(item, new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                result[0] = "granted";
            }

            @Override
            public void permissionDenied() {
                result[0] = "denied";
            }
        });
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShadowPermissionActivity.class.getName(), request.getComponent().getClassName());

        ShadowPermissionActivity activity = Robolectric.buildActivity(ShadowPermissionActivity.class, request).setup().get();
        activity.onRequestPermissionsResult(0x30, item.permissions, new int[]{-1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("denied", result[0]);
        assertTrue(activity.isFinishing());
    }
}
