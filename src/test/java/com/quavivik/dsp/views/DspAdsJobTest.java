package com.quavivik.dsp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavivik.dsp.R;
import com.quavivik.dsp.journal.DSPJournalService;
import com.quavivik.dsp.views.innerpage.DSPInnerPageActivity;
import com.quavivik.dsp.views.innerpage.DSPInnerPageOptions;
import com.quavivik.dsp.views.splash.DSPForegroundSplashActivity;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.proto.AppConfig4;
import app.proto.ConfigConstants;
import app.proto.DspMessage;
import app.proto.MessageHandler;
import app.proto.StatusListener;
import stubs.server.StandIn;

/**
 * From the start (which sets up the ad SDK), the ad service stand-in answers each slot with
 * the ads booked for it, their pictures on its file host: the splash shows its booked ad, a tap
 * opens the ad's link and the ad journals arrive at the ad journal host; an inner-page ad opens
 * over the page with its picture; an ad card of the discover feed shows its slot's ad, the
 * template ad cards of a project row (cells 33 and 34) the texts of their booked creatives. An
 * empty slot shows nothing: the splash closes when its 2 s wait runs out, the inner page opens no
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DspAdsJobTest {

    @After
    public void tearDown() {
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void theBookedSplashShowsItsAdAndATapOpensItsLink() throws Exception {
        String picture = StandIn.server().addFile("ads/splash.png", png(8, 4));
        StandIn.server().addSplashAd(ConfigConstants.dspSplashId, picture, "https://shop.example/spring", 3);
        Activity page = LoginPage.open().page;
        DSPForegroundSplashActivity.start(page, ConfigConstants.dspSplashId);
        Activity splash = Robolectric.buildActivity(DSPForegroundSplashActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TextView skip = splash.findViewById(R.id.btn_splash_skip);
        await(() -> skip.getText().toString().endsWith(" 3"));
        assertTrue(skip.isShown());
        assertEquals("8x4", pictureOf(splash.findViewById(R.id.iv_splash_image)));

        splash.findViewById(R.id.rl_splash_layout).performClick();
        assertEquals("https://shop.example/spring", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("web_view_url"));
        runJournalService();
        await(() -> StandIn.server().adJournals().contains("click 328"));
        assertTrue(StandIn.server().adJournals().toString(), StandIn.server().adJournals().containsAll(java.util.Arrays.asList("req 328", "show 328", "click 328")));
    }

    @Test
    public void theBookedInnerPageAdShowsItsPicture() throws Exception {
        String picture = StandIn.server().addFile("ads/inner.png", png(6, 3));
        StandIn.server().addAd("329", 8, picture, "https://shop.example/inner");
        Activity page = LoginPage.open().page;
        AppConfig4.openInnerPage(page, "329", new DSPInnerPageOptions.Builder().adListener(new StatusListener() {
            public void notifyMessage(String link) {
            }

            public void notifyStatus(String link) {
            }

            public boolean isReady() {
                return true;
            }
        }).build());
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(page).getNextStartedActivity()) != null);
        Activity inner = Robolectric.buildActivity(DSPInnerPageActivity.class, opened[0]).setup().get();
        ImageView image = inner.findViewById(R.id.ad_big_bg);
        await(() -> image.isShown());
        assertEquals("6x3", pictureOf(image));
    }

    @Test
    public void anAdCardOfTheDiscoverFeedShowsItsSlotsAd() throws Exception {
        String picture = StandIn.server().addFile("ads/card.png", png(10, 5));
        StandIn.server().addAd("331", 7, picture, "https://shop.example/card");
        StandIn.server().addChannel("1", "For you"); // the discover tab's recommend feed
        StandIn.server().addRecommendAdCard("0", "331");
        StandIn.server().addTemplateAd("333", templateOfOneText("title"), creativeOf("title", "Spring courses, 30% off"));
        StandIn.server().addTemplateAd("334", templateOfOneText("title"), creativeOf("title", "Summer camp, 2 seats left"));
        StandIn.server().addRecommendAdCard("2", "333", "334"); // a row of project banners: cell 33, then cell 34
        LoginPage.signInNewUser("+86 13900000404", "Ada");
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup().get();
        ((ViewGroup) home.findViewById(com.quavivik.ralnotor.R.id.index_tabs)).getChildAt(1).performClick();
        ImageView image = null;
        TextView templateText = null;
        TextView rightText = null;
        for (int i = 0; i < 100 && (image == null || !"10x5".equals(pictureOf(image)) || templateText == null || rightText == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(120, TimeUnit.MILLISECONDS);
            View root = home.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
            View card = home.findViewById(com.quavivik.ralnotor.discover.R.id.imageAdsView);
            image = card == null ? null : card.findViewById(R.id.singleBannerImageView);
            templateText = textIn(home.findViewById(com.quavivik.ralnotor.discover.R.id.templateView), "Spring courses, 30% off");
            rightText = textIn(root, "Summer camp, 2 seats left");
        }
        assertTrue(image.isShown());
        assertEquals("10x5", pictureOf(image));
        assertTrue(templateText.isShown());
        assertTrue(rightText.isShown());
    }

    @Test
    public void emptySlotsShowNoAd() throws Exception {
        Activity page = LoginPage.open().page;
        DSPForegroundSplashActivity.start(page, "332");
        Activity splash = Robolectric.buildActivity(DSPForegroundSplashActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        LoginPage.await(() -> StandIn.server().adRequests().contains("332"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(splash.isFinishing());

        final boolean[] ready = {false};
        AppConfig4.openInnerPage(page, "330", new DSPInnerPageOptions.Builder().callback(new MessageHandler() {
            public void onMessage(DspMessage dspMessage) {
            }

            public void onReady() {
                ready[0] = true;
            }
        }).build());
        LoginPage.await(() -> ready[0]);
        assertTrue(ready[0]);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A creative template the advertiser designed: one text, bound to the creative's element of this key. */
    private static JsonObject templateOfOneText(String key) {
        JsonObject text = new JsonObject();
        text.addProperty("type", "Text");
        text.addProperty("key", key);
        JsonArray items = new JsonArray();
        items.add(text);
        JsonObject layout = new JsonObject();
        layout.addProperty("type", "LinearLayout");
        layout.addProperty("width", "match_parent");
        layout.add("items", items);
        return layout;
    }

    /** The creative of one item: its element's value and its campaign strategy (g0: campaign d0, strategy d1). */
    private static JsonObject creativeOf(String key, String value) {
        JsonObject element = new JsonObject();
        element.addProperty(key, value);
        JsonObject strategy = new JsonObject();
        strategy.addProperty("d0", 41);
        strategy.addProperty("d1", 7);
        JsonObject item = new JsonObject();
        item.add("element", element);
        item.add("g0", strategy);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject creative = new JsonObject();
        creative.add("items", items);
        return creative;
    }

    /** The text view showing this text inside the view (none: null). */
    private static TextView textIn(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textIn(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the system does with the ad journal service's start requests: one service takes them in order. */
    private static void runJournalService() {
        ServiceController<DSPJournalService> service = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (DSPJournalService.class.getName().equals(next.getComponent().getClassName())) {
                service = service == null ? Robolectric.buildService(DSPJournalService.class, next).create() : service.withIntent(next);
                service.startCommand(0, 1);
            }
        }
    }

    /** Waits for what the user sees, the clock running slowly (the splash's 2 s wait takes 10 s here). */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The size of the picture an image view shows, e.g. "8x4" (none: ""). */
    private static String pictureOf(ImageView image) {
        Drawable shown = image.getDrawable();
        return shown == null ? "" : shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight();
    }

    /** A picture the advertiser put on the file host, of this size. */
    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
