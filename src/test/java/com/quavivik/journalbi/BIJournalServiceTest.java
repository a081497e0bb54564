package com.quavivik.journalbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.content.Intent;

import com.quavivik.bisdk.api.model.BIData;
import com.quavivik.bisdk.api.model.BIJournalData;
import com.quavivik.bisdk.api.model.BILogType;
import com.quavivik.doraemon.DoraemonSDK;
import com.quavivik.journalbi.journal.BIJournalService;
import com.quavivik.journalbi.journal.db.BIJournalDBData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.proto.BIApi;
import app.proto.DoraemonBootstrap;
import app.proto.JournalDatabase2;
import java.time.Duration;
import stubs.server.StandIn;

/**
 * J59, the journal side: an event given to the BI service AppInitializer registers is captured for
 * BIJournalService, which classifies it and keeps it in the journal database until its uploader
 * sends it to the log server (the stand-in keeps what arrives).
 */
@RunWith(RobolectricTestRunner.class)
public class BIJournalServiceTest {

    @Test
    public void recordedEventIsStoredByTheJournalService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // the services MainApplication's start began
        }
        BIApi bi = new DoraemonBootstrap(app, DoraemonSDK.getInstance());
        BIData event = new BIData.DefaultBuilder("SettingActivity").build();
        event.setEventID("setting_wechat_click");
        bi.recordJournal(app, event);

        assertEquals(BIJournalService.ACTION_INIT, shadowOf(app).getNextStartedService().getAction());
        Intent capture = shadowOf(app).getNextStartedService();
        assertEquals(BIJournalService.ACTION_CAPTURE_DATA, capture.getAction());
        BIJournalData data = (BIJournalData) capture.getSerializableExtra(BIJournalService.EXTRA_EVENT_INFO);
        assertEquals("setting_wechat_click", data.getEventID());

        Robolectric.buildService(BIJournalService.class, capture).create().startCommand(0, 1);
        List<BIJournalDBData> stored = null;
        for (int i = 0; i < 50 && (stored == null || stored.isEmpty()); i++) {
            Thread.sleep(100);
            stored = JournalDatabase2.getInstance(app).queryPending(10);
        }
        assertEquals(1, stored.size());
        assertEquals(BILogType.EVENT, BILogType.to(stored.get(0).getActionType()));

        // the uploader's first round, 6 s after the service started, sends it to the log server
        List<String> arrived = StandIn.server().journals("bi-post-event");
        for (int i = 0; i < 100 && arrived.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
            arrived = StandIn.server().journals("bi-post-event");
        }
        assertEquals(1, arrived.size());
        assertTrue(arrived.get(0).contains("setting_wechat_click"));
    }
}
