package com.quavivik.ralnotor.module.tgroup.ui;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetCommonInfo;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetFullObject;
import com.quavivik.widget.WidgetJSInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J73 in the room: the widget pane, added as the live room adds it (GroupLiveFragment, still
 * pending: "fg_widget" with the group id), opens a pushed widget; the widget page then reaches the
 * pane's WidgetComponent, whose main module answers with the scene of the push.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetFragmentJobTest {

    @Test
    public void aPushedWidgetPageIsAnsweredWithItsScene() throws Exception {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WidgetFragment pane = new WidgetFragment();
        Bundle args = new Bundle();
        args.putLong("extra_group_id", 42L);
        pane.setArguments(args);
        room.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, pane, "fg_widget").commitNow();

        WidgetCommonInfo info = new WidgetCommonInfo();
        info.setSceneId(42);
        info.setSceneType(1);
        info.setBusinessType(1);
        info.setWidgetKey("vote");
        WidgetFullObject push = new WidgetFullObject();
        push.setWidgetCommonInfo(info);
        pane.openWidget(push);
        WebView page = webView(pane.getView());
        // The widget store's host can't be reached here: the open fails on the network thread and
        // the pane then tells the page it is maximized; the page's own call comes after that.
        for (int i = 0; i < 250 && !String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("widget.onMaximize"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        WidgetJSInterface bridge = (WidgetJSInterface) shadowOf(page).getJavascriptInterface("HJApp");
        bridge.invoke("widget.getEnvironment", "{}", "ok_1", "fail_1");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("javascript:HJApp.invokeFromNative(\"ok_1\",{\"sceneType\":1,\"sceneId\":42,\"businessType\":1})",
                shadowOf(page).getLastLoadedUrl());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
