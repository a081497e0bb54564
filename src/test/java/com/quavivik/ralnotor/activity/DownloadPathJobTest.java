/*
 * Signs a user in, fakes a mounted external volume with fixed block counts and granted storage
 * permissions, then walks from the home screen through the settings to the storage page. The
 * page's single row is read through its adapter and picked. The test then checks the result, the
 * stored per-user index and the download manager's directory, and rebuilds the page from the same
 * intent to see the choice marked. The download manager is a process-wide singleton, so its
 * directory is saved after sign-in and restored in tearDown.
 */
package com.quavivik.ralnotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import app.proto.ActivityRouter;
import app.proto.AppPreferences;
import app.proto.OCSDownloadManager;
import app.proto.StoragePaths2;
import app.proto.UserManager;

/**
 * Signed in, settings -> storage location lists the device's mounted volume with its sizes; the
 * one picked is kept for the user (marked when the page opens again) and the downloads go there.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPathJobTest {

    /**
     * The download directory before the test. It stays null when the test fails before reading it,
     * and tearDown then restores nothing.
     */
    private String downloadDir;

    @After
    public void tearDown() {
        if (downloadDir != null) {
            OCSDownloadManager.getInstance().setDownloadDir(downloadDir); // the engine outlives the test
        }
        LoginPage.forget();
    }

    @Test
    public void theStorageLocationListsTheMountedVolumeAndKeepsTheChoice() throws Exception {
        LoginPage.signInNewUser("+86 13900000037", "Amy");
        // Saved before the pick changes it.
        downloadDir = OCSDownloadManager.getInstance().getDownloadDir();
        Application app = RuntimeEnvironment.getApplication();
        // the device: its external storage mounted, 4 MB of 8 MB free; the user allows storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (File volume : app.getExternalFilesDirs(null)) {
            // 2048 blocks at Robolectric's 4096-byte block size give 8 MB in total, and 1024 free
            // and available blocks give 4 MB.
            ShadowStatFs.registerStats(volume, 2048, 1024, 1024);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The router starts the settings from the home screen; next skips any other started
        // screens until it finds that intent.
        ActivityRouter.goMySettings(home);
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class,
                next(MySettingActivity.class.getName())).setup().get();
        settings.findViewById(R.id.setting_rl_location_choice).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        DownLoadPathActivity page = Robolectric.buildActivity(DownLoadPathActivity.class, pick).setup().get();
        ListView volumes = page.findViewById(R.id.setting_listView_location);
        // Runs the posted work before the adapter's rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, volumes.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row.
        View row = volumes.getAdapter().getView(0, null, volumes);
        assertEquals("Phone storage", ((TextView) row.findViewById(R.id.sdcard_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.sdcard_size)).getText().toString().contains("8"));

        shadowOf(volumes).performItemClick(0);
        assertTrue(page.isFinishing());
        assertEquals(DownLoadPathActivity.RESULT_PATH_SELECTED, shadowOf(page).getResultCode());
        int uid = UserManager.getInstance().getCurrentUid();
        // 0 is the index of the first and only row.
        assertEquals(0, AppPreferences.getInstance().getLocationSet(uid));
        assertEquals(StoragePaths2.getAppStoragePath(app, uid), OCSDownloadManager.getInstance().getDownloadDir());

        // Rebuilt from the same intent, as reopening the page would be.
        DownLoadPathActivity again = Robolectric.buildActivity(DownLoadPathActivity.class, pick).setup().get();
        ListView kept = again.findViewById(R.id.setting_listView_location);
        View keptRow = kept.getAdapter().getView(0, null, kept);
        assertEquals(View.VISIBLE, keptRow.findViewById(R.id.sdcard_selected).getVisibility());
    }

    /**
     * Each round drains the application's started intents, discarding those for other classes,
     * then sleeps 25 ms and idles the main looper. 200 rounds give at least 5 s before it returns
     * null.
     */
    private static Intent next(String name) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && name.equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }
}
