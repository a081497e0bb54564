/*
 * Shows the feedback dialog over a bare Robolectric activity, finds its X5HJWebView in the
 * dialog's decor view, and calls the JavaScript interface registered under "HJApp" the way the
 * page would. The callback appends every call it receives to one list, so the single final
 * assertion checks both which callbacks fired and in what order.
 */
package com.quavivik.ocs.playv5.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavivik.browser.view.X5HJWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import app.proto.FeedbackJsBridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The courseware player's satisfaction feedback dialog (opened as OCSPlayerView and
 * OCSPlayerActivity open it) loads the evaluation page with FeedbackJsBridge as its HJApp
 * interface; the page's result and close calls reach the player's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class OCSFeedBackDialogTest {

    @Test
    public void thePagesResultAndCloseReachThePlayer() {
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback appends here, so the list's order is the order in which the dialog reached
        // the player.
        final List<String> heard = new ArrayList<>();
        String url = "https://class.learnsite.example/evaluate?userId=7";
        OCSFeedBackDialog dialog = new OCSFeedBackDialog(player, url, new OCSFeedBackDialog.FeedBackCallback() {
            @Override
            public void onDismiss() {
                heard.add("dismiss");
            }

            @Override
            public void onMessage(String data) {
                heard.add(data);
            }

            @Override
            public void close() {
                heard.add("close");
            }
        });
        dialog.show();

        // The X5HJWebView is cast to android.webkit.WebView so that Robolectric's ShadowWebView
        // can report the last loaded URL and the registered JavaScript interfaces.
        ShadowWebView page = shadowOf((WebView) find(dialog.getWindow().getDecorView()).getView());
        assertEquals(url, page.getLastLoadedUrl());
        FeedbackJsBridge bridge = (FeedbackJsBridge) page.getJavascriptInterface("HJApp");
        // The second arguments are callback names; the first payload reaches onMessage unchanged,
        // while the close call's empty payload is not recorded, since close() adds only "close".
        bridge.ocs_CustomerSatisfactionComplete("{\"isEvaluate\":1}", "cb_done");
        bridge.ocs_CustomerSatisfactionClose("", "cb_close");

        // List.toString joins entries with ", " inside brackets, so this expects exactly the JSON
        // payload followed by "close", with no "dismiss" entry.
        assertEquals("[{\"isEvaluate\":1}, close]", heard.toString());
    }

    /**
     * Searches the view tree depth-first and returns the first X5HJWebView in child order, or null
     * when the tree holds none.
     */
    private static X5HJWebView find(View view) {
        if (view instanceof X5HJWebView) {
            return (X5HJWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                X5HJWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
