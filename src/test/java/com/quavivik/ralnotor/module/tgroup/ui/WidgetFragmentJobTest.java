package com.quavivik.ralnotor.module.tgroup.ui;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavivik.ralnotor.GroupLiveClassJobTest;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.widget.WidgetJSInterface;
import com.quavivik.widget.bi.BIParameter;
import com.quavivik.widget.browser.WidgetView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.proto.EngineConfig;
import stubs.im.ImWorld;
import stubs.im.StandInRelay;
import stubs.server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In the room: a pupil in a live class (Me -> my groups -> the group) gets a widget the lecturer
 * opens, pushed by the relay, in the room's widget pane ("fg_widget"); the widget page then reaches
 * the pane's WidgetComponent, whose main module answers with the scene of the push; a call to a
 * module the pane lacks is reported to the page. The page's first request for the users in the live
 * (none cached for the group yet) is answered with the group's members.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetFragmentJobTest {
    private static final int GROUP = 9303;
    private FragmentActivity room;

    @After
    public void tearDown() {
        if (room != null) {
            room.finish(); // the pupil leaves the room: its media ends
        }
        GroupTaps.forget(GROUP);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushedWidgetPageIsAnsweredWithItsScene() throws Exception {
        ImWorld.Group group = ImWorld.addGroup(GROUP, "Maths Live").member(93030001L, "Teacher Wu", 2)
                .member(93030002L, "Leo Sun", 0).member(93030003L, "Ana Li", 0).liveClass(93030001L);
        group.engineType = EngineConfig.ENGINE_ALIYUN;
        StandIn.server().addWidget("vote", "Class vote");
        GroupTaps.signInMember("+86 13900000038", "Mia", GROUP, "Maths Live", 0);
        Thread.sleep(600); // a user's pause after signing in
        room = GroupTaps.openRoom();
        GroupLiveClassJobTest.goOnWithoutWifi();

        StandInRelay.pushWidgetOpen(GROUP, "vote");
        LoginPage.await(() -> pane() != null && pane().getBIParameter() != null && "vote".equals(pane().getBIParameter().getWidgetKey()));
        WebView page = (WebView) ((ViewGroup) pane().getChildAt(0)).getChildAt(0);
        LoginPage.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/widgets/vote/index.html")); // its script runs once loaded
        WidgetJSInterface bridge = (WidgetJSInterface) shadowOf(page).getJavascriptInterface("HJApp");
        bridge.invoke("ralnotor.getUsers", "{\"type\":\"inLive\"}", "ok_0", "fail_0"); // its first users request: none cached yet
        LoginPage.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("ok_0"));
        for (String nick : new String[] {"Teacher Wu", "Leo Sun", "Ana Li", "Mia"}) {
            assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("\"nickName\":\"" + nick + "\""));
        }
        bridge.invoke("widget.getEnvironment", "{}", "ok_1", "fail_1");
        LoginPage.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("ok_1"));

        assertEquals("javascript:HJApp.invokeFromNative(\"ok_1\",{\"sceneType\":1,\"sceneId\":" + GROUP + ",\"businessType\":1})",
                shadowOf(page).getLastLoadedUrl());
        bridge.invoke("player.play", "{}", "ok_2", "fail_2"); // a module the pane does not have
        LoginPage.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("fail_2"));
        assertEquals("javascript:HJApp.invokeFromNative(\"fail_2\",{message: \"WidgetJSInterface:: no register player.play\"})",
                shadowOf(page).getLastLoadedUrl());
    }

    /** On a phone set to Arabic, the page's message goes out as JSON, its sequence number in plain digits. */
    @Test
    @Config(qualifiers = "ar")
    public void aWidgetMessageGoesOutAsJsonOnAnArabicPhone() throws Exception {
        ImWorld.Group group = ImWorld.addGroup(GROUP, "Maths Live").member(93030001L, "Teacher Wu", 2).liveClass(93030001L);
        group.engineType = EngineConfig.ENGINE_ALIYUN;
        StandIn.server().addWidget("dice", "Dice");
        GroupTaps.signInMember("+86 13900000039", "Mia", GROUP, "Maths Live", 0);
        Thread.sleep(600); // a user's pause after signing in
        room = GroupTaps.openRoom();
        GroupLiveClassJobTest.goOnWithoutWifi();

        StandInRelay.pushWidgetOpen(GROUP, "dice");
        LoginPage.await(() -> pane() != null && pane().getBIParameter() != null && "dice".equals(pane().getBIParameter().getWidgetKey()));
        WebView page = (WebView) ((ViewGroup) pane().getChildAt(0)).getChildAt(0);
        LoginPage.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/widgets/dice/index.html"));
        WidgetJSInterface bridge = (WidgetJSInterface) shadowOf(page).getJavascriptInterface("HJApp");
        bridge.invoke("socket.sendMessage", "{\"roll\":6}", "ok_0", "fail_0");
        LoginPage.await(() -> group.widgetMessages.containsKey("dice"));

        String sent = group.widgetMessages.get("dice");
        assertTrue(sent, sent.matches("\\{\"cmd\":1,\"data\":\\{\"roll\":6\\},\"seq_no\":[0-9]+\\}"));
    }

    /** The room's widget pane. */
    private WidgetView pane() {
        Fragment widgets = room.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("fg_widget");
        return widgets == null ? null : widgets.getView().findViewById(com.quavivik.ralnotor.live.R.id.widgetWebView);
    }
}
