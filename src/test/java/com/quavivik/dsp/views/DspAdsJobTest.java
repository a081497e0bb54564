package com.quavivik.dsp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quavivik.dsp.R;
import com.quavivik.dsp.journal.DSPJournalService;
import com.quavivik.dsp.journal.models.DSPJournalInfo;
import com.quavivik.dsp.views.image.DSPImageTypeView;
import com.quavivik.dsp.views.innerpage.DSPInnerPageOptions;
import com.quavivik.dsp.views.splash.DSPForegroundSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.proto.AppConfig4;
import app.proto.ConfigConstants;
import stubs.server.StandIn;
import app.proto.DspMessage;
import app.proto.MessageHandler;

/**
 * J04: the ad service stand-in answers each slot with the ads booked for it: an image ad booked
 * for a page's slot shows its picture; with none booked the splash screen logs its request and closes (at the latest when its 2 s wait runs out); the inner
 * page reports ready without opening a screen; an image ad on a page hears that it failed and
 * hides (no preset image, no cached ad).
 */
@RunWith(RobolectricTestRunner.class)
public class DspAdsJobTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppConfig4.init(app, ConfigConstants.dspAppKeyValue, "test", ConfigConstants.dspAppKeyValue);
    }

    @Test
    public void theSplashWithoutAnAdLogsItsRequestAndCloses() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DSPForegroundSplashActivity.start(host, ConfigConstants.dspSplashId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity splash = Robolectric.buildActivity(DSPForegroundSplashActivity.class, intent).setup().get();
        assertTrue(splash.findViewById(R.id.btn_splash_skip) != null);

        DSPJournalInfo request = null;
        for (int i = 0; i < 200 && request == null; i++) {
            Thread.sleep(10);
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                if (DSPJournalService.ACTION_CAPTURE_DATA.equals(service.getAction())) {
                    request = (DSPJournalInfo) service.getSerializableExtra(DSPJournalService.EXTRA_EVENT_INFO);
                }
            }
        }
        assertEquals("req", request.getEID());
        assertEquals(Long.parseLong(ConfigConstants.dspSplashId), request.getSID());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theInnerPageWithoutAnAdOpensNoScreen() throws InterruptedException {
        final boolean[] ready = {false};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig4.openInnerPage(host, "329", new DSPInnerPageOptions.Builder().callback(new MessageHandler() {
            @Override
            public void onMessage(DspMessage dspMessage) {
            }

            @Override
            public void onReady() {
                ready[0] = true;
            }
        }).build());
        for (int i = 0; i < 300 && !ready[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ready[0]);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void anImageAdBookedForItsSlotShows() throws InterruptedException {
        String picture = StandIn.server().baseUrl() + "files/ads/spring-sale.png";
        StandIn.server().addAd("331", 7, picture, "https://shop.example/spring");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DSPImageTypeView ad = new DSPImageTypeView(host);
        host.setContentView(ad);
        final boolean[] loaded = {false};
        ad.loadWithListener("331", new DSPImageTypeView.LoadListener() {
            @Override
            public void onLoaded() {
                loaded[0] = true;
            }

            @Override
            public void onLoadFailed(View view, String key) {
            }
        });
        for (int i = 0; i < 1000 && !loaded[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[331]", StandIn.server().adRequests().toString());
        assertTrue(loaded[0]);
        assertEquals(picture, ad.getImageUrl());
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    @Test
    public void anImageAdWithoutAnAdHides() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DSPImageTypeView ad = new DSPImageTypeView(host);
        host.setContentView(ad);
        final String[] failed = {null};
        ad.loadWithListener("330", new DSPImageTypeView.LoadListener() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onLoadFailed(View view, String key) {
                failed[0] = key;
            }
        });
        for (int i = 0; i < 300 && failed[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("330", failed[0]);
        assertEquals(View.GONE, ad.getVisibility());
    }
}
