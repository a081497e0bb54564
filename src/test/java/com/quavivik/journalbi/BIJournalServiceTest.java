/*
 * Follows a BI event from DoraemonBootstrap.recordJournal through the intents it sends to
 * BIJournalService, the pending rows in JournalDatabase2, and the journals StandIn.server() keeps
 * for each endpoint. Each test clears the services queued at startup, builds BIJournalService
 * itself and feeds it the captured intents. Uploads run on timers, so the tests advance the main
 * looper's clock with idleFor and sleep briefly so work on other threads can finish. They poll
 * until a result shows or a bound runs out.
 */
package com.quavivik.journalbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;

import com.quavivik.bisdk.api.model.BIData;
import com.quavivik.bisdk.api.model.BIJournalData;
import com.quavivik.bisdk.api.model.BILogType;
import com.quavivik.doraemon.DoraemonSDK;
import com.quavivik.journalbi.journal.BIJournalService;
import com.quavivik.journalbi.journal.db.BIJournalDBData;
import com.quavivik.ralnotor.LoadingActivity;
import com.quavivik.ralnotor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.proto.BIApi;
import app.proto.DoraemonBootstrap;
import app.proto.JournalDatabase2;
import java.time.Duration;
import stubs.server.StandIn;

/**
 * The journal side: an event given to the BI service AppInitializer registers is captured for
 * BIJournalService, which classifies it and keeps it in the journal database until its uploader
 * sends it to the log server (the stand-in keeps what arrives).
 */
@RunWith(RobolectricTestRunner.class)
public class BIJournalServiceTest {

    @Test
    public void recordedEventIsStoredByTheJournalService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the services queued at startup, so the next two taken from the queue are the ones
        // this recordJournal call sends.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services MainApplication's start began
        }
        BIApi bi = new DoraemonBootstrap(app, DoraemonSDK.getInstance());
        BIData event = new BIData.DefaultBuilder("SettingActivity").build();
        event.setEventID("setting_wechat_click");
        bi.recordJournal(app, event);

        // recordJournal sends two intents in order: ACTION_INIT first, then ACTION_CAPTURE_DATA
        // carrying the event as a serializable extra.
        assertEquals(BIJournalService.ACTION_INIT, shadowOf(app).getNextStartedService().getAction());
        Intent capture = shadowOf(app).getNextStartedService();
        assertEquals(BIJournalService.ACTION_CAPTURE_DATA, capture.getAction());
        BIJournalData data = (BIJournalData) capture.getSerializableExtra(BIJournalService.EXTRA_EVENT_INFO);
        assertEquals("setting_wechat_click", data.getEventID());

        // Starting with the capture intent creates the service and hands it the event in a single
        // start.
        Robolectric.buildService(BIJournalService.class, capture).create().startCommand(0, 1);
        List<BIJournalDBData> stored = null;
        // Up to 200 checks 100 ms apart, about 20 s, waiting for the row to be written.
        for (int i = 0; i < 200 && (stored == null || stored.isEmpty()); i++) {
            Thread.sleep(100);
            stored = JournalDatabase2.getInstance(app).queryPending(10);
        }
        assertEquals(1, stored.size());
        // BILogType.to maps the stored row's action type back to EVENT, the class given to a plain
        // event.
        assertEquals(BILogType.EVENT, BILogType.to(stored.get(0).getActionType()));

        // the uploader's first round, 6 s after the service started, sends it to the log server
        List<String> arrived = StandIn.server().journals("bi-post-event");
        // Each round moves the main looper's clock on by 1 s and sleeps 50 ms, so 100 rounds cover
        // 100 simulated seconds, well past the first upload round.
        for (int i = 0; i < 100 && arrived.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
            arrived = StandIn.server().journals("bi-post-event");
        }
        // Exactly one journal reaches bi-post-event, so the single event is sent once.
        assertEquals(1, arrived.size());
        assertTrue(arrived.get(0).contains("setting_wechat_click"));
    }

    /** The first upload round finds the journal empty; an event captured afterwards still goes up on the 30 s timer. */
    @Test
    public void anEventCapturedAfterAnEmptyFirstRoundIsStillSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // the services MainApplication's start began
        }
        BIApi bi = new DoraemonBootstrap(app, DoraemonSDK.getInstance());
        BIData event = new BIData.DefaultBuilder("SettingActivity").build();
        event.setEventID("setting_wechat_click");
        bi.recordJournal(app, event);
        Intent init = shadowOf(app).getNextStartedService();
        Intent capture = shadowOf(app).getNextStartedService();
        assertEquals(BIJournalService.ACTION_INIT, init.getAction());

        // the service starts with nothing stored; its uploader's first round (6 s) finds nothing
        ServiceController<BIJournalService> service = Robolectric.buildService(BIJournalService.class, init).create().startCommand(0, 1);
        // Runs for at least 10 simulated seconds, past the first 6 s round, then keeps going while
        // the service's task queue still holds work, up to 100 rounds.
        for (int i = 0; i < 100 && (i < 10 || service.get().taskQueue.getCount() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50); // the round's query runs on the service's task queue
        }
        // A last idle runs callbacks posted by the final queued task before the store is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The capture intent has not been delivered yet, so the first round had nothing to send.
        assertTrue(JournalDatabase2.getInstance(app).queryPending(10).isEmpty());

        // then the user's event is captured; the 30 s policy sends it
        service.withIntent(capture).startCommand(0, 2);
        // The capture arrives as start id 2 on the same service, which keeps its running uploader;
        // 100 simulated seconds is more than enough to pass the 30 s timer.
        List<String> arrived = StandIn.server().journals("bi-post-event");
        for (int i = 0; i < 100 && arrived.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
            arrived = StandIn.server().journals("bi-post-event");
        }
        assertEquals(1, arrived.size());
        assertTrue(arrived.get(0).contains("setting_wechat_click"));
        List<BIJournalDBData> pending = null;
        // After the upload the row must leave the pending set; this waits up to 50 rounds of 100
        // ms simulated time.
        for (int i = 0; i < 50 && (pending == null || !pending.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            pending = JournalDatabase2.getInstance(app).queryPending(10);
        }
        assertTrue(pending.isEmpty());
    }

    /** From the start, the splash page the user sees and leaves (Agree) goes up as a page-time journal. */
    @Test
    public void aPageVisitedAndLeftIsSentWithItsStartAndEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A launcher intent drives LoadingActivity through setup, that is create, start and
        // resume.
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        assertTrue(splash.get().findViewById(R.id.rl_splash_layout).isShown());
        Dialog privacy = null;
        // The privacy dialog appears only after the scheduled policy check, so the test polls the
        // latest dialog for it.
        for (int i = 0; i < 100 && privacy == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50); // the policy check runs on the scheduler's threads
            privacy = ShadowDialog.getLatestDialog();
        }
        assertTrue(privacy.findViewById(R.id.sureButton).isShown());
        // Agreeing leads the splash page to finish, which the next loop waits for.
        privacy.findViewById(R.id.sureButton).performClick();
        for (int i = 0; i < 50 && !splash.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(splash.get().isFinishing());
        // Taking the page through pause, stop and destroy completes its visit, so an end can be
        // recorded for it.
        splash.pause().stop().destroy();

        // the journal service (which Robolectric only records as started) runs what the app sent it
        ServiceController<BIJournalService> service = Robolectric.buildService(BIJournalService.class).create();
        // Only intents addressed to BIJournalService are replayed, all on the one service created
        // above; any other started service is skipped.
        for (Intent command = shadowOf(app).getNextStartedService(); command != null; command = shadowOf(app).getNextStartedService()) {
            if (command.getComponent().getClassName().equals(BIJournalService.class.getName())) {
                service.withIntent(command).startCommand(0, 1);
            }
        }
        JSONObject page = null;
        for (int i = 0; i < 100 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
            // Page journals may arrive on either bi-upload-log or bi-post-activity-log, so both
            // are gathered on every round.
            List<String> sent = new ArrayList<>(StandIn.server().journals("bi-upload-log"));
            sent.addAll(StandIn.server().journals("bi-post-activity-log"));
            for (String content : sent) {
                JSONObject journal = new JSONObject(content);
                // A journal holding an activityInfo array carries several page entries; otherwise
                // the journal itself is treated as a single entry.
                JSONArray pages = journal.has("activityInfo") ? journal.getJSONArray("activityInfo") : new JSONArray().put(journal);
                for (int j = 0; j < pages.length(); j++) {
                    // An entry counts when its a4 is LoadingActivity; if several match, the last
                    // one read is kept.
                    if ("LoadingActivity".equals(pages.getJSONObject(j).optString("a4"))) {
                        page = pages.getJSONObject(j);
                    }
                }
            }
        }
        // The matched entry must carry non-empty a2 and a3 and a non-negative a5; if nothing
        // matched within the polling, page is null and this assertion fails.
        assertTrue(page != null && !page.getString("a2").isEmpty() && !page.getString("a3").isEmpty());
        assertTrue(page.getLong("a5") >= 0);
    }
}
