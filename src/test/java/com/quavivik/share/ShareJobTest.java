package com.quavivik.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavivik.share.model.ShareModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.proto.ShareManager;
import app.proto.SharePanelDialog;

/**
 * J51 share: the share panel hands the pick to the hand-off screen, which asks the channel app;
 * with no QQ client the listener hears of it and the no-client text shows. A Weibo answer that
 * comes back to the hand-off screen reaches the listener as the Weibo channel's outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    private final List<String> events = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager.getInstance(host).setListener(new ShareManager.ShareListener() {
            @Override
            public void noClientInstalled(Context context, ShareModel shareModel, ShareChannel channel) {
                super.noClientInstalled(context, shareModel, channel);
                events.add("noClient " + channel);
            }

            @Override
            public void onShareStart(ShareModel shareModel, ShareChannel channel) {
                events.add("start " + channel);
            }

            @Override
            public void onShareSuccess(ShareModel shareModel, ShareChannel channel) {
                events.add("success " + channel);
            }

            @Override
            public void onShareFail(ShareModel shareModel, ShareChannel channel) {
                events.add("fail " + channel);
            }

            @Override
            public void onShareCancel(ShareModel shareModel, ShareChannel channel) {
                events.add("cancel " + channel);
            }
        });
    }

    @Test
    public void panelShareToQqWithoutTheClient() {
        ShareModel model = new ShareModel();
        model.shareTitle = "Lesson 1";
        model.link = "https://lessons.example/1";
        SharePanelDialog panel = new SharePanelDialog(host, model);
        panel.show();

        panel.findViewById(R.id.item_qq_friend).performClick();
        Intent handOff = shadowOf(host).getNextStartedActivity();
        assertEquals(DummyActivity.class.getName(), handOff.getComponent().getClassName());
        DummyActivity screen = Robolectric.buildActivity(DummyActivity.class, handOff).create().get();

        assertEquals("[start CHANNEL_QQ_FRIEND, noClient CHANNEL_QQ_FRIEND]", events.toString());
        assertEquals("QQ is not installed", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weiboAnswerReachesTheListener() {
        Intent answer = new Intent(host, DummyActivity.class).putExtra("_weibo_resp_errcode", 1);
        DummyActivity screen = Robolectric.buildActivity(DummyActivity.class, answer).create().get();

        assertEquals("[cancel CHANNEL_SINA_WEIBO]", events.toString());
        assertTrue(screen.isFinishing());
    }
}
