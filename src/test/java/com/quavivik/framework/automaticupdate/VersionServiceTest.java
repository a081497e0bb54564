/*
 * Drives VersionService under Robolectric through one start helper, which puts the download URL in
 * the intent, creates the service and delivers a single start command. Each test then waits for
 * one visible outcome: an ACTION_VIEW install intent for a file the server holds, the
 * unknown-error toast for a path it lacks, or the address-error toast when no URL is passed. The
 * two download tests poll by alternating short sleeps with main-looper idles, so work finishing on
 * other threads can post back and be run.
 */
package com.quavivik.framework.automaticupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.quavivik.framework.automaticupdate.service.VersionService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.proto.AppInfo;
import stubs.server.StandIn;

/** The update service downloads the new apk and hands it to the installer; no address, no download; a file the host lacks, no install. */
@RunWith(RobolectricTestRunner.class)
public class VersionServiceTest {

    /**
     * The URL goes in as the VersionService.downloadUrlKey extra, and a null URL is put as a null
     * extra, which the no-address test relies on; startCommand(0, 1) means flags 0 and start id 1.
     */
    private ServiceController<VersionService> start(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, VersionService.class).putExtra(VersionService.downloadUrlKey, url);
        return Robolectric.buildService(VersionService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void theDownloadedApkIsHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // addFile serves 4096 zero bytes under the apk name and returns its address, so the
        // service gets a URL the server can answer.
        ServiceController<VersionService> service = start(StandIn.server().addFile("ralnotor.apk", new byte[4096]));
        Intent install = null;
        // At most 2000 rounds of 10 ms, roughly 20 s; each round runs what was posted to the main
        // looper, then takes the next started activity, ending early once one appears.
        for (int i = 0; i < 2000 && install == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        // The latest toast is the failure message, so a missing install intent reports which error
        // toast the service showed instead.
        assertNotNull(ShadowToast.getTextOfLatestToast(), install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // After handing the apk to the installer the service must have stopped itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** A file the host doesn't hold (404): the failure toast, and neither a kept file nor a notification that offers it to the installer. */
    @Test
    public void aFileTheHostLacksEndsWithTheFailureToastAndNoInstallOffer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both download tests mark external storage mounted, so the two differ only in what the
        // server answers.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start(StandIn.server().baseUrl() + "files/missing.apk");
        String failed = app.getString(R.string.upgrade_download_dialog_unknown_error_msg);
        // The loop ends as soon as the latest toast equals the unknown-error text, otherwise after
        // about 20 s.
        for (int i = 0; i < 2000 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // Every notification posted during the run is checked, and none may carry a content intent
        // whose action is ACTION_VIEW.
        for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            assertFalse(Intent.ACTION_VIEW.equals(shadowOf(shown.contentIntent).getSavedIntent().getAction()));
        }
        // The apk file name from AppInfo.getApkFileName must not exist at the root of external
        // storage after the failed download.
        assertFalse(new File(Environment.getExternalStorageDirectory(), AppInfo.getApkFileName(app)).exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutAnAddressNothingIsDownloaded() {
        // With no address there is nothing to wait on, so one idle of the main looper is enough
        // before checking the toast and the self-stop.
        ServiceController<VersionService> service = start(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.upgrade_address_error), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
